/*
 * Shows the signed-in user's exchanges and donations for today in two RecyclerViews, with vote
 * bank and auto-routing counters read from shared preferences, and hosts the main options menu.
 * onCreateView binds the views, reads userId from the "QuaroraPref" preferences and builds two
 * Retrofit clients over one OkHttpClient: one for the RestServiceLite exchange call and one for
 * the AppLite logout call. Each onResume fetches today's exchanges and switches between the lists
 * and the empty-state panels depending on whether the exchange list is empty. The logout item asks
 * for confirmation, posts the logout, resets the stored session values and opens either sign-in or
 * the account dialog, depending on whether other members remain in the local database.
 * onCreateOptionsMenu and apiXchange both use sharedPreferences and views that onCreateView sets
 * up.
 */
package com.quarora.yesbde.activities.MainFragments;

import com.quarora.yesbde.base.MyApplication;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.activities.DialogBoxBackgroundActivity;
import com.quarora.yesbde.activities.MultipleAccountActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.SettingActivity;
import com.quarora.yesbde.activities.drawer.AboutActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.adapters.XChangeFragAdapter;
import com.quarora.yesbde.adapters.XchangeAda;
import com.quarora.yesbde.api.LogOut.LogOutAPI;
import com.quarora.yesbde.api.LogOut.LogOutData;
import com.quarora.yesbde.api.LogOut.LogOutList;
import com.quarora.yesbde.api.xchanges.XchangeList;
import com.quarora.yesbde.api.xchanges.XchangeListAPI;
import com.quarora.yesbde.api.xchanges.XchangesList;
import com.quarora.yesbde.api.xchanges.XchangesdonationList;
import com.quarora.yesbde.base.DataBase;
import com.quarora.yesbde.utils.Utils;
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

