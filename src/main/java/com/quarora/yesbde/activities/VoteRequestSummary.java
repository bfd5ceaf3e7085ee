/*
 * Loads the signed-in user's list of default vote requests from the server and shows them in a
 * list, with a "received/maximum" count badge in the toolbar menu. onCreate reads the user id and
 * the stored maximum from shared preferences, builds the HTTP client and two Retrofit instances,
 * and starts the list request without waiting for it. The asynchronous callback then shows either
 * the list or an empty view. The badge text is held in a field because the callback and
 * onCreateOptionsMenu can run in either order, and whichever runs second fills the badge. Four
 * text views and a popup menu each open one of two search screens, and onResume/onPause report the
 * user as ONLINE or OFFLINE to the server.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.VoteRequestListAdapter;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.voterequestlist.DefaultRequestAPI;
import com.quarora.yesbde.api.voterequestlist.DefaultRequestList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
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

public class VoteRequestSummary extends AppCompatActivity {

    /**
     * Shown only when a successful response holds at least one request, and given a new layout
     * manager and adapter on each such response.
     */
    RecyclerView rv_vote_request_summary;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressBar progress_bar;
    /**
     * Each plain view and its "_one" counterpart open the same screens: location opens
     * VoteRequestSearchNewTwo and name opens VoteRequestSearchActivity.
     */
    TextView tv_search_by_location, tv_search_by_name,tv_search_by_location_one,tv_search_by_name_one;
    /**
     * Hidden in onCreate and made visible only when the response holds one or more requests.
     */
    NestedScrollView nsv_one;

    /**
     * Made visible only after a successful response with an empty or null body; an error response
     * or a network failure leaves it hidden.
     */
    LinearLayout ll_no_item;
    SharedPreferences sharedPreferences;
    /**
     * Both are read once in onCreate and used only as text: userId is sent to the server, and
     * maxReqVoteCount is joined into the badge text without parsing.
     */
    String userId,maxReqVoteCount;

    // --- Intialize menu option method ---
    RelativeLayout badgeVoteRequest;
    TextView tv_vote_request_count;
    /**
     * Stays null until the first successful list response, so onCreateOptionsMenu knows whether
     * there is a count to show yet.
     */
    private String voteRequestCountText;


    /**
     * Assigned to the current instance in onCreate, so other code can reach this activity through
     * the class without holding a reference.
     */
    public static Activity VoteRequest;


    // ---Intialize Analytic google method ---
    private FirebaseAnalytics mFirebaseAnalytics;


    // ------ Intilize Rest client API ------
    Gson gson;
    /**
     * retrofit uses the RestServiceLite base and carries both the list call and the online-status
     * calls; retrofit1 uses the AppLite base.
     */
    Retrofit retrofit,retrofit1;

    //  ------ Creating a client ------
    OkHttpClient client;


    // ---- Initialize Toolbar ----
    Toolbar toolbar;

    // --- Initilize logging interceptor ----
    HttpLoggingInterceptor interceptor;
    // ------ voterequest vote list ---
    LinearLayout ll_vote_request_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_request_summary);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar that was just set, which makes the up arrow
        // available; pressing it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        VoteRequest = this;

        // ------ Find Id of progress Bar -------
        progress_bar = findViewById(R.id.progress_bar);


        // ------ find id of recyclerview of votelist -------
        rv_vote_request_summary = findViewById(R.id.rv_vote_request_summary);

        // ------ Find id of vote summary -------
        ll_no_item = findViewById(R.id.ll_no_item);
        // Both the empty view and the scroll container start hidden, so only the progress bar
        // shows until the callback decides which one to reveal.
        ll_no_item.setVisibility(View.GONE);


        // ------ Find id of search view linear layout-------
        tv_search_by_location = findViewById(R.id.tv_search_by_location);
        tv_search_by_name = findViewById(R.id.tv_search_by_name);

        tv_search_by_location_one = findViewById(R.id.tv_search_by_location_one);
        tv_search_by_name_one = findViewById(R.id.tv_search_by_name_one);

        nsv_one = findViewById(R.id.nsv_one);
        nsv_one.setVisibility(View.GONE);


        // --- Get user Id from the shared Data ----
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // If no id is stored, a single space is used and the request is still sent with it.
        userId = sharedPreferences.getString("userId"," ");
        // If nothing is stored, the badge shows "0" as the maximum, for example "2/0".
        maxReqVoteCount=sharedPreferences.getString("maxReqVoteCount","0");

        // ------ Get and Provide Clients with Timeout method -------
        // Initialize interceptor
        interceptor = new HttpLoggingInterceptor();

        // set log level
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Both Retrofit instances share this client, so they also share its 30 second connect and
        // read timeouts.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // ------ Initilize Retrofit Rest Client -------
         gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // ---set the base url for the api
         retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


         // ---set the base url for the api--
         retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The list request is queued here and onCreate continues without waiting; Retrofit on
        // Android delivers the callback on the main thread, so the callback can change the views
        // directly.
        apiGetDefaultVoteRequest(retrofit);

        // ------- Obtain FirebaseAnalytics tracking -------
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The event is logged each time the activity is created, not only on the first visit.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "VoteRequest");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "VoteRequest");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // The search views are wired after the request is queued, but they work at once because
        // they do not depend on the response.
        tv_search_by_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent= new Intent(VoteRequestSummary.this,VoteRequestSearchNewTwo.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right,R.anim.fadeout);

            }
        });

        tv_search_by_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(VoteRequestSummary.this,VoteRequestSearchActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_right,R.anim.fadeout);
            }
        });

        tv_search_by_location_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent= new Intent(VoteRequestSummary.this,VoteRequestSearchNewTwo.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right,R.anim.fadeout);
            }
        });
        tv_search_by_name_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(VoteRequestSummary.this,VoteRequestSearchActivity.class);
                startActivity(in);
                overridePendingTransition(R.anim.push_right,R.anim.fadeout);
            }
        });

    }

    // ------ creating api anfd request method -------
    public void apiGetDefaultVoteRequest(Retrofit retrofit)
    {
        DefaultRequestAPI service = retrofit.create(DefaultRequestAPI.class);
        // The user id is the only argument, and the service instance is built anew on every call.
        Call<List<DefaultRequestList>> call = service.getDefaultList(userId);
        call.enqueue(new Callback<List<DefaultRequestList>>() {
            @Override
            public void onResponse(Call<List<DefaultRequestList>> call, Response<List<DefaultRequestList>> response) {
                // The progress bar is hidden on every outcome: success, error status, or network
                // failure.
                progress_bar.setVisibility(View.GONE);
                if(response.isSuccessful())
                {
                    try {

                        // A successful response can still have a null body; it is replaced with an
                        // empty list, so it leads to the no-item view and a badge such as "0/10".
                        List<DefaultRequestList> defaultUserList=response.body();
                        if(defaultUserList==null)
                        {
                            defaultUserList=Collections.emptyList();
                        }

                        // If the menu is not built yet, onCreateOptionsMenu shows the badge from
                        // the stored text. Any exception in this block is only logged, which
                        // leaves the badge and the list hidden.
                        // The badge reads received requests over the stored maximum, for example 3
                        // requests with a maximum of "10" shows "3/10".
                        voteRequestCountText=defaultUserList.size()+"/"+maxReqVoteCount;
                        // The badge views are null until onCreateOptionsMenu has run, so here they
                        // are updated only if the menu already exists.
                        if(ll_vote_request_main!=null)
                        {
                            ll_vote_request_main.setVisibility(View.VISIBLE);
                            tv_vote_request_count.setText(voteRequestCountText);
                        }

                        if(defaultUserList.size()==0)
                        {
                            ll_no_item.setVisibility(View.VISIBLE);
                            rv_vote_request_summary.setVisibility(View.GONE);
                            nsv_one.setVisibility(View.GONE);
                        }
                        else
                        {
                            nsv_one.setVisibility(View.VISIBLE);
                            ll_no_item.setVisibility(View.GONE);
                            rv_vote_request_summary.setVisibility(View.VISIBLE);

                            // The adapter also receives the recycler view and the user id, so it
                            // can act on rows and on the server itself.
                            VoteRequestListAdapter voteRequestListAdapter=new VoteRequestListAdapter(defaultUserList,VoteRequestSummary.this,userId,rv_vote_request_summary);
                            // A fresh layout manager is attached on each non-empty response and
                            // replaces any earlier one.
                            mLayoutManager = new LinearLayoutManager(VoteRequestSummary.this);
                            rv_vote_request_summary.setLayoutManager(mLayoutManager);

                            // The fade adapter wraps the real adapter and is itself wrapped by the
                            // scale adapter; with a fade duration of 0, items appear at full
                            // opacity and only the scale-in shows.
                            AlphaInAnimationAdapter alphaInAnimationAdapter=new AlphaInAnimationAdapter(voteRequestListAdapter);
                            alphaInAnimationAdapter.setDuration(0);
                            ScaleInAnimationAdapter scaleInAnimationAdapter=new ScaleInAnimationAdapter(alphaInAnimationAdapter);

                            rv_vote_request_summary.setAdapter(scaleInAnimationAdapter);

                        }


                    }catch (Exception e)
                    {
                        // Logged under the tag "Exception" and not shown to the user.
                        Log.e("Exception",""+e);
                    }
                }
                else
                {
                    // A non-2xx status shows neither the list nor the empty view, and the badge
                    // keeps its earlier state.
                    progress_bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<DefaultRequestList>> call, Throwable t) {
                // A network failure or timeout (30 seconds, from the shared client) leaves the
                // screen with no content view visible.
                progress_bar.setVisibility(View.GONE);
            }
        });
    }

    // ------ Initialize menu method -------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_request_vote, menu);

        // The action view of the vote-request item is cast to RelativeLayout, so the menu layout
        // must supply that type for this item.
        badgeVoteRequest=(RelativeLayout) menu.findItem(R.id.action_vote_request).getActionView();
        tv_vote_request_count=badgeVoteRequest.findViewById(R.id.tv_vote_request_count);
        ll_vote_request_main=badgeVoteRequest.findViewById(R.id.ll_vote_request_main);

        // The badge stays hidden until a count exists, which prevents an empty badge when the menu
        // is built before the response.
        ll_vote_request_main.setVisibility(View.GONE);
        if(voteRequestCountText!=null)
        {
            tv_vote_request_count.setText(voteRequestCountText);
            ll_vote_request_main.setVisibility(View.VISIBLE);
        }

        // Returning true makes the menu display.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow finishes the activity with the same exit animation that onBackPressed
            // uses.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fadein,R.anim.push_right1);
                return true;

            case R.id.action_search:

                // The toolbar view of the search item is used as the anchor, so the popup opens
                // beneath it.
                View menuItemView = findViewById(R.id.action_search);
                PopupMenu popupMenu = new PopupMenu(VoteRequestSummary.this, menuItemView);
                popupMenu.getMenuInflater().inflate(R.menu.search_option, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Matching is done on the literal titles, so the titles in search_option
                        // must equal these strings exactly; any other title does nothing.
                        if(item.getTitle().equals("Search By Name"))
                        {
                            Intent in=new Intent(VoteRequestSummary.this,VoteRequestSearchActivity.class);
                            startActivity(in);
                            overridePendingTransition(R.anim.push_right,R.anim.fadeout);
                        }
                        else if(item.getTitle().equals("Search By Location"))
                        {
                            Intent  intent= new Intent(VoteRequestSummary.this,VoteRequestSearchNewTwo.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_right,R.anim.fadeout);
                        }
                        // Returns false for every popup item, even after starting an activity.
                        return false;
                    }
                });

                popupMenu.show();

                return true;
            default:
                // Unhandled items return false, so the system can handle them in its own way.
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed has finished the activity, so it applies
        // to this exit.
        overridePendingTransition(R.anim.fadein,R.anim.push_right1);
    }

    @Override
    protected void onResume() {
        // ONLINE is sent on every resume and OFFLINE on every pause, so opening a search screen
        // marks the user OFFLINE until they come back here.
        apiOnlineStatus(retrofit,"ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        apiOnlineStatus(retrofit,"OFFLINE");
        super.onPause();
    }

    /**
     * The id and status are joined with a comma, for example userId "42" and "ONLINE" become
     * "42,ONLINE", which is passed to getFriends on the base URL of the Retrofit instance given.
     */
    public void apiOnlineStatus(Retrofit retrofit, String Status)
    {
        String IdStatus=userId+","+Status;

        OnlineStatusAPI service = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> call = service.getFriends(IdStatus);
        call.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                // The response body is never read, so the result of this call has no effect on the
                // screen.
                try {
                    response.isSuccessful();
                }catch (Exception e)
                {
                }

            }

            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {

            }
        });
    }
}
