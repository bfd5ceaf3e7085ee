/*
 * Collects a mobile number in a title-less dialog and sends it to the server together with the
 * stored user id. onCreate reads the user id once, binds the views and builds one Retrofit
 * instance, which the submit listener hands to addPhone. addPhone shows the progress bar, enqueues
 * the call and, in the callback, hides the bar again and reports the outcome. The dialog closes
 * itself only on a "success" status or when "Later" is tapped, so a rejected or failed request
 * leaves it open with the number still entered.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.login.ForgetQuaroraIdActivity;
import com.quarora.yesbde.api.AddPhoneNumber.AddPhoneNumberAPI;
import com.quarora.yesbde.api.AddPhoneNumber.AddPhoneNumberData;
import com.quarora.yesbde.api.AddPhoneNumber.AddPhoneNumberResp;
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

/**
 * Asks the signed-in user for a mobile number (shown when the server's pageAfterLogin is
 * PHONE_NUMBER) and posts it with AddPhoneNumberAPI. "Later" only closes the dialog.
 */
public class AddMobileDialogBox extends Dialog
{
    /**
     * Kept from the constructor because the preferences, the toasts and the network callback all
     * need it after onCreate has returned.
     */
    Context con;
    SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate. When no id was saved, the literal text "null" is what addPhone sends.
     */
    String userId;

    EditText etxt_mobile;
    Button btn_submit;
    TextView tv_later;
    ProgressBar progress_bar;

    public AddMobileDialogBox(Context con)
    {
        super(con);
        this.con=con;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features that are
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_mobile_dialog_style);

        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");

        etxt_mobile=(EditText)findViewById(R.id.etxt_mobile);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        tv_later=(TextView)findViewById(R.id.tv_later);
        progress_bar=(ProgressBar)findViewById(R.id.progress_bar);
        // Hidden until a request is in flight. addPhone shows it, and both callbacks hide it
        // again.
        progress_bar.setVisibility(View.GONE);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Built once per dialog and captured by the submit listener, so every tap reuses the same
        // base URL, 30-second timeouts and Gson date format.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "BDERestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        btn_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trimmed so that leading or trailing spaces do not make an otherwise valid number
                // fail the check.
                String phoneNo = etxt_mobile.getText().toString().trim();
                if (!ForgetQuaroraIdActivity.isValidMobile(phoneNo)) {
                    Toast.makeText(con, "Enter a valid mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    addPhone(retrofit, phoneNo);
                }
            }
        });

        tv_later.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    private void addPhone(Retrofit retrofit, String phoneNo)
    {
        progress_bar.setVisibility(View.VISIBLE);
        AddPhoneNumberAPI service = retrofit.create(AddPhoneNumberAPI.class);
        Call<AddPhoneNumberResp> call = service.AddDelivery(new AddPhoneNumberData(userId, phoneNo));
        // enqueue runs the request off the main thread. Retrofit on Android delivers the callbacks
        // on the main thread, so the views and toasts can be used directly inside them.
        call.enqueue(new Callback<AddPhoneNumberResp>() {
            @Override
            public void onResponse(Call<AddPhoneNumberResp> call, Response<AddPhoneNumberResp> response) {
                progress_bar.setVisibility(View.GONE);
                // Only HTTP 2xx counts as successful. Any other code gets the generic toast and
                // leaves the dialog open.
                if (response.isSuccessful()) {
                    Toast.makeText(con, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The server's message is shown either way, but only the exact status
                    // "success" closes the dialog. Any other status keeps it open for another try.
                    if (response.body().getStatus().equals("success")) {
                        dismiss();
                    }
                } else {
                    Toast.makeText(con, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddPhoneNumberResp> call, Throwable t) {
                // Reached on connection errors, timeouts and body conversion failures. The bar is
                // hidden so the user can submit again.
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(con, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
