/*
 * Shows three collapsible sections of rule text (daily prizes, expression of the day, expression
 * of the year), all filled from one request made when the screen opens. onCreate binds the views,
 * hides every list, shows the prizes row only for one country code, builds the Retrofit client and
 * starts getTandC. getTandC's callback stores the three rule lists in fields. Each row's click
 * handler later reads its field to build a fresh TCDetailsAdapter. The handlers act as an
 * accordion, so at most one list is visible at a time.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.TCDetailsAdapter;
import com.quarora.yesbde.api.tandccoditions.ImportantTCAPI;
import com.quarora.yesbde.api.tandccoditions.ImportantTCList;
import com.quarora.yesbde.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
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

public class TCPrizeActicity extends AppCompatActivity{

    /**
     * Read from preferences with the literal string "null" as the default, so the equals check in
     * onCreate never meets a Java null.
     */
    String countrycode;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    Retrofit retrofit;
    /**
     * Assigned only inside getTandC's callback after a 200 response. Until then each one holds
     * whatever it held before, which at first is null.
     */
    List<String> dailyPrizesRules, expressionOfTheDayRules, expressionOfTheYearRules;
    private FirebaseAnalytics mFirebaseAnalytics;

    TextView head_one;
    ImageView img_back,iv_prizes, iv_day, iv_year;
    RelativeLayout rl_prizes, rl_day, rl_year;

    View view_prize;

    RecyclerView rv_daily_prizes, rv_daily_winner, rv_year_winner;
    /**
     * Shared by all three click handlers and replaced on every expand, so after any click it
     * belongs to the section opened last.
     */
    RecyclerView.LayoutManager mLayoutManager;
    TCDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcprize_acticity);
        head_one = (TextView)findViewById(R.id.head_one);
        head_one.setText("Important T&C");
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        countrycode = sharedPreferences.getString("countrycode","null");

        img_back = (ImageView)findViewById(R.id.img_back);
        rl_prizes = (RelativeLayout)findViewById(R.id.rl_prizes);
        rl_day = (RelativeLayout)findViewById(R.id.rl_day);
        rl_year = (RelativeLayout)findViewById(R.id.rl_year);

        iv_prizes = (ImageView)findViewById(R.id.tv_prizes);
        iv_day = (ImageView)findViewById(R.id.iv_day);
        iv_year = (ImageView)findViewById(R.id.iv_year);

        view_prize = (View)findViewById(R.id.view_prize);

        rv_daily_prizes = (RecyclerView)findViewById(R.id.rv_daily_prizes);
        rv_daily_winner = (RecyclerView)findViewById(R.id.rv_daily_winner);
        rv_year_winner = (RecyclerView)findViewById(R.id.rv_year_winner);

        // The click handlers use a list's own visibility as its open flag, so starting every list
        // as GONE makes the first click on any row expand it.
        rv_daily_prizes.setVisibility(View.GONE);
        rv_daily_winner.setVisibility(View.GONE);
        rv_year_winner.setVisibility(View.GONE);

        progressDialog = Utils.generateProgressDialog(this,false);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any value other than "IND" hides the prizes row and its divider, including the "null"
        // default. Only the day and year sections can then be opened.
        if (countrycode.equals("IND"))
        {
            rl_prizes.setVisibility(View.VISIBLE);
            view_prize.setVisibility(View.VISIBLE);
        }
        else
        {
            rl_prizes.setVisibility(View.GONE);
            view_prize.setVisibility(View.GONE);
        }

        interceptor = new HttpLoggingInterceptor();
        // The interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connects and reads each time out after 30 seconds, so a stalled request reaches
        // onFailure and the dialog is dismissed.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Date fields in the JSON are parsed with this pattern, for example
        // 2020-01-31T10:15:00+0000.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();


        // Retrofit requires the base URL to end with a slash, which the "RestServiceLite/api/"
        // suffix provides. Relative endpoint paths in ImportantTCAPI resolve against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // enqueue returns at once, so the rule lists arrive later on the callback, after the click
        // listeners below are attached.
        getTandC();

        // If the prizes list is open, every list collapses and every arrow resets to next_btn.
        // Otherwise only the prizes list opens, only its arrow points down, and the other two
        // close.
        rl_prizes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_daily_prizes.getVisibility() == View.VISIBLE)
                {
                    rv_daily_prizes.setVisibility(View.GONE);
                    rv_daily_winner.setVisibility(View.GONE);
                    rv_year_winner.setVisibility(View.GONE);

                    iv_prizes.setImageResource(R.drawable.next_btn);
                    iv_day.setImageResource(R.drawable.next_btn);
                    iv_year.setImageResource(R.drawable.next_btn);
                }
                else {
                    rv_daily_prizes.setVisibility(View.VISIBLE);
                    rv_daily_winner.setVisibility(View.GONE);
                    rv_year_winner.setVisibility(View.GONE);

                    iv_prizes.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    iv_day.setImageResource(R.drawable.next_btn);
                    iv_year.setImageResource(R.drawable.next_btn);

                    // Built at click time from the field's current value, so opening the section
                    // after the response has arrived shows the loaded rules.
                    adapter = new TCDetailsAdapter(dailyPrizesRules);
                    mLayoutManager = new LinearLayoutManager(TCPrizeActicity.this);
                    rv_daily_prizes.setLayoutManager(mLayoutManager);
                    rv_daily_prizes.setAdapter(adapter);
                }
            }
        });

        // Same accordion logic as the prizes row, keyed on the visibility of rv_daily_winner and
        // filled from expressionOfTheDayRules.
        rl_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_daily_winner.getVisibility() == View.VISIBLE)
                {
                    rv_daily_prizes.setVisibility(View.GONE);
                    rv_daily_winner.setVisibility(View.GONE);
                    rv_year_winner.setVisibility(View.GONE);

                    iv_prizes.setImageResource(R.drawable.next_btn);
                    iv_day.setImageResource(R.drawable.next_btn);
                    iv_year.setImageResource(R.drawable.next_btn);
                }
                else {
                    rv_daily_prizes.setVisibility(View.GONE);
                    rv_daily_winner.setVisibility(View.VISIBLE);
                    rv_year_winner.setVisibility(View.GONE);

                    iv_prizes.setImageResource(R.drawable.next_btn);
                    iv_day.setImageResource(R.drawable.ic_keyboard_arrow_down);
                    iv_year.setImageResource(R.drawable.next_btn);

                    adapter = new TCDetailsAdapter(expressionOfTheDayRules);
                    mLayoutManager = new LinearLayoutManager(TCPrizeActicity.this);
                    rv_daily_winner.setLayoutManager(mLayoutManager);
                    rv_daily_winner.setAdapter(adapter);
                }
            }
        });

        // Same accordion logic, keyed on rv_year_winner and filled from expressionOfTheYearRules.
        rl_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rv_year_winner.getVisibility() == View.VISIBLE)
                {
                    rv_daily_prizes.setVisibility(View.GONE);
                    rv_daily_winner.setVisibility(View.GONE);
                    rv_year_winner.setVisibility(View.GONE);

                    iv_prizes.setImageResource(R.drawable.next_btn);
                    iv_day.setImageResource(R.drawable.next_btn);
                    iv_year.setImageResource(R.drawable.next_btn);
                }
                else {
                    // Here the adapter is attached before the visibility changes rather than
                    // after. Both happen in the same click, so the result is the same as in the
                    // other two handlers.
                    adapter = new TCDetailsAdapter(expressionOfTheYearRules);
                    mLayoutManager = new LinearLayoutManager(TCPrizeActicity.this);
                    rv_year_winner.setLayoutManager(mLayoutManager);
                    rv_year_winner.setAdapter(adapter);

                    rv_daily_prizes.setVisibility(View.GONE);
                    rv_daily_winner.setVisibility(View.GONE);
                    rv_year_winner.setVisibility(View.VISIBLE);

                    iv_prizes.setImageResource(R.drawable.next_btn);
                    iv_day.setImageResource(R.drawable.next_btn);
                    iv_year.setImageResource(R.drawable.ic_keyboard_arrow_down);
                }
            }
        });

        // Logs one SELECT_CONTENT event per onCreate, with item id and name "TC" and content type
        // "Activity". A rotation that recreates the activity logs it again.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "TC");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "TC");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Shows the dialog and enqueues the request. Retrofit on Android delivers the callback on the
     * main thread, so touching the dialog and the fields there needs no extra synchronization.
     * Both outcomes dismiss the dialog.
     */
    private void getTandC()
    {
        progressDialog.show();
        ImportantTCAPI service = retrofit.create(ImportantTCAPI.class);
        Call<ImportantTCList> call = service.getList();
        call.enqueue(new Callback<ImportantTCList>() {
            @Override
            public void onResponse(Call<ImportantTCList> call, Response<ImportantTCList> response) {
                progressDialog.dismiss();
                // Only status 200 updates the lists; other codes keep the previous values. If
                // body() is null, the first assignment throws and the empty catch leaves all three
                // fields untouched.
                if (response.code() == 200) {
                   try {
                        dailyPrizesRules = response.body().getTcDailyPrize();
                        expressionOfTheDayRules = response.body().getTcExpressionOfTheDay();
                        expressionOfTheYearRules = response.body().getTcExpressionOfTheYear();
                    }
                    catch (Exception e)
                    {}
                }
            }

            @Override
            public void onFailure(Call<ImportantTCList> call, Throwable t) {
                // A failed request only dismisses the dialog. No message is shown and the lists
                // keep their earlier values.
                progressDialog.dismiss();

            }
        });
    }
}
