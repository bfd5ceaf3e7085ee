/*
 * Shows incoming connection requests that wait for the user's approval. onCreateView builds an
 * OkHttp client and a Retrofit instance, binds the list, keeps the empty-state label in a static
 * field and fetches. onResume fetches again, so the list reloads each time the fragment resumes. A
 * non-empty response goes into an adapter wrapped in alpha and scale animation adapters. An empty
 * result, a failure or a handling error puts a fixed message in the label.
 */
package com.quarora.yesbde.activities.NearAndDear;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.NearDearInAdapter;
import com.quarora.yesbde.api.nearanddearin.NDInAPI;
import com.quarora.yesbde.api.nearanddearin.NDInResp;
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

public class NearDearInFragment extends Fragment {

    private RecyclerView mRecyclerView;
    /**
     * This field is static, so it is shared by every instance of the fragment until its view is
     * destroyed. It is also passed to the adapter, which can change it.
     */
    public static TextView txtNoItem;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    List<NDInResp> resps;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    private ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_near_dear_in, container, false);
        ButterKnife.bind(this, v);
        progressDialog = Utils.generateProgressDialog(getActivity(), false);

        sharedPreferences = getActivity().getSharedPreferences("QuaroraPref", 0);
        // The id is read as a string and parsed to an int in apiInReq; a non-numeric value makes
        // parseInt throw before the call is sent.
        userId = sharedPreferences.getString("userId", "null");

        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "Lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        txtNoItem = (TextView) v.findViewById(R.id.txt_no_item);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_request_in);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Because onResume also calls apiInReq, the first display sends two requests, and
        // whichever response arrives last sets the adapter.
        apiInReq(retrofit);

        return v;
    }

    public void apiInReq(Retrofit retrofit) {
        int regid = Integer.parseInt(userId);
        NDInAPI request = retrofit.create(NDInAPI.class);
        Call<List<NDInResp>> call = request.getFriendREq(regid);
        call.enqueue(new Callback<List<NDInResp>>() {
            @Override
            public void onResponse(Call<List<NDInResp>> call, Response<List<NDInResp>> response) {
                try {
                    // A non-2xx response leaves the label and list as they were.
                    if (response.isSuccessful()) {
                        resps = response.body();
                        // An empty list clears the adapter and shows the message instead.
                        if (resps.size() == 0) {
                            txtNoItem.setText("There is no request waiting for your approval.");
                            txtNoItem.setVisibility(View.VISIBLE);
                            mRecyclerView.setAdapter(null);
                        } else {
                            // INVISIBLE hides the label but keeps its layout space, unlike GONE.
                            txtNoItem.setVisibility(View.INVISIBLE);
                            // The adapter gets the label and the list, so it can update them
                            // itself, for example after a request is handled.
                            NearDearInAdapter adapter = new NearDearInAdapter(resps, (NearAndDearActivity) getActivity(), userId, txtNoItem, mRecyclerView);
                            AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(adapter);
                            // A zero duration means the alpha wrapper adds no fade; the scale
                            // wrapper keeps its default animation.
                            alphaInAnimationAdapter.setDuration(0);
                            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(alphaInAnimationAdapter);
                            mRecyclerView.setAdapter(scaleInAnimationAdapter);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("NearDearInFragment", "Could not show requests", ex);
                    // The null check is needed because onDestroyView may clear the static field
                    // before this asynchronous callback runs.
                    if (txtNoItem != null)
                        txtNoItem.setText("There is no request waiting for your approval.");
                }
            }

            @Override
            public void onFailure(Call<List<NDInResp>> call, Throwable t) {
                // Only the text is set here; the label's visibility stays whatever the last
                // response left.
                if (txtNoItem != null)
                    txtNoItem.setText("There is no request waiting for your approval.");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        apiInReq(retrofit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer instance may already hold the field, so only this view's text is released.
        if (txtNoItem == getView().findViewById(R.id.txt_no_item))
            txtNoItem = null;
    }
}
