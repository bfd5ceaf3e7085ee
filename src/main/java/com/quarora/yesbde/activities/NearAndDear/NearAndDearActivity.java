/*
 * Shows a three-tab connections screen (friends, incoming requests, outgoing requests) in a
 * ViewPager, fetches a count for each tab's badge, and reports online or offline presence to the
 * server on resume and pause. onCreate builds the pager and the custom tab views, then two
 * Retrofit clients sharing one OkHttpClient and Gson, and only then enqueues the counter request.
 * That request's callback fills the three counter strings and calls setupTabs, which depends on
 * the custom tab views already being attached. Public static fields hold the current activity, its
 * toolbar and the counter text views, and onDestroy clears them only while this instance is still
 * the stored one.
 */
package com.quarora.yesbde.activities.NearAndDear;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.fnfcounter.FnFCounterAPI;
import com.quarora.yesbde.api.fnfcounter.FnFCounterList;
import com.quarora.yesbde.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NearAndDearActivity extends AppCompatActivity {

    public static Toolbar toolbar;
    /**
     * Static reference to the live instance, set in onCreate and cleared in onDestroy only if it
     * still points at this instance.
     */
    public static Activity near_dear;
    private ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Assigned only inside setupTabs, so these stay null until a counter response has succeeded.
     */
    public static TextView tabtext1, tabtext2, tabtext3;
    LinearLayout tabView1, tabView2, tabView3;
    String userId;
    SharedPreferences sharedPreferences;
    String comingFrom;
    ImageView imagetab1,imagetab2, imagetab3;
    DrawerLayout drawer;
    HttpLoggingInterceptor interceptor;
    /**
     * Null until the counter call succeeds; setupTabs reads all three and relies on getCounters
     * having set them first.
     */
    public String inReqCounter, outReqCounter, friendCounter;
    private ProgressDialog progressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * retrofit points at RestServiceLite/api/ and is used for the counters; retrofit1 points at
     * Lite/api/ and is used for the online status calls.
     */
    Retrofit retrofit, retrofit1;
    OkHttpClient client;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_and_dear);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        comingFrom = getIntent().getStringExtra("comingFrom");
        near_dear = this;
        getSupportActionBar().setElevation(0);
        progressDialog = Utils.generateProgressDialog(this, false);

        /** tabs layout **/
        tabLayout = findViewById(R.id.tabs_near_dear);
        viewPager = findViewById(R.id.viewpager_near);
        if(viewPager != null){
            setupViewPager(viewPager);
        }
        // setupWithViewPager creates one tab per adapter page (three here), so getTabAt(0) to
        // getTabAt(2) below find real tabs; this call must come before the custom views are set.
        tabLayout.setupWithViewPager(viewPager);
        /**End tabs layout **/
        getSupportActionBar().setTitle("Connections");
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        // The stored id is used two ways: parsed as an integer in getCounters and joined into a
        // comma-separated string in apiOnlineStatus.
        userId = sharedPreferences.getString("userId", " ");

        interceptor = new HttpLoggingInterceptor();
        // With Level.NONE the interceptor is in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // One client with 30 second connect and read timeouts is shared by both Retrofit instances
        // below.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        // Date fields are parsed and written with this pattern, which ends in a numeric zone
        // offset such as +0530.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        retrofit1 = new retrofit2.Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "Lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Each custom layout holds the counter text and icon that setupTabs later looks up by id,
        // so tab index, layout and id must stay matched.
        tabView1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_near_dear, null, false);
        tabLayout.getTabAt(0).setCustomView(tabView1);
        tabView2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_near_dear_inr, null, false);
        tabLayout.getTabAt(1).setCustomView(tabView2);
        tabView3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_near_dear_out, null, false);
        tabLayout.getTabAt(2).setCustomView(tabView3);

        // Must run after the custom views are attached, because its response callback calls
        // setupTabs, which reads tabView1 to tabView3.
        getCounters(retrofit);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // add firebase logs for screens
        Bundle bundle = new Bundle();
        // Logs the screen as a SELECT_CONTENT event with a fixed id and name.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Connections");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Connections");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void onBackPressed()
    {

        // Calling equals on the literal is safe when the intent has no comingFrom extra and the
        // value is null.
        if("push".equals(comingFrom)){

            Intent in = new Intent(getApplicationContext(), NewMainActivity.class);
            // CLEAR_TOP pops any activities above an existing NewMainActivity instead of stacking
            // a new screen on top, so back from a push lands on the main screen.
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();

        }else{

            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
        }

    }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_near_dear, menu);
            return super.onCreateOptionsMenu(menu);
        }
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
            switch (id) {

                case R.id.search_button_near_dear:

                    Log.e("Search","pressed");

                    View menuItemView = findViewById(R.id.search_button_near_dear);
                    PopupMenu popupMenu = new PopupMenu(this, menuItemView);
                    popupMenu.getMenuInflater().inflate(R.menu.search_option, popupMenu.getMenu());
                    // The options are matched by their exact title text, so the titles in the
                    // search_option menu must match these strings or a click does nothing.
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getTitle().equals("Search By Name")) {

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Resets the request_sent flag to "no" and commits it
                                // synchronously before the search screen opens.
                                editor.putString("request_sent", "no");
                                editor.commit();
                                Intent in = new Intent(NearAndDearActivity.this, NearAndDearSearchActivity.class);
                                startActivity(in);


                            } else if (item.getTitle().equals("Search By Location")) {


                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("request_sent", "no");
                                editor.commit();
                                Intent in = new Intent(NearAndDearActivity.this, NearAndDearSearchTwoActivity.class);
                                startActivity(in);
                            }
                            return false;
                        }
                    });

                    popupMenu.show();

                    break;
                // The toolbar up button behaves the same as onBackPressed, including the push
                // check.
                case android.R.id.home:

                    if("push".equals(comingFrom)){

                        Log.e("BackButton","pressed");
                        Intent in = new Intent(getApplicationContext(), NewMainActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        finish();

                    }else{

                        Log.e("BackButton","pressed");
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                    }

                    break;
                default:
                    // Unknown items return false so the framework can handle them; the two handled
                    // cases break out and return true.
                    return false;
        }

        return true;
    }

    /**
     * Keeps two parallel lists in which index i pairs a fragment with its title; pages appear in
     * the order they were added.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the pager and is below getCount, so it always indexes both
            // lists.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }


    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        // The order Friends, Request In, Request Out fixes the tab indices 0, 1 and 2 that
        // onCreate and setupTabs rely on.
        adapter.addFragment(new NearDearFriendFragment(), "Friends");
        adapter.addFragment(new NearDearInFragment(), "Request In");
        adapter.addFragment(new NearDearOutFragment(), "Request Out");

        viewPager.setAdapter(adapter);
    }

    private void setupTabs(){

        tabtext1 = tabView1.findViewById(R.id.friendCounter);
        imagetab1 = tabView1.findViewById(R.id.iv_nearreq);
        tabtext2= tabView2.findViewById(R.id.inReqCounter);
        imagetab2 = tabView2.findViewById(R.id.iv_inreq);
        tabtext3 = tabView3.findViewById(R.id.outReqCounter);
        imagetab3 = tabView3.findViewById(R.id.iv_outreq);

        // A zero count hides the number and leaves only the icon; for example 5 shows "5" beside
        // the icon. Only the friend count also treats a single space as empty.
        if (friendCounter.equals("0") || friendCounter.equals(" ")){
            tabtext1.setVisibility(View.GONE);
            imagetab1.setVisibility(View.VISIBLE);
        }else{
            tabtext1.setVisibility(View.VISIBLE);
            imagetab1.setVisibility(View.VISIBLE);
            tabtext1.setText(friendCounter);
        }

        // The in and out counts are compared with "0" only, so any other text, including "null",
        // is shown as the badge.
        if (inReqCounter.equals("0")){
                tabtext2.setVisibility(View.GONE);
                imagetab2.setVisibility(View.VISIBLE);
        }else{
                tabtext2.setVisibility(View.VISIBLE);
                imagetab2.setVisibility(View.VISIBLE);
                tabtext2.setText(inReqCounter);
        }

        if (outReqCounter.equals("0")){
            tabtext3.setVisibility(View.GONE);
            imagetab3.setVisibility(View.VISIBLE);
        }else{
            imagetab3.setVisibility(View.VISIBLE);
            tabtext3.setVisibility(View.VISIBLE);
            tabtext3.setText(outReqCounter);
        }
        // A limit of two keeps both neighbouring pages alive, so with three tabs none of the
        // fragments is torn down when switching.
        viewPager.setOffscreenPageLimit(2);
    }

    private void getCounters(Retrofit retrofit) {

        // parseInt throws NumberFormatException for a non-numeric id, which would stop onCreate
        // before the request is made.
        int regid = Integer.parseInt(userId);
        FnFCounterAPI service = retrofit.create(FnFCounterAPI.class);

        Call<List<FnFCounterList>> call = service.getCounters(regid);

        call.enqueue(new retrofit2.Callback<List<FnFCounterList>>() {
            @Override
            public void onResponse(Call<List<FnFCounterList>> call, Response<List<FnFCounterList>> response) {
                response.code();

                try{
                    if(response.isSuccessful()) {

                        // Only the first list element is read, and string concatenation turns each
                        // counter value into text, so a count of 3 becomes "3".
                        List<FnFCounterList> counterlist = response.body();
                        inReqCounter = "" + counterlist.get(0).getInReqCounter();
                        outReqCounter = "" + counterlist.get(0).getOutReqCounter();
                        friendCounter ="" + counterlist.get(0).getfNfCounter();

                        setupTabs();

                    }else{
                        Toast.makeText(NearAndDearActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFailure(Call<List<FnFCounterList>> call, Throwable t) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have overwritten the statics; the check stops this one from
        // clearing that instance's references.
        if (near_dear == this) {
            near_dear = null;
            toolbar = null;
            tabtext1 = null;
            tabtext2 = null;
            tabtext3 = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        // Presence is reported as ONLINE on every resume and OFFLINE on every pause, so it tracks
        // whether this screen is in the foreground.
        apiOnlineStatus(retrofit1, "ONLINE");
        super.onResume();

    }

    @Override
    protected void onPause() {

        apiOnlineStatus(retrofit1, "OFFLINE");
        super.onPause();

    }

    public void apiOnlineStatus(Retrofit retrofit, String status){

         // Id and status travel as one comma-joined value, for example "42,ONLINE" for user 42.
         String ids = userId + "," + status;
        // The call is fire-and-forget: the response is only checked for success and then
        // discarded, and failures are ignored.
        retrofit.create(OnlineStatusAPI.class).getFriends(ids).enqueue(new retrofit2.Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(retrofit2.Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    response.isSuccessful();
                }catch (Exception e){}
            }

            @Override
            public void onFailure(retrofit2.Call<OnlineStatusResp> call, Throwable t) {

            }
        });
    }
}
