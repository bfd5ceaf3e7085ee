/*
 * Runs the sign-in screen. It collects an ID and password and posts them to a login endpoint. On a
 * "success" status it stores the session in shared preferences, resets the saved list filter, and
 * posts the device id and stored push token to a second endpoint. Only when that call reports its
 * own success status and Play services are available does it store the account in the local
 * database and open the main screen. Control flows from the button or the keyboard's done action
 * into handleErrorLogin; callfn then builds the Retrofit instance that loginApiCall and apiCallGCM
 * share.
 */
package com.quarora.yesbde.activities.login;

import com.quarora.yesbde.base.MyApplication;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.Registration.RegistrationFirstActivity;
import com.quarora.yesbde.activities.welcome.WelcomeActivity;
import com.quarora.yesbde.api.gcm.GcmAPI;
import com.quarora.yesbde.api.gcm.GcmData;
import com.quarora.yesbde.api.gcm.GcmResp;
import com.quarora.yesbde.api.login.Login;
import com.quarora.yesbde.api.login.LoginAPI;
import com.quarora.yesbde.base.DataBase;
import com.quarora.yesbde.utils.Utils;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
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

public class SignInActivity extends AppCompatActivity implements View.OnClickListener
{
    KenBurnsView back;

    /**
     * Filled from the login response body; apiCallGCM later reads ADuserIdLogin, ADFullName and
     * ADregisterIdLogin, so it must run after loginApiCall has set them.
     */
    String ADFullName,ADuserIdLogin, Admessage, ADregisterIdLogin, ADauthToken, identify;
    /**
     * Trimmed input text, captured in handleErrorLogin before validation and reused by the network
     * calls.
     */
    String user_email, user_password, message;
    int counter;
    DataBase database;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Gson gson;
    /**
     * retrofit stays null until callfn builds it on a sign-in attempt; it is then passed to both
     * loginApiCall and apiCallGCM.
     */
    Retrofit retrofit1, retrofit;
    @BindView(R.id.btn_next)
    Button btnSignIn;
    Button btn_quick_guide;
    @BindView(R.id.txt_login_forget_password)
    TextView txtForgetPassword;
    @BindView(R.id.txt_login_forgot_quarora_id)
    TextView txtForgetQuaroraId;
    TextView sub_head;
    @BindView(R.id.txt_mode)
    TextView txt_mode;
    @BindView(R.id.edt_username)
    EditText eTxtEmail;
    @BindView(R.id.edt_password)
    EditText eTxtPassword;
    LocationManager locationmanager;
    Typeface font, font_two, font_three,font_four;
    SharedPreferences sharedPreferences, sharedPreferencesFilter, sharedPreferences2;
    LinearLayout ll_signup;
    private ProgressDialog progressDialog;
    String token = null, messageLogin;
    Boolean loginflag = false;
    String gcm_token = "";
    boolean isError = false;
    String device_id, fcmtoken;
    String quaroraId = "";
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * True while the password is masked; the eye icon toggles it together with the field's
     * transformation.
     */
    boolean f_pass = true;
    private static final int REQUEST_CODE_PERMISSION = 2;
    /**
     * Request code passed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Becomes 1 once the signed-in user id is found among the stored members; apiCallGCM uses it
     * to choose between adding and updating.
     */
    int idPresent = 0;
    TextView head_one , head_two;
    @BindView(R.id.iv_pass_hide)
    ImageView iv_pass_hide;
    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static Activity signin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // Both branches apply the same fullscreen flag, so every API level gets the same window.
        if(Build.VERSION.SDK_INT<16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        database=new DataBase(SignInActivity.this);

        font = Typeface.DEFAULT;
        // The asset typeface replaces the DEFAULT assigned just above, so DEFAULT is not what ends
        // up in the field.
        font = Typeface.createFromAsset(getAssets(), "roboto_thin.ttf");

        font_two = Typeface.DEFAULT;
        font_two = Typeface.createFromAsset(getAssets(), "miso_bold.ttf");

        font_three = Typeface.DEFAULT;
        font_three = Typeface.createFromAsset(getAssets(), "kristaly.ttf");

        font_four = Typeface.DEFAULT;
        font_four = Typeface.createFromAsset(getAssets(), "bauhaus.ttf");

        head_one = (TextView) findViewById(R.id.head_one);
        head_two = (TextView) findViewById(R.id.head_two);

        head_one.setTypeface(font_four);
        head_two.setTypeface(font_four);

        identify = getIntent().getStringExtra("identify");

        signin = this;
        // Must run before txt_mode, eTxtEmail and the listener setup below use the bound fields;
        // otherwise those references are null.
        ButterKnife.bind(this);
        back = (KenBurnsView)findViewById(R.id.back);
        btn_quick_guide = (Button) findViewById(R.id.btn_quick_guide);
        ll_signup = (LinearLayout) findViewById(R.id.ll_signup);
        sub_head = (TextView)findViewById(R.id.sub_head);
        sub_head.setTypeface(font_three);
        txt_mode.setText("Production");

        progressDialog = Utils.generateProgressDialog(this,false);
        // Three preference files: QuaroraPref holds the session, QuaroraID a remembered ID, and
        // TodayListDetails the list filter reset after login.
        sharedPreferences=getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        sharedPreferences2=getApplicationContext().getSharedPreferences("QuaroraID", 0);
        sharedPreferencesFilter = getApplicationContext().getSharedPreferences("TodayListDetails", 0);

        // An empty default means no ID was remembered, and the field is left blank.
        quaroraId = sharedPreferences2.getString("quaroraId","");

        interceptor = new HttpLoggingInterceptor();
        // Request bodies carry the password, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connect and read each time out after 30 seconds, after which the enqueued call reports
        // onFailure.
        client =new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        if(!quaroraId.equals(""))
        {
            eTxtEmail.setText(quaroraId);
        }
        btnSignIn.setOnClickListener(this);
        txtForgetPassword.setOnClickListener(this);
        txtForgetQuaroraId.setOnClickListener(this);

        ll_signup.setOnClickListener(this);

        iv_pass_hide.setOnClickListener(this);
        // The keyboard's done action submits exactly as the sign-in button does; returning true
        // marks the action consumed, and other actions fall through.
        eTxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleErrorLogin();
                    handled = true;
                }
                return handled;
            }
        });

        back.setTransitionListener(new KenBurnsView.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {

            }
        });

        // Opens the welcome screen and finishes sign-in, so back does not return here.
        btn_quick_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SignInActivity.this, WelcomeActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_next:
                handleErrorLogin();
                break;

            case R.id.iv_pass_hide:
                // Masked state: a null transformation shows plain text and the eye icon. Otherwise
                // the password transformation and hide icon are restored.
                if(f_pass)
                {
                    f_pass = false;
                    iv_pass_hide.setImageResource(R.drawable.eye);
                    eTxtPassword.setTransformationMethod(null);
                }
                else
                {
                    f_pass = true;
                    iv_pass_hide.setImageResource(R.drawable.hide);
                    eTxtPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
                break;

            case R.id.txt_login_forget_password:
                Intent i = new Intent(SignInActivity.this, ForgetPasswordActivity.class);
                startActivity(i);
                break;

            // Unlike forget-password, this and the sign-up case finish the activity after starting
            // the next screen.
            case R.id.txt_login_forgot_quarora_id:
                Intent j = new Intent(SignInActivity.this, ForgetQuaroraIdActivity.class);
                startActivity(j);
                finish();
                break;

            case R.id.ll_signup:
                Intent k = new Intent(SignInActivity.this, RegistrationFirstActivity.class);
                startActivity(k);
                finish();
                break;
        }
    }

    private void handleErrorLogin()
    {
        // Hides the soft keyboard from whichever view has focus; when nothing is focused, view is
        // null and hiding is skipped.
        View view = SignInActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The remembered ID is cleared, with commit writing synchronously, before validation. It
        // stays cleared even if this attempt is rejected or fails.
        SharedPreferences.Editor editor=sharedPreferences2.edit();
        editor.putString("quaroraId","");
        editor.commit();

        user_email = eTxtEmail.getText().toString().trim();
        user_password = eTxtPassword.getText().toString().trim();

        // && short-circuits, so the password is checked only when the ID is non-empty and at most
        // one snackbar appears.
        if(vlidateUserName(view) && vlidatePassword(view))
        {
            // callfn must run first: loginApiCall reads the retrofit field it assigns.
            callfn();
            loginApiCall(retrofit);
        }
    }

    private void callfn()
    {
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private void loginApiCall(Retrofit retrofit)
    {
        // The dialog shown here is hidden on each response branch, or on the next screen's path
        // after apiCallGCM.
        progressDialog.show();
        LoginAPI service = retrofit.create(LoginAPI.class);
        // enqueue runs the request asynchronously; Retrofit on Android delivers the callbacks on
        // the main thread, so they may touch views and toasts.
        Call<Login> call = service.post(user_email,user_password);
        call.enqueue(new Callback<Login>()
        {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response)
            {
                try
                {
                    // isSuccessful covers HTTP 2xx only; the body's own status is checked
                    // separately below.
                    if(response.isSuccessful())
                    {
                        String statusLogin=response.body().getStatus();
                        messageLogin=response.body().getMessage();
                        ADregisterIdLogin=response.body().getRegisterId();
                        ADuserIdLogin=response.body().getUserId();
                        ADauthToken=response.body().getAuthToken();
                        Admessage=response.body().getMessage();
                        ADFullName=response.body().getFullName();

                        // Only the exact status "success" proceeds; any other value shows the
                        // server's message and stops.
                        if(statusLogin.equals("success"))
                        {
                            // The session is stored before the push-token call, and commit writes
                            // it synchronously.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("userId", ADuserIdLogin);
                            editor.putString("loginStatus", "true");
                            editor.putString("registerId", ADregisterIdLogin);
                            editor.putString("authToken", ADauthToken);
                            editor.commit();

                            // Resets the list filter to GLOBAL with every country, state and
                            // district entry emptied.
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
                            editor11.putString("filterBy", "GLOBAL");
                            editor11.putString("filterApplied", "");
                            editor11.commit();
                            loginflag=true;
                            // The progress dialog stays visible while the second call runs.
                            apiCallGCM(retrofit);
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(),Admessage,Toast.LENGTH_SHORT).show();
                            progressDialog.hide();
                        }
                    }

                    else
                    {
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(), "Something went wrong. Try after some time please try later", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                progressDialog.hide();
                Toast.makeText(getApplicationContext(), "Network failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true only when Play services report SUCCESS. For a user-resolvable error it shows
     * the library's resolution dialog. Otherwise it shows a toast and finishes the activity. Both
     * failure paths return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported. Google Play Services not installed!", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }

    private void apiCallGCM(Retrofit retrofit)
    {
        // ADuserIdLogin must be a decimal integer string; for example "42" becomes 42.
        int regid = Integer.parseInt(ADuserIdLogin);
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String gcmid="WAP KEY";
        // Falls back to the literal text "null" when no token has been saved under "FCM Token".
        fcmtoken = sharedPreferences.getString("FCM Token","null");
        Log.d("fcm====",fcmtoken);
        GcmAPI gcmAPI = retrofit.create(GcmAPI.class);

        Call<GcmResp> call = gcmAPI.postData(new GcmData(device_id,fcmtoken,gcmid,regid));
        call.enqueue(new Callback<GcmResp>() {
            @Override
            public void onResponse(Call<GcmResp> call, Response<GcmResp> response) {

            if(response.isSuccessful())
            {
                String gcm = response.body().getStatus();
                String gsmMsg = response.body().getMessage();
                Log.e("gcm",gcm);
                // Only a status exactly equal to the literal here continues to the member list;
                // any other status shows the server's message.
                if(gcm.equals("sucesss"))
                {
                    // A false result has already shown a dialog or finished the activity; here the
                    // dialog is hidden and an update prompt is shown.
                    if (checkPlayServices())
                    {
                        List<MemberDataModel> member_list = database.getRemainingMembers();

                        // Store or refresh this account in the local member list
                        if (member_list.size() < 100) {
                            // A linear scan over the stored user ids; a match sets idPresent.
                            for (int i = 0; i < member_list.size(); i++) {
                                if (member_list.get(i).getUserid().equals(ADuserIdLogin)) {
                                    idPresent = 1;
                                }
                            }
                            if (idPresent == 0) {
                                database.addMember(ADFullName, ADregisterIdLogin, user_password, ADuserIdLogin);
                            } else if (idPresent == 1) {
                                database.updateMemberLoginDetails(ADFullName, ADregisterIdLogin, user_password, ADuserIdLogin);
                            }
                        }
                        progressDialog.hide();
                        // The main screen is started and sign-in finished, so back does not return
                        // to the login form.
                        Intent i = new Intent(SignInActivity.this, NewMainActivity.class);
                        startActivity(i);
                        finish();
                    }
                    else
                    {
                        progressDialog.hide();
                        Toast.makeText(getApplicationContext(),"Error!!! Please Update your playservices",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    progressDialog.hide();
                    Toast.makeText(getApplicationContext(),gsmMsg,Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                // A non-2xx reply hides the dialog and shows a generic message, leaving the user
                // on this screen.
                progressDialog.hide();
                Toast.makeText(getApplicationContext(), "Something went wrong. Try after some time please try later", Toast.LENGTH_SHORT).show();
            }
            }

            @Override
            public void onFailure(Call<GcmResp> call, Throwable t) {
                progressDialog.hide();
                Toast.makeText(getApplicationContext(), "Network failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }

    @Override
    public void onBackPressed() {


        finish();

    }

    /**
     * Checks only for emptiness after the trim in handleErrorLogin; for example, "   " trims to ""
     * and fails with a snackbar on the focused view.
     */
    private boolean vlidateUserName(View view) {
        boolean valid = false;
        if (user_email.equals("")) {
            Snackbar.make(view, "Enter a valid ID", Snackbar.LENGTH_LONG).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Same empty check for the password: any non-empty trimmed value passes, and the server
     * decides whether it is correct.
     */
    private boolean vlidatePassword(View view) {
        boolean valid = false;
        if (user_password.equals("")) {
            Snackbar.make(view, "Enter valid password", Snackbar.LENGTH_LONG).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