public class XChangeFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView1;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.LayoutManager mLayoutManager1;
    private RecyclerView.Adapter mAdapter1;
    TextView txtXchangeCounter;
    /**
     * Static, so these two views are shared by every instance of the class; onCreateOptionsMenu
     * and apiXchange both write the same auto-routing counter into both of them.
     */
    public static TextView tv_auto_routing_count,tv_auto_routing_count_no_item;
    TextView donationsPerformed,avgDonation;
    ProgressBar progressBar;
    Context context;
    LinearLayout tab1, tab,ll_vote_bank,ll_auto_routing,ll_auto_routing_no_item,ll_no_item;
    /**
     * Replaced with the lists from each successful exchange response; the donation list is shown
     * only when the exchange list is not empty.
     */
    List<XchangesList> xchgList;
    List<XchangesdonationList> xchangeuserdonationLists;
    private ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;

    /**
     * userId is read once in onCreateView, defaulting to "null" when the key is absent; the other
     * strings are cached preference values that default to "--".
     */
    String userId, votes,bonus,gifted,totalAutoRoutingCounter;
    TextView tv_vote_bank_count,tv_bonus_count,tv_gifted_count;
    NestedScrollView nsv_main;
    Gson gson;
    /**
     * retrofit serves the exchange endpoint and retrofit1 the logout endpoint; they differ only in
     * base URL.
     */
    Retrofit retrofit,retrofit1;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    DataBase dataBase;
    public static String inReqCounter, outReqCounter,friendCounter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_xchange, container, false);
        ButterKnife.bind(this,v);
        // A single dialog is shared by the exchange and logout calls, and each callback path hides
        // it.
        progressDialog= Utils.generateProgressDialog(getActivity(),false);
        dataBase = new DataBase(getActivity());
        // This preference store holds the session keys that logOutApi later resets.
        sharedPreferences=getActivity().getSharedPreferences("QuaroraPref",Context.MODE_PRIVATE);
        userId=sharedPreferences.getString("userId","null");
        // Inflated with a null parent and never added to v, so these layouts are not part of the
        // fragment's view, and txtXchangeCounter points into the detached tab1.
        tab1 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_xchange, null);
        tab = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.single_xchange_donation, null);
        txtXchangeCounter = (TextView) tab1.findViewById(R.id.txt_xchange_counter);
        donationsPerformed=(TextView)v.findViewById(R.id.tvdonationperformed);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // The views start in a loading state: spinner shown, lists and no-item panel hidden, vote
        // bank hidden until the menu is built, and the no-item auto-routing row shown.
        progressBar.setVisibility(View.VISIBLE);
        ll_vote_bank = v.findViewById(R.id.ll_vote_bank);
        ll_vote_bank.setVisibility(View.GONE);
        tv_vote_bank_count = v.findViewById(R.id.tv_vote_bank_count);
        tv_bonus_count = v.findViewById(R.id.tv_bonus_count);
        tv_gifted_count = v.findViewById(R.id.tv_gifted_count);
        ll_auto_routing = v.findViewById(R.id.ll_auto_routing);
        ll_auto_routing.setVisibility(View.GONE);
        ll_auto_routing_no_item = v.findViewById(R.id.ll_auto_routing_no_item);
        ll_auto_routing_no_item.setVisibility(View.VISIBLE);
        tv_auto_routing_count = v.findViewById(R.id.tv_auto_routing_count);
        tv_auto_routing_count_no_item = v.findViewById(R.id.tv_auto_routing_count_no_item);
        nsv_main = (NestedScrollView) v.findViewById(R.id.nsv_main);
        ll_no_item = (LinearLayout) v.findViewById(R.id.ll_no_item);
        nsv_main.setVisibility(View.GONE);
        ll_no_item.setVisibility(View.GONE);
        avgDonation=(TextView)v.findViewById(R.id.tvavgDonation);

        interceptor=new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing, neither request lines nor bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Both Retrofit instances share this client, with 30 second connect and read timeouts.
        client=new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        // Date fields in the JSON are parsed with this pattern, which has a numeric zone offset at
        // the end.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // Same client and converter as retrofit; only the path under serverRoot differs.
        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_xchanges);
        mLayoutManager=new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // mAdapter is still null here, so the list shows nothing until apiXchange installs an
        // XChangeFragAdapter.
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView1 = (RecyclerView) v.findViewById(R.id.rv_donation);
        mLayoutManager1=new LinearLayoutManager(getActivity());
        mRecyclerView1.setLayoutManager(mLayoutManager1);
        mRecyclerView1.setAdapter(mAdapter1);

        // Kept so the failure callback has a Context for its toast.
        context = v.getContext();

        // Without this call the framework would never call onCreateOptionsMenu, and the vote bank
        // panel would stay hidden.
        setHasOptionsMenu(true);
        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.new_main, menu);
        // The vote bank panel becomes visible only once the menu has been built.
        ll_vote_bank.setVisibility(View.VISIBLE);

        // The keys are the same ones apiXchange reads, so the counters show stored values at once
        // and are refreshed on every exchange response.
        votes = sharedPreferences.getString("accumulatedVotes","--");
        bonus = sharedPreferences.getString("todayEarned","--");
        gifted = sharedPreferences.getString("todayDonated","--");
        totalAutoRoutingCounter = sharedPreferences.getString("totalAutoRoutingCounter","--");
        tv_vote_bank_count.setText(votes);
        tv_bonus_count.setText(bonus);
        tv_gifted_count.setText(gifted);
        tv_auto_routing_count.setText(totalAutoRoutingCounter);
        tv_auto_routing_count_no_item.setText(totalAutoRoutingCounter);

        MenuItem searchItem = menu.findItem(R.id.search_button);
        // The shared menu layout includes a search item, which this screen hides.
        searchItem.setVisible(false);

        menu.findItem(R.id.logout).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        logOutButton();
                        // Returning false leaves the click unconsumed, so the framework's normal
                        // menu handling still runs after the listener.
                        return false;
                    }
                });

        menu.findItem(R.id.menu_item_about).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Intent in=new Intent(getActivity(), AboutActivity.class);
                        startActivity(in);
                        getActivity().overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                        return false;
                    }
                });

        menu.findItem(R.id.menu_item_switch_account).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent in=new Intent(getActivity(), MultipleAccountActivity.class);
                        startActivity(in);
                        getActivity().overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                        return false;
                    }
                });

        menu.findItem(R.id.menu_item_rate).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The market: URI needs an app that handles it; if none exists,
                        // ActivityNotFoundException is thrown and the web store page is opened
                        // instead.
                        try {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quarora.yesbde")));
                        } catch (ActivityNotFoundException ex) {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quarora.yesbde")));
                        }
                        return false;
                    }
                });

        menu.findItem(R.id.menu_item_settings).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent in=new Intent(getActivity(), SettingActivity.class);
                        startActivity(in);
                        getActivity().overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                        return false;
                    }
                });
    }

    // API for Xchange
    private void apiXchange(Retrofit retrofit) {
        // userId is kept as a string in preferences, so it is parsed into the int that getToday
        // takes.
        int regid = Integer.parseInt(userId);
        XchangeListAPI service = retrofit.create(XchangeListAPI.class);
        Call<XchangeList> call = service.getToday(regid);
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<XchangeList>() {
            @Override
            public void onResponse(Call<XchangeList> call, Response<XchangeList> response) {
                progressDialog.hide();
                // Only a 2xx response hides the spinner and updates the views; other responses
                // hide the dialog and leave the screen as it was.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // recycler view

                    xchgList = response.body().getXchangesList();
                    xchangeuserdonationLists = response.body().getXchangesDonationList();

                    // Preferences are re-read on each response, so the counters show whatever is
                    // stored when the response arrives.
                    votes = sharedPreferences.getString("accumulatedVotes","--");
                    bonus = sharedPreferences.getString("todayEarned","--");
                    gifted = sharedPreferences.getString("todayDonated","--");
                    totalAutoRoutingCounter = sharedPreferences.getString("totalAutoRoutingCounter","--");
                    tv_vote_bank_count.setText(votes);
                    tv_bonus_count.setText(bonus);
                    tv_gifted_count.setText(gifted);
                    tv_auto_routing_count.setText(totalAutoRoutingCounter);
                    tv_auto_routing_count_no_item.setText(totalAutoRoutingCounter);

                    // The exchange list alone decides the layout: with 0 exchanges the no-item
                    // panel and the no-item auto-routing row are shown; with, say, 3 exchanges
                    // both adapters are rebuilt from the new lists and the scroll view is shown.
                    if(xchgList.size() == 0){
                        nsv_main.setVisibility(View.GONE);
                        ll_no_item.setVisibility(View.VISIBLE);
                        ll_auto_routing.setVisibility(View.GONE);
                        ll_auto_routing_no_item.setVisibility(View.VISIBLE);
                    }else{
                        ll_auto_routing.setVisibility(View.VISIBLE);
                        ll_auto_routing_no_item.setVisibility(View.GONE);
                        nsv_main.setVisibility(View.VISIBLE);
                        ll_no_item.setVisibility(View.GONE);
                        XchangeAda adapter1 = new XchangeAda(xchangeuserdonationLists);
                        mRecyclerView1.setAdapter(adapter1);

                        XChangeFragAdapter adapter = new XChangeFragAdapter((xchgList),getActivity(),userId);
                        mRecyclerView.setAdapter(adapter);
                        // The list sits inside the NestedScrollView, so its own nested scrolling
                        // is turned off and it scrolls with the page.
                        mRecyclerView.setNestedScrollingEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<XchangeList> call, Throwable t) {
                progressDialog.hide();
                progressBar.setVisibility(View.INVISIBLE);
                // A failed refresh keeps items that are already visible; the no-item panel appears
                // only if nothing has loaded yet.
                if (nsv_main.getVisibility() != View.VISIBLE) {
                    ll_no_item.setVisibility(View.VISIBLE);
                }
                Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs on every resume, so coming back from the About, Settings or account
        // screens reloads the exchanges.
        apiXchange(retrofit);
    }

    //Log Out button
    public void logOutButton(){
        // Only "Yes" starts the logout request through retrofit1; "No" does nothing, and the
        // dialog dismisses itself either way.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Sign out");
        alert.setMessage("Confirm Sign out?");


        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logOutApi(retrofit1);
            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alert.show();
    }
    // Log Out API
    private void logOutApi(Retrofit retrofit) {
        // Shown before the request is enqueued; every branch of both callbacks hides it again.
        progressDialog.show();
        LogOutAPI service = retrofit.create(LogOutAPI.class);
        // LogOutData wraps the stored userId string as the request body.
        Call<LogOutList> call = service.post(new LogOutData( userId));
        call.enqueue(new Callback<LogOutList>() {
            @Override
            public void onResponse(Call<LogOutList>call, Response<LogOutList> response) {
                progressDialog.hide();
                if (response.isSuccessful()) {
                    progressDialog.hide();
                    // Local state is cleared only when the server reports status "success"; any
                    // other status just hides the dialog and the user stays signed in.
                    if(response.body().getStatus().equals("success")){
                        // delete member
                        dataBase.deleteMember(userId);
                        // delete Notification
                        NotificationManager nMgr = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        // cancelAll removes every notification this app has posted, not only those
                        // for the member who signed out.
                        nMgr.cancelAll();

                        // The session keys are reset to "0", "false" or "No", and commit writes
                        // them synchronously, so they are stored before the next screen starts and
                        // the host activity finishes.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("loginStatus", "false");
                        editor.putString("userId", "0");
                        editor.putString("registerId", "0");
                        editor.putString("authToken", "0");
                        editor.putString("friendCounter", "0");
                        editor.putString("inReqCounter", "0");
                        editor.putString("outReqCounter", "0");
                        editor.putString("nearAndDearCounter", "0");
                        editor.putString("noti_counter", "0");
                        editor.putString("Wished", "No");
                        editor.commit();

                        // The query runs after deleteMember, so it counts the other accounts: with
                        // one stored account the list is empty and sign-in opens, with two stored
                        // accounts one remains and the account dialog opens.
                        List<MemberDataModel> member_list = dataBase.getRemainingMembers();

                        if(member_list.size() == 0){
                            // The server's message is shown only in this branch, where no accounts
                            // remain.
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // open sign in Activity
                            Intent in=new Intent(getActivity(), SignInActivity.class);
                            startActivity(in);
                            // The host activity is finished after the next screen starts, so back
                            // does not return to the signed-out main screen.
                            NewMainActivity.main.finish();
                        }else{
                            // open dialog background Activity
                            Intent in=new Intent(getActivity(), DialogBoxBackgroundActivity.class);
                            startActivity(in);
                            NewMainActivity.main.finish();
                        }

                    }else {
                        progressDialog.hide();
                    }
                }else{
                    progressDialog.hide();
                }
            }

            @Override
            public void onFailure(Call<LogOutList> call, Throwable t) {
                // On a network failure the session values and local database are left unchanged,
                // so the user is still signed in.
                progressDialog.hide();
                Toast.makeText(getActivity(), "Fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
