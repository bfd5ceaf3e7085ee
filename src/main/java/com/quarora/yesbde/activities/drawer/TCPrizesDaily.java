/*
 * Loads the daily prize rules and shows them in a single list, hiding a progress bar once the
 * request ends. onCreate builds the Retrofit client and calls getTandC before finding the views.
 * This order works because the callback posts to the main thread and cannot run until onCreate has
 * returned. The list gets its layout manager and adapter only inside a 200 response.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.TCDetailsAdapter;
import com.quarora.yesbde.api.tandccoditions.ImportantTCAPI;
import com.quarora.yesbde.api.tandccoditions.ImportantTCList;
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

public class TCPrizesDaily extends AppCompatActivity{

    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    /**
     * Only the daily prize part of the shared response is kept. The other rule lists in the body
     * are ignored here.
     */
    List<String> dailyPrizesRules;
    ImageView img_back;
    RecyclerView rv_daily_prizes;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcprizes_daily);

        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Same 30 second connect and read limits as the other screens, after which onFailure hides
        // the bar and shows the toast.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // The base URL must end with a slash for Retrofit, which the "RestServiceLite/api/" suffix
        // provides.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Runs before progress_bar and rv_daily_prizes are assigned. The callback reads them only
        // after onCreate finishes, by which time both are set.
        getTandC();
        img_back = (ImageView)findViewById(R.id.img_back);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar) ;

        rv_daily_prizes = (RecyclerView)findViewById(R.id.rv_daily_prizes);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getTandC()
    {
        // Uses the same ImportantTCAPI endpoint as the three-section screen and reads only
        // getTcDailyPrize from the result.
        ImportantTCAPI service = retrofit.create(ImportantTCAPI.class);
        Call<ImportantTCList> call = service.getList();
        call.enqueue(new Callback<ImportantTCList>() {
            @Override
            public void onResponse(Call<ImportantTCList> call, Response<ImportantTCList> response) {
                // Every response hides the progress bar, and only a 200 binds the list. Any
                // exception from reading the body to setting the adapter is swallowed, which
                // leaves the remaining steps undone.
                progress_bar.setVisibility(View.INVISIBLE);
                if (response.code() == 200) {
                    try {
                        dailyPrizesRules = response.body().getTcDailyPrize();
                        TCDetailsAdapter adapter = new TCDetailsAdapter(dailyPrizesRules);
                        // The layout manager is attached only once data is present. Until then the
                        // RecyclerView has none and draws nothing.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(TCPrizesDaily.this);
                        rv_daily_prizes.setLayoutManager(mLayoutManager);
                        rv_daily_prizes.setAdapter(adapter);
                    }
                    catch (Exception e)
                    {}
                }
            }

            @Override
            public void onFailure(Call<ImportantTCList> call, Throwable t) {
                // Unlike onResponse, a network failure also tells the user, and the list stays
                // empty.
                progress_bar.setVisibility(View.INVISIBLE);
                Toast.makeText(TCPrizesDaily.this, "Could not load the rules. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
