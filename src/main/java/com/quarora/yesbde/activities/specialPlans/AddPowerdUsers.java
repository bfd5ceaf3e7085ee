/*
 * Shows the members added under one subscription plan and lets the user add more while free slots
 * remain. onCreate reads the plan's extras, builds one Retrofit client and hides the add button
 * and the count row. Each onResume, including the first after onCreate, has getTopList fetch the
 * list with the stored user id. The response decides whether the button shows, fills the
 * used/total count and swaps in a new adapter. The button opens the add dialog with the same plan
 * extras.
 */
package com.quarora.yesbde.activities.specialPlans;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.AddNewPowerdDialogDialogBox;
import com.quarora.yesbde.adapters.AddedPowerdListAdapter;
import com.quarora.yesbde.api.addedPowerdUsers.AddedPowerdList;
import com.quarora.yesbde.api.addedPowerdUsers.AddedPowerdListAPI;
import com.quarora.yesbde.api.addedPowerdUsers.AddedPowerdMainList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddPowerdUsers extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity AddPowerdUsers;
    RecyclerView powerd_user_listview;
    /**
     * Replaced with the server's list on every successful response and handed straight to the new
     * adapter.
     */
    List<AddedPowerdList> topList;
    private RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    ProgressBar progress_bar;
    LinearLayout ll_vote_request_count;
    TextView tv_remaing_count;
    TextView tv_no_item;
    FloatingActionButton fab;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;
    Retrofit retrofit;
    /**
     * These three intent extras are kept so the add dialog can be opened for the same plan.
     */
    String subscriptionTypeId;
    String head,PaymentFor;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_powerd_users);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        subscriptionTypeId=getIntent().getStringExtra("subscriptionTypeId");
        PaymentFor=getIntent().getStringExtra("PaymentFor");
        head=getIntent().getStringExtra("head");
        // The title is the "head" extra followed by " Powered", so a head of "Gold" gives "Gold
        // Powered".
        setTitle(head+" Powered");
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // The id is stored as a string, with "null" as the default when absent, and getTopList
        // later parses it as an int.
        userId = sharedPreferences.getString("userId", "null");
        AddPowerdUsers=this;
        fab = (FloatingActionButton) findViewById(R.id.fab_add_powered_users);
        // Hidden until a response shows that used slots are fewer than the total.
        fab.setVisibility(View.GONE);
        powerd_user_listview= (RecyclerView) findViewById(R.id.powerd_user_listview);
        progress_bar=(ProgressBar)findViewById(R.id.progress_bar);
        tv_no_item=(TextView)findViewById(R.id.tv_no_item);
        ll_vote_request_count=(LinearLayout)findViewById(R.id.ll_vote_request_count);
        // Stays hidden until the first successful response gives a count to show.
        ll_vote_request_count.setVisibility(View.GONE);
        tv_remaing_count=(TextView)findViewById(R.id.tv_remaing_count);

        //Initialization of Logger
        interceptor = new HttpLoggingInterceptor();
        // With the level at NONE, the interceptor is in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Both connect and read timeouts are 30 seconds, so a stalled request leaves the progress
        // bar up that long.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // This pattern only affects Date fields that Gson converts in responses.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();


        // Every API interface created from this instance resolves its paths against serverRoot
        // plus "AppLite/api/".
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        mLayoutManager = new LinearLayoutManager(AddPowerdUsers.this);
        powerd_user_listview.setLayoutManager(mLayoutManager);
        // No adapter has been set yet at this point, so the list starts empty until getTopList
        // attaches one.
        powerd_user_listview.setAdapter(mAdapter);
         fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives this activity plus the plan id, payment target and heading
                // read from the intent.
                AddNewPowerdDialogDialogBox
                        dialogBox = new AddNewPowerdDialogDialogBox(AddPowerdUsers.this,subscriptionTypeId,PaymentFor,head);
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnActionBar = false;
        // The toolbar's up arrow behaves like the back button, using the same finish and
        // transition.
        switch(item.getItemId()) {
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                returnActionBar = true;
                break;
            }   default: {
            returnActionBar = false;
        }
        }
        // Returning false for other items lets the default menu handling take them.
        return returnActionBar;
    }
    /**
     * Asynchronously loads the user's added members and the slot counts, then updates the button,
     * the count text and the list from the result.
     */
    private void getTopList(Retrofit retrofit) {

        int  regid = Integer.parseInt(userId);
        AddedPowerdListAPI addedPowerdListAPI = retrofit.create(AddedPowerdListAPI.class);
        Call<AddedPowerdMainList> call = addedPowerdListAPI.getTopList(regid);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be touched directly.
        call.enqueue(new retrofit2.Callback<AddedPowerdMainList>() {
            @Override
            public void onResponse(Call<AddedPowerdMainList> call, Response<AddedPowerdMainList> response) {

                // A non-2xx response changes nothing here, so the progress bar stays visible and
                // the old list remains.
                if(response.isSuccessful()) {
                    ll_vote_request_count.setVisibility(View.VISIBLE);
                    progress_bar.setVisibility(View.INVISIBLE);
                    topList = response.body().getPowerdList();

                   String usedBeneficiary=response.body().getUsedBeneficiary();
                   String totalBeneficiary=response.body().getTotalBeneficiary();

                    // The counts are compared as strings. Used "3" and total "3" hides the button,
                    // while "2" and "3" shows it.
                    if(usedBeneficiary.equals(totalBeneficiary)){
                        fab.setVisibility(View.GONE);
                    }else
                    {
                        fab.setVisibility(View.VISIBLE);
                    }
                    // Shown as used/total, for example "2/3".
                    tv_remaing_count.setText(usedBeneficiary+"/"+totalBeneficiary);

                    // An empty list reveals the no-item text and removes any earlier adapter.
                    if (topList.size() == 0) {
                        tv_no_item.setVisibility(View.VISIBLE);
                        powerd_user_listview.setAdapter(null);
                    }
                    else {
                        tv_no_item.setVisibility(View.GONE);
                        // A fresh adapter is built on every load rather than updating an existing
                        // one.
                        AddedPowerdListAdapter addedPowerdListAdapter = new AddedPowerdListAdapter(topList, AddPowerdUsers.this, userId,false);
                        powerd_user_listview.setAdapter(addedPowerdListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<AddedPowerdMainList> call, Throwable t) {
                // On a network or parse failure, only the spinner is cleared and a toast is shown;
                // the list and count keep their previous contents.
                progress_bar.setVisibility(View.INVISIBLE);
                Toast.makeText(AddPowerdUsers.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the toolbar's up arrow.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list and counts every time the screen returns to the
        // foreground, not only on first creation.
        getTopList(retrofit);
    }

}
