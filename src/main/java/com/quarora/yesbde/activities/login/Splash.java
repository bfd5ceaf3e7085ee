/*
 * Decides where the app starts after launch. onCreate reads the installed versionCode, styles the
 * heading views and builds a Retrofit client. It calls apicallUpdate only when MyApplication
 * reports a data connection. That asynchronous request returns the latest version and a
 * mandatory-update flag: a mandatory update newer than the installed code shows
 * ForceUpdateDialogBox, and every other parsed result goes to inint. inint routes by the string
 * flags firstRun and loginStatus kept in the QuaroraPref preferences, and finishes the splash so
 * it leaves the back stack.
 */
package com.quarora.yesbde.activities.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.ForceUpdateDialogBox;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.welcome.WelcomeActivity;
import com.quarora.yesbde.api.ForceUpdate.UpdateCodeAPI;
import com.quarora.yesbde.api.ForceUpdate.UpdateList;
import com.quarora.yesbde.base.MyApplication;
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

public class Splash extends AppCompatActivity {
    TextView head_one, head_two, sub_head;
    Typeface font_one, font_two;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Gson gson;
    Retrofit retrofit;
    String pushType = "";
    SharedPreferences sharedPreferences;

    ProgressBar progress_bar;
    /**
     * Installed versionCode, compared with the server's latest version; it stays 0 if the package
     * lookup fails.
     */
    int verCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref",
                0); // 0 - for private mode

        progress_bar = findViewById(R.id.progress_bar);
        interceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor added to the client logs no request or response data.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        font_one = Typeface.createFromAsset(getAssets(), "kristaly.ttf");
        font_two = Typeface.createFromAsset(getAssets(), "bauhaus.ttf");

        head_one = (TextView) findViewById(R.id.head_one);
        head_two = (TextView) findViewById(R.id.head_two);
        sub_head = (TextView) findViewById(R.id.sub_head);

        head_one.setTypeface(font_two);
        head_two.setTypeface(font_two);
        sub_head.setTypeface(font_one);

        // Connect and read each time out after 30 seconds, after which the request ends in
        // onFailure.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // The base URL is MyApplication.serverRoot followed by RestServiceLite/api/, and
        // UpdateCodeAPI paths are resolved against it; Retrofit requires the trailing slash kept
        // here.
        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "RestServiceLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        // Without a connection no request is made and inint is never reached, so the splash stays
        // on screen with only a message.
        if (!MyApplication.getInstance().isDataConnected()) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            progress_bar.setVisibility(View.INVISIBLE);

        } else {
            apicallUpdate(retrofit);
        }
    }

    /**
     * Shows the progress bar, then queues getUpdateStatus so the network call runs off the main
     * thread. Retrofit on Android delivers onResponse and onFailure on the main thread, which lets
     * both touch views and start activities. Every outcome hides the progress bar again.
     */
    private void apicallUpdate(Retrofit retrofit) {
        progress_bar.setVisibility(View.VISIBLE);
        UpdateCodeAPI service = retrofit.create(UpdateCodeAPI.class);
        Call<UpdateList> call = service.getUpdateStatus();
        call.enqueue(new Callback<UpdateList>() {
            @Override
            public void onResponse(Call<UpdateList> call, Response<UpdateList> response) {
                try {
                    if (response.isSuccessful()) {
                        progress_bar.setVisibility(View.INVISIBLE);
                        // latestVersion must be an integer string comparable with versionCode; a
                        // non-number or null body throws, the catch below shows a message, and the
                        // splash stays shown.
                        int newCode = Integer.parseInt(response.body().getLatestVersion());
                        Log.e("Version", "" + newCode + verCode);
                        // Only the exact value "Y" makes the update mandatory. With installed 12
                        // and latest 14 the dialog is shown and no navigation follows; with
                        // installed 14 and latest 14 the app continues. Any other flag value
                        // continues whatever the versions.
                        if (response.body().getMandatoryUpdate().equals("Y")) {
                            if (verCode >= newCode) {
                                inint();
                            } else {
                                // The dialog gets the server's features and bugs text; clearing
                                // the window background to transparent leaves only the dialog's
                                // own layout drawn.
                                ForceUpdateDialogBox dialogBox = new ForceUpdateDialogBox(Splash.this, response.body().getFeaturesBugs());

                                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogBox.show();
                            }
                        } else {
                            if (verCode > newCode) {
                                inint();
                            } else {
                                inint();
                            }
                        }
                    } else {
                        progress_bar.setVisibility(View.INVISIBLE);
                        Toast.makeText(Splash.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progress_bar.setVisibility(View.INVISIBLE);
                    Toast.makeText(Splash.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            // On network failure, as on a non-2xx response above, no navigation happens; a message
            // is shown and the progress bar is hidden.
            @Override
            public void onFailure(Call<UpdateList> call, Throwable t) {
                progress_bar.setVisibility(View.INVISIBLE);
                Toast.makeText(Splash.this, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Routes the user and finishes the splash. On the first launch (firstRun missing or "true") it
     * stores "false" and opens WelcomeActivity; commit writes synchronously, so the flag is saved
     * before leaving. Later launches open SignInActivity when loginStatus is missing or "false"
     * and NewMainActivity when it is "true"; any other stored value starts nothing and leaves the
     * splash open.
     */
    public void inint() {
        if (sharedPreferences.getString("firstRun", "true").equals("true")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("firstRun", "false");
            editor.commit();
            Intent i = new Intent(Splash.this, WelcomeActivity.class);
            startActivity(i);
            finish();
        } else {
            if (sharedPreferences.getString("loginStatus", "false").equals("false")) {
                Intent i = new Intent(Splash.this, SignInActivity.class);
                startActivity(i);
                finish();
            } else if (sharedPreferences.getString("loginStatus", "false").equals("true")) {
                Intent i = new Intent(Splash.this, NewMainActivity.class);
                startActivity(i);
                finish();
            }
        }

    }

}
