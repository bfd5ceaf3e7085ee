/*
 * Runs a paged user search for vote requests and reports the user's online status while this
 * screen is in the foreground. A search of at least three characters goes to
 * apiCallVoteRequestSearch, which replaces listMain and the list adapter. Scrolling to the end
 * while loading is true calls apiCallVoteRequestSearchMore, which appends the next page. The
 * loading flag is set only when the last page held exactly 20 items, or after a failed load-more.
 * It is cleared before each load-more request and when results run out. onResume sends ONLINE and
 * onPause sends OFFLINE through a second Retrofit instance.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.VoteRequestSearchAdapter;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.voterequestsearch.SearchUserVoteRequestAPI;
import com.quarora.yesbde.api.voterequestsearch.SearchVoteUserList;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VoteRequestSearchActivity extends AppCompatActivity {
    /**
     * Built in onCreate, so every API method here needs onCreate to have run. retrofit targets
     * RestServiceLite/api/ for searches; retrofit1 targets AppLite/api/ for online status.
     */
    Retrofit retrofit;
    Retrofit retrofit1;
    OkHttpClient client;
    Gson gson;
    HttpLoggingInterceptor interceptor;
    ProgressDialog progressDialog;
    VoteRequestSearchAdapter adapter;
    RecyclerView nearsearch_listview;
    String userId,search_content;
    EditText edtSearchFriend;
    ImageView imgback,ibSearch;
    TextView tv_no_user;
    ViewGroup search_bar;
    private RecyclerView.Adapter mAdapter;
    SharedPreferences sharedPreferences;
    private LinearLayoutManager mLayoutManager;
    /**
     * Current result list. It is null before the first search and after a failed one. Load-more
     * callbacks compare their captured reference to it to drop stale pages.
     */
    List<SearchVoteUserList> listMain;
    /**
     * Offset sent as the third comma-separated search field: "0" for the first page, then the
     * current size of listMain.
     */
    String lastPosition="0";
    /**
     * True means another page may exist and no load-more request is pending.
     */
    boolean loading=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_and_dear_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        nearsearch_listview =(RecyclerView) findViewById(R.id.nearsearch_listview);
        progressDialog = Utils.generateProgressDialog(VoteRequestSearchActivity.this, false);
        // When no id is stored, the literal text "null" becomes userId and is sent in every
        // request.
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        userId= sharedPreferences.getString("userId", "null");
        search_bar= (ViewGroup) findViewById(R.id.search_bar);
        edtSearchFriend= (EditText) findViewById(R.id.edtSearchFriend);
        imgback= (ImageView) findViewById(R.id.ibback);
        ibSearch= (ImageView) findViewById(R.id.ibSearch);
        tv_no_user=(TextView) findViewById(R.id.tv_no_user);
        tv_no_user.setVisibility(View.GONE);
        interceptor = new HttpLoggingInterceptor();
        // The interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Both services share this client; calls may wait up to 30 seconds before timing out.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        // Responses are parsed with this ISO-style date pattern, including a numeric zone offset.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "RestServiceLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
        retrofit1 = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "AppLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
        mLayoutManager = new LinearLayoutManager(this);
        nearsearch_listview.setLayoutManager(mLayoutManager);
        nearsearch_listview.setAdapter(mAdapter);
        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                search_content = edtSearchFriend.getText().toString().trim();
                // The trimmed text must have more than two characters; for example " ab " trims to
                // "ab", length 2, and only shows the toast.
                if (search_content.length() > 2) {
                    apiCallVoteRequestSearch(retrofit);
                } else {
                    Toast.makeText(VoteRequestSearchActivity.this, "Please provide at-least 3 characters", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Any editor action runs the search, and returning true consumes the event so the default
        // handling does not also run.
        edtSearchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeKeyboard();
                search_content = edtSearchFriend.getText().toString().trim();
                if (search_content.length() > 2) {
                    apiCallVoteRequestSearch(retrofit);
                } else {
                    Toast.makeText(VoteRequestSearchActivity.this, "Please provide at-least 3 characters", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(VoteRequestSearchActivity.this, VoteRequestSummary.class);
                // The summary instance held in VoteRequestSummary.VoteRequest is finished before a
                // new one starts, so only the fresh summary remains.
                VoteRequestSummary.VoteRequest.finish();
                startActivity(i);
                finish();
            }
        });

        nearsearch_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // Fetch the next page once the end of the list is reached
                    if (loading) {
                        // Example: 20 items, first visible position 14 and 6 children on screen
                        // gives 20 >= 20, so the next page is requested with offset "20".
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            lastPosition = listMain.size()+"";
                            // Cleared before the request so further scroll events cannot send
                            // duplicate requests; the callback sets it again only if more pages
                            // may follow.
                            loading = false;
                            apiCallVoteRequestSearchMore(retrofit);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the first page as "text,userId,0" and resets the offset. The progress dialog stays
     * up until either callback dismisses it.
     */
    public void apiCallVoteRequestSearch(Retrofit retrofit) {
        progressDialog.show();
        String searchString = search_content + "," + userId + ",0";
        lastPosition="0";
        SearchUserVoteRequestAPI service = retrofit.create(SearchUserVoteRequestAPI.class);
        Call<List<SearchVoteUserList>> call = service.getUserList(searchString);
        call.enqueue(new retrofit2.Callback<List<SearchVoteUserList>>() {
            @Override
            public void onResponse(Call<List<SearchVoteUserList>> call, Response<List<SearchVoteUserList>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    try{
                        listMain = response.body();
                        if (listMain.size() == 0) {
                            tv_no_user.setVisibility(View.VISIBLE);
                            nearsearch_listview.setVisibility(View.GONE);
                        } else if (listMain.size() == 20) {
                            loading=true;
                            nearsearch_listview.setVisibility(View.VISIBLE);
                            tv_no_user.setVisibility(View.GONE);
                            adapter = new VoteRequestSearchAdapter(listMain, userId, VoteRequestSearchActivity.this, true);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            alphaAdapter.setDuration(0);
                            nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                            // Lays items from the top so a new search starts at the first result.
                            mLayoutManager.setStackFromEnd(false);
                        } else {
                            loading=false;
                            nearsearch_listview.setVisibility(View.VISIBLE);
                            tv_no_user.setVisibility(View.GONE);
                            adapter = new VoteRequestSearchAdapter(listMain, userId, VoteRequestSearchActivity.this, false);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            alphaAdapter.setDuration(0);
                            nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                            mLayoutManager.setStackFromEnd(false);
                        }
                    }catch (Exception e){
                        Log.e("Exception",""+e);
                    }
                } else {
                    showSearchFailed();
                }
            }

            @Override
            public void onFailure(Call<List<SearchVoteUserList>> call, Throwable t) {
                progressDialog.dismiss();
                showSearchFailed();
            }
        });
    }

    /**
     * Requests the page at lastPosition without a progress dialog and captures the current
     * listMain to check against when the response arrives.
     */
    public void apiCallVoteRequestSearchMore(Retrofit retrofit) {

        String searchString = search_content + "," + userId + "," + lastPosition;
        final List<SearchVoteUserList> pagedList = listMain;
        SearchUserVoteRequestAPI service = retrofit.create(SearchUserVoteRequestAPI.class);
        Call<List<SearchVoteUserList>> call = service.getUserList(searchString);
        call.enqueue(new retrofit2.Callback<List<SearchVoteUserList>>() {
            @Override
            public void onResponse(Call<List<SearchVoteUserList>> call, Response<List<SearchVoteUserList>> response) {
                // A new search or a failure replaced listMain while this request was pending, so
                // the old page is dropped instead of being appended to the new results.
                if (pagedList != listMain) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    try{
                        List<SearchVoteUserList> listRemain;
                        listRemain = response.body();
                        Log.e("RemainListSize: ", "" + listRemain.size());
                        // An empty page ends paging. The adapter is rebuilt with false, and
                        // stacking from the end keeps the view at the bottom of the list.
                        if (listRemain.size() == 0) {
                            loading=false;
                            VoteRequestSearchAdapter adapter = new VoteRequestSearchAdapter(listMain, userId, VoteRequestSearchActivity.this, false);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            alphaAdapter.setDuration(0);
                            nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                            mLayoutManager.setStackFromEnd(true);
                        } else {
                            // Local value shadowing the field: the index of the first appended
                            // item. For example, 20 old and 7 new items scroll to position 20.
                            int lastPosition=listMain.size();
                            for (int i = 0; i < listRemain.size(); i++) {
                                listMain.add(listRemain.get(i));
                            }
                            // Another full page means more may follow. The adapter field, from the
                            // first search, was given this same listMain object and is simply
                            // notified.
                            if(listRemain.size()==20){
                                loading=true;
                                adapter.notifyDataSetChanged();
                            }
                            else {
                                Log.e("List Size", "" + listMain.size());
                                loading=false;
                                // Local adapter shadowing the field; the field keeps the earlier
                                // adapter.
                                VoteRequestSearchAdapter adapter = new VoteRequestSearchAdapter(listMain, userId, VoteRequestSearchActivity.this, false);
                                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                                alphaAdapter.setDuration(0);
                                nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                                mLayoutManager.scrollToPosition(lastPosition);
                                mLayoutManager.setStackFromEnd(false);
                            }
                        }
                    }catch (Exception e){
                        Log.e("Exception",""+e);
                    }
                } else {
                    // Re-enables paging so the next scroll to the end retries; the offset is
                    // recomputed from listMain's size at that point.
                    loading = true;
                    Toast.makeText(VoteRequestSearchActivity.this, "Unable to load more results", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SearchVoteUserList>> call, Throwable t) {
                // Same stale-list check as in onResponse; failures for an older search are silent.
                if (pagedList == listMain) {
                    loading = true;
                    Toast.makeText(VoteRequestSearchActivity.this, "Unable to load more results", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Clearing listMain makes any pending load-more callback see a different reference and discard
     * its page. Both the list and the empty message are hidden.
     */
    private void showSearchFailed() {
        loading = false;
        listMain = null;
        nearsearch_listview.setVisibility(View.GONE);
        tv_no_user.setVisibility(View.GONE);
        Toast.makeText(VoteRequestSearchActivity.this, "Search failed, please try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard for whichever view has focus; does nothing when no view is focused.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Same navigation as the back icon, except the new summary is started before the old one is
     * finished.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(VoteRequestSearchActivity.this, VoteRequestSummary.class);
        startActivity(i);
        VoteRequestSummary.VoteRequest.finish();
        finish();
    }

    @Override
    protected void onResume() {
        // Each resume and pause sends a fire-and-forget status update; the screen never waits on
        // it.
        apiOnlineStatus(retrofit1,"ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        apiOnlineStatus(retrofit1,"OFFLINE");
        super.onPause();
    }
    public void apiOnlineStatus(Retrofit retrofit,String status){
        // The status request carries the single string "userId,STATUS", for example with STATUS
        // set to ONLINE.
        String ids=userId+","+status;
        OnlineStatusAPI service = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> call = service.getFriends(ids);
        call.enqueue(new retrofit2.Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    // A successful reply is only logged; the response body is not read.
                    if (response.isSuccessful()) {
                        Log.e("VoteRequestSearchByNameOnlineStatus",status);
                    }
                }catch (Exception e){}
            }

            // Network failures are ignored, so a lost update is never retried.
            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {

            }
        });
    }
}
