/*
 * showStep keeps exactly one of three panels visible, and each API callback moves the screen
 * forward through it. apiForget leads to the OTP panel, apiVerify to the password panel, and
 * apiChangePassword out to sign-in. Two fields carry state between steps: code sets the entry path
 * and the back behaviour, and userId, set by a successful verify, is what apiChangePassword sends.
 * All requests share one Retrofit client on the PortalLite/api/ path and one progress dialog. The
 * dialog is shown before each call and dismissed first in every callback. Input is checked on the
 * device before each call: a non-empty ID, a 6-character OTP, and a password of at least 4
 * characters that matches its confirmation.
 */
package com.quarora.yesbde.activities.login;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.ChangePasswordNew.ChangePassAPI;
import com.quarora.yesbde.api.ChangePasswordNew.ChangePassData;
import com.quarora.yesbde.api.ChangePasswordNew.ChangePassList;
import com.quarora.yesbde.api.forget.email.FEmailAPI;
import com.quarora.yesbde.api.forget.email.FEmailData;
import com.quarora.yesbde.api.forget.email.FEmailResponce;
import com.quarora.yesbde.api.verifyOTPFromResetPass.verifyMobileAPIResetPass;
import com.quarora.yesbde.api.verifyOTPFromResetPass.verifyMobileListResetPass;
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

/**
 * Password reset in three steps: the registration ID is sent, the server answers with an OTP by
 * SMS (mobile users, registerVia "P") or a reset link by e-mail; the OTP (or the link's "code"
 * extra) is verified and gives the userId; then the new password is posted. Success leads to
 * sign-in.
 */
public class ForgetPasswordActivity extends AppCompatActivity {
    /**
     * Each panel holds the inputs for one step, and showStep switches between them.
     */
    LinearLayout ll_id, ll_otp, ll_password;
    EditText etxt_register_id, etxt_otp, etxt_new_password, etxt_confirm_password;
    Button btn_send, btn_verify, btn_change;
    TextView tv_otp_msg;

