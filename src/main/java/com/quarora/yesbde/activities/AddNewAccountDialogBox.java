/*
 * Logs a second account into the app from a dialog. A non-empty username and password are posted
 * to the login API. On success the session values are stored in "QuaroraPref", the location
 * filters in "TodayListDetails" are reset, and apiCallGCM registers the device's push token. When
 * that call succeeds, the dialog zeroes the notification counters, adds or updates the account in
 * the local DataBase, then finishes NewMainActivity and MultipleAccountActivity and starts
 * NewMainActivity again. The fields filled by the click handler and by the login response are read
 * later by apiCallGCM, so the two calls must run in that order.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.api.gcm.GcmAPI;
import com.quarora.yesbde.api.gcm.GcmData;
import com.quarora.yesbde.api.gcm.GcmResp;
import com.quarora.yesbde.api.login.Login;
import com.quarora.yesbde.api.login.LoginAPI;
import com.quarora.yesbde.base.DataBase;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddNewAccountDialogBox extends Dialog
{
    /**
     * Owning context, used for preferences, toasts, the DataBase, the system input service and
     * starting NewMainActivity.
     */
    Context context;
    ProgressDialog progressDialog;
    /**
     * Static handle to the showing dialog, set in onCreate and onStart and cleared in onStop.
     */
    public static AddNewAccountDialogBox addNewAccountDialogBox;
    DataBase database;
    TextView btn_ok, btn_cancel;
    EditText edt_user_name, edt_password;
    SharedPreferences sharedPreferences, sharedPreferencesFilter;
    Retrofit retrofit;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    /**
     * username and password are set on each OK click; userid, fullName and ADregisterIdLogin are
     * set by the login response. apiCallGCM reads all five when it saves the account locally.
     */
    String userid,fullName, ADregisterIdLogin, username, password;
    Gson gson;
    /**
     * Becomes 1 when the stored member list already holds this userid, which makes apiCallGCM
     * update that row instead of adding a new one.
     */
    int idPresent = 0;
    ImageView iv_hide;
    /**
     * True while the password is masked; iv_hide flips it on each tap.
     */
    boolean CurrPass = true;

    public AddNewAccountDialogBox(Context context)
    {
        super(context);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_new_account_style);

        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_user_name = (EditText) findViewById(R.id.edt_user_name);
        iv_hide = (ImageView)findViewById(R.id.iv_hide);

        sharedPreferences = context.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // Separate preference file holding the location filter that a successful login resets.
        sharedPreferencesFilter = context.getSharedPreferences("TodayListDetails", Context.MODE_PRIVATE);

        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);

        database = new DataBase(context);

        // Shown when the login starts and kept up through the GCM call. Login failures hide it,
        // and the GCM callbacks dismiss it.
        progressDialog = Utils.generateProgressDialog(context, false);

        addNewAccountDialogBox = this;
        interceptor = new HttpLoggingInterceptor();
        // Request and response bodies carry the password and auth token, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // A connection or read that stalls past 30 seconds ends in the callback's onFailure, which
        // hides the progress dialog and shows a toast.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Every API path resolves against serverRoot plus "lite/api/"; Retrofit needs this base
        // URL to end with "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Hides the soft keyboard through the window token of whichever view has focus, if
                // any.
                closeKeyboard();
                username = edt_user_name.getText().toString();
                password = edt_password.getText().toString();

                // Because && short-circuits, an empty username shows only the ID toast and the
                // password is not checked.
                if (vlidateUserName(username) && vlidatePassword(password))
                {
                    loginApiCall(retrofit);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        iv_hide.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Unmasking sets a null transformation so the text shows plainly with the eye
                // icon. Masking puts a new PasswordTransformationMethod back with the hide icon.
                if (CurrPass)
                {
                    CurrPass =  false;
                    iv_hide.setImageResource(R.drawable.eye);
                    edt_password.setTransformationMethod(null);
                }
                else

                {
                    CurrPass = true;
                    iv_hide.setImageResource(R.drawable.hide);
                    edt_password.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });
    }

    /**
     * Posts the typed credentials and handles the reply on Retrofit's callback. Only a "success"
     * status stores the session and moves on to apiCallGCM.
     */
    private void loginApiCall(final Retrofit retrofit)
    {
        progressDialog.show();

        LoginAPI service = retrofit.create(LoginAPI.class);
        Call<Login> call = service.post(username, password);
        call.enqueue(new Callback<Login>()
        {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response)
            {
                try
                {
                    // isSuccessful covers only HTTP 2xx. The body can still report a failed login
                    // through its status, which is handled below.
                    if (response.isSuccessful())
                    {
                        String statusLogin = response.body().getStatus();
                        String errorCode = response.body().getMessage();
                        ADregisterIdLogin = response.body().getRegisterId();
                        userid = response.body().getUserId();
                        String ADauthToken = response.body().getAuthToken();
                        String Admessage = response.body().getMessage();
                        fullName = response.body().getFullName();

                        // Any other status shows the server message as a toast and hides the
                        // progress dialog without storing anything.
                        if (statusLogin.equals("success"))
                        {
                            // commit() writes synchronously, so the new userId, registerId and
                            // authToken are on disk before the push registration starts.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("userId", userid);
                            editor.putString("loginStatus", "true");
                            editor.putString("registerId", ADregisterIdLogin);
                            editor.putString("authToken", ADauthToken);
                            editor.putString("Wished","No");
                            editor.commit();

                            Log.e("Filter", "Value chnaged");
                            // ************* Clear the filter values *************************

                            SharedPreferences.Editor editor11 = sharedPreferencesFilter.edit();
                            editor11.putString("filterCountryName", "");
                            editor11.putString("filterCountryId", "");
                            editor11.putString("filterStateEnabled", "");
                            editor11.putString("filterStateName", "");
                            editor11.putString("filterStateName", "");
                            editor11.putString("filterStateId", "");
                            editor11.putString("filterDistrictName", "");
                            editor11.putString("filterDistrictName", "");
                            editor11.putString("filterDistrictId", "");
                            // Every filter field is blanked, and filterBy alone gets the value
                            // "GLOBAL".
                            editor11.putString("filterBy", "GLOBAL");
                            editor11.putString("filterApplied", "");
                            editor11.commit();

                            // Passes on the same Retrofit instance; the progress dialog stays
                            // visible until the GCM callbacks dismiss it.
                            apiCallGCM(retrofit);
                        }
                        else
                        {
                            Toast.makeText(context, Admessage, Toast.LENGTH_SHORT).show();
                            progressDialog.hide();
                        }
                    }
                    else
                    {
                        progressDialog.hide();
                        // A non-2xx reply to the login gets a generic toast, and nothing is saved.
                        Toast.makeText(context, "Something went wrong. Try after some time please try later", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {

                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t)
            {
                // Reached on transport errors such as a timeout or no network; the dialog stays
                // open so the user can retry.
                progressDialog.hide();
                Toast.makeText(context, "Network failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers this device for push messages under the account just logged in. On success it
     * stores the account locally and restarts the main screen.
     */
    private void apiCallGCM(Retrofit retrofit)
    {
        // userid came from the login response and must be a numeric string, or parseInt throws
        // NumberFormatException before any request is sent.
        int regid = Integer.parseInt(userid);
        // ANDROID_ID is the per-device identifier sent with the registration.
        String device_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String gcmid = "WAP KEY";
        // If no token is stored under "FCM Token", the literal text "null" is sent as the token.
        String fcmtoken = sharedPreferences.getString("FCM Token", "null");

        Log.d("fcm====", fcmtoken);

        retrofit.create(GcmAPI.class).postData(new GcmData(device_id, fcmtoken, gcmid, regid)).enqueue(new Callback<GcmResp>()
        {
            @Override
            public void onResponse(Call<GcmResp> call, Response<GcmResp> response)
            {
                if (response.isSuccessful())
                {
                    progressDialog.dismiss();
                    String gcm = response.body().getStatus();
                    String gsmMsg = response.body().getMessage();
                    Log.e("gcm", gcm);

                    // Only the exact status text tested here counts as success; any other status
                    // shows the server's message in a toast.
                    if(gcm.equals("sucesss"))
                    {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The badge counters start at "0" for the account that just logged in.
                        editor.putString("inbox_count", "0");
                        editor.putString("near_dear_counter", "0");
                        editor.putString("todaysPrizeCount", "0");
                        editor.putString("friendBirthdayCounter", "0");
                        editor.putString("totalAutoRoutingCounter", "0");
                        editor.putString("fNfCounter", "0");
                        editor.commit();

                        List<MemberDataModel> member_list;
                        member_list = database.getRemainingMembers();

                        // Accounts are saved only while fewer than 100 are stored. With 99 stored
                        // this one is added or updated; with 100 the login still completes but
                        // nothing is saved.
                        if(member_list.size() < 100)
                        {
                            // A linear scan that sets idPresent to 1 as soon as any stored
                            // member's userid matches.
                            for(int i=0; i<member_list.size(); i++)
                            {
                                if(member_list.get(i).getUserid().equals(userid))
                                {
                                    idPresent = 1;
                                }
                            }
                            if(idPresent==0)
                            {
                                // The password is stored together with the name and register id so
                                // the account can be listed later.
                                database.addMember(fullName, ADregisterIdLogin, password, userid);
                            }
                            else if(idPresent==1)
                            {
                                database.updateMemberLoginDetails(fullName, ADregisterIdLogin, password, userid);
                            }
                        }
                        // Both activities are reached through their static fields, so each must
                        // still be set here. A fresh NewMainActivity is then started for the new
                        // session.
                        NewMainActivity.main.finish();
                        MultipleAccountActivity.MultipleAccountActivity_2.finish();

                        dismiss();

                        Intent i = new Intent(context, NewMainActivity.class);
                        context.startActivity(i);
                    }
                    else
                    {
                        progressDialog.dismiss();
                        Toast.makeText(context, gsmMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // A non-2xx reply only dismisses the progress dialog; the session values
                    // written after the login stay in place.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GcmResp> call, Throwable t)
            {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Re-registers this instance each time the dialog becomes visible again.
        addNewAccountDialogBox = this;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Clears the static handle only if it still points here, so a newer dialog's registration
        // is kept.
        if (addNewAccountDialogBox == this)
        {
            addNewAccountDialogBox = null;
        }
    }

    private void closeKeyboard()
    {
        View view = getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    /**
     * Rejects only the empty string, with a toast. Input made only of spaces passes.
     */
    private boolean vlidateUserName(String username)
    {
        boolean isValid = false;

        if (username.equals(""))
        {
            Toast.makeText(context, "Enter a valid ID", Toast.LENGTH_SHORT).show();
        }
        else isValid = true;
        return isValid;
    }

    /**
     * Same rule as the username check: only an empty password is refused.
     */
    private boolean vlidatePassword(String password)
    {
        boolean isValid = false;

        if (password.equals(""))
        {
            Toast.makeText(context, "Enter valid password", Toast.LENGTH_SHORT).show();
        }
        else isValid = true;

        return isValid;
    }
}
