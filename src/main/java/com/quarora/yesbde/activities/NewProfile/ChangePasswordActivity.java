/*
 * Lets a signed-in user change their password. onCreate builds an OkHttp and Retrofit client for
 * the server root, reads the stored user id from shared preferences, and wires three password
 * fields, each with a show/hide toggle. The change button hides the keyboard, trims the three
 * inputs into fields and runs three checks in order. Only if all pass does apiChnagePassWord send
 * the numeric user id with the current and new passwords. A "success" status shows the server's
 * message, closes the screen and saves the new password to the local DataBase; any other outcome
 * shows a toast and keeps the screen open.
 */
package com.quarora.yesbde.activities.NewProfile;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.profile.changepass.CPassAPI;
import com.quarora.yesbde.api.profile.changepass.CPassData;
import com.quarora.yesbde.api.profile.changepass.CPassResp;
import com.quarora.yesbde.base.DataBase;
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

public class ChangePasswordActivity extends AppCompatActivity {
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    /**
     * Trimmed copies of these fields' text are kept in the String fields below, so the checks and
     * the request all use the same values.
     */
    EditText edtCurrPass,edtNewPass,edtretypePass;
    ImageView edtCurrPass_hide,edtNewPass_hide,edtretypePass_hide;
    String current_password,new_password,retype_password,userId;
    SharedPreferences sharedPreferences;
    Button btnchangepass;
    ProgressDialog progressDialog;
    /**
     * Each flag is true while its field is masked. Its toggle flips the flag and swaps the icon
     * and the transformation together, so the three stay in step.
     */
    boolean CurrPass=true;
    boolean NewPass=true;
    boolean retypePass=true;

    DataBase dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        dataBase=new DataBase(this);

        progressDialog= Utils.generateProgressDialog(this,false);


        interceptor = new HttpLoggingInterceptor();
        // request bodies carry passwords, so only request lines are logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Connect and read each time out after 30 seconds. A timeout reaches onFailure and shows
        // the generic error toast.
        client=new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        gson=new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Retrofit needs a base URL that ends in "/", which the "AppLite/api/" suffix gives.
        retrofit=new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        edtCurrPass=(EditText) findViewById(R.id.edtCurrPass);
        edtNewPass=(EditText) findViewById(R.id.edtNewPass);
        edtretypePass=(EditText) findViewById(R.id.edtretypePass);

        edtCurrPass_hide =(ImageView) findViewById(R.id.edtCurrPass_hide);
        edtNewPass_hide =(ImageView) findViewById(R.id.edtNewPass_hide);
        edtretypePass_hide =(ImageView) findViewById(R.id.edtretypePass_hide);


        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_regular.ttf");
        edtCurrPass.setTypeface(font);
        edtNewPass.setTypeface(font);
        edtretypePass.setTypeface(font);


        btnchangepass=(Button)findViewById(R.id.btnchangepass);
        // SharedPreferences for fetching the user id
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        // apiChnagePassWord parses this with Integer.parseInt, so it must be a decimal integer
        // string such as "42".
        userId=sharedPreferences.getString("userId","No Value");


        btnchangepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hiding the keyboard first keeps it from covering any Snackbar the checks show.
                closeKeyboard();

                current_password=edtCurrPass.getText().toString().trim();
                new_password=edtNewPass.getText().toString().trim();
                retype_password=edtretypePass.getText().toString().trim();

