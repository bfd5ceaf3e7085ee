/*
 * Collects a mobile number or e-mail address, checks its format, asks the server whether it is
 * free, and then posts the whole registration. Values saved earlier in the "RegYesBDE" preferences
 * decide which modes are offered. setMode keeps the mode field and the visible input in step, and
 * readContact must run before contact is used. A successful apiPhone or apiEmail call leads into
 * apiRegister on the same Retrofit instance built in onCreate. The progress dialog stays up across
 * both requests until the last one answers.
 */
package com.quarora.yesbde.activities.Registration;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.login.ForgetQuaroraIdActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.api.register.Email;
import com.quarora.yesbde.api.register.EmailAPI;
import com.quarora.yesbde.api.register.Phone;
import com.quarora.yesbde.api.register.PhoneAPI;
import com.quarora.yesbde.api.register.complete.CompleteAPI;
import com.quarora.yesbde.api.register.complete.CompleteData;
import com.quarora.yesbde.api.register.complete.CompleteResponce;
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

/**
 * Last registration step: the contact, mobile ("P") or e-mail ("E") as the country allows, is
 * checked to be free and the registration stored under "RegYesBDE" is posted. A mobile
 * registration goes on to OTPActivity; an e-mail registration is finished through the link the
 * server mails, so this ends at sign-in.
 */
public class RegistraionEmailActivity extends AppCompatActivity {

    /**
     * The newest instance, finished by FinalDialogBox.
     */
    public static Activity emailactivity;

    /**
     * The "RegYesBDE" store written by the earlier registration screens; it is read here for the
     * ISD code, the allowed modes and every CompleteData field, and RegMobile is written back to
     * it.
     */
    SharedPreferences sharedPreferences;
    RadioGroup rg_mode;
    LinearLayout ll_mobile;
    EditText etxt_mobile, etxt_email;
    TextView tv_isd_code, tv_preview;
    Button btn_next;
    ProgressDialog progressDialog;
    /**
     * Built once in onCreate, so setup must finish before any button can start a request; the
     * phone, e-mail and register calls all share it.
     */
    Retrofit retrofit;

