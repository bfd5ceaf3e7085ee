/*
 * Shows the user's exchanges and donations in two lists, along with auto routing and vote bank
 * figures, built from two REST requests. onCreate reads the stored user id, wires the views and
 * builds one Retrofit instance. onResume then starts both requests and reads three vote figures
 * from SharedPreferences. The exchange callback fills the vote bank panel from those figures and
 * chooses between the lists and an empty-state panel, while the counter callback fills the auto
 * routing panel on its own. Pull-to-refresh repeats only the exchange request, and each exchange
 * outcome stops the refresh spinner and hides the progress bar.
 */
package com.quarora.yesbde.activities.BottomMenus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.XChangeFragAdapter;
import com.quarora.yesbde.adapters.XchangeAda;
import com.quarora.yesbde.api.notifncounter.CounterAPI;
import com.quarora.yesbde.api.notifncounter.CounterList;
import com.quarora.yesbde.api.xchanges.XchangeList;
import com.quarora.yesbde.api.xchanges.XchangeListAPI;
import com.quarora.yesbde.api.xchanges.XchangesList;
import com.quarora.yesbde.api.xchanges.XchangesdonationList;
import com.quarora.yesbde.base.MyApplication;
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

public class ExchangeActivity extends AppCompatActivity {
    /**
     * mRecyclerView lists the exchanges and mRecyclerView1 the donations.
     */
    RecyclerView mRecyclerView,mRecyclerView1;
    Gson gson;
    Retrofit retrofit;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    List<XchangesList> xchgList;
    List<XchangesdonationList> xchangeuserdonationLists;
    SharedPreferences sharedPreferences;
    /**
     * The three vote figures are read in onResume with "0" as the default; totalAutoRoutingCounter
     * keeps the last counter shown.
     */
    String userId,todayDonated,todayEarnedVotes,accumulatedVotes,totalAutoRoutingCounter;
    /**
     * Each list gets its own manager, because one LinearLayoutManager can be attached to only one
     * RecyclerView.
     */
    LinearLayoutManager mLayoutManager,mLayoutManager1;
    NestedScrollView nsv_main;
    ProgressBar progressBar;
    SwipeRefreshLayout swipe_container;
    TextView  tv_auto_routing_count,tv_vote_bank_count,tv_bonus_count,tv_gifted_count;
    LinearLayout ll_auto_routing, ll_no_item,ll_vote_bank;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Exchanges");