    ProgressDialog progressDialog;
    Retrofit retrofit;
    /**
     * The reset code from the e-mail link, or null when opened from sign-in.
     */
    String code;
    /**
     * Assigned only from a successful verify reply and sent with the new password; it is null
     * before that.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow; the listener below routes its taps to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Reset Password");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_id = (LinearLayout) findViewById(R.id.ll_id);
        ll_otp = (LinearLayout) findViewById(R.id.ll_otp);
        ll_password = (LinearLayout) findViewById(R.id.ll_password);
        etxt_register_id = (EditText) findViewById(R.id.etxt_register_id);
        etxt_otp = (EditText) findViewById(R.id.etxt_otp);
        etxt_new_password = (EditText) findViewById(R.id.etxt_new_password);
        etxt_confirm_password = (EditText) findViewById(R.id.etxt_confirm_password);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_verify = (Button) findViewById(R.id.btn_verify);
        btn_change = (Button) findViewById(R.id.btn_change);
        tv_otp_msg = (TextView) findViewById(R.id.tv_otp_msg);
        progressDialog = Utils.generateProgressDialog(this, false);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "PortalLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Read before anything else, because both the automatic verify below and onBackPressed
        // depend on whether it is null.
        code = getIntent().getStringExtra("code");
        // The ID panel shows first even for a reset link, until the verify reply switches to the
        // password panel.
        showStep(ll_id);
        // A reset link carries its code: it is verified at once and leads to the new password.
        if (code != null) {
            apiVerify(code, "E");
        }

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so an ID made only of spaces counts as empty and is rejected without a
                // request.
                String registerId = etxt_register_id.getText().toString().trim();
                if (registerId.equals("")) {
                    Snackbar.make(view, "Enter your YesBDE ID", Snackbar.LENGTH_LONG).show();
                } else {
                    apiForget(registerId);
                }
            }
        });

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = etxt_otp.getText().toString().trim();
                // Only the length is checked here. The server's status in the verify reply decides
                // whether the six characters are accepted.
                if (otp.length() != 6) {
                    Snackbar.make(view, "Please check and enter the OTP number", Snackbar.LENGTH_LONG).show();
                } else {
                    apiVerify(otp, "P");
                }
            }
        });

        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both passwords are trimmed before the checks, so leading or trailing spaces
                // count neither toward the 4-character minimum nor in the match.
                String password = etxt_new_password.getText().toString().trim();
                if (password.length() < 4) {
                    Snackbar.make(view, "Password must be at least 4 characters", Snackbar.LENGTH_SHORT).show();
                } else if (!password.equals(etxt_confirm_password.getText().toString().trim())) {
                    Snackbar.make(view, "Passwords does not match", Snackbar.LENGTH_SHORT).show();
                } else {
                    apiChangePassword(password);
                }
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden panels take no space and the visible one moves up.
     */
    private void showStep(LinearLayout step) {
        ll_id.setVisibility(step == ll_id ? View.VISIBLE : View.GONE);
        ll_otp.setVisibility(step == ll_otp ? View.VISIBLE : View.GONE);
        ll_password.setVisibility(step == ll_password ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts the ID. On a "success" status, registerVia in the reply chooses the next screen.
     */
    private void apiForget(String registerId) {
        progressDialog.show();
        FEmailAPI service = retrofit.create(FEmailAPI.class);
        Call<FEmailResponce> call = service.postData(new FEmailData(registerId));
        call.enqueue(new Callback<FEmailResponce>() {
            @Override
            public void onResponse(Call<FEmailResponce> call, Response<FEmailResponce> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // A 2xx reply can still refuse. Any status other than "success" shows the
                    // server's message and keeps the ID panel open for another try.
                    if (response.body().getStatus().equals("success")) {
                        // Any registerVia other than "P" is treated as the e-mail path.
                        if (response.body().getRegisterVia().equals("P")) {
                            // An OTP was sent by SMS.
                            tv_otp_msg.setText(response.body().getMessage());
                            showStep(ll_otp);
                        } else {
                            // A reset link was e-mailed; the reset goes on from that link.
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            openSignIn();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx codes and transport failures show a fixed text instead of a server
                    // message.
                    Toast.makeText(getApplicationContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FEmailResponce> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the code with its mode, "P" for an SMS OTP and "E" for an e-mail link code, as the
     * two "param" values.
     */
    private void apiVerify(String verificationCode, String mode) {
        // Both entry points come here: the OTP button with "P", and onCreate with the link code
        // and "E".
        progressDialog.show();
        verifyMobileAPIResetPass service = retrofit.create(verifyMobileAPIResetPass.class);
        Call<verifyMobileListResetPass> call = service.getVerify(verificationCode, mode);
        call.enqueue(new Callback<verifyMobileListResetPass>() {
            @Override
            public void onResponse(Call<verifyMobileListResetPass> call, Response<verifyMobileListResetPass> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("success")) {
                        // The only assignment of userId. The password panel opens right after it,
                        // so a change request always follows a successful verify.
                        userId = response.body().getUserId();
                        showStep(ll_password);
                    } else {
                        // On refusal the current panel stays. An OTP can be retried, and a refused
                        // link code leaves the ID panel to start over.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<verifyMobileListResetPass> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * final so the inner callback can pass the same password to the local DB update.
     */
    private void apiChangePassword(final String newPassword) {
        progressDialog.show();
        ChangePassAPI service = retrofit.create(ChangePassAPI.class);
        Call<ChangePassList> call = service.post(new ChangePassData(userId, newPassword));
        call.enqueue(new Callback<ChangePassList>() {
            @Override
            public void onResponse(Call<ChangePassList> call, Response<ChangePassList> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // The server's message is shown for any status. Only "success" goes on to save
                    // the password and leave.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getStatus().equals("success")) {
                        // A saved account keeps its password in the local DB, as after a change
                        // from the profile.
                        new DataBase(ForgetPasswordActivity.this).updateMember(newPassword, userId);
                        openSignIn();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePassList> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used after a reset link is e-mailed, after the password is saved, and on back from a reset
     * link.
     */
    private void openSignIn() {
        Intent in = new Intent(ForgetPasswordActivity.this, SignInActivity.class);
        // Reuses the sign-in screen below this one when there is one.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        // Finishing removes this screen, so back from sign-in does not return to the reset steps.
        finish();
    }

    /**
     * Sign-in stays below this screen when it opened it; a reset link has nothing below, so
     * sign-in is opened.
     */
    @Override
    public void onBackPressed() {
        if (code != null) {
            openSignIn();
        } else {
            finish();
        }
    }
}
