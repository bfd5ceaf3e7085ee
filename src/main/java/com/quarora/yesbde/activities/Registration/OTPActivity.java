/*
 * Verifies the mobile number entered during registration with a six-digit one-time code. The
 * stored number and ISD code are read from the RegYesBDE preferences and shown at the top. The
 * code comes in by typing (Done key or Next button) or through a local broadcast named yesbdeOTP,
 * which fills the field and submits it once. Every path checks for exactly six characters and then
 * calls apiOtpVerify, which sends "code,P" through Retrofit and, on a success status, opens
 * FinalDialogBox with the returned register and user IDs. The resend link re-arms the broadcast
 * path and asks the server for a new code, while back and up both return to SignInActivity.
 */
package com.quarora.yesbde.activities.Registration;

import com.quarora.yesbde.base.MyApplication;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.api.resendOtp.resendAPI;
import com.quarora.yesbde.api.resendOtp.resendList;
import com.quarora.yesbde.api.verifymobile.verifyMobileAPI;
import com.quarora.yesbde.api.verifymobile.verifyMobileList;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OTPActivity extends AppCompatActivity {
    /**
     * Public static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity otp;
    /**
     * Never assigned, so the READ_SMS permission request below is made with request code 0.
     */
    int requestCode;
    Button confirmnumber;
    String str_otp = "";
    EditText otpNumber;
    TextView mobilenumber;
    ProgressDialog progressDialog;
    Retrofit retrofit;
    Retrofit retrofit1;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    String verificationCode;
    Gson gson;
    String userId;

    TextView resend;
    JSONArray array;
    ArrayList<String> list_contact;

    TextView resendMsg;
    String phoneNumber;

    String phoneNo;
    String countryIsdCode = "";

    SharedPreferences sharedPreferences;

    /**
     * Guard for the broadcast receiver: false lets the next yesbdeOTP broadcast fill and submit
     * the code. The receiver sets it to true and only the resend link sets it back to false.
     */
    boolean getOtp = false;
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is set before the code is checked, so a broadcast carrying a malformed code
            // still blocks later broadcasts until the user taps resend.
            if(!getOtp)
            {
                getOtp = true;
                String otp = intent.getStringExtra("otp");
                otpNumber.setText(otp);

                // Reads the value back from the field so the broadcast code passes the same trim
                // and six-character test as a typed one. For example, " 123456 " becomes "123456"
                // and is submitted, while "12345" only shows a toast.
                str_otp = otpNumber.getText().toString().trim();
                if (str_otp.equals("")) {
                    Toast.makeText(OTPActivity.this, "Please check and enter the OTP number", Toast.LENGTH_SHORT).show();
                } else if (str_otp.length() == 6) {
                    apiOtpVerify(retrofit);
                    progressDialog.show();
                } else {
                    Toast.makeText(OTPActivity.this, "Please check and enter the OTP number", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        otp = this;
        resend = (TextView) findViewById(R.id.tv_resend_otp);
        resendMsg = (TextView) findViewById(R.id.tv_otp_msg);
        progressDialog = Utils.generateProgressDialog(this, false);
        otpNumber = (EditText) findViewById(R.id.edtOtpNumber);
        confirmnumber = (Button) findViewById(R.id.btn_next);
        mobilenumber = (TextView) findViewById(R.id.tv_mobilenumber);

        sharedPreferences = getApplicationContext().getSharedPreferences("RegYesBDE", Context.MODE_PRIVATE);

        // Missing keys fall back to the literal string "null". With ISD code 91 and number
        // 9876543210 the label reads "+91-9876543210"; with nothing stored it reads "+null-null".
        phoneNo = sharedPreferences.getString("RegMobile", "null");
        countryIsdCode = sharedPreferences.getString("RegCountryIsdCode", "null");
        Log.e("phone",phoneNo);
        mobilenumber.setText("+"+countryIsdCode+"-"+phoneNo);

        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The permission is requested only when it is not yet granted and Android does not ask for
        // a rationale. If a rationale is due, no request is made at all.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS)) {
                //        we need to get the READ_SMS permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS},
                        requestCode);
            }

        }
        // Both Retrofit instances share this client. Calls time out after 30 s, and HTTP logging
        // is off, so request and response bodies are not written to the log.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // Gson parses any date fields in responses with this pattern, for example
        // 2020-01-31T10:15:00+0530.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Both apiOtpVerify and apiResendOtp are called with this instance, so their endpoints
        // resolve against serverRoot plus AppLite/api/.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Only the IME Done action is consumed by returning true. Other actions return false so
        // the keyboard keeps its default behaviour.
        otpNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeKeyboard();
                    str_otp = otpNumber.getText().toString().trim();
                    if (str_otp.equals("")) {
                        Toast.makeText(OTPActivity.this, "Please check and enter the OTP number", Toast.LENGTH_SHORT).show();
                    } else if (str_otp.length() == 6) {
                        apiOtpVerify(retrofit);
                    } else {
                        Toast.makeText(OTPActivity.this, "You have entered a wrong OTP number", Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Same six-character rule as the Done key, but messages appear in a Snackbar anchored to
        // the tapped button instead of a toast.
        confirmnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                str_otp = otpNumber.getText().toString().trim();
                if (str_otp.equals("")) {
                    Snackbar.make(view, "Please check and enter the OTP number", Snackbar.LENGTH_LONG).show();
                } else if (str_otp.length() == 6) {
                    apiOtpVerify(retrofit);
                } else {
                    Snackbar.make(view, "You have entered a wrong OTP number", Snackbar.LENGTH_LONG).show();
                }
            }
        });


        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the guard so the next broadcast fills the field again. The resend link
                // and message are hidden, and shown again only when the resend returns an HTTP error.
                getOtp = false;
                otpNumber.setText("");
                resend.setVisibility(View.INVISIBLE);
                resendMsg.setVisibility(View.INVISIBLE);
                apiResendOtp(retrofit);
            }
        });
    }

    /**
     * The receiver is live only while the activity is in the foreground. A yesbdeOTP broadcast
     * sent while it is paused is not delivered here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("yesbdeOTP"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Shows the progress dialog, builds the request value and enqueues the call asynchronously.
     * Retrofit on Android runs the callbacks on the main thread, so they can update the UI
     * directly. The parameter shadows the field of the same name.
     */
    private void apiOtpVerify(Retrofit retrofit) {
        progressDialog.show();
        // The typed code plus a fixed ",P" suffix, for example "123456" becomes "123456,P". It is
        // kept in the verificationCode field.
        verificationCode = str_otp + "," + "P";
        verifyMobileAPI service = retrofit.create(verifyMobileAPI.class);
        Call<verifyMobileList> call = service.getVerify(verificationCode);
        call.enqueue(new Callback<verifyMobileList>() {
                         @Override
                         public void onResponse(Call<verifyMobileList> call, Response<verifyMobileList> response) {
                             if (response.isSuccessful()) {
                                 // Status must equal "success" exactly. Any other status shows the
                                 // server's message. An HTTP error response closes the dialog and
                                 // shows a message.
                                 if (response.body().getStatus().equals("success")) {
                                     progressDialog.dismiss();
                                     // The user ID is converted with toString before it is passed
                                     // to the dialog together with the register ID.
                                     userId = response.body().getUserId().toString();
                                     final String registerId = response.body().getRegisterId();
                                     FinalDialogBox dialogBox = new FinalDialogBox(OTPActivity.this, registerId, userId);
                                     dialogBox.show();
                                 } else {
                                     progressDialog.dismiss();
                                     Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                 }
                             } else {
                                 progressDialog.dismiss();
                                 Toast.makeText(getApplicationContext(), "Verification failed, please try again", Toast.LENGTH_SHORT).show();
                             }
                         }

                         @Override
                         public void onFailure(Call<verifyMobileList> call, Throwable t) {
                             // A network failure closes the dialog and shows a message to the
                             // user.
                             progressDialog.dismiss();
                             Toast.makeText(getApplicationContext(), "Network error, please try again", Toast.LENGTH_SHORT).show();
                         }
                     }
        );

    }

    /**
     * Asks the server to send a new code for the stored number. The request value is the number
     * without the ISD code plus ",P", for example "9876543210,P".
     */
    private void apiResendOtp(Retrofit retrofit) {
        progressDialog.show();
        phoneNumber = phoneNo + "," + "P";
        resendAPI service = retrofit.create(resendAPI.class);
        Call<resendList> call = service.getVerify(phoneNumber);
        call.enqueue(new Callback<resendList>() {
                         @Override
                         public void onResponse(Call<resendList> call, Response<resendList> response) {
                             if (response.isSuccessful()) {
                                 // The success branch and the non-success branch act the same way:
                                 // both hide the dialog and toast the server's message. The resend
                                 // link stays hidden in either case.
                                 if (response.body().getStatus().equals("success")) {
                                     progressDialog.hide();
                                     Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                 } else {
                                     progressDialog.hide();
                                     Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                 }
                             } else {
                                 progressDialog.hide();
                                 resend.setVisibility(View.VISIBLE);
                                 resendMsg.setVisibility(View.VISIBLE);
                                 Toast.makeText(getApplicationContext(), "Could not resend OTP, please try again", Toast.LENGTH_SHORT).show();
                             }
                         }

                         @Override
                         public void onFailure(Call<resendList> call, Throwable t) {
                             progressDialog.hide();
                         }
                     }
        );
    }

    /**
     * The toolbar up arrow opens SignInActivity and finishes this screen, the same as back. Any
     * other menu item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent in = new Intent(this, SignInActivity.class);
                startActivity(in);
                finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * Does not call super, so back never simply pops this activity. It always opens sign-in and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(this, SignInActivity.class);
        startActivity(in);
        finish();
    }

    /**
     * Hides the soft keyboard for whichever view has focus. Nothing happens when no view has
     * focus.
     */
    private void closeKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
