/*
 * Lets the signed-in user look up another member by ID, confirm that member's photo and name, and
 * then continue to BasicToPowerd on that member's behalf. A tap on the verify button runs the
 * local length check in verifyID, then apiVerifyShare posts the signed-in registration id and the
 * entered ID to the server. A successful reply hides the entry panel and shows the details panel.
 * Only after that does the continue button become reachable, and it passes the payerUserId taken
 * from the reply. The fields yesbdeId and payerUserId carry state from the verify callback to the
 * continue and reset handlers.
 */
package com.quarora.yesbde.activities.upgradeUserNew;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.upgradeOtherVerify.UpgradeOtherApi;
import com.quarora.yesbde.api.upgradeOtherVerify.UpgradeOtherData;
import com.quarora.yesbde.api.upgradeOtherVerify.UpgradeOtherResp;
import com.quarora.yesbde.utils.CircleTransform;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpgradeOthers extends AppCompatActivity {
    SharedPreferences sharedPreferences;

    /**
     * Signed-in user id read from preferences, with "null" as the default when the key is missing;
     * apiVerifyShare parses it as an int.
     */
    String userid;

    LinearLayout ll_verify, ll_user_details;
    EditText edt_user_id;
    Button btn_verify, btn_continue;
    ImageView image_user;
    TextView tv_name, tv_id, tv_reset;

    /**
     * yesbdeId holds the text entered at the last verify tap and is displayed back on success;
     * payerUserId is overwritten on every successful HTTP reply and forwarded by the continue
     * button.
     */
    String yesbdeId, payerUserId;
    /**
     * Server-reported type of the verified user, stored from each successful HTTP reply.
     */
    String verifiedUserType;


    ProgressDialog progressDialog;
    HttpLoggingInterceptor interceptor;
    Retrofit retrofit;
    OkHttpClient client;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_others);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sharedPreferences = getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userId", "null");


        setTitle("Confirm User");

        ll_verify = findViewById(R.id.ll_verify);
        edt_user_id = findViewById(R.id.edt_user_id);
        btn_verify = findViewById(R.id.btn_verify);
        // The screen starts with only the entry panel visible; the details panel appears after a
        // "success" reply.
        ll_verify.setVisibility(View.VISIBLE);

        ll_user_details = findViewById(R.id.ll_user_details);
        image_user = findViewById(R.id.image_user);
        btn_continue = findViewById(R.id.btn_continue);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        tv_reset = findViewById(R.id.tv_reset);
        ll_user_details.setVisibility(View.GONE);


        // Shown before the verify request and dismissed in both callbacks, so it blocks input
        // while a request is pending.
        progressDialog = Utils.generateProgressDialog(this, false);

        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = (new OkHttpClient.Builder())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Gson parses dates in the given ISO-like pattern with a numeric zone offset, and Retrofit
        // uses it for request and response bodies.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // UpgradeOtherApi paths resolve against the server root followed by "LiteApi/api/".
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "LiteApi/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at tap time, so the ID sent matches the ID shown later in tv_id.
                yesbdeId = edt_user_id.getText().toString();
                closeKeyboard();
                if (verifyID(yesbdeId)) {
                    apiVerifyShare();
                }
            }
        });


        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts BasicToPowerd with a "head" label and the payerUserId from the last
                // successful verify, then finishes so this screen is not left on the back stack.
                Intent i = new Intent(UpgradeOthers.this, BasicToPowerd.class);
                i.putExtra("head", "Upgrade Others");
                i.putExtra("payerUserId", payerUserId);
                startActivity(i);
                finish();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the initial panel state and clears the input; payerUserId keeps its old
                // value until the next reply.
                ll_verify.setVisibility(View.VISIBLE);
                ll_user_details.setVisibility(View.GONE);
                edt_user_id.setText("");
            }
        });

    }

    /**
     * Hides the soft keyboard through the focused view's window token; when no view has focus
     * there is nothing to hide.
     */
    private void closeKeyboard() {
        //Hide the keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Returns true only when the ID has at least 11 characters, for example "12345678901"; an
     * empty string or a 10-character string shows a toast and returns false. Only length is
     * checked.
     */
    public boolean verifyID(String id) {
        boolean flag = false;

        if (id.equals("")) {
            Toast.makeText(this, "Please enter YesBDE ID", Toast.LENGTH_LONG).show();
        } else if (id.length()<11){
            Toast.makeText(this, "Please enter valid YesBDE ID", Toast.LENGTH_LONG).show();
        } else {
            flag = true;
        }
        return flag;
    }


    // Verifies the entered ID and shows the matching user's details
    private void apiVerifyShare() {
        progressDialog.show();
        // The stored id is converted to an int before being placed in UpgradeOtherData.
        final int regId = Integer.parseInt(userid);

        // enqueue sends the request asynchronously, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the views can be touched directly.
        retrofit.create(UpgradeOtherApi.class)
                .postVerify(new UpgradeOtherData(regId, yesbdeId))
                .enqueue(new retrofit2.Callback<UpgradeOtherResp>() {
                    @Override
                    public void onResponse(Call<UpgradeOtherResp> call, Response<UpgradeOtherResp> response) {
                        // Dismissed first, so the dialog closes whatever the outcome of the reply.
                        progressDialog.dismiss();
                        try {
                            // A non-2xx reply ends here with only the dialog dismissed, and the
                            // entry panel stays visible.
                            if (response.isSuccessful()) {
                                String status = response.body().getStatus();
                                String photoUrl = response.body().getUrlPath();
                                String userName = response.body().getVerifiedUserName();
                                // String concatenation turns the returned id into the text
                                // forwarded to the next screen.
                                payerUserId = "" + response.body().getVerifiedUserId();
                                verifiedUserType = response.body().getVerifiedUserType();

                                // Only the exact status "success" switches panels; any other
                                // status shows the server's message as a toast.
                                if (status.equals("success")) {
                                    ll_verify.setVisibility(View.GONE);
                                    ll_user_details.setVisibility(View.VISIBLE);
                                    // Loads a half-size thumbnail first, crops the image to a
                                    // circle, and caches both source and result on disk.
                                    Glide.with(image_user.getContext())
                                            .load(photoUrl)
                                            .crossFade()
                                            .thumbnail(0.5f)
                                            .bitmapTransform(new CircleTransform(image_user.getContext()))
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(image_user);

                                    tv_name.setText(userName);
                                    tv_id.setText(yesbdeId);
                                } else {
                                    Toast.makeText(UpgradeOthers.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading the body is only logged, and the
                            // screen stays as it was.
                            Log.e("Exception", "" + e);
                        }
                    }

                    @Override
                    public void onFailure(Call<UpgradeOtherResp> call, Throwable t) {
                        // A network failure only closes the dialog, with no message, so the user
                        // can tap verify again.
                        progressDialog.dismiss();
                    }
                });
    }


    // METHOD FOR GO BACK
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = false;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                // Replaces the default exit animation; it is called right after finish so the
                // closing transition uses fadein and push_right1.
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                toReturn = true;
                break;
        }
        return toReturn;
    }

}
