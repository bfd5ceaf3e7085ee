/*
 * Shows the stored user's pending outgoing requests in a fragment tab. onCreateView reads the user
 * id, builds the HTTP client, Gson and Retrofit instance into fields, and binds the message view
 * and the list. onResume then calls apiOutReq. That method fetches the requests and either shows
 * the empty message or attaches a NearDearOutAdapter wrapped in alpha and scale animation
 * adapters. The adapter also receives the message view and the RecyclerView.
 */
package com.quarora.yesbde.activities.NearAndDear;

import com.quarora.yesbde.base.MyApplication;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.NearDearOutAdapter;
import com.quarora.yesbde.api.nearanddearout.NDOutAPI;
import com.quarora.yesbde.api.nearanddearout.NDOutResp;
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

/**
 * "Request Out" tab: the requests this user has sent that are still pending, each with a cancel
 * button (NearDearOutAdapter).
 */
public class NearDearOutFragment extends Fragment {

    private RecyclerView mRecyclerView;
    /**
     * Static, so it refers to the view of whichever fragment instance ran onCreateView most
     * recently. It is reassigned on each inflate.
     */
    public static TextView txtNoItem;
    List<NDOutResp> resps;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    SharedPreferences sharedPreferences;
    /**
     * Falls back to the text "null" when no id is saved.
     */
    String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_near_dear_out, container, false);

        sharedPreferences = getActivity().getSharedPreferences("QuaroraPref", 0);
        userId = sharedPreferences.getString("userId", "null");

        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Uses 30-second connect and read timeouts.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // The base path here is "Lite/api/", unlike the "RestServiceLite" and "BDERestServiceLite"
        // paths used by other screens.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "Lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        txtNoItem = (TextView) v.findViewById(R.id.txt_no_item);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_request_out);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return v;
    }

    public void apiOutReq(Retrofit retrofit) {
        // parseInt needs userId to be a decimal integer. Other text throws NumberFormatException
        // before the request is enqueued.
        int regid = Integer.parseInt(userId);
        NDOutAPI request = retrofit.create(NDOutAPI.class);
        Call<List<NDOutResp>> call = request.getFriends(regid);
        call.enqueue(new Callback<List<NDOutResp>>() {
            @Override
            public void onResponse(Call<List<NDOutResp>> call, Response<List<NDOutResp>> response) {
                // Any exception raised while handling the response is caught and dropped. The tab
                // then keeps whatever it showed before.
                try {
                    if (response.isSuccessful()) {
                        resps = response.body();
                        // For an empty list the message is shown and the adapter detached, so rows
                        // from an earlier load do not stay on screen.
                        if (resps.size() == 0) {
                            txtNoItem.setVisibility(View.VISIBLE);
                            txtNoItem.setText("There is no pending request sent by you.");
                            mRecyclerView.setAdapter(null);
                        } else {
                            // INVISIBLE rather than GONE, so the message keeps its space in the
                            // layout.
                            txtNoItem.setVisibility(View.INVISIBLE);
                            // The cast requires the host activity to be a NearAndDearActivity. A
                            // ClassCastException would end in the catch above.
                            NearDearOutAdapter adapter = new NearDearOutAdapter(resps, (NearAndDearActivity) getActivity(), userId, txtNoItem, mRecyclerView);
                            AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                            // Zero duration makes the fade instant, so only the outer scale-in
                            // animation is visible as rows appear.
                            alphaInAnimationAdapter.setDuration(0);
                            mRecyclerView.setAdapter(new ScaleInAnimationAdapter(alphaInAnimationAdapter));
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<List<NDOutResp>> call, Throwable t) {
                // Only the text is set here. The message's visibility and the current adapter are
                // left as they were.
                txtNoItem.setText("There is no pending request sent by you.");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the tab, so requests sent from the search screens show up.
        apiOutReq(retrofit);
    }
}
