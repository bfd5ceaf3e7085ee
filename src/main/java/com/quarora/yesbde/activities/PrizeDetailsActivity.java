/*
 * Shows one prize's details: images, sponsor, date, long description and a numbered list of
 * conditions. onCreate inflates the layout, binds views through ButterKnife and builds a Retrofit
 * client. It reads the prize id and category from the launching intent and posts the id to the
 * prize-details API. The response callback fills the bound views, loads both images with Glide and
 * adds the condition rows to ll_content in code. Any failure only hides the progress bar or logs
 * the exception.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.prizedetails.PDetailsAPI;
import com.quarora.yesbde.api.prizedetails.PDetailsData;
import com.quarora.yesbde.api.prizedetails.PDetailsResp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class PrizeDetailsActivity extends AppCompatActivity {

    /**
     * These annotated fields are filled by ButterKnife.bind through the generated ViewBinder,
     * which assigns them directly, so they cannot be private.
     */
    @BindView(R.id.image_prize)
    ImageView imagePrize;
    @BindView(R.id.txt_prize_desc)
    TextView txtPrizeDesc;
    @BindView(R.id.txt_sponsor_name)
    TextView txtSponsorName;
    @BindView(R.id.prize_date)
    TextView prize_date;
    Bundle b;
    /**
     * Both come from the launching intent's extras: prizeId as a numeric string under "p_prizeID",
     * and category under "category", which becomes the toolbar title.
     */
    String prizeId,category;
    @BindView(R.id.image_sponsor)
    ImageView imageSponsor;
    /**
     * Holds the long description from the last response before it is shown in txtPrizeDesc.
     */
    String prizeDetials = "";
    Retrofit retrofit;
    ProgressBar progressBar;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Gson gson;
    LinearLayout ll_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
             @Override
                 public void onClick(View v) {
                        finish();
                           }
        });
        // Must run after setContentView, because the binder looks up the bound views in the
        // inflated layout and throws if a required one is missing.
        ButterKnife.bind(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The new Bundle is immediately replaced by the intent's extras; if the intent has no
        // extras, b is null and the next line throws.
        b = new Bundle();
        b = getIntent().getExtras();
        prizeId = b.getString("p_prizeID");
        category = b.getString("category");
        getSupportActionBar().setTitle(category);

        //api call
        apiCallGetPrize(retrofit);

    }

    public void apiCallGetPrize(Retrofit retrofit) {
        // The request body carries an int, so the string id is parsed here; a non-numeric id
        // throws before any request is sent.
        int id = Integer.parseInt(prizeId);

        PDetailsAPI service = retrofit.create(PDetailsAPI.class);
        Call<PDetailsResp> call = service.postData(new PDetailsData(id));

        call.enqueue(new Callback<PDetailsResp>() {
            @Override
            public void onResponse(Call<PDetailsResp> call, Response<PDetailsResp> response) {
                // The progress bar is hidden first, whatever the outcome.
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        PDetailsResp resp = response.body();
                         // The conditions list drives the numbered rows built below.
                         List<String> conditionsList= response.body().getConditionsList();
                        txtSponsorName.setText(resp.getSponsorName());
                        prize_date.setText(resp.getDate());

                        // The prize image shows a default placeholder while loading, loads a
                        // half-size thumbnail first, and caches both the original and the
                        // transformed image on disk.
                        Glide.with(imagePrize.getContext()).load(resp.getPrizeImagePath())
                                .crossFade().thumbnail(0.5f)
                                .placeholder(R.drawable.defalt_winner_img)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imagePrize);
                        // The banner goes into the sponsor image view, with no placeholder.
                        Glide.with(imageSponsor.getContext()).load(resp.getPrizeBannerPath())
                                .crossFade().thumbnail(0.5f)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageSponsor);
                        prizeDetials = resp.getLongDesc();

                        txtPrizeDesc.setText(prizeDetials);

                        //content header
                        TextView tv_header = new TextView(PrizeDetailsActivity.this);
                        tv_header.setText("Things to remember:");
                        ll_content.addView(tv_header);

                        //content
                        for(int i=0;i<conditionsList.size();i++){

                            LinearLayout layout2 = new LinearLayout(PrizeDetailsActivity.this);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layout2.setLayoutParams(layoutParams);
                            layout2.setOrientation(LinearLayout.HORIZONTAL);

                            TextView tv_number = new TextView(PrizeDetailsActivity.this);
                            tv_number.setText(i+1+".  ");
                            layout2.addView(tv_number);

                            TextView tv_condition = new TextView(PrizeDetailsActivity.this);
                            tv_condition.setText(conditionsList.get(i));
                            layout2.addView(tv_condition);

                            ll_content.addView(layout2);

                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a null body, is only logged; views filled before the
                    // failure keep their content.
                    Log.e("Exception", "" + e);
                }
            }

            @Override
            public void onFailure(Call<PDetailsResp> call, Throwable t) {
                // On a network failure the screen only hides the progress bar and shows no
                // message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
