/*
 * Loads one prize's rules list from the server and shows it in a vertical RecyclerView. onCreate
 * builds a Retrofit client on the RestServiceLite/api/ path, wires the back icon and the layout
 * manager, and then calls getTandC. The progress bar is hidden whether the call answers or fails.
 * Only an HTTP 200 reply fills the list, and it uses just the getTcExpressionOfTheDay part of the
 * ImportantTCList body. Any other outcome leaves the list empty and shows no message.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.TCDetailsAdapter;
import com.quarora.yesbde.api.tandccoditions.ImportantTCAPI;
import com.quarora.yesbde.api.tandccoditions.ImportantTCList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single-list screen for the rules of the expression-of-the-day prize, the counterpart of
 * TCPrizesDaily.
 */
public class TCExpressionDaily extends AppCompatActivity {

    Retrofit retrofit;
    ImageView img_back;
    RecyclerView rv_expression_daily;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcexpression_daily);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        img_back = (ImageView) findViewById(R.id.img_back);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        rv_expression_daily = (RecyclerView) findViewById(R.id.rv_expression_daily);
        // The layout manager is set before the adapter arrives. A RecyclerView without one lays
        // out no items.
        rv_expression_daily.setLayoutManager(new LinearLayoutManager(this));
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called last, after every view the callback touches has been found.
        getTandC();
    }

    private void getTandC() {
        retrofit.create(ImportantTCAPI.class).getList().enqueue(new Callback<ImportantTCList>() {
            @Override
            public void onResponse(Call<ImportantTCList> call, Response<ImportantTCList> response) {
                // Hidden before the status check, so the bar goes away on every response code, not
                // only on 200.
                progress_bar.setVisibility(View.INVISIBLE);
                // Exactly 200 is required, not isSuccessful, so other 2xx codes also leave the
                // list empty.
                if (response.code() == 200) {
                    // The try catches any exception from reading the body or building the adapter,
                    // such as a null body. It logs the exception and leaves the list without an
                    // adapter.
                    try {
                        rv_expression_daily.setAdapter(new TCDetailsAdapter(response.body().getTcExpressionOfTheDay()));
                    } catch (Exception e) {
                        Log.e("TCExpressionDaily", "Could not show rules list", e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ImportantTCList> call, Throwable t) {
                // On a transport failure the bar is hidden and nothing else changes.
                progress_bar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
