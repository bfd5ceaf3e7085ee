/*
 * Sets up the chat screen: a toolbar whose navigation icon acts as back, a two-page ViewPager
 * bound to a TabLayout, and a background request that fills the static publicIPAdress. The pager
 * adapter creates a new fragment for page 0 or 1 when asked. setupWithViewPager takes the tab
 * labels from getPageTitle. The IP lookup starts after the layout is ready and never blocks it.
 * Until its answer arrives, and after any failure, the static keeps the value it already had,
 * because it lives on across instances of this screen. Back and the toolbar icon both close the
 * screen with the same exit animation.
 */
package com.quarora.yesbde.activities.chat;

import com.quarora.yesbde.base.MyApplication;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.externalIP.IpAPI;
import com.quarora.yesbde.api.externalIP.IpResp;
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
 * Chat home with two tabs: the live chat list (Fragment_chat_one) and the chat history
 * (Fragment_chat_two). It also looks up the device's public IP address, which ChatHistory sends
 * with every message.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Empty until the lookup answers, so ChatHistory never reads null (for example when opened
     * from a notification).
     */
    public static String publicIPAdress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Chat");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Position 0 is the chat list and any other position is the history. getCount returns 2,
        // so the adapter is only asked for positions 0 and 1.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_chat);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Fragment_chat_one() : new Fragment_chat_two();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Chats" : "History";
            }
        });
        ((TabLayout) findViewById(R.id.tabs_chat)).setupWithViewPager(viewPager);

        // Called last, so the request starts only after the views and the adapter exist. The
        // answer arrives later through the callback and touches no view.
        getPublicIp();
    }

    /**
     * Builds a one-off Retrofit client on serverRoot with 30-second connect and read timeouts and
     * Gson conversion. It then asks IpAPI for the address asynchronously; Retrofit on Android runs
     * the callbacks on the main thread.
     */
    private void getPublicIp() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        retrofit.create(IpAPI.class).getFriends().enqueue(new Callback<IpResp>() {
            @Override
            public void onResponse(Call<IpResp> call, Response<IpResp> response) {
                // All three checks guard the write. A non-2xx reply, an empty body or a missing ip
                // leaves publicIPAdress as it was instead of setting it to null.
                if (response.isSuccessful() && response.body() != null && response.body().getIp() != null) {
                    publicIPAdress = response.body().getIp();
                }
            }

            // A failed lookup is ignored, so senders keep whatever value the field already holds.
            @Override
            public void onFailure(Call<IpResp> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish, so it replaces the default animation for this close with a fade-in
        // and a push to the right.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
