/*
 * Loads the vote packs on sale for the stored user, lists them, and turns a tap into a payment
 * request. The network callback fills purchaseList and the click listener reads it, so taps only
 * work once an adapter has been set from a non-empty result. Retrofit is built locally in onCreate
 * against the "RestServiceLite" path, not the registration one.
 */
package com.quarora.yesbde.activities.buyvotes;

import com.quarora.yesbde.base.MyApplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.payment.PaymentSummary;
import com.quarora.yesbde.adapters.PurchaseRecyclerAdapter;
import com.quarora.yesbde.api.purchasevote.PurchaseLisAPI;
import com.quarora.yesbde.api.purchasevote.PurchaseList;
import com.quarora.yesbde.utils.ItemClickSupport;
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

/**
 * Vote packs on sale. Tapping a pack goes on to PaymentSummary for it.
 */
public class PurchaseVotes extends AppCompatActivity {

    RecyclerView rv_purchase;
    ProgressBar progress;
    TextView no_items;
    /**
     * Null until a response arrives; the same list is given to the adapter, so a clicked position
     * indexes it directly.
     */
    List<PurchaseList> purchaseList;
    String userId, countrycode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_votes);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Buy Votes");
        // Toolbar navigation goes through onBackPressed, so it closes the screen with the same
        // reverse animation as system back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rv_purchase = (RecyclerView) findViewById(R.id.rv_purchase);
        rv_purchase.setLayoutManager(new LinearLayoutManager(this));
        progress = (ProgressBar) findViewById(R.id.progress);
        no_items = (TextView) findViewById(R.id.no_items);

        // Mode 0 is MODE_PRIVATE; this is the same "QuaroraPref" file the other screens use.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        // With no stored user, the literal "null" is sent as the user id, and countrycode falls
        // back the same way.
        userId = sharedPreferences.getString("userId", "null");
        countrycode = sharedPreferences.getString("countrycode", "null");

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor silent.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "RestServiceLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        // The listener is attached before the list loads, but no row can be tapped until the
        // adapter exists.
        ItemClickSupport.addTo(rv_purchase).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                PurchaseList pack = purchaseList.get(position);
                Intent i = new Intent(PurchaseVotes.this, PaymentSummary.class);
                // String.valueOf turns each pack field into a string, so PaymentSummary receives
                // every extra as a string.
                i.putExtra("plantype", String.valueOf(pack.getPlanType()));
                i.putExtra("planid", String.valueOf(pack.getPlanId()));
                i.putExtra("amount", String.valueOf(pack.getAmount()));
                // Fixed values for a plain vote purchase: no reduction, no code applied,
                // payerUserId "0", and paymentFor "VOTES" naming what is paid for.
                i.putExtra("reductionAmount", "0");
                i.putExtra("purpose", "Purchase votes");
                i.putExtra("paymentFor", "VOTES");
                i.putExtra("codeApply", "no");
                i.putExtra("payerUserId", "0");
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });

        retrofit.create(PurchaseLisAPI.class).getPurchase(userId).enqueue(new Callback<List<PurchaseList>>() {
            @Override
            public void onResponse(Call<List<PurchaseList>> call, Response<List<PurchaseList>> response) {
                // The spinner is hidden on every outcome, success or failure.
                progress.setVisibility(View.GONE);
                // An empty list shows no_items and sets no adapter; a non-2xx reply or null body
                // falls through to the generic toast.
                if (response.isSuccessful() && response.body() != null) {
                    purchaseList = response.body();
                    if (purchaseList.size() == 0) {
                        no_items.setVisibility(View.VISIBLE);
                    } else {
                        rv_purchase.setAdapter(new PurchaseRecyclerAdapter(purchaseList, rv_purchase, countrycode));
                    }
                } else {
                    Toast.makeText(PurchaseVotes.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<PurchaseList>> call, Throwable t) {
                progress.setVisibility(View.GONE);
                // A network failure gets the same generic message as a bad reply, and the list
                // stays empty.
                Toast.makeText(PurchaseVotes.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes with the reverse transition that matches the forward push_right used when the
        // packs screen leads on to payment.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