    /**
     * "P" for mobile, "E" for e-mail; sent as registerMode and registerThru.
     */
    String mode;
    /**
     * The trimmed text of the input that matches mode, refreshed by readContact on each click; the
     * network callbacks read it later, so it holds the value from the most recent click.
     */
    String contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registraion_email);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Contact Details");

        emailactivity = this;
        progressDialog = Utils.generateProgressDialog(this, false);
        sharedPreferences = getApplicationContext().getSharedPreferences("RegYesBDE", Context.MODE_PRIVATE);

        rg_mode = (RadioGroup) findViewById(R.id.rg_mode);
        ll_mobile = (LinearLayout) findViewById(R.id.ll_mobile);
        etxt_mobile = (EditText) findViewById(R.id.etxt_mobile);
        etxt_email = (EditText) findViewById(R.id.etxt_email);
        tv_isd_code = (TextView) findViewById(R.id.tv_isd_code);
        tv_preview = (TextView) findViewById(R.id.tv_preview);
        btn_next = (Button) findViewById(R.id.btn_next);

        // The code is stored without its plus sign; if the key is absent, the label shows a bare
        // "+".
        tv_isd_code.setText("+" + sharedPreferences.getString("RegCountryIsdCode", ""));

        // Mobile needs SMS in the country and a mode other than e-mail only ("E"); e-mail is
        // offered unless the mode is mobile only ("P"), and always when mobile is not possible.
        String allowedRegMode = sharedPreferences.getString("RegAllowedRegMode", "");
        // Worked cases: RegSmsenabled "T" with mode "" allows both; "T" with "P" allows mobile
        // only; "T" with "E" allows e-mail only; any RegSmsenabled other than "T" allows e-mail
        // only, whatever the mode.
        boolean mobileAllowed = sharedPreferences.getString("RegSmsenabled", "").equals("T") && !allowedRegMode.equals("E");
        boolean emailAllowed = !mobileAllowed || !allowedRegMode.equals("P");
        // The radio group is shown only when there is a real choice; otherwise the single allowed
        // mode is set directly and cannot be changed.
        rg_mode.setVisibility(mobileAllowed && emailAllowed ? View.VISIBLE : View.GONE);
        // Mobile wins whenever it is allowed, so with both modes allowed the screen opens on "P".
        setMode(mobileAllowed ? "P" : "E");

        rg_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_email maps to mobile, including the -1 that
                // RadioGroup reports when its check is cleared.
                setMode(checkedId == R.id.rb_email ? "E" : "P");
            }
        });

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor is in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Retrofit resolves each endpoint path against this base, which ends in "/" as Retrofit
        // requires.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before building the dialog, so the preview shows the current text of the
                // input for the current mode.
                readContact();
                PreviewDialogBox dialogBox = new PreviewDialogBox(RegistraionEmailActivity.this, contact, mode.equals("P") ? "mob" : "email", "Preview");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before validation, so both the check and the later request use what is on
                // screen now.
                readContact();
                if (mode.equals("P")) {
                    // Invalid input stops here with a Snackbar, and no request is sent.
                    if (ForgetQuaroraIdActivity.isValidMobile(contact)) {
                        apiPhone();
                    } else {
                        Snackbar.make(v, "Enter a valid mobile number", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    if (ForgetQuaroraIdActivity.isEmailValid(contact)) {
                        apiEmail();
                    } else {
                        Snackbar.make(v, "Enter a valid email id", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * The other input is only hidden, not cleared; readContact reads just the input for the
     * current mode, so the hidden text is ignored.
     */
    private void setMode(String newMode) {
        mode = newMode;
        ll_mobile.setVisibility(mode.equals("P") ? View.VISIBLE : View.GONE);
        etxt_email.setVisibility(mode.equals("P") ? View.GONE : View.VISIBLE);
    }

    private void readContact() {
        contact = (mode.equals("P") ? etxt_mobile : etxt_email).getText().toString().trim();
    }

    /**
     * On status "success" the progress dialog is left showing and apiRegister continues the chain.
     * Any other outcome dismisses the dialog and shows an error.
     */
    private void apiPhone() {
        progressDialog.show();
        PhoneAPI service = retrofit.create(PhoneAPI.class);
        Call<Phone> call = service.getPhoneStatus(contact);
        call.enqueue(new Callback<Phone>() {
            @Override
            public void onResponse(Call<Phone> call, Response<Phone> response) {
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    apiRegister();
                } else {
                    progressDialog.dismiss();
                    // A 2xx reply whose status is not "success" shows the server's message; a
                    // non-2xx reply passes null, so the generic text appears.
                    showError(response.isSuccessful() ? response.body().getMessage() : null);
                }
            }

            @Override
            public void onFailure(Call<Phone> call, Throwable t) {
                progressDialog.dismiss();
                showError(null);
            }
        });
    }

    /**
     * Mirrors apiPhone for the e-mail check, and on "success" continues into the same apiRegister.
     */
    private void apiEmail() {
        progressDialog.show();
        EmailAPI service = retrofit.create(EmailAPI.class);
        Call<Email> call = service.getEmailStatus(contact);
        call.enqueue(new Callback<Email>() {
            @Override
            public void onResponse(Call<Email> call, Response<Email> response) {
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    apiRegister();
                } else {
                    progressDialog.dismiss();
                    showError(response.isSuccessful() ? response.body().getMessage() : null);
                }
            }

            @Override
            public void onFailure(Call<Email> call, Throwable t) {
                progressDialog.dismiss();
                showError(null);
            }
        });
    }

    private void apiRegister() {
        // Exactly one of phoneNo and email carries the contact; the other is sent as "". Both are
        // final so the callback uses the values captured here.
        final String phoneNo = mode.equals("P") ? contact : "";
        final String email = mode.equals("P") ? "" : contact;
        // Defaulting to the string "null" means an absent code and a stored literal "null" both
        // end up sent as "".
        String invitationCode = sharedPreferences.getString("RegInvitationCode", "null");
        // The arguments are positional and must follow the CompleteData constructor order; mode
        // fills the two slots on either side of phoneNo.
        CompleteData data = new CompleteData(
                sharedPreferences.getString("RegFirstName", ""),
                sharedPreferences.getString("RegSecondName", ""),
                sharedPreferences.getString("RegGender", ""),
                sharedPreferences.getString("RegDOB", ""),
                email,
                sharedPreferences.getString("RegCountryId", ""),
                sharedPreferences.getString("RegStateId", ""),
                sharedPreferences.getString("RegDistrictId", ""),
                sharedPreferences.getString("RegCity", ""),
                invitationCode.equals("null") ? "" : invitationCode,
                sharedPreferences.getString("RegPassword", ""),
                mode, phoneNo, mode);
        CompleteAPI service = retrofit.create(CompleteAPI.class);
        Call<CompleteResponce> call = service.postData(data);
        call.enqueue(new Callback<CompleteResponce>() {
            @Override
            public void onResponse(Call<CompleteResponce> call, Response<CompleteResponce> response) {
                // This is the last request in the chain, so the dialog is dismissed first on every
                // outcome.
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body().getStatus().equals("success")) {
                    if (mode.equals("P")) {
                        // OTPActivity shows and resends to this number.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("RegMobile", phoneNo);
                        // commit writes synchronously, so RegMobile is on disk before OTPActivity
                        // starts and reads it.
                        editor.commit();
                        Intent in = new Intent(RegistraionEmailActivity.this, OTPActivity.class);
                        startActivity(in);
                        // This is the forward transition; back and up use the reverse pair fadein
                        // and push_right1.
                        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                    } else {
                        showLinkSent(email);
                    }
                } else {
                    showError(response.isSuccessful() ? response.body().getMessage() : null);
                }
            }

            @Override
            public void onFailure(Call<CompleteResponce> call, Throwable t) {
                progressDialog.dismiss();
                showError(null);
            }
        });
    }

    /**
     * A null message falls back to the generic text; the toast uses the application context, not
     * the activity.
     */
    private void showError(String message) {
        Toast.makeText(getApplicationContext(), message != null ? message : "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
    }

    /**
     * The registration of an e-mail user completes from the mailed link, so this only tells the
     * user and opens sign-in in place of the registration screens.
     */
    private void showLinkSent(String email) {
        // setCancelable(false) leaves OK as the only way out, so the user always ends on sign-in.
        new AlertDialog.Builder(this)
                .setTitle("Verify your email")
                .setMessage("A verification link has been sent to " + email + ". Open it to complete your registration and get your YesBDE ID.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in = new Intent(RegistraionEmailActivity.this, SignInActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the existing task, so back
                        // from sign-in cannot return to any registration screen.
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(in);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and system back both finish this screen with the same reverse animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
