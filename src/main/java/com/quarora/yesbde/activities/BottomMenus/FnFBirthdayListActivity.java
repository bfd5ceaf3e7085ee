/*
 * Shows the birthday entries the server returns for the signed-in user, under the title "Connected
 * Birthdays". onCreate reads the stored user id and builds the HTTP client, Gson and Retrofit
 * instance once. onResume fires the request each time the screen comes to the front. The
 * asynchronous callback hides the progress bar and then reveals either the list panel or an
 * empty-state panel, or shows a toast on an HTTP error or a network failure. Up and Back both
 * close the screen with the same exit animation.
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
import com.quarora.yesbde.adapters.FnFBirthdayAdapter;
import com.quarora.yesbde.api.FnFBirthdays.FnFBirthdayList;
import com.quarora.yesbde.api.FnFBirthdays.FnFBirthdayListAPI;
import com.quarora.yesbde.api.FnFBirthdays.FnFBirthdayListItems;
import com.google.firebase.analytics.FirebaseAnalytics;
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

public class FnFBirthdayListActivity extends AppCompatActivity {
    RecyclerView fnf_birthday_listview;
    ProgressBar progressbar;
    Gson gson;
    Retrofit retrofit;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    /**
     * Holds the last list received; it is replaced on each successful response and passed straight
     * to a new adapter.
     */
    List<FnFBirthdayListItems> fnfBirthdayList;
    SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate; apiBirthady parses it with Integer.parseInt, so it must hold a
     * decimal number.
     */
    String userId;
    private LinearLayoutManager mLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    LinearLayout ll_no_items,ll_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fn_fbirthday_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Connected Birthdays");

        // Mode 0 is MODE_PRIVATE; this is the same file and key the sibling activities use for the
        // user id.
        sharedPreferences = getSharedPreferences("QuaroraPref",0);
        userId = sharedPreferences.getString("userId","null");

        fnf_birthday_listview = (RecyclerView)findViewById(R.id.fnf_birthday_listview) ;
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        ll_main = (LinearLayout)findViewById(R.id.ll_main) ;
        // Both panels start hidden, so only the progress bar shows until the first response picks
        // one.
        ll_main.setVisibility(View.GONE);
        ll_no_items = (LinearLayout)findViewById(R.id.ll_no_items) ;
        ll_no_items.setVisibility(View.GONE);

        interceptor = new HttpLoggingInterceptor();
        // The interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A connect or read that takes longer than 60 seconds ends the call in onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

        // Response dates are parsed with this pattern, which expects a numeric zone offset such as
        // +0000 after the seconds.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Retrofit requires the base URL to end in a slash, which this suffix supplies.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        // Logs one SELECT_CONTENT event each time the screen is created, not each time it resumes.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ConnectedBDE");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ConnectedBDE");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // The layout manager is set before any adapter exists, because a RecyclerView lays out
        // nothing without one.
        mLayoutManager = new LinearLayoutManager(FnFBirthdayListActivity.this);
        fnf_birthday_listview.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first open and again whenever the user returns to this screen, so the birthdays
        // are refetched each time.
        apiBirthady(retrofit);
    }

    /**
     * Relies on the Retrofit instance from onCreate; parseInt throws NumberFormatException before
     * any request is sent if the stored id is not numeric.
     */
    private void apiBirthady(Retrofit retrofit) {
        int regid = Integer.parseInt(userId);
        FnFBirthdayListAPI service = retrofit.create(FnFBirthdayListAPI.class);

        Call<FnFBirthdayList> call = service.getToday(regid);

        // Retrofit on Android delivers both callbacks on the main thread, so the views below are
        // updated directly.
        call.enqueue(new Callback<FnFBirthdayList>() {

            public void onResponse(Call<FnFBirthdayList> call, Response<FnFBirthdayList> response) {
                // Only HTTP status 200 to 299 counts as success; other codes hide the progress bar
                // and show a toast.
                if (response.isSuccessful()) {
                    FnFBirthdayList fnfBdayAPI = response.body();
                    fnfBirthdayList = fnfBdayAPI.getExchangeFnfBdayList();
                    progressbar.setVisibility(View.GONE);
                    // Example: an empty array shows ll_no_items, while two entries show ll_main
                    // with a two-row list.
                    if(fnfBirthdayList.size() == 0) {
                        ll_main.setVisibility(View.GONE);
                        ll_no_items.setVisibility(View.VISIBLE);
                    }else {
                        ll_main.setVisibility(View.VISIBLE);
                        ll_no_items.setVisibility(View.GONE);

                        // A new adapter per response means returning to the screen always shows
                        // the freshly fetched list.
                        FnFBirthdayAdapter adapter = new FnFBirthdayAdapter(fnfBirthdayList, FnFBirthdayListActivity.this, userId);
                        fnf_birthday_listview.setAdapter(adapter);
                        fnf_birthday_listview.setNestedScrollingEnabled(false);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(FnFBirthdayListActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FnFBirthdayList> call, Throwable t) {
                // Network errors and timeouts land here; the panels keep their previous state,
                // which is hidden on the first load.
                progressbar.setVisibility(View.GONE);
                Toast.makeText(FnFBirthdayListActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow enabled in onCreate arrives with this id.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                return true;
            default:
                // Returning false leaves any other menu item unhandled here.
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The transition is applied right after finishing, so this closing animation replaces the
        // default one.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
