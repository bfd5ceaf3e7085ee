/*
 * Shows the signed-in user's chat list in the first chat tab and lets the user filter it by name.
 * onCreateView binds the views, reads the stored userId and builds the Retrofit client. onResume
 * then fetches the list through apiGetTodayChat and registers for "yeschat" broadcasts, which
 * re-run the same fetch until onPause unregisters the receiver. The fetched list is kept in resps
 * and shared with the search watcher, which builds resps_filter from it and sets a new adapter on
 * each text change. The fragment lifecycle runs onCreateView before onResume, so retrofit and the
 * views already exist when the first fetch starts.
 */
package com.quarora.yesbde.activities.chat;

import com.quarora.yesbde.base.MyApplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.ChatTabOneAdapter;
import com.quarora.yesbde.api.chatTabOne.ChatTabOneAPI;
import com.quarora.yesbde.api.chatTabOne.ChatTabOneResp;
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

public class Fragment_chat_one extends Fragment {

    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    HttpLoggingInterceptor interceptor;
    RecyclerView rv_chat_one; private RecyclerView.Adapter mAdapter; private RecyclerView.LayoutManager mLayoutManager;
    ProgressBar progress_bar_one;
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * Holds the last list returned by a successful fetch. The search watcher reads it, so until a
     * fetch succeeds the watcher's loop throws and its catch leaves the list unchanged.
     */
    List<ChatTabOneResp> resps;
    LinearLayout ll_main, ll_no_item;


