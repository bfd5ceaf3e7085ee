/*
 * Runs the invitation-code step of registration: the user picks Yes or No, and with Yes types a
 * code that the server must accept before the password screen opens. The Yes and No handlers set
 * invite_code_shown, show or hide the code field and restyle both buttons. The Next handler reads
 * invite_code_shown to choose between the server check and a direct jump to
 * RegistrationPasswordActivity. The code is kept in the "RegYesBDE" shared preferences under
 * "RegInvitationCode", where the literal string "null" marks that no code is saved.
 * handleInvitation must run before apicallInvitation because it fills invitation_code, the value
 * that is sent and saved.
 */
package com.quarora.yesbde.activities.Registration;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.register.InvitationCodeAPI;
import com.quarora.yesbde.api.register.InvitationList;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegistrationIvitationActivity extends AppCompatActivity {

    TextView txtvalue1;
    ViewGroup yesnobuttons;
    Button btn_invitation_yes,btn_invitation_no,btn_next;
    EditText etxt_invitation_code;
    SharedPreferences sharedPreferences;
    Retrofit retrofit;
    /**
     * invitationCode holds the value read from preferences; invitation_code holds the trimmed text
     * typed by the user, which is set by handleInvitation and then sent and saved by
     * apicallInvitation.
     */
    String invitationCode, invitation_code;
    /**
     * "Y" while Yes is selected and the code field is visible, "N" after No is tapped; the Next
     * button decides from this value whether the server check runs.
     */
    String invite_code_shown = "Y";
    ProgressDialog progressDialog;
    String RegCountryCode;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;

    /**
     * Points to the live instance; it is set in onCreate and cleared in onDestroy only if it still
     * refers to this instance, so a newer instance is not cleared by an older one.
     */
    static Activity invitationActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_ivitation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        invitationActivity = this;

        txtvalue1 = (TextView) findViewById(R.id.txtvalue1);
        yesnobuttons = (ViewGroup) findViewById(R.id.yesnobuttons);
        btn_invitation_yes=(Button) yesnobuttons.findViewById(R.id.btn_invitation_yes);
        btn_invitation_no=(Button) yesnobuttons.findViewById(R.id.btn_invitation_no);
        etxt_invitation_code=(EditText) findViewById(R.id.etxt_invitation_code);
        btn_next=(Button) findViewById(R.id.btn_next);

        progressDialog = Utils.generateProgressDialog(this,false);

        // The screen opens with Yes selected: Yes gets the filled style with white text and No
        // gets the outlined style, matching invite_code_shown = "Y".
        btn_invitation_yes.setBackgroundResource(R.drawable.yes_button_click);
        btn_invitation_yes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        btn_invitation_no.setBackgroundResource(R.drawable.no_button);
        btn_invitation_no.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLinkHover));

        sharedPreferences = getApplicationContext().getSharedPreferences("RegYesBDE",Context.MODE_PRIVATE);

        // "null" is both the default and the stored marker for no code, so a missing key and a
        // declined code read the same.
        invitationCode = sharedPreferences.getString("RegInvitationCode", "null");
        RegCountryCode = sharedPreferences.getString("RegCountryCode", "null");

        // Only the exact country code "IND" selects the alternate description; any other value,
        // including the "null" default, gets the general text.
        if(RegCountryCode.equals("IND")){
            txtvalue1.setText(R.string.register_desc_invitation_ind);
        }
         else{
            txtvalue1.setText(R.string.register_desc_invitation);
        }

        if(!invitationCode.equals("null")) {
            etxt_invitation_code.setText(invitationCode);
        }
        invite_code_shown = "Y";

        //Initialize the HttpLoggingInterceptor
        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log no request or response data.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        //Initialize the Client
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        // Initialize Gson
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        //Initialize Retrofit
        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "Lite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        btn_invitation_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();

                // The field is refilled from preferences and not from its earlier text, so a code
                // typed, then No (which saves "null"), then Yes leaves the field empty.
                invitationCode = sharedPreferences.getString("RegInvitationCode", "null");

                if(!invitationCode.equals("null")) {
                    etxt_invitation_code.setText(invitationCode);
                }else{
                    etxt_invitation_code.setText("");
                }

                etxt_invitation_code.setVisibility(View.VISIBLE);
                btn_invitation_yes.setBackgroundResource(R.drawable.yes_button_click);

                btn_invitation_yes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                btn_invitation_no.setBackgroundResource(R.drawable.no_button);

                btn_invitation_no.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLinkHover));
                invite_code_shown = "Y";
            }
        });

        btn_invitation_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Saving the "null" marker clears any accepted code so later steps see none;
                // commit writes synchronously.
                editor.putString("RegInvitationCode","null");
                editor.commit();

                closeKeyboard();
                // INVISIBLE hides the field but keeps its layout space, so the buttons below do
                // not move.
                etxt_invitation_code.setVisibility(View.INVISIBLE);

                btn_invitation_yes.setBackgroundResource(R.drawable.yes_button);
                btn_invitation_yes.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.textLinkHover));

                btn_invitation_no.setBackgroundResource(R.drawable.no_button_click);
                btn_invitation_no.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                invite_code_shown = "N";
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // handleInvitation must pass first; with Yes selected it also stores the trimmed
                // code that apicallInvitation sends.
                if(handleInvitation(v)) {

                    // With Yes, the password screen opens only from the success callback; with No,
                    // it opens at once without a server call.
                    if(invite_code_shown.equals("Y")){
                        apicallInvitation(retrofit);

                    }else {

                        Intent in = new Intent(RegistrationIvitationActivity.this, RegistrationPasswordActivity.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                    }

                }
            }
        });
    }

    /**
     * Returns true when No is selected, or when Yes is selected and the trimmed field is not
     * empty; for example "   " trims to "", shows the snackbar and returns false.
     */
    private boolean handleInvitation(View v) {

        boolean valid=false;

        if (invite_code_shown.equals("Y")){

            invitation_code = etxt_invitation_code.getText().toString().trim();

            if (invitation_code.equals("")) {
                Snackbar.make(v, "Enter an invitation code", Snackbar.LENGTH_SHORT).show();
            }else{
                valid=true;
            }
        }else{
            valid=true;
        }

        return valid;
    }

    private void apicallInvitation(Retrofit retrofit) {

        // The dialog is shown before the request is queued and dismissed on each of the three
        // callback paths: rejected code, non-2xx reply and network failure.
        progressDialog.show();

        InvitationCodeAPI service = retrofit.create(InvitationCodeAPI.class);
        Call<InvitationList> call = service.getInvitationStatus(invitation_code);

        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so the UI can be touched here.
        call.enqueue(new Callback<InvitationList>() {
            @Override
            public void onResponse(Call<InvitationList> call, Response<InvitationList> response) {

                // isSuccessful is true only for HTTP 2xx codes; any other code gets the generic
                // toast and the user stays on this screen.
                if (response.isSuccessful()) {

                    // A status of "error" means the server rejected the code, and its own message
                    // is shown; any other status counts as accepted.
                    if (response.body().getStatus().equals("error")) {
                        progressDialog.dismiss();
                        Toast.makeText(RegistrationIvitationActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {

                        progressDialog.dismiss();

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The code is saved only after the server accepts it, so preferences never
                        // hold a code that failed the check.
                        editor.putString("RegInvitationCode",invitation_code);
                        editor.commit();
                        Intent in = new Intent(RegistrationIvitationActivity.this, RegistrationPasswordActivity.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(RegistrationIvitationActivity.this, "Unable to verify the invitation code. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InvitationList> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(RegistrationIvitationActivity.this, "Network error. Please check your connection and try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id){

            // The toolbar Up arrow closes the screen with the same reverse animation as the back
            // button.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fadein,R.anim.push_right1);
                return true;
            default:
                return false;

        }
    }

    /**
     * Hides the soft keyboard of whichever view has focus; if no view has focus it does nothing.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (invitationActivity == this) {
            invitationActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and the transition set right after replaces
        // the default exit animation with the reverse slide.
        overridePendingTransition(R.anim.fadein,R.anim.push_right1);
    }
}
