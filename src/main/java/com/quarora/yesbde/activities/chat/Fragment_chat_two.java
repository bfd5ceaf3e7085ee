/*
 * Shows the user's chat history in the second chat tab. onCreateView binds the views, reads the
 * stored userId and builds the Retrofit client. Each onResume calls apiGetHistoryChat, which
 * requests the list asynchronously and, on success, either shows the "no item" text or sets a new
 * adapter on the list. Unlike the first tab there is no search and no broadcast refresh, so the
 * list reloads only on resume.
 */
package com.quarora.yesbde.activities.chat;

import com.quarora.yesbde.base.MyApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.ChatTabTwoAdapter;
import com.quarora.yesbde.api.chatTabTwo.ChatTabTwoAPI;
import com.quarora.yesbde.api.chatTabTwo.ChatTabTwoResp;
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

public class Fragment_chat_two extends Fragment {

    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    HttpLoggingInterceptor interceptor;
    RecyclerView rv_chat_two; private RecyclerView.Adapter mAdapter; private RecyclerView.LayoutManager mLayoutManager;
    ProgressBar progress_bar_two;
    TextView tv_no_item_two;
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * Holds the last successful response and is replaced by every successful fetch.
     */
    List<ChatTabTwoResp> resps;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks the host activity to include this fragment in options-menu callbacks.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_chat_two, container, false);


        rv_chat_two = (RecyclerView) view.findViewById(R.id.rv_chat_two);
        progress_bar_two = (ProgressBar)view.findViewById(R.id.progress_bar_two);
        tv_no_item_two = (TextView)view.findViewById(R.id.tv_no_item_two);
        mLayoutManager = new LinearLayoutManager(getActivity());
        rv_chat_two.setLayoutManager(mLayoutManager); rv_chat_two.setAdapter(mAdapter);


        sharedPreferences = getActivity().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // As in the first tab, the default "null" cannot be parsed as an int, so without a stored
        // id no request is sent.
        userId = sharedPreferences.getString("userId", "null");


        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // Kept in a field so onResume can pass it to apiGetHistoryChat. onCreateView runs before
        // onResume, so the client exists in time.
        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "Lite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the history current after the user returns from another
        // screen.
        apiGetHistoryChat(retrofit);
    }

    /**
     * Sends one getFriends request for the current user and updates the views from the callback,
     * which runs on the main thread.
     */
    public void apiGetHistoryChat(final Retrofit retrofit){

        // userId must be a decimal integer. Otherwise no request is made.
        int regid;
        try {
            regid = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            progress_bar_two.setVisibility(View.GONE);
            return;
        }
        ChatTabTwoAPI chatTabTwoAPI = retrofit.create(ChatTabTwoAPI.class);
        chatTabTwoAPI.getFriends(regid).enqueue(new Callback<List<ChatTabTwoResp>>() {
            @Override
            public void onResponse(Call<List<ChatTabTwoResp>> call, Response<List<ChatTabTwoResp>> response) {
                // Exceptions thrown while handling the response are caught and ignored, and the
                // views stay as they were.
                try{
                    if (response.isSuccessful()){
                        progress_bar_two.setVisibility(View.GONE);
                        resps = response.body();

                        // An empty list shows the "no item" text, and the list keeps whatever
                        // adapter it had before.
                        if (resps.size() == 0){
                            tv_no_item_two.setVisibility(View.VISIBLE);
                        }
                        else {
                            // INVISIBLE hides the text but keeps its layout space, unlike GONE.
                            tv_no_item_two.setVisibility(View.INVISIBLE);
                            ChatTabTwoAdapter myListAdapter = new ChatTabTwoAdapter(resps, getActivity());
                            rv_chat_two.setAdapter(myListAdapter);
                        }
                    }
                    else {
                        // A non-success status code only hides the progress bar, and earlier
                        // content stays on screen.
                        progress_bar_two.setVisibility(View.GONE);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFailure(Call<List<ChatTabTwoResp>> call, Throwable t) {
                // A network failure only hides the progress bar as well.
                progress_bar_two.setVisibility(View.GONE);
            }
        });
    }
}
