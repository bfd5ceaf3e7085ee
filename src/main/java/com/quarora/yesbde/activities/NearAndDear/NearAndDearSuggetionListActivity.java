/*
 * Shows the connections of the friend named in the intent extras friendName and friendId, fetched
 * once when the screen is created. The list uses the same adapter type as the member search. The
 * title and empty-state message are built from the friend's name before the request goes out. The
 * result either fills the RecyclerView or shows the empty-state layout, and leaving may finish and
 * restart NearAndDearActivity when the "request_sent" preference is "yes".
 */
package com.quarora.yesbde.activities.NearAndDear;

import com.quarora.yesbde.base.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.NearDearSearchAdapter;
import com.quarora.yesbde.api.neardearsearch.SearchNearDearList;
import com.quarora.yesbde.api.neardearsearch.SuggestNearAPI;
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

public class NearAndDearSuggetionListActivity extends AppCompatActivity {

    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Retrofit retrofit;
    Gson gson;
    TextView tv_no_item;
    LinearLayout ll_no_item;
    /**
     * friendName and friendId come from the launching intent; userId comes from the QuaroraPref
     * preferences.
     */
    String friendName, friendId, userId;
    ProgressBar progressBar;
    SharedPreferences sharedPreferences;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    RecyclerView rv_nd_suggetion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_and_dear_suggetion_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_item = (TextView) findViewById(R.id.tv_no_item);
        ll_no_item = (LinearLayout) findViewById(R.id.ll_no_item);
        // The empty-state layout stays hidden until a response arrives with no items.
        ll_no_item.setVisibility(View.GONE);

        friendName = getIntent().getStringExtra("friendName");
        friendId = getIntent().getStringExtra("friendId");

        // The message is set before truncation, so it always shows the full name.
        tv_no_item.setText("Currently, you are the only one connected with " + friendName);
        // Names over 18 characters are cut to their first 15 plus "...", so a 20-character name
        // becomes 18 characters. A name of exactly 18 is kept as is.
        if (friendName.length() > 18) {
            friendName = friendName.substring(0, 15) + "...";
        }
        setTitle(friendName + "'s Connections");

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // A missing id falls back to the text "null", which is then sent to the server.
        userId = sharedPreferences.getString("userId", "null");

        rv_nd_suggetion = (RecyclerView) findViewById(R.id.rv_nd_suggetion);

        interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in place but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        mLayoutManager = new LinearLayoutManager(this);
        rv_nd_suggetion.setLayoutManager(mLayoutManager);
        // mAdapter is never assigned, so the list has no adapter until a non-empty response sets
        // one.
        rv_nd_suggetion.setAdapter(mAdapter);

        // This is the only place in the class that starts the request, so the list is loaded once
        // per creation.
        apiCallNearDearSuggestList(retrofit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // When "request_sent" is "yes", the activity held in NearAndDearActivity.near_dear
                // is finished and a new one started with comingFrom "push". Otherwise only this
                // screen closes.
                if(sharedPreferences.getString("request_sent","no").equals("yes")){
                    NearAndDearActivity.near_dear.finish();
                    Intent i=new Intent(NearAndDearSuggetionListActivity.this,NearAndDearActivity.class);
                    i.putExtra("comingFrom","push");
                    startActivity(i);
                    finish();
                }else {
                    finish();
                }
                return true;
        }
        // Returning false leaves all other menu items unhandled here.
        return false;
    }

    /**
     * Sends "userId,friendId", e.g. "42,57", and shows the result. Every failure path ends with
     * the same toast.
     */
    public void apiCallNearDearSuggestList(Retrofit retrofit) {
        String searchString = userId + "," + friendId;
        SuggestNearAPI service = retrofit.create(SuggestNearAPI.class);
        final Call<List<SearchNearDearList>> jsonCall = service.getNearDearList(searchString);
        jsonCall.enqueue(new Callback<List<SearchNearDearList>>() {
            @Override
            public void onResponse(Call<List<SearchNearDearList>> call, Response<List<SearchNearDearList>> response) {
                try {
                    if (response.isSuccessful()) {
                        // The spinner is hidden here, on an error status, in the catch and in
                        // onFailure.
                        progressBar.setVisibility(View.GONE);
                        List<SearchNearDearList> list = response.body();
                        // An empty list shows the empty-state layout and leaves the RecyclerView
                        // without an adapter.
                        if (list.size() == 0) {
                            ll_no_item.setVisibility(View.VISIBLE);
                        } else {
                            // The adapter receives false as its last argument, as the search
                            // screen does for a final page.
                            NearDearSearchAdapter adapter = new NearDearSearchAdapter(list, NearAndDearSuggetionListActivity.this, userId,false);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            alphaAdapter.setDuration(0);
                            rv_nd_suggetion.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(NearAndDearSuggetionListActivity.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(NearAndDearSuggetionListActivity.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SearchNearDearList>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(NearAndDearSuggetionListActivity.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same as the home button, except the restarted activity gets comingFrom "FandFSuggetion".
        if(sharedPreferences.getString("request_sent","no").equals("yes")){
            NearAndDearActivity.near_dear.finish();
            Intent i=new Intent(NearAndDearSuggetionListActivity.this,NearAndDearActivity.class);
            i.putExtra("comingFrom","FandFSuggetion");
            startActivity(i);
            finish();
        }else {
            finish();
        }
    }
}
