/*
 * Fragment that shows a server-fetched "today" list under one of four filter modes, with local
 * name search and an options menu that includes sign-out. The mode lives in the "TodayListDetails"
 * preferences: the three mode icons write it and call apiToday, the filter screen writes it
 * indirectly, and onResume reloads with whatever is stored. apiToday resolves the stored mode,
 * posts it with the user id, and on success swaps in a new adapter and highlights the active mode
 * through selectionMark. Search narrows todayList in memory without a request. Sign-out posts to a
 * second base URL, clears the session keys and the local member record, then leaves the main
 * activity. Several static fields (preferences, flag icon, progress bar, badge views) are shared
 * so static or outside code can reach them.
 */
package com.quarora.yesbde.activities.MainFragments;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.MemberDataModel;
import com.quarora.yesbde.activities.DialogBoxBackgroundActivity;
import com.quarora.yesbde.activities.MultipleAccountActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.SettingActivity;
import com.quarora.yesbde.activities.TodayListFilter.TodayListFilter;
import com.quarora.yesbde.activities.drawer.AboutActivity;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.adapters.TodayListAdapter;
import com.quarora.yesbde.api.LogOut.LogOutAPI;
import com.quarora.yesbde.api.LogOut.LogOutData;
import com.quarora.yesbde.api.LogOut.LogOutList;
import com.quarora.yesbde.api.newToday.NewTodayAPI;
import com.quarora.yesbde.api.newToday.NewTodayList;
import com.quarora.yesbde.api.newToday.NewTodayListData;
import com.quarora.yesbde.base.DataBase;
import com.quarora.yesbde.base.MyApplication;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TodayFragment extends Fragment implements SearchView.OnQueryTextListener{

    private RecyclerView mRecyclerView;
    /**
     * mAdapter is still null when it is attached in onCreateView, so the list has no adapter until
     * the first successful response installs the adapter field.
     */
    private RecyclerView.Adapter mAdapter,mAdapter1;
    private LinearLayoutManager mLayoutManager;
    /**
     * "QuaroraPref" holds the session and badge counters, "TodayListDetails" holds the filter mode
     * and custom ids; both are static so setTodayCount can read them, and each onCreateView
     * reassigns them.
     */
    public static SharedPreferences sharedPreferences,sharedPreferencesFilter;
    /**
     * retrofit1 targets the LiteService path and is used only for sign-out; retrofit targets
     * RestServiceLite and loads the list.
     */
    Retrofit retrofit,retrofit1;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    /**
     * Last successfully loaded list; null until the first successful response, and read by
     * refresh, search and the expand listener.
     */
    List<NewTodayListData> todayList;
    SwipeRefreshLayout mSwipeRefreshLayout;
    boolean swipeflag=true;
    private ProgressDialog progressDialog;
    TextView tv_global_back,tv_custum_filter_back,tv_location_back,tv_flag_back;
    /**
     * filterBy and filterData are exactly what the next request sends; apiToday overwrites both on
     * every call.
     */
    String filterBy="",filterData="",userId;
    public static ImageView iv_flag;
    ImageView iv_global,iv_location,iv_filter;
    CardView card_view;
    /**
     * Values read back from preferences at the start of each apiToday call, so edits made on the
     * filter screen are seen on the next load.
     */
    String filterApplied="",countryIdFilter,stateIdFilter,districtIdFilter;
    /**
     * Holds the latest result of onQueryTextChange; pull-to-refresh empties it.
     */
    List<NewTodayListData> filteredModelList;
    int newColor;
    TextView txt_no_item;
    /**
     * Replaced with a new instance on every non-empty response; search handlers return early while
     * it is still null.
     */
    TodayListAdapter adapter;
    /**
     * Position the next installed adapter scrolls to; static, so it survives view recreation, and
     * pull-to-refresh sets it to 0.
     */
    public static int scrollPosition;
    Gson gson;
    DataBase dataBase;
    public static ProgressBar progress_bar;
    static TextView mCounter,neardearcount;
    public static TextView birthday_counter;
    public static LinearLayout badge_layout3;
    static ViewGroup search_bar_today;
    /**
     * Diagonal size computed at the end of onCreateView and read in onCreateOptionsMenu to decide
     * whether search is shown.
     */
    double screenInches;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_today, container, false);

        newColor=getActivity().getResources().getColor(R.color.right);
        tv_location_back=(TextView)v.findViewById(R.id.tv_location_back);
        tv_flag_back=(TextView)v.findViewById(R.id.tv_flag_back);
        tv_global_back=(TextView)v.findViewById(R.id.tv_global_back);
        tv_custum_filter_back=(TextView)v.findViewById(R.id.tv_custum_filter_back);


        // All four highlight backgrounds start hidden; the first successful response calls
        // selectionMark to show the right one.
        tv_global_back.setVisibility(View.GONE);
        tv_location_back.setVisibility(View.GONE);
        tv_custum_filter_back.setVisibility(View.GONE);
        tv_flag_back.setVisibility(View.GONE);
        iv_flag=(ImageView)v.findViewById(R.id.iv_flag);
        iv_global=(ImageView)v.findViewById(R.id.iv_global);
        iv_location=(ImageView)v.findViewById(R.id.iv_location);
        iv_filter=(ImageView)v.findViewById(R.id.iv_filter);
        progress_bar=(ProgressBar)v.findViewById(R.id.progress_bar);
        card_view=(CardView)v.findViewById(R.id.card_view) ;
        mSwipeRefreshLayout=(SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        // The refreshable list stays hidden until a response brings at least one item.
        mSwipeRefreshLayout.setVisibility(View.GONE);

        // Looked up in the activity's layout, not the fragment's view.
        search_bar_today=(ViewGroup)getActivity().findViewById(R.id.action_search);


        txt_no_item=(TextView)v.findViewById(R.id.txt_no_item);
        txt_no_item.setVisibility(View.GONE);

        // Local member store, used only by sign-out to delete this user and count the accounts
        // left.
        dataBase=new DataBase(getActivity());
        progressDialog= Utils.generateProgressDialog( getActivity(), false);
        sharedPreferences= getActivity().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        sharedPreferencesFilter= getActivity().getSharedPreferences("TodayListDetails", Context.MODE_PRIVATE);

        // When no id is stored the literal string "null" is sent to the server as the user id.
        userId=sharedPreferences.getString("userId", "null");
        interceptor=new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log no request or response data.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // One client with 60-second connect and read timeouts serves both Retrofit instances.
        client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60,TimeUnit.SECONDS).addInterceptor(interceptor).build();
        // Dates in responses are parsed with this pattern, e.g. a value like
        // 2000-01-31T10:15:00+0000.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        retrofit1 =new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "LiteService/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit =new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        mRecyclerView =(RecyclerView)v.findViewById(R.id.rv_today);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // mAdapter is null here.
        mRecyclerView.setAdapter(mAdapter);
        filteredModelList=new ArrayList<>();


        // Opens the custom filter screen; its choice is applied when this fragment resumes and
        // onResume calls apiToday.
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getActivity(), TodayListFilter.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.push_right, R.anim.fadeout);

            }
        });

        // Selects the state mode. Clearing filterApplied matters: if it stayed "YES", apiToday
        // would turn the mode back into OTHERS.
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_global_back.setVisibility(View.GONE);
                tv_location_back.setVisibility(View.VISIBLE);
                tv_flag_back.setVisibility(View.GONE);
                tv_custum_filter_back.setVisibility(View.GONE);

                iv_global.clearColorFilter();
                iv_location.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                iv_filter.clearColorFilter();

                SharedPreferences.Editor editor=sharedPreferencesFilter.edit();
                editor.putString("filterBy","USER_STATE");
                editor.putString("filterApplied","");
                editor.commit();
                // The dialog is shown after enqueuing; Retrofit delivers callbacks on the main
                // thread, so the response cannot hide it before this line runs.
                apiToday(retrofit);
                progressDialog.show();
            }
        });

        // Selects the global mode, again clearing filterApplied so apiToday keeps GLOBAL.
        iv_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_global_back.setVisibility(View.VISIBLE);
                tv_location_back.setVisibility(View.GONE);
                tv_flag_back.setVisibility(View.GONE);
                tv_custum_filter_back.setVisibility(View.GONE);

                iv_global.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                iv_location.clearColorFilter();
                iv_filter.clearColorFilter();

                SharedPreferences.Editor editor = sharedPreferencesFilter.edit();
                editor.putString("filterBy", "GLOBAL");
                editor.putString("filterApplied", "");
                editor.commit();
                apiToday(retrofit);
                progressDialog.show();
            }
        });

        // Selects the country mode; no icon is tinted, only the flag background is shown, matching
        // selectionMark's USER_COUNTRY branch.
        iv_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_global_back.setVisibility(View.GONE);
                tv_location_back.setVisibility(View.GONE);
                tv_flag_back.setVisibility(View.VISIBLE);
                tv_custum_filter_back.setVisibility(View.GONE);

                iv_global.clearColorFilter();
                iv_location.clearColorFilter();
                iv_filter.clearColorFilter();

                SharedPreferences.Editor editor = sharedPreferencesFilter.edit();
                editor.putString("filterBy", "USER_COUNTRY");
                editor.putString("filterApplied","");
                editor.commit();
                apiToday(retrofit);
                progressDialog.show();
            }
        });

        // Refresh reloads the same stored mode without changing it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MyApplication.getInstance().isDataConnected()) {

                    // A pull with an empty list starts no request and only stops the indicator.
                    // Otherwise the adapter gets the full list back and the stored search matches
                    // are cleared before reloading.
                    if(todayList.size()!=0){
                        adapter.setFilter(todayList);
                        filteredModelList.clear();

                        swipeflag=true;
                        apiToday(retrofit);
                        // Reset after enqueuing but before the main-thread response arrives, so
                        // the reloaded list opens at the top.
                        scrollPosition=0;
                    }else {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }else {
                    progressDialog.hide();
                    Toast.makeText(getActivity(), "No Internet Connection...Try Again", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Without this the activity never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        // Screen diagonal in inches; small screens get no search item
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width=dm.widthPixels;
        int height=dm.heightPixels;

        // Pixels over dots per inch gives inches per side, e.g. 1080 px / 420 dpi is about 2.57
        // and 1920 px / 420 dpi about 4.57, so the diagonal is about sqrt(6.61 + 20.90), roughly
        // 5.25.
        double wi=(double)width/(double)dm.xdpi;

        double hi=(double)height/(double)dm.ydpi;

        double x = Math.pow(wi, 2);

        double y = Math.pow(hi, 2);

        screenInches = Math.sqrt(x+y);

        Log.e("Screen Size",screenInches+"");

        return v;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.new_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search_button);

        // Inclusive threshold: a 480x800 screen at 240 dpi gives sqrt(4 + 11.11), about 3.89, so
        // search is hidden there, while the 5.25 example above shows it.
        if(screenInches<=4.0){
            searchItem.setVisible(false);
        }else {
            searchItem.setVisible(true);
        }
        // The fragment itself listens for query text, so typing runs onQueryTextChange and
        // submitting runs onQueryTextSubmit.
        SearchView searchView=(SearchView)MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                // Expanding the search view puts the full list back into the adapter, discarding
                // any earlier narrowing.
                if (adapter != null) adapter.setFilter(todayList);

                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing does not reset the adapter, so a narrowed list stays shown after the
                // search view closes.
                return true;  // Return true to collapse action view
            }
        });

        menu.findItem(R.id.logout)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Only opens the confirmation dialog; returning false leaves the item
                        // unconsumed, so normal menu handling still runs.
                        logOutButton();

                        return false;
                    }
                });

        menu.findItem(R.id.menu_item_about)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        Intent in = new Intent(getActivity(), AboutActivity.class);
                        startActivity(in);

                        getActivity().overridePendingTransition(R.anim.push_right,R.anim.fadeout);
                        return false;
                    }
                });

        menu.findItem(R.id.menu_item_switch_account)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        Intent in = new Intent(getActivity(), MultipleAccountActivity.class);
                        startActivity(in);

                        getActivity().overridePendingTransition(R.anim.push_right,R.anim.fadeout);

                        return false;
                    }
                });

        menu.findItem(R.id.menu_item_rate)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        // Opens the app's store page through the market scheme; if no installed
                        // activity handles it, the web store page is opened instead.
                        try {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quarora.yesbde")));
                        } catch (ActivityNotFoundException anfe) {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quarora.yesbde")));
                        }

                        return false;
                    }
                });

        menu.findItem(R.id.menu_item_settings)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        Intent in = new Intent(getActivity(), SettingActivity.class);
                        startActivity(in);
                        getActivity().overridePendingTransition(R.anim.push_right,R.anim.fadeout);

                        return false;
                    }
                });
    }


    /**
     * Reads three counters stored as strings and shows each badge only when its value is not
     * exactly "0", e.g. inbox_count "3" shows mCounter with "3". The birthday badge uses GONE and
     * frees its space; the other two use INVISIBLE and keep theirs. Every static view used here
     * must already be assigned when this runs.
     */
    public static void setTodayCount() {

        String near_dear_counter = sharedPreferences.getString("near_dear_counter", "0");
        String inbox_count = sharedPreferences.getString("inbox_count", "0");
        String friendBirthdayCounter = sharedPreferences.getString("friendBirthdayCounter", "0");

        if(friendBirthdayCounter.equals("0")){
            badge_layout3.setVisibility(View.GONE);
        }else {
            badge_layout3.setVisibility(View.VISIBLE);

            birthday_counter.setVisibility(View.VISIBLE);
            birthday_counter.setText(friendBirthdayCounter);
        }


        if(near_dear_counter.equals("0")){

            neardearcount.setVisibility(View.INVISIBLE);
        }else {

            neardearcount.setVisibility(View.VISIBLE);
            neardearcount.setText(near_dear_counter);
        }


        if(inbox_count.equals("0")){

            mCounter.setVisibility(View.INVISIBLE);
        }else {

            mCounter.setVisibility(View.VISIBLE);
            mCounter.setText(inbox_count);
        }
    }


    /**
     * Reads the stored mode and custom ids, resolves the mode to send, writes it back, and
     * enqueues the list request. Example: filterApplied "YES" with ids 5, 12 and 0 sends OTHERS
     * with "5,12,0"; with filterApplied empty and a stored OTHERS it sends GLOBAL with "".
     */
    public void apiToday(Retrofit retrofit){


        // Each id defaults to "0" when the filter screen has stored none.
        countryIdFilter = sharedPreferencesFilter.getString("filterCountryId", "0");
        stateIdFilter = sharedPreferencesFilter.getString("filterStateId", "0");
        districtIdFilter = sharedPreferencesFilter.getString("filterDistrictId", "0");
        filterBy=sharedPreferencesFilter.getString("filterBy","GLOBAL");
        filterApplied=sharedPreferencesFilter.getString("filterApplied","");

        // A stored "YES" in filterApplied replaces the mode with OTHERS, the custom filter chosen
        // on the filter screen, sent with its ids as "country,state,district". Otherwise a
        // leftover OTHERS falls back to GLOBAL, so the custom mode is never requested once its
        // filter is cleared.
        if(filterApplied.equals("YES")){
            // Only the custom branch shows the dialog here; the mode buttons show it themselves
            // after calling this method.
            progressDialog.show();
            filterBy="OTHERS";
            filterData=countryIdFilter+","+stateIdFilter+","+districtIdFilter;

            Log.e("Filter",filterBy+","+filterData);
        }else {

            if(filterBy.equals("OTHERS")){
                filterBy="GLOBAL";
            }
            filterData="";
            Log.e("Filter",filterBy+","+filterData);
        }

        // Writing the resolved mode back makes an OTHERS-to-GLOBAL fallback permanent, so later
        // reads agree with what was sent.
        SharedPreferences.Editor editor=sharedPreferencesFilter.edit();
        editor.putString("filterBy",filterBy);
        editor.commit();

        NewTodayAPI service = retrofit.create(NewTodayAPI.class);
        // The request carries the user id, the resolved mode and the comma-joined ids, or "" for
        // the built-in modes.
        Call<NewTodayList> call = service.post(userId,filterBy,filterData);

        call.enqueue(new Callback<NewTodayList>() {
            @Override
            public void onResponse(Call<NewTodayList> call, Response<NewTodayList> response) {

                // The progress dialog and the refresh indicator are stopped before the status
                // check, so an unsuccessful response also ends them. The current list then stays
                // as it was.
                progressDialog.hide();
                mSwipeRefreshLayout.setRefreshing(false);
               if(response.isSuccessful()){

                    // Reads the filterBy field when the response arrives, so if a later call has
                    // changed it, the highlight follows the most recently requested mode.
                    selectionMark(filterBy);
                    progress_bar.setVisibility(View.GONE);
                    // Any previous list is dropped; the body is used without a null check.
                    todayList=response.body().getTodaysList();

                    if(todayList.size()>0){
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        txt_no_item.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        // A new adapter for every load; the earlier one, and any search narrowing
                        // it held, is discarded.
                        adapter = new TodayListAdapter(todayList,getActivity(),userId);

                        // Scrolling before the adapter is set works because the layout manager
                        // keeps the pending position and applies it on the next layout pass.
                        mRecyclerView.scrollToPosition(scrollPosition);
                        mRecyclerView.setAdapter(adapter);

                    }else {

                        // The swipe layout keeps its current visibility, so if the first load is
                        // empty it stays hidden and pull-to-refresh is not available.
                        mRecyclerView.setVisibility(View.GONE);
                        txt_no_item.setVisibility(View.VISIBLE);
                        txt_no_item.setText("No list item found");

                    }

                }

            }

            @Override
            public void onFailure(Call<NewTodayList> call, Throwable t) {
                // A network failure leaves the list and the highlight unchanged and shows no
                // message.
                progressDialog.hide();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Runs every time the fragment resumes, including the first show and the return from the
     * filter screen, so the stored mode is always reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        swipeflag=true;
        apiToday(retrofit);

    }


    /**
     * Narrows the list locally without a request; the result goes into a local list, not the
     * filteredModelList field.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (adapter == null) return true;
        List<NewTodayListData> filteredModelList = filter(todayList, query);
        adapter.setFilter(filteredModelList);

        return true;
    }

    /**
     * Runs on every keystroke; unlike submit, it keeps the result in the filteredModelList field.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter == null) return true;
        filteredModelList = filter(todayList, newText);
        adapter.setFilter(filteredModelList);

        return true;
    }

    /**
     * Case-insensitive substring match on each item's full name, in the original order. An empty
     * query matches every item, since any string contains "", and a query "an" matches a name
     * containing "AN".
     */
    private List<NewTodayListData> filter(List<NewTodayListData> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<NewTodayListData> filteredModelList = new ArrayList<>();
        for (NewTodayListData model : models) {
            final String text = model.getFullName().toLowerCase();
            if (text.contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Sign-out runs only after the user confirms; choosing No simply dismisses the dialog.
     */
    public void logOutButton(){

        AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
        alert.setTitle("Sign out");
        alert.setMessage("Confirm Sign out?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the LiteService instance, not the one that loads the list.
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

    /**
     * Posts the user id and, on a "success" status, tears down this account's session before
     * leaving the main activity.
     */
    private void logOutApi(Retrofit retrofit)
    {

        progressDialog.show();

        LogOutAPI service = retrofit.create(LogOutAPI.class);
        Call<LogOutList> call = service.post(new LogOutData(userId));

        call.enqueue(new Callback<LogOutList>() {
            @Override
            public void onResponse(Call<LogOutList> call, Response<LogOutList> response) {

                progressDialog.hide();

                if (response.isSuccessful()) {


                    progressDialog.hide();
                    progress_bar.setVisibility(View.GONE);

                    // The status must equal "success" exactly, including case; any other status
                    // only hides the dialog.
                    if (response.body().getStatus().equals("success")) {

                        // The member is removed before the remaining members are counted, so the
                        // count excludes this account.
                        dataBase.deleteMember(userId);

                        // Clears every notification this app has posted.
                        NotificationManager nMgr = (NotificationManager) getActivity().getSystemService(getActivity().getApplicationContext().NOTIFICATION_SERVICE);
                        nMgr.cancelAll();

                        // Resets session and counter keys; userId becomes "0" and loginStatus
                        // "false", while other keys in the file stay as they were.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("loginStatus", "false");
                        editor.putString("userId", "0");
                        editor.putString("registerId","0");
                        editor.putString("authToken","0");
                        editor.putString("friendCounter", "0");
                        editor.putString("inReqCounter", "0");
                        editor.putString("outReqCounter", "0");
                        editor.putString("nearAndDearCounter", "0");
                        editor.putString("noti_counter", "0");
                        editor.putString("Wished", "No");

                        editor.commit();

                        // The remaining local accounts decide where the user goes next.
                        List<MemberDataModel> member_list=dataBase.getRemainingMembers();

                        // No accounts left: shows the server's message and opens sign-in.
                        if(member_list.size()==0){

                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(getActivity(), SignInActivity.class);
                            startActivity(in);
                            // Finishes the main activity through its static reference so the user
                            // cannot navigate back into the signed-out screen.
                            NewMainActivity.main.finish();

                        }else {

                            // Other accounts remain, so an account-choice screen opens instead of
                            // sign-in.
                            Intent in = new Intent(getActivity(), DialogBoxBackgroundActivity.class);
                            startActivity(in);
                            NewMainActivity.main.finish();

                        }

                    } else {
                        progressDialog.hide();

                    }

                } else {
                    progressDialog.hide();

                }

            }

            @Override
            public void onFailure(Call<LogOutList> call, Throwable t) {
                // Failure shows a short toast; no preferences or database rows have been changed
                // at this point.
                progressDialog.hide();
                Toast.makeText(getActivity(), "Fail", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Shows the one background and tint that match the mode. Any value other than the four known
     * modes leaves the current highlight untouched, and USER_COUNTRY tints no icon, as the flag
     * click does.
     */
    public void selectionMark(String f){

        if(f.equals("OTHERS")){

            tv_global_back.setVisibility(View.GONE);
            tv_location_back.setVisibility(View.GONE);
            tv_flag_back.setVisibility(View.GONE);
            tv_custum_filter_back.setVisibility(View.VISIBLE);

            iv_global.clearColorFilter();
            iv_location.clearColorFilter();
            iv_filter.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);


        }else if(f.equals("USER_STATE")){
            tv_global_back.setVisibility(View.GONE);
            tv_location_back.setVisibility(View.VISIBLE);
            tv_flag_back.setVisibility(View.GONE);
            tv_custum_filter_back.setVisibility(View.GONE);

            iv_global.clearColorFilter();
            iv_location.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            iv_filter.clearColorFilter();


        } else if(f.equals("GLOBAL")){
            tv_global_back.setVisibility(View.VISIBLE);
            tv_location_back.setVisibility(View.GONE);
            tv_flag_back.setVisibility(View.GONE);
            tv_custum_filter_back.setVisibility(View.GONE);

            iv_global.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
            iv_location.clearColorFilter();
            iv_filter.clearColorFilter();


        } else if(f.equals("USER_COUNTRY")){

            tv_global_back.setVisibility(View.GONE);
            tv_location_back.setVisibility(View.GONE);
            tv_flag_back.setVisibility(View.VISIBLE);
            tv_custum_filter_back.setVisibility(View.GONE);

            iv_global.clearColorFilter();
            iv_location.clearColorFilter();
            iv_filter.clearColorFilter();

        }

    }

}