                // The && operators stop at the first failed check, so only one Snackbar appears.
                // isRePassValid reads the new_password field, which must be set on the line above
                // before this runs.
                if (isCurrPassValid(current_password,v) && validatePassword(new_password,v) && isRePassValid(retype_password,v)){

                    apiChnagePassWord(retrofit);

                }

            }
        });

        edtCurrPass_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When masked, a tap sets the transformation to null to show plain text with the
                // eye icon. The next tap restores a PasswordTransformationMethod and the hide
                // icon. The other two toggles do the same for their own field.
                if(CurrPass){
                    CurrPass =false;
                    edtCurrPass_hide.setImageResource(R.drawable.eye);
                    edtCurrPass.setTransformationMethod(null);
                }else{
                    CurrPass =true;
                    edtCurrPass_hide.setImageResource(R.drawable.hide);
                    edtCurrPass.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });
        edtNewPass_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NewPass){
                    NewPass =false;
                    edtNewPass_hide.setImageResource(R.drawable.eye);
                    edtNewPass.setTransformationMethod(null);
                }else{
                    NewPass =true;
                    edtNewPass_hide.setImageResource(R.drawable.hide);
                    edtNewPass.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });
        edtretypePass_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(retypePass){
                    retypePass =false;
                    edtretypePass_hide.setImageResource(R.drawable.eye);
                    edtretypePass.setTransformationMethod(null);
                }else{
                    retypePass =true;
                    edtretypePass_hide.setImageResource(R.drawable.hide);
                    edtretypePass.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });
    }


    private boolean isCurrPassValid(String password,View view) {
        boolean valid=true;

        // The input is already trimmed, so a field of only spaces also fails here.
        if ( password.equals("")) {
            valid=false;
            Snackbar.make(view,"Enter your current password",Snackbar.LENGTH_LONG).show();
        }
        return valid;
    }

    /**
     * Empty and short input give the same message. For example, "abc" has length 3 and fails,
     * while "abcd" passes. The empty branch is also covered by the length test.
     */
    private boolean validatePassword(String password_value,View view) {
        boolean valid=true;

        if (password_value.equals("")){
            valid=false;
            Snackbar.make(view,"Password must contain minimum of 4 characters",Snackbar.LENGTH_LONG).show();

        }
        else if (password_value.length()<4){
            valid=false;
            Snackbar.make(view,"Password must contain minimum of 4 characters",Snackbar.LENGTH_LONG).show();

        }
        return valid;
    }

    /**
     * The comparison is exact and case-sensitive against the trimmed new password. For example,
     * "Pass1" against "pass1" gives "Password Mismatch".
     */
    private boolean isRePassValid(String password,View view) {
        boolean valid=true;
        if ( password.equals("")) {
            valid=false;
            Snackbar.make(view,"This field is required",Snackbar.LENGTH_LONG).show();
        } else if (!password.equals(new_password)) {
            valid=false;
            Snackbar.make(view,"Password Mismatch",Snackbar.LENGTH_LONG).show();
        }
        return valid;
    }

    public void apiChnagePassWord(Retrofit retrofit){

        // The id is parsed on every call. Any non-numeric text throws NumberFormatException here,
        // before the progress dialog is shown.
        int regId=Integer.parseInt(userId);
        progressDialog.show();

        CPassAPI cPassAPI=retrofit.create(CPassAPI.class);

        // The request carries the parsed id with the trimmed current and new passwords. enqueue
        // runs it off the main thread, and Retrofit on Android delivers the callbacks on the main
        // thread.
        Call<CPassResp> call = cPassAPI.postPass(new CPassData(regId,current_password,new_password));
        call.enqueue(new Callback<CPassResp>() {
            @Override
            public void onResponse(Call<CPassResp> call, Response<CPassResp> response) {

                // hide keeps the dialog object so it can be shown again on a retry. The success
                // path below also dismisses it because the screen is closing.
                progressDialog.hide();

                if (response.isSuccessful()){
                    // Any status other than exactly "success" is reported as a wrong current
                    // password, whatever message the server sent.
                    if (response.body().getStatus().equals("success")){
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        // finish only schedules the activity to close, so the local DataBase
                        // update on the next line still runs.
                        finish();
                        dataBase.updateMember(new_password,userId);

                    }else {
                        Toast.makeText(getApplicationContext(), "Entered Current Password is Wrong", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Reached for non-2xx HTTP responses. The server body is not read in this
                    // case.
                    Toast.makeText(getApplicationContext(), "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CPassResp> call, Throwable t) {

                progressDialog.hide();
                // Covers network errors, timeouts and response conversion errors. No local state
                // is changed, so the user can retry.
                Toast.makeText(getApplicationContext(), "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void closeKeyboard(){
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard to
        // hide.
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The toolbar's navigation icon also calls this method, so both exits use the same fade-in
        // and push-right animation.
        overridePendingTransition(R.anim.fadein,R.anim.push_right1);
    }
}
