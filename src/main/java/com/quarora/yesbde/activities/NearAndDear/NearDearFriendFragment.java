/*
 * Shows the signed-in member's connections fetched from the server, with a search box that filters
 * them by name. onCreateView reads the stored user id, builds an OkHttp client and a Retrofit
 * instance, wires the views and listeners, then starts the first fetch. apiGetFriends keeps the
 * full list in resps and shows either the empty placeholder or a new adapter together with the
 * search box. The text watcher filters resps into resps_filter on every keystroke and swaps in a
 * fresh adapter. Pull-to-refresh clears the search text and fetches again.
 */
package com.quarora.yesbde.activities.NearAndDear;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.NearDearFriendAdapter;
import com.quarora.yesbde.api.nearanddearfriend.NDFriendsAPI;
import com.quarora.yesbde.api.nearanddearfriend.NDFriendsResp;
import com.quarora.yesbde.base.MyApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NearDearFriendFragment extends Fragment {

    public RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    EditText edt_search;
    ImageView iv_clear;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * resps holds the last list the server returned and is the source for every search;
     * resps_filter is rebuilt from it on each keystroke.
     */
    List<NDFriendsResp> resps, resps_filter;
    NearDearFriendAdapter adapter;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    ProgressBar progress_bar;
    SharedPreferences sharedPreferences;
    String userId;
    ViewGroup search_nd_view;
    LinearLayout ll_no_item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_near_dear_friend, container, false);
        ButterKnife.bind(this, v);

        progress_bar = (ProgressBar) v.findViewById(R.id.progress_bar);
        ll_no_item = (LinearLayout) v.findViewById(R.id.ll_no_item);
        ll_no_item.setVisibility(View.GONE);

        // The user id is stored as a string under mode 0 (private); apiGetFriends parses it as an
        // int.
        sharedPreferences = getActivity().getSharedPreferences("QuaroraPref", 0);
        userId = sharedPreferences.getString("userId", "null");


        interceptor = new HttpLoggingInterceptor();
        // At Level.NONE the interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A connect or read taking longer than 30 seconds fails the call and routes it to
        // onFailure.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // The API interface's relative paths resolve against the server root plus "Lite/api/";
        // Retrofit needs this base URL to end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "Lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);

        search_nd_view = (ViewGroup) v.findViewById(R.id.search_nd_view);
        // The search box stays hidden until a non-empty list arrives.
        search_nd_view.setVisibility(View.GONE);

        edt_search = (EditText) search_nd_view.findViewById(R.id.edt_search);
        iv_clear = (ImageView) search_nd_view.findViewById(R.id.iv_clear);
        edt_search.setHint("Search connected members...");


        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_near_dear);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The list has no rows until a response or a search installs an adapter.
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (MyApplication.getInstance().isDataConnected()) {
                            // Clearing the text fires onTextChanged, and the empty query matches
                            // every name, so the full current list shows while the new fetch runs.
                            edt_search.setText("");
                            apiGetFriends(retrofit);
                        } else
                            Toast.makeText(getActivity(), "No Internet Connection...Try Again", Toast.LENGTH_SHORT).show();
                    }
                });


        apiGetFriends(retrofit);
        addTextListener();

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first; clearing the text then reruns the filter with an
                // empty query, which brings back the whole list.
                closeKeyboard();
                edt_search.setText("");
            }
        });

        return v;
    }

    public void apiGetFriends(Retrofit retrofit) {
        // userId must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // before any request is made.
        int regid = Integer.parseInt(userId);
        NDFriendsAPI request = retrofit.create(NDFriendsAPI.class);
        Call<List<NDFriendsResp>> call = request.getFriends(regid);
        // The request runs off the main thread; Retrofit on Android delivers these callbacks on
        // the main thread, so they can touch views.
        call.enqueue(new Callback<List<NDFriendsResp>>() {
            @Override
            public void onResponse(Call<List<NDFriendsResp>> call, Response<List<NDFriendsResp>> response) {
                // The refresh spinner stops on every response, successful or not.
                mSwipeRefreshLayout.setRefreshing(false);
                // Any exception while handling the body is logged here and does not reach the
                // caller.
                try {
                    if (response.isSuccessful()) {
                        progress_bar.setVisibility(View.GONE);
                        // Replacing resps makes later searches filter the newest list.
                        resps = response.body();
                        // On an empty result only the placeholder is shown. The search box and
                        // any previous list are hidden.
                        if (resps.size() == 0) {
                            ll_no_item.setVisibility(View.VISIBLE);
                            search_nd_view.setVisibility(View.GONE);
                            mRecyclerView.setAdapter(null);
                        } else {
                            ll_no_item.setVisibility(View.GONE);
                            // For example, 12 connections give the subtitle "Number of
                            // connections: 12/999" on the activity's static toolbar.
                            NearAndDearActivity.toolbar.setSubtitle("Number of connections: " + resps.size() + "/999");
                            search_nd_view.setVisibility(View.VISIBLE);
                            // This local adapter hides the field of the same name; only the search
                            // path assigns that field.
                            NearDearFriendAdapter adapter = new NearDearFriendAdapter(resps, (NearAndDearActivity) getActivity(), userId, mRecyclerView);
                            mRecyclerView.setNestedScrollingEnabled(false);
                            mRecyclerView.setAdapter(adapter);
                        }
                    } else {
                        // On a non-2xx status only the progress bar is hidden, so the previous
                        // list and placeholder state stay as they were.
                        progress_bar.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    Log.e("NearDearFriendFragment", "Failed to handle friends response", ex);
                }
            }

            @Override
            public void onFailure(Call<List<NDFriendsResp>> call, Throwable t) {
                // Network errors and timeouts end here: both indicators stop and the view is
                // otherwise left unchanged.
                progress_bar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Each call adds another watcher, so onCreateView calls it once per view.
     */
    public void addTextListener() {
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                try {
                    // Lowercasing both the query and each name makes the match a case-insensitive
                    // substring test; for example, "an" matches both "Anita" and "Ryan".
                    query = query.toString().toLowerCase();

                    resps_filter = new ArrayList<>();

                    // Before the first successful response resps is null, so this throws and the
                    // catch below leaves the list as it is.
                    for (int i = 0; i < resps.size(); i++) {
                        final String text = resps.get(i).getName().toLowerCase();
                        if (text.contains(query)) {
                            // Each match is copied field by field into a new object, so the
                            // filtered list holds separate objects rather than those in resps.
                            NDFriendsResp friend_obj = new NDFriendsResp();
                            friend_obj.setShowSponsorIcon(resps.get(i).getShowSponsorIcon());
                            friend_obj.setProfileExist(resps.get(i).getProfileExist());
                            friend_obj.setBirthDay(resps.get(i).getBirthDay());
                            friend_obj.setCity(resps.get(i).getCity());
                            friend_obj.setCountryName(resps.get(i).getCountryName());
                            friend_obj.setFriendId(resps.get(i).getFriendId());
                            friend_obj.setFriendImageUrl(resps.get(i).getFriendImageUrl());
                            friend_obj.setFriendImageUrlLow(resps.get(i).getFriendImageUrlLow());
                            friend_obj.setName(resps.get(i).getName());
                            friend_obj.setTodayBirthday(resps.get(i).getTodayBirthday());
                            friend_obj.setStarRating(resps.get(i).getStarRating());
                            friend_obj.setOnlineStatus(resps.get(i).getOnlineStatus());
                            friend_obj.setFriendCountryFlagUrl(resps.get(i).getFriendCountryFlagUrl());
                            friend_obj.setFriendRegId(resps.get(i).getFriendRegId());

                            resps_filter.add(friend_obj);
                        }
                    }

                    // A new adapter is built for every keystroke and replaces the previous one in
                    // the list.
                    adapter = new NearDearFriendAdapter(resps_filter, (NearAndDearActivity) getActivity(), userId, mRecyclerView);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception ex) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void closeKeyboard() {
        // If nothing has focus there is no window token, so the keyboard is left alone.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
