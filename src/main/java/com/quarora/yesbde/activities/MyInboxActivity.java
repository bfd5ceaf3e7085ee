/*
 * Shows the signed-in user's inbox as a list fetched from the server, and deletes the selected
 * entries in one request. onCreate reads the stored user id and builds two Retrofit clients over
 * one OkHttp client, one for each API base path. It then starts the inbox fetch, whose callback
 * either fills the RecyclerView with a MyInboxAdapter or shows the empty-items text. The delete
 * menu item and the ids chosen for deletion sit in public static fields, which this activity only
 * resets and reads. Pressing delete sends those ids as a JSON array; on success the activity
 * finishes and starts a fresh copy of itself carrying the same comingFrom value. onResume and
 * onPause report ONLINE and OFFLINE status to the server.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.MyInboxAdapter;
import com.quarora.yesbde.api.InboxMultiDelete.MutlipleInboxAPI;
import com.quarora.yesbde.api.InboxMultiDelete.MutlipleInboxData;
import com.quarora.yesbde.api.InboxMultiDelete.MutlipleInboxResponce;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.myinbox.MyInboxAPI;
import com.quarora.yesbde.api.myinbox.MyInboxList;
import com.quarora.yesbde.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyInboxActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows from the last successful inbox fetch, handed to the adapter when the list is not empty.
     */
    List<MyInboxList> lists;

    Retrofit retrofit;
    /**
     * Targets the RestServiceLite path and is used only for the multi-delete call, while retrofit
     * (AppLite path) serves the inbox fetch and the online status calls.
     */
    Retrofit retrofit1;
    SharedPreferences sharedPreferences;
    OkHttpClient client;
    Gson gson;
    String userId;
    HttpLoggingInterceptor interceptor;
    TextView txt_no_items;
    ProgressDialog progressDialog;
    /**
     * Emptied in every onCreate, so a restarted inbox begins with no selection; its contents
     * become the JSON array sent on delete.
     */
    public static ArrayList<String> list_selected;
    int msgId;
    /**
     * Despite its name, this holds the delete menu item, which is hidden whenever the options menu
     * is built.
     */
    public static MenuItem searchItem;
    /**
     * Snapshot of list_selected taken just before submitDetails, which reads this field to build
     * the request body.
     */
    JSONArray array;
    String json_result, inbox_url;
    /**
     * Compared against "push" in onBackPressed and after a delete; it decides the back navigation
     * and the extra the restarted activity receives.
     */
    String comingFrom = "";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inbox);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        comingFrom = getIntent().getStringExtra("comingFrom");
        progressDialog = Utils.generateProgressDialog(this, false);

        mRecyclerView = (RecyclerView) findViewById(R.id.list_item);//recycler view id
        txt_no_items = (TextView) findViewById(R.id.txt_no_items);
        // The field itself is declared further down; both callbacks of the inbox fetch hide this
        // bar, whatever the outcome.
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");

        interceptor = new HttpLoggingInterceptor();
        // Level.NONE makes the logging interceptor write nothing, although it stays in the client
        // chain.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        list_selected = new ArrayList<>();

        // 30 s connect and read timeouts. Both Retrofit instances share this client.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        // Dates are parsed in a pattern with a numeric zone offset, such as
        // 2000-01-01T10:00:00+0530 in shape.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The request runs asynchronously; its callback arrives later on the main thread, after
        // the analytics event below has been logged.
        apiCallGetMyInbox(retrofit);

        //to add the logs of each selected type in firebase analytics.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyInboxActivity.this);
        Bundle bundle = new Bundle();     //setting fbs
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Inbox");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Inbox");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    ProgressBar progress_bar;

    //retrofit call
    public void apiCallGetMyInbox(Retrofit retrofit) {
        // The stored id is a string, but getInbox takes an int, so it is parsed here; a
        // non-numeric value throws at this line.
        int regid = Integer.parseInt(userId);
        MyInboxAPI inboxAPI = retrofit.create(MyInboxAPI.class);
        Call<List<MyInboxList>> call = inboxAPI.getInbox(regid);
        call.enqueue(new Callback<List<MyInboxList>>() {
            @Override
            public void onResponse(Call<List<MyInboxList>> call, Response<List<MyInboxList>> response) {
                progress_bar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    lists = response.body();

                    // A non-empty result builds a new adapter each time, replacing any earlier
                    // one; for example, 3 rows show the list and hide the empty text, and 0 rows
                    // do the reverse.
                    if (lists.size() > 0) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        txt_no_items.setVisibility(View.GONE);
                        MyInboxAdapter adapter = new MyInboxAdapter(lists, MyInboxActivity.this);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        txt_no_items.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MyInboxList>> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(getApplication(), "Error Loading", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inbox, menu);
        // The item starts hidden each time the menu is inflated.
        searchItem = menu.findItem(R.id.delete_button);
        searchItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean returnValue = false;
        int id = item.getItemId();
        switch (id) {
            case R.id.delete_button:

                // new JSONArray(Collection) copies the current selection, so ids "12" and "15"
                // become ["12","15"] as JSON strings.
                array = new JSONArray(list_selected);
                submitDetails(retrofit1);
                returnValue = true;
                break;

            default:
                break;
        }
        // Only the delete item reports true (handled); every other item returns false.
        return returnValue;
    }

    private void submitDetails(Retrofit retrofitClient) {
        // The dialog stays up until either callback dismisses it.
        progressDialog.show();
        //api call
        MutlipleInboxAPI service = retrofitClient.create(MutlipleInboxAPI.class);
        Call<MutlipleInboxResponce> call = service.postData(new MutlipleInboxData(array));
        call.enqueue(new Callback<MutlipleInboxResponce>() {
            @Override
            public void onResponse(Call<MutlipleInboxResponce> call, Response<MutlipleInboxResponce> response) {
                progressDialog.dismiss();
                try {
                    //if response is successful
                    if (response.isSuccessful()) {
                        // This finishes the current screen and opens a new instance that fetches
                        // the inbox again in its own onCreate; the call below also re-requests it
                        // for this finishing instance.
                        finish();
                        //intent is passed based on comingFrom value.
                        if (comingFrom.equals("push")) {
                            Intent in = new Intent(MyInboxActivity.this, MyInboxActivity.class);
                            in.putExtra("comingFrom", "push");
                            startActivity(in);
                        } else {
                            Intent in = new Intent(MyInboxActivity.this, MyInboxActivity.class);
                            in.putExtra("comingFrom", "main");
                            startActivity(in);
                        }
                        apiCallGetMyInbox(retrofit);
                    }
                } catch (Exception e) {
                    // Any exception thrown while finishing or restarting is reported only through
                    // this toast.
                    Toast.makeText(MyInboxActivity.this, "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            //if request is failure
            @Override
            public void onFailure(Call<MutlipleInboxResponce> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MyInboxActivity.this, "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, back goes to NewMainActivity; FLAG_ACTIVITY_CLEAR_TOP
        // removes any activities above an existing NewMainActivity in the task. Otherwise the
        // screen simply closes with a fade and slide animation.
        if (comingFrom.equals("push")) {
            Intent in = new Intent(getApplicationContext(), NewMainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        } else {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
        }
    }

    //active
    @Override
    protected void onResume() {
        // Every resume and pause pair therefore sends two status requests, ONLINE then OFFLINE.
        apiOnlineStatus(retrofit, "ONLINE");
        super.onResume();
    }

    //inactive
    @Override
    protected void onPause() {
        apiOnlineStatus(retrofit, "OFFLINE");
        super.onPause();
    }

    public void apiOnlineStatus(Retrofit retrofit, final String status) {
        // The user id and the status travel as one comma-joined value; user "42" going active
        // sends "42,ONLINE".
        String ids = userId + "," + status;
        OnlineStatusAPI service = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> call = service.getFriends(ids);

        call.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    //if retrofit is done successfully
                    if (response.isSuccessful()) {
                        // A successful response only logs the status; failures and exceptions are
                        // ignored.
                        Log.e("Inbox", status);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<OnlineStatusResp> call, Throwable t) {

            }
        });
    }

}
