/*
 * Searches members by text in pages of 20 and shows the results in a RecyclerView, loading the
 * next page as the user scrolls to the bottom. A search from the button or the keyboard action
 * calls apiCallNearSearch, which resets the offset and replaces listMain. Scrolling calls
 * apiCallNearSearchMore, which appends to that same list. The scroll listener and both callbacks
 * share the loading flag and listMain, and a captured list reference lets late page responses for
 * an older search be dropped. The activity also reports the user ONLINE on resume and OFFLINE on
 * pause.
 */
package com.quarora.yesbde.activities.NearAndDear;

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
import com.quarora.yesbde.adapters.NearDearSearchAdapter;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.neardearsearch.SearchNearDearList;
import com.quarora.yesbde.api.neardearsearch.SerachNearAPI;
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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NearAndDearSearchActivity extends AppCompatActivity {
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    /**
     * retrofit targets the RestServiceLite API used for searching; retrofit1 targets the Lite API
     * used only for the online status calls.
     */
    Retrofit retrofit, retrofit1;
    Gson gson;
    EditText edtSearchFriend;
    ImageView ibSearch, imgback;
    TextView tv_no_user;
    ProgressDialog progressDialog;
    ViewGroup search_bar;

    private LinearLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;

    String search_content;

    SharedPreferences sharedPreferences;
    String userId;

    RecyclerView nearsearch_listview;
    NearDearSearchAdapter adapter;
    /**
     * Accumulated results of the current search. Each new search replaces it and each further page
     * grows it in place, so its size is the offset for the next page.
     */
    List<SearchNearDearList> listMain;
    /**
     * True only while another page may exist and no next-page request is pending; the scroll
     * listener checks it before asking for more.
     */
    boolean loading = false;
    /**
     * Offset sent as the third field of the search string, kept as text. A new search resets it to
     * "0", and it is set to the list size before each next-page request.
     */
    String lastPosition="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_and_dear_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progressDialog = Utils.generateProgressDialog (this, false);

        nearsearch_listview = (RecyclerView) findViewById(R.id.nearsearch_listview);
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // If no id is stored, the literal text "null" becomes the user id sent in every request.
        userId = sharedPreferences.getString("userId", "null");

        search_bar = (ViewGroup) findViewById(R.id.search_bar);
        edtSearchFriend = (EditText) findViewById(R.id.edtSearchFriend);
        edtSearchFriend.setHint("Search new members...");

        imgback=(ImageView) findViewById(R.id.ibback);
        ibSearch = (ImageView) findViewById(R.id.ibSearch);
        tv_no_user = (TextView) findViewById(R.id.tv_no_user);
        tv_no_user.setVisibility(View.GONE);

        interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but logs no traffic.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Both Retrofit instances share this client, so both get the 30 second connect and read
        // limits.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

        // Any Date fields in the responses are parsed with this pattern, which ends in a numeric
        // zone offset.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "Lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        mLayoutManager = new LinearLayoutManager(this);
        nearsearch_listview.setLayoutManager(mLayoutManager);
        // mAdapter is never assigned, so the list starts without an adapter until the first search
        // response installs one.
        nearsearch_listview.setAdapter(mAdapter);

        ibSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                search_content = edtSearchFriend.getText().toString().trim();
                // The query is trimmed first, so "  ab " becomes "ab" and is rejected with a
                // toast, while "abc" is sent.
                if (search_content.length() > 2) {
                    apiCallNearSearch(retrofit);
                } else {
                    Toast.makeText(NearAndDearSearchActivity.this, "Please provide at-least 3 characters", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The keyboard action runs the same check and search as the button, whatever the action
        // id, and returns true to consume it.
        edtSearchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeKeyboard();
                search_content = edtSearchFriend.getText().toString().trim();
                if (search_content.length() > 2) {
                    apiCallNearSearch(retrofit);
                } else {
                    Toast.makeText(NearAndDearSearchActivity.this, "Please provide at-least 3 characters", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the "request_sent" preference is "yes", the activity held in
                // NearAndDearActivity.near_dear is finished and a fresh one started with
                // comingFrom "push". Otherwise this screen just closes.
                if(sharedPreferences.getString("request_sent","no").equals("yes")){
                    NearAndDearActivity.near_dear.finish();
                    Intent i=new Intent(NearAndDearSearchActivity.this,NearAndDearActivity.class);
                    i.putExtra("comingFrom","push");
                    startActivity(i);
                    finish();
                }else {
                    finish();
                }
            }
        });

        // Scrolling of Search List View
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
                    // loading is true only after a page of exactly 20, or after such a next-page
                    // request fails. It is cleared before the request is sent, so further scroll
                    // events cannot send the same offset again while that request is in flight.
                    if (loading) {
                        // The end is reached when the last visible index reaches the total. For
                        // example, 8 visible from first position 12 in a 20-item list gives 20 >=
                        // 20, so the next request uses offset "20".
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            lastPosition = listMain.size() + "";
                            loading = false;
                            apiCallNearSearchMore(retrofit);
                        }
                    }
                }
            }
        });

    }

    /**
     * Starts a new search from offset 0 and shows the progress dialog. The search string is
     * "query,userId,offset", e.g. "ann,42,0".
     */
    public void apiCallNearSearch(Retrofit retrofit) {
        progressDialog.show();
        lastPosition = "0";
        String searchString = search_content + "," + userId + "," + 0;
        SerachNearAPI service = retrofit.create(SerachNearAPI.class);
        final Call<List<SearchNearDearList>> jsonCall = service.getNearDearList(searchString);
        jsonCall.enqueue(new Callback<List<SearchNearDearList>>() {
            @Override
            public void onResponse(Call<List<SearchNearDearList>> call, Response<List<SearchNearDearList>> response) {
                progressDialog.dismiss();
                try {
                    if (response.isSuccessful()) {
                        // Replacing listMain here also makes any pending next-page response for
                        // the previous search see a different list and be ignored.
                        listMain = response.body();
                        if (listMain.size() == 0) {
                            tv_no_user.setVisibility(View.VISIBLE);
                            nearsearch_listview.setVisibility(View.GONE);
                        } else if (listMain.size() == 20) {
                            loading = true;
                            tv_no_user.setVisibility(View.GONE);
                            nearsearch_listview.setVisibility(View.VISIBLE);
                            adapter = new NearDearSearchAdapter(listMain, NearAndDearSearchActivity.this, userId,true);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            // With a zero alpha duration the alpha change is immediate, while the
                            // outer scale wrapper keeps its own animation.
                            alphaAdapter.setDuration(0);
                            nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                            mLayoutManager.setStackFromEnd(false);
                        }else {
                            loading = false;
                            tv_no_user.setVisibility(View.GONE);
                            nearsearch_listview.setVisibility(View.VISIBLE);
                            adapter = new NearDearSearchAdapter(listMain, NearAndDearSearchActivity.this, userId,false);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            alphaAdapter.setDuration(0);
                            nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                            mLayoutManager.setStackFromEnd(false);
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<List<SearchNearDearList>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the page at lastPosition and appends it to listMain. The caller has already cleared
     * loading, so only this request is outstanding.
     */
    public void apiCallNearSearchMore(Retrofit retrofit) {
        String searchString = search_content + "," + userId + "," + lastPosition;
        // Remembers which list this request belongs to. A new search replaces listMain, and the
        // identity check below then discards this response.
        final List<SearchNearDearList> requestList = listMain;
        SerachNearAPI service = retrofit.create(SerachNearAPI.class);
        final Call<List<SearchNearDearList>> jsonCall = service.getNearDearList(searchString);
        jsonCall.enqueue(new Callback<List<SearchNearDearList>>() {
            @Override
            public void onResponse(Call<List<SearchNearDearList>> call, Response<List<SearchNearDearList>> response) {
                try {
                    if (requestList != listMain) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        List<SearchNearDearList> listRemain = response.body();
                        // An empty page means the previous full page was the last. Paging stops,
                        // and the list gets a fresh adapter laid out from the end so the view
                        // stays at the bottom.
                        if (listRemain.size() == 0) {
                            loading = false;
                            NearDearSearchAdapter adapter = new NearDearSearchAdapter(listMain, NearAndDearSearchActivity.this, userId,false);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            alphaAdapter.setDuration(0);
                            nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                            mLayoutManager.setStackFromEnd(true);
                        } else {
                            // This local shadows the field and holds the index of the first
                            // appended item, e.g. 20 when 20 items were shown before.
                            int lastPosition=listMain.size();
                            for (int i = 0; i < listRemain.size(); i++) {
                                listMain.add(listRemain.get(i));
                            }

                            // Another full page keeps paging on and only refreshes the first-page
                            // adapter held in the field. The adapters built in the other branches
                            // are locals and never replace it.
                            if(listRemain.size()==20){
                                loading=true;
                                adapter.notifyDataSetChanged();
                            }else {
                                Log.e("List Size",listMain.size()+"");
                                loading=false;
                                // A short page ends paging, and the list is rebuilt and scrolled
                                // to the first new item. For example, 20 + 7 items gives a 27-item
                                // list scrolled to position 20.
                                NearDearSearchAdapter adapter = new NearDearSearchAdapter(listMain, NearAndDearSearchActivity.this, userId,false);
                                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                                alphaAdapter.setDuration(0);
                                nearsearch_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                                mLayoutManager.scrollToPosition(lastPosition);
                                mLayoutManager.setStackFromEnd(false);

                            }
                        }

                    } else {
                        // An error status re-arms paging, so a later scroll retries the same
                        // offset.
                        loading = true;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<List<SearchNearDearList>> call, Throwable t) {
                progressDialog.dismiss();
                // Paging is re-armed after a failure only if no newer search has replaced the
                // list.
                if (requestList == listMain) {
                    loading = true;
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for whichever view has focus; does nothing when no view does.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the back icon, but the restarted activity receives comingFrom "FandFSearch".
        if(sharedPreferences.getString("request_sent","no").equals("yes")){
            NearAndDearActivity.near_dear.finish();
            Intent i=new Intent(NearAndDearSearchActivity.this, NearAndDearActivity.class);
            i.putExtra("comingFrom","FandFSearch");
            startActivity(i);
            finish();
        }else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Status calls go to the Lite API through retrofit1: ONLINE on each resume and OFFLINE on
        // each pause.
        apiOnlineStatus(retrofit1, "ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        apiOnlineStatus(retrofit1, "OFFLINE");
        super.onPause();
    }

    public void apiOnlineStatus(Retrofit retrofit, final String status) {
        // Sends "userId,status", e.g. "42,ONLINE". The response is only logged and failures are
        // ignored.
        String ids = userId + "," + status;
        OnlineStatusAPI service = retrofit.create(OnlineStatusAPI.class);
        final Call<OnlineStatusResp> jsonCall = service.getFriends(ids);
        jsonCall.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    if (response.isSuccessful()) {
                        Log.e("NearAndDearOnlineStatus", status);
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {

            }
        });
    }

}