        // Mode 0 is MODE_PRIVATE; the id is read once and must be numeric, because both apiXchange
        // and getCounters pass it to parseInt.
        sharedPreferences = getSharedPreferences("QuaroraPref",0);
        userId = sharedPreferences.getString("userId","null");

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_xchanges) ;
        mRecyclerView1 = (RecyclerView) findViewById(R.id.rv_donation) ;

        nsv_main = (NestedScrollView)findViewById(R.id.nsv_main);
        ll_no_item = (LinearLayout) findViewById(R.id.ll_no_item);
        // All data panels start hidden, so nothing shows until a response decides what to reveal.
        nsv_main.setVisibility(View.GONE);
        ll_no_item.setVisibility(View.GONE);
        /* AutoRouting Counter*/
        ll_auto_routing = (LinearLayout) findViewById(R.id.ll_auto_routing);
        ll_auto_routing.setVisibility(View.GONE);
        tv_auto_routing_count = (TextView)findViewById(R.id.tv_auto_routing_count);
       /* Vote Bank Data*/
        ll_vote_bank = (LinearLayout)findViewById(R.id.ll_vote_bank) ;
        ll_vote_bank.setVisibility(View.GONE);
        tv_vote_bank_count = (TextView)findViewById(R.id.tv_vote_bank_count) ;
        tv_bonus_count = (TextView)findViewById(R.id.tv_bonus_count) ;
        tv_gifted_count = (TextView)findViewById(R.id.tv_gifted_count) ;

        swipe_container = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        // The refresh spinner cycles through these three colours while a refresh runs.
        swipe_container.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.green);

        // Logs one SELECT_CONTENT event each time the screen is created, not each time it resumes.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Exchanges");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Exchanges");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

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

        mLayoutManager = new LinearLayoutManager(ExchangeActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mLayoutManager1 = new LinearLayoutManager(ExchangeActivity.this);
        mRecyclerView1.setLayoutManager(mLayoutManager1);

      /*   Pull to Refresh                     */
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Without a connection no request is made and the spinner is stopped here.
                if (MyApplication.getInstance().isDataConnected()) {
                    // Only the exchange data is reloaded; the auto routing counter keeps the value
                    // from the last resume, and the vote figures keep the values read there.
                    apiXchange(retrofit);
                }else {
                    swipe_container.setRefreshing(false);
                    Toast.makeText(ExchangeActivity.this,"No Internet Connection...Try Again",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The Up arrow enabled in onCreate arrives here and closes the screen with the
                // same exit animation as Back.
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                return true;
            default:
                // Returning false leaves any other menu item unhandled here.
                return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests run asynchronously, so either may finish first; each one fills its own
        // separate panels.
        apiXchange(retrofit);
        getCounters(retrofit);
        // These reads come after the requests start, yet still before the exchange callback uses
        // the fields: Retrofit posts its callbacks to the main thread, which cannot run them until
        // onResume returns.
        accumulatedVotes = sharedPreferences.getString("accumulatedVotes", "0");
        todayDonated = sharedPreferences.getString("todayDonated", "0");
        todayEarnedVotes = sharedPreferences.getString("todayEarnedVotes", "0");
    }

    /**
     * Needs the Retrofit instance from onCreate and the vote fields set in onResume; parseInt
     * throws NumberFormatException before any request if the stored id is not numeric.
     */
    private void apiXchange(Retrofit retrofit) {
        int regid = Integer.parseInt(userId);
        XchangeListAPI service = retrofit.create(XchangeListAPI.class);
        Call<XchangeList> call = service.getToday(regid);

        call.enqueue(new Callback<XchangeList>() {
            @Override
            public void onResponse(Call<XchangeList> call, Response<XchangeList> response) {
                // isSuccessful is true only for HTTP status 200 to 299; any other code takes the
                // toast branch.
                if (response.isSuccessful()) {
                    swipe_container.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    XchangeList xchangeListAPI = response.body();
                    xchgList = xchangeListAPI.getXchangesList();
                    xchangeuserdonationLists =  xchangeListAPI.getXchangesDonationList();
                    // The vote bank panel is shown on every successful response, even when the
                    // exchange list is empty.
                    ll_vote_bank.setVisibility(View.VISIBLE);
                    tv_vote_bank_count.setText(accumulatedVotes);
                    tv_bonus_count.setText(todayEarnedVotes);
                    tv_gifted_count.setText(todayDonated);

                    // With no exchanges, the auto routing panel is forced visible next to the
                    // empty-state panel; otherwise it appears only once getCounters delivers at
                    // least one counter.
                    if (xchgList.size() == 0) {
                        nsv_main.setVisibility(View.GONE);
                        ll_no_item.setVisibility(View.VISIBLE);
                        ll_auto_routing.setVisibility(View.VISIBLE);
                    }else {
                        nsv_main.setVisibility(View.VISIBLE);
                        ll_no_item.setVisibility(View.GONE);

                        // The donation list is rebuilt only when exchanges exist. With an empty
                        // exchange list, any earlier donation adapter stays in place inside the
                        // hidden nsv_main.
                        XchangeAda adapter1 = new XchangeAda(xchangeuserdonationLists);
                        mRecyclerView1.setAdapter(adapter1);

                        // A fresh adapter is built on each response, so a resume or
                        // pull-to-refresh always shows the latest exchanges.
                        XChangeFragAdapter adapter = new XChangeFragAdapter(xchgList, ExchangeActivity.this, userId);
                        mRecyclerView.setAdapter(adapter);
                        // Nested scrolling is turned off so this list does not take nested scroll
                        // events for itself.
                        mRecyclerView.setNestedScrollingEnabled(false);
                    }
                }else {
                    swipe_container.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(ExchangeActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<XchangeList> call, Throwable t) {
                // Network errors and timeouts land here; the spinner and progress bar are cleared
                // just as on success.
                swipe_container.setRefreshing(false);
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(ExchangeActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity, so only the exit animation is added
        // here.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }

    /**
     * Fetches a list of counter records and uses only the auto routing value from them; it needs
     * the Retrofit instance from onCreate and a numeric userId.
     */
    private void getCounters(Retrofit retrofit) {
        int regid = Integer.parseInt(userId);
        CounterAPI service = retrofit.create(CounterAPI.class);
        Call<List<CounterList>> call = service.getCounters(regid);
        call.enqueue(new Callback<List<CounterList>>() {
            @Override
            public void onResponse(Call<List<CounterList>> call, Response<List<CounterList>> counterResponse) {

                if(counterResponse.isSuccessful()) {
                    List<CounterList> counterlist;

                    try {
                        counterlist = counterResponse.body();
                        // Each pass overwrites the text, so the last element wins: counters 3 then
                        // 7 display "7". An empty list leaves the panel as it was.
                        for (int i = 0; i < counterlist.size(); i++) {
                            // Concatenating with "" turns the getter's value into a String for
                            // setText.
                            totalAutoRoutingCounter = "" + counterlist.get(i).getTotalAutoRoutingCounter();
                            ll_auto_routing.setVisibility(View.VISIBLE);
                            tv_auto_routing_count.setText(totalAutoRoutingCounter);
                        }

                    } catch (Exception e) {
                        // Any exception in the loop, such as a null body reaching size(), is only
                        // logged, and the panel keeps its earlier state.
                        Log.e("Error found", "" + e);
                    }
                    }else{
                    // For the counter request, this toast is the only sign of a non-2xx response;
                    // the panel stays as it was.
                    Toast.makeText(ExchangeActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }

            }

            // Network failures here are ignored, with no toast, and the auto routing panel keeps
            // its previous state.
            @Override
            public void onFailure(Call<List<CounterList>> call, Throwable t) {

            }
        });
    }
}
