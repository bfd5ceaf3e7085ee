/*
 * Lists the incoming vote requests for the stored user. onCreate binds the views, hides both the
 * list panel and the empty panel, and builds one Retrofit instance in a field. onResume calls
 * apiInVoteRequest with that instance, which converts the user id to an int, enqueues the request
 * and, in the callback, shows either the empty panel or an InVoteRequestAdapter over the returned
 * items. Failures only hide the progress bar and show a toast. Up and Back both leave with the
 * same transition.
 */
package com.quarora.yesbde.activities.BottomMenus;

import com.quarora.yesbde.base.MyApplication;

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
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.InVoteRequestAdapter;
import com.quarora.yesbde.api.InVoteRequestList.InVoteRequestAPI;
import com.quarora.yesbde.api.InVoteRequestList.InVoteRequestList;
import com.quarora.yesbde.api.InVoteRequestList.InVoteRequestListItems;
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

/**
 * Lists the users who asked the signed-in user for a vote. The list is fetched again on every
 * resume; the response shows either the list panel or the empty panel.
 */
public class InVoteRequestActivity extends AppCompatActivity {
    RecyclerView in_vote_request_listview;
    ProgressBar progressbar;
    Retrofit retrofit;
    /**
     * The last list received. Each successful response replaces it, and it is handed to the
     * adapter without being copied here.
     */
    List<InVoteRequestListItems> inVoteRequestList;
    SharedPreferences sharedPreferences;
    String userId;
    LinearLayout ll_no_items, ll_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_vote_request);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Vote Requests");

        sharedPreferences = getSharedPreferences("QuaroraPref", 0);
        // Falls back to the text "null" when no id has been saved.
        userId = sharedPreferences.getString("userId", "null");

        in_vote_request_listview = (RecyclerView) findViewById(R.id.in_vote_request_listview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        // Both panels start hidden, so only the progress bar is visible until the first response
        // decides which panel appears.
        ll_main.setVisibility(View.GONE);
        ll_no_items = (LinearLayout) findViewById(R.id.ll_no_items);
        ll_no_items.setVisibility(View.GONE);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // Same "RestServiceLite/api/" base path and 60-second timeouts as the image gallery
        // screen.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        // Set once; every adapter attached on later resumes reuses it.
        in_vote_request_listview.setLayoutManager(new LinearLayoutManager(InVoteRequestActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on the first resume and again on every return, so requests answered elsewhere
        // drop out of the list.
        apiInVoteRequest(retrofit);
    }

    private void apiInVoteRequest(Retrofit retrofit) {
        // parseInt needs userId to hold a decimal integer. Any other text throws
        // NumberFormatException here, on the main thread, before the request is built.
        int regid = Integer.parseInt(userId);
        InVoteRequestAPI service = retrofit.create(InVoteRequestAPI.class);
        Call<InVoteRequestList> call = service.getToday(regid);
        call.enqueue(new Callback<InVoteRequestList>() {
            @Override
            public void onResponse(Call<InVoteRequestList> call, Response<InVoteRequestList> response) {
                if (response.isSuccessful()) {
                    inVoteRequestList = response.body().getExchangeFnfBdayList();
                    progressbar.setVisibility(View.GONE);
                    // Zero items shows the empty panel, and any positive count shows the list. For
                    // example, 2 items makes ll_main visible with two rows.
                    if (inVoteRequestList.size() == 0) {
                        ll_main.setVisibility(View.GONE);
                        ll_no_items.setVisibility(View.VISIBLE);
                    } else {
                        ll_main.setVisibility(View.VISIBLE);
                        ll_no_items.setVisibility(View.GONE);
                        // Besides the list, the adapter receives this activity as its context and
                        // the stored user id as a string.
                        InVoteRequestAdapter adapter = new InVoteRequestAdapter(inVoteRequestList, InVoteRequestActivity.this, userId);
                        in_vote_request_listview.setAdapter(adapter);
                        // Turns off nested scrolling for the list, so it does not dispatch nested
                        // scroll events to a scrolling parent.
                        in_vote_request_listview.setNestedScrollingEnabled(false);
                    }
                } else {
                    // A non-2xx reply leaves both panels as they were, which on the first load
                    // means neither is shown.
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(InVoteRequestActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InVoteRequestList> call, Throwable t) {
                // Reached on network errors, timeouts and conversion failures.
                progressbar.setVisibility(View.GONE);
                Toast.makeText(InVoteRequestActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen with the same transition that Back uses.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            return true;
        }
        // Returns false for any other item, so default handling can still run.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed() has finished the activity.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
