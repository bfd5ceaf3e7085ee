/*
 * Confirms a finished registration by greeting the user by first name and showing the new register
 * id. Pressing Next saves that id in the QuaroraID preferences, opens SignInActivity, and finishes
 * the OTP screen through its static reference. Pressing back also opens sign-in and finishes both
 * the email and OTP screens. onCreate also builds a Retrofit client for the server's
 * RestServiceLite API and keeps it in a field.
 */
package com.quarora.yesbde.activities.Registration;

import com.quarora.yesbde.base.MyApplication;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FinalDialogBox extends Dialog {
    Context con;
    String name, registerId, userId;
    TextView tv_name, tv_register_id;
    Button btn_next;
    SharedPreferences sharedPreferences, sharedPreferences2;
    JSONArray jsonArray, jsonArrayCustom;
    ArrayList<String> list_name;
    ArrayList<String> list_contact;
    String RegCountry;
    OkHttpClient client;
    Gson gson;
    Thread t1;
    Retrofit retrofit;
    HttpLoggingInterceptor interceptor;

    public FinalDialogBox(Context context, String register_id, String user_id) {
        super(context);
        con = context;
        registerId = register_id;
        userId = user_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.final_dialog_style);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_register_id = (TextView) findViewById(R.id.tv_register_id);
        // Two preference files are used: RegYesBDE supplies the first name and country from
        // registration, and QuaroraID receives the new id.
        sharedPreferences = con.getSharedPreferences("RegYesBDE", Context.MODE_PRIVATE);
        sharedPreferences2 = con.getSharedPreferences("QuaroraID", Context.MODE_PRIVATE);
        // Missing keys fall back to the literal string "null", which would then appear in the
        // greeting.
        name = sharedPreferences.getString("RegFirstName", "null");
        RegCountry = sharedPreferences.getString("RegCountry", "null");
        tv_name.setText("Congratulations " + name + "!");
        tv_register_id.setText(registerId);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedPreferences2.edit();
                editor.putString("quaroraId", registerId);
                // commit() writes synchronously, so the id is stored under quaroraId before
                // SignInActivity is started.
                editor.commit();
                dismiss();
                Intent in = new Intent(con, SignInActivity.class);
                con.startActivity(in);
                // Finishing the OTP screen after launching sign-in means it is no longer running
                // behind the new screen.
                OTPActivity.otp.finish();
            }
        });
        jsonArray = new JSONArray();
        jsonArrayCustom = new JSONArray();
        Window window = getWindow();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's bounds pass to windows behind it,
        // instead of the dialog consuming them.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Sets up an HTTP stack with 30-second connect and read timeouts and logging level NONE.
        // Gson parses dates with a numeric zone offset, and Retrofit uses MyApplication.serverRoot
        // plus "RestServiceLite/api/" as its base URL.
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Override
    public void onBackPressed() {
        dismiss();
        Intent in = new Intent(con, SignInActivity.class);
        con.startActivity(in);
        RegistraionEmailActivity.emailactivity.finish();
        OTPActivity.otp.finish();
    }
}
