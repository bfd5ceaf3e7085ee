/*
 * Builds the invite-friends screen. It shows the passed-in id, asks the server for the invitation
 * texts for the stored userId, and lets the share button hand the message to a chooser. onCreate
 * finds the views and builds a Retrofit client on the AppLite/api/ path. It sets the share
 * listener first and then calls getMessage, which shows a progress dialog until a reply or failure
 * arrives. The reward labels and inviteMsg are filled only from a successful reply. The share
 * button reads inviteMsg at the moment it is tapped, so it shares whatever the field holds then.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.appuser.invitefriends.InviteAPI;
import com.quarora.yesbde.api.appuser.invitefriends.InviteResponse;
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
 * Invite friends: shows the user's id and the invitation rewards from the server, and shares the
 * server's invitation message through the system share sheet.
 */
public class ShareActivity extends AppCompatActivity {

    TextView tv_quarora_id, tv_invitation_msg, tv_invite_10, tv_invite_25, tv_invite_100, tv_bonus;
    Button btn_share;
    /**
     * inviteMsg is written by the reply callback and read by the share listener. It is null until
     * a successful reply sets it.
     */
    String userId, quaroraId, inviteMsg;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Invite Friends");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_quarora_id = (TextView) findViewById(R.id.tv_quarora_id);
        tv_invitation_msg = (TextView) findViewById(R.id.tv_invitation_msg);
        tv_invite_10 = (TextView) findViewById(R.id.tv_invite_10);
        tv_invite_25 = (TextView) findViewById(R.id.tv_invite_25);
        tv_invite_100 = (TextView) findViewById(R.id.tv_invite_100);
        tv_bonus = (TextView) findViewById(R.id.tv_bonus);
        btn_share = (Button) findViewById(R.id.btn_share);

        quaroraId = getIntent().getStringExtra("quaroraId");
        // String concatenation prints a missing extra as the text null.
        tv_quarora_id.setText("Your ID: " + quaroraId);

        SharedPreferences sharedPreferences = getSharedPreferences("QuaroraPref", 0);
        // The string "null" is the fallback when no user id is stored, and it is sent to the
        // server unchanged.
        userId = sharedPreferences.getString("userId", "null");
        progressDialog = Utils.generateProgressDialog(this, false);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text ACTION_SEND wrapped in createChooser, so the user picks the target
                // app on every tap.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, inviteMsg);
                startActivity(Intent.createChooser(sharingIntent, "share"));
            }
        });

        // Called after the listener is set, so the button already responds while the request is in
        // flight.
        getMessage(retrofit);
    }

    /**
     * Shows the dialog and enqueues the request. Both callbacks dismiss the dialog first, so it
     * goes away whether the call answers or fails.
     */
    private void getMessage(Retrofit retrofit) {
        progressDialog.show();
        retrofit.create(InviteAPI.class).getMessage(userId).enqueue(new Callback<InviteResponse>() {
            @Override
            public void onResponse(Call<InviteResponse> call, Response<InviteResponse> response) {
                progressDialog.dismiss();
                // Only a 2xx reply fills the views. Each label gets, unchanged, the server string
                // for its reward level.
                if (response.isSuccessful()) {
                    InviteResponse resp = response.body();
                    // Kept in a field for the share button; the other texts go straight into their
                    // views.
                    inviteMsg = resp.getInviteMsg();
                    tv_invitation_msg.setText(resp.getUserInvitationMsg());
                    tv_invite_10.setText(resp.getInviteFriends10());
                    tv_invite_25.setText(resp.getInviteFriends25());
                    tv_invite_100.setText(resp.getInviteFriends100());
                    tv_bonus.setText(resp.getReferralBonusAmt());
                } else {
                    // A non-2xx reply and a transport failure both show the same short toast, and
                    // the labels keep their layout text.
                    Toast.makeText(ShareActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InviteResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(ShareActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Replaces the default closing animation with the same fade-in and push-right pair used by
        // the other screens.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