    ViewGroup search_nd_view;  EditText edt_search; ImageView iv_clear;
    /**
     * Rebuilt from scratch on every text change and holds copies of the entries of resps that
     * match.
     */
    List<ChatTabOneResp> resps_filter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_one, container, false);

        rv_chat_one = (RecyclerView) view.findViewById(R.id.rv_chat_one);
        progress_bar_one = (ProgressBar)view.findViewById(R.id.progress_bar_one);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_chat_one.setLayoutManager(mLayoutManager); rv_chat_one.setAdapter(mAdapter);

        // All three containers start hidden, so only the progress bar shows while loading;
        // onResponse decides which one becomes visible once the server answers.
        ll_main = (LinearLayout)view.findViewById(R.id.ll_main); ll_main.setVisibility(View.GONE);
        ll_no_item = (LinearLayout)view.findViewById(R.id.ll_no_item); ll_no_item.setVisibility(View.GONE);
        search_nd_view = (ViewGroup)view.findViewById(R.id.search_nd_view); search_nd_view.setVisibility(View.GONE);
        edt_search = (EditText)search_nd_view.findViewById(R.id.edt_search);
        iv_clear = (ImageView)search_nd_view.findViewById(R.id.iv_clear);
        edt_search.setHint("Search chat list...");

        // userId is stored as text, and the default "null" is not a number, so a user with no
        // stored id never triggers a request.
        sharedPreferences = getActivity().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");

        // The watcher reads resps only when the text changes, so it can be attached before any
        // data has arrived.
        addTextListener();

        interceptor = new HttpLoggingInterceptor();
        // With level NONE the interceptor is in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        // The converter parses any Date fields in response bodies with this pattern.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // The base URL is built from MyApplication.serverRoot. The retrofit field is reused by
        // onResume and by the broadcast receiver.
        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "Lite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty query, and every name
                // contains "", so the full list is shown again.
                closeKeyboard();
                edt_search.setText("");
            }
        });

        return view;
    }

    /**
     * Fetches the friend list for the current user asynchronously and updates the views from the
     * callback. Each call builds a fresh API proxy from the given retrofit.
     */
    public void apiGetTodayChat ( final Retrofit retrofit){
        // No request is made unless userId is a decimal int.
        int regid;
        try {
            regid = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            progress_bar_one.setVisibility(View.GONE);
            return;
        }
        ChatTabOneAPI chatTabOneAPI = retrofit.create(ChatTabOneAPI.class);
        // On Android, Retrofit delivers these callbacks on the main thread, so the views can be
        // changed directly.
        chatTabOneAPI.getFriends(regid).enqueue(new Callback<List<ChatTabOneResp>>() {
            @Override
            public void onResponse(Call<List<ChatTabOneResp>> call, Response<List<ChatTabOneResp>> response) {
                // Any exception thrown while handling the response is caught and ignored, and the
                // views stay as they were at that point.
                try{
                    if (response.isSuccessful()){
                        progress_bar_one.setVisibility(View.GONE);
                        resps = response.body();
                        // For an empty list only the "no item" panel shows, and the search bar
                        // stays hidden.
                        if (resps.size() == 0){
                           ll_no_item.setVisibility(View.VISIBLE); ll_main.setVisibility(View.GONE);
                        }
                        else {
                            search_nd_view.setVisibility(View.VISIBLE);
                            ll_no_item.setVisibility(View.GONE); ll_main.setVisibility(View.VISIBLE);
                            // Each successful fetch sets a new adapter with the full list, which
                            // also replaces any filtered view left from text typed into the search
                            // box.
                            ChatTabOneAdapter myListAdapter = new ChatTabOneAdapter(resps, getActivity());
                            rv_chat_one.setAdapter(myListAdapter); rv_chat_one.setNestedScrollingEnabled(false);
                        }
                    }
                    else {
                        // A non-success status code only hides the spinner, and earlier content
                        // stays on screen.
                        progress_bar_one.setVisibility(View.GONE);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFailure(Call<List<ChatTabOneResp>> call, Throwable t) {
                // A network failure is handled the same way: the spinner is hidden and nothing
                // else changes.
                progress_bar_one.setVisibility(View.GONE);
            }
        });
    }


    // Reloads the chat list when a "yeschat" broadcast arrives
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the retrofit field, which onCreateView builds before the receiver is registered
            // in onResume.
            apiGetTodayChat(retrofit);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning to the tab refreshes the list. The receiver
        // is registered after the fetch starts, so later "yeschat" broadcasts refresh it again.
        apiGetTodayChat(retrofit);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("yeschat"));
    }


    private void closeKeyboard() {

        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void addTextListener() {

        edt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence query, int start,
                                      int before, int count) {

                try{
                    // Matching ignores case because both the query and each name are lowercased,
                    // e.g. "an" matches both "Dana" and "ANNA".
                    query = query.toString().toLowerCase();

                    resps_filter = new ArrayList<ChatTabOneResp>();

                    for (int i = 0; i < resps.size(); i++) {

                        final String text = resps.get(i).getName().toLowerCase();
                        if (text.contains(query)) {

                            // Each match is copied field by field into a new object, so the
                            // filtered list holds instances separate from those in resps.
                            ChatTabOneResp friend_obj = new ChatTabOneResp();

                            friend_obj.setBirthDay(resps.get(i).getBirthDay());
                            friend_obj.setCountryCode(resps.get(i).getCountryCode());
                            friend_obj.setFriendCountryFlagUrl(resps.get(i).getFriendCountryFlagUrl());
                            friend_obj.setFriendId(resps.get(i).getFriendId());
                            friend_obj.setFriendImageUrl(resps.get(i).getFriendImageUrl());
                            friend_obj.setFriendImageUrlLow(resps.get(i).getFriendImageUrlLow());
                            friend_obj.setLocation(resps.get(i).getLocation());
                            friend_obj.setName(resps.get(i).getName());
                            friend_obj.setOnlineStatus(resps.get(i).getOnlineStatus());
                            friend_obj.setRegisterId(resps.get(i).getRegisterId());
                            friend_obj.setTodayBirthday(resps.get(i).getTodayBirthday());
                            friend_obj.setUnreadCount(resps.get(i).getUnreadCount());

                            resps_filter.add(friend_obj);
                        }
                    }
                    // A new adapter is built and set on every text change rather than reusing the
                    // current one.
                    ChatTabOneAdapter adapter = new ChatTabOneAdapter(resps_filter,getActivity());
                    rv_chat_one.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){}
            }
        });
    }
}
