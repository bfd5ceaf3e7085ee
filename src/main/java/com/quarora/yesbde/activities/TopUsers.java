/*
 * Lists top users fetched from a REST service and reports the user's online status as the screen
 * gains and loses focus. onCreate reads the user id, vote-request settings, subtitle and banner
 * URL from shared preferences. It then builds two Retrofit clients over one OkHttp client and
 * starts the list request only when a data connection is present. getTopList fills the
 * RecyclerView on success, while the second client carries the ONLINE and OFFLINE calls from
 * onResume and onPause. The banner, when a URL is stored, opens YesBDEFestActivity on tap.
 */
package com.quarora.yesbde.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.TopUserAdapter;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.topusers.TopList;
import com.quarora.yesbde.api.topusers.TopListAPI;
import com.quarora.yesbde.api.topusers.TopMainList;
import com.quarora.yesbde.base.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TopUsers extends AppCompatActivity {

    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    /**
     * retrofit targets the RestServiceLite path for the top list; retrofit1 targets the AppLite
     * path for online status.
     */
    Retrofit retrofit,retrofit1;
    Gson gson;
    Toolbar toolbar;
    SharedPreferences sharedPreferences;
    String userId,superTitleMsg;

    private FirebaseAnalytics mFirebaseAnalytics;
    RecyclerView top_user_listview;
    TopUserAdapter adapter;
    ProgressBar progress_bar;

    List<TopList> topList;
    private LinearLayoutManager mLayoutManager;
    LinearLayout ll_default,ll_vote_request_count;
    boolean showRequestVote;
    String addImageURL="";
    ImageView img_add;
    String maxReqVoteCount,reqVoteCount;
    /**
     * Static, so it holds the count view of the most recently created instance and can be reached
     * without an instance.
     */
    public static TextView tv_remaing_count;
    boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_users);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Super YesBDE'ians");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "SuperYesBDE");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SuperYesBDE");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        top_user_listview  = (RecyclerView) findViewById(R.id.top_user_listview );
        img_add = (ImageView) findViewById(R.id.img_add );
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        // Kept hidden until a non-empty list arrives, so an empty result or a failed call leaves
        // it hidden.
        ll_default.setVisibility(View.GONE);
        ll_vote_request_count = (LinearLayout) findViewById(R.id.ll_vote_request_count);
        tv_remaing_count = (TextView) findViewById(R.id.tv_remaing_count);

        sharedPreferences = getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        // Both list requests pass userId through Integer.parseInt, which throws
        // NumberFormatException unless the stored value is a decimal integer such as "42".
        userId = sharedPreferences.getString("userId", "null");
        showRequestVote = sharedPreferences.getBoolean("showRequestVote", false);
        maxReqVoteCount = sharedPreferences.getString("maxReqVoteCount", "0");
        // Both counts stay strings and are only joined for display; for example, "2" and "5" give
        // "2/5".
        reqVoteCount = sharedPreferences.getString("reqVoteCount", "0");
        superTitleMsg=sharedPreferences.getString("superTitleMsg","");
        addImageURL=sharedPreferences.getString("festBanner1","");
        // An empty stored URL hides the banner. Otherwise Glide loads it with a crossfade, shows a
        // half-size thumbnail first, and caches both source and resized images on disk.
        if(addImageURL.equals("")){
            img_add.setVisibility(View.GONE);
        }else {
            img_add.setVisibility(View.VISIBLE);
            Glide.with(img_add.getContext()).load(addImageURL)
                    .crossFade().thumbnail(0.5f).
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img_add);
        }

        toolbar.setSubtitle(superTitleMsg);
        interceptor = new HttpLoggingInterceptor();
        // The interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Both Retrofit instances share this client, so both get the 60-second connect and read
        // timeouts.
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Date fields in responses are parsed with this pattern, which expects a numeric zone
        // offset such as +0530 right after the seconds.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // With no connection no request is made, and nothing in this class retries later, so the
        // list stays empty.
        if (MyApplication.getInstance().isDataConnected()) {
            getTopList(retrofit);
        }
        // The layout manager is attached after the request is enqueued. This works because the
        // callback runs on the main thread, which cannot happen until onCreate returns.
        mLayoutManager = new LinearLayoutManager(TopUsers.this);
        top_user_listview.setLayoutManager(mLayoutManager);

        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(TopUsers.this, YesBDEFestActivity.class);
                startActivity(in);
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled: it finishes with the same slide-out animation as
        // the back button. Other items return false so the framework keeps looking for a handler.
        boolean result;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }



    /**
     * Requests the list for the numeric user id, and on a successful HTTP response hides the
     * progress bar. A non-empty list is wrapped first in an alpha-in and then a scale-in animation
     * adapter. The alpha duration is 0, so only the scale effect shows. When request votes are
     * enabled, the count bar shows reqVoteCount/maxReqVoteCount. An empty list leaves the default
     * layout hidden.
     */
    private void getTopList(Retrofit retrofit) {
        int regid = 0;

        regid = Integer.parseInt(userId);




        TopListAPI registerAPI = retrofit.create(TopListAPI.class);
        Call<TopMainList> regInfo = registerAPI.getTopList(regid);
        regInfo.enqueue(new Callback<TopMainList>() {
            @Override
            public void onResponse(Call<TopMainList> call, Response<TopMainList> response) {

                if (response.isSuccessful()) {
                    progress_bar.setVisibility(View.INVISIBLE);
                    // Kept in a field because getTopListRemain appends to this same list.
                    topList = response.body().getTopList();

                    if(topList.size()!=0) {
                        ll_default.setVisibility(View.VISIBLE);
                        adapter = new TopUserAdapter(topList, TopUsers.this,userId,showRequestVote,false);
                        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                        alphaAdapter.setDuration(0);
                        top_user_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                        // Turns off nested scrolling so the RecyclerView does not coordinate its
                        // scrolls with an enclosing scrolling parent.
                        top_user_listview.setNestedScrollingEnabled(false);
                        if(showRequestVote){
                            ll_vote_request_count.setVisibility(View.VISIBLE);
                            tv_remaing_count.setText(reqVoteCount+"/"+maxReqVoteCount);

                        }
                    }

                }


            }



            // On a network failure the progress bar stays visible and no message is shown.
            @Override
            public void onFailure(Call<TopMainList> call, Throwable t) {
                // related to network problem

            }
        });
    }
    /**
     * Fetches the same endpoint again and merges the result into the list from getTopList.
     * getTopList must have succeeded first, or topList and adapter are null. An empty result
     * rebuilds the adapter and scrolls to the end of the current list. Otherwise each new entry is
     * appended, so 10 existing plus 5 new gives 15, and the adapter is notified.
     */
    private void getTopListRemain(Retrofit retrofit) {

        int regid = 0;
        regid = Integer.parseInt(userId);

        TopListAPI registerAPI = retrofit.create(TopListAPI.class);
        Call<TopMainList> regInfo = registerAPI.getTopList(regid);
        regInfo.enqueue(new Callback<TopMainList>() {
            @Override
            public void onResponse(Call<TopMainList> call, Response<TopMainList> response) {

                if (response.isSuccessful()) {
                    List<TopList> topListRemains = response.body().getTopList();

                    if (topListRemains.size() == 0) {
                        adapter = new TopUserAdapter(topList, TopUsers.this,userId,showRequestVote,false);
                        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                        alphaAdapter.setDuration(0);

                        top_user_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                        top_user_listview.scrollToPosition(topList.size());

                    } else {
                        loading = true;
                        for (int i = 0; i < topListRemains.size(); i++) {

                            topList.add(topListRemains.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }


                }

            }


            @Override
            public void onFailure(Call<TopMainList> call, Throwable t) {
                // related to network problem

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }

    /**
     * Reports ONLINE before the framework's resume; retrofit1 and userId exist by then because
     * onCreate always precedes onResume.
     */
    protected void onResume() {
        this.apiOnlineStatus(retrofit1,"ONLINE");
        super.onResume();
    }

    /**
     * Reports OFFLINE each time the screen loses focus, including just before it finishes.
     */
    protected void onPause() {
        this.apiOnlineStatus(retrofit1,"OFFLINE");
        super.onPause();
    }


    /**
     * Sends the id and status as one comma-joined string, such as "42,ONLINE". The response is
     * never read, so success and failure look the same to the caller.
     */
    public void apiOnlineStatus(Retrofit retrofit,String status) {
        String ids=userId+","+status;
        OnlineStatusAPI registerAPI = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> regInfo = registerAPI.getFriends(ids);
        regInfo.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try{
                    if (response.isSuccessful()) {
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {
                // related to network problem
            }
        });
    }



}
