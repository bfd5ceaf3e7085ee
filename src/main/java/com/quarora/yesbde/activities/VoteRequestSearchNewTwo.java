/*
 * Runs a vote-request user search screen: the user picks a country, plus a state and district when
 * the country is India, and a star-rating band, then sees matching users in a paged list. Country,
 * state and district lists come through one Retrofit client (RestServiceLite base), while the user
 * search and the online/offline status calls go through a second (MainServiceLite base).
 * Selections travel through public static fields that hold list indexes as strings, and the click
 * handlers parse them back into names and ids from parallel lists filled by the API callbacks.
 * apiCountry must have returned before any handler indexes Countrylist, and a first search must
 * succeed before scrolling can request further pages, which are appended to the shared listMain.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.VoteRequestSearch.CountryListDialogeBox;
import com.quarora.yesbde.activities.VoteRequestSearch.DistrictListDialogeBox;
import com.quarora.yesbde.activities.VoteRequestSearch.RatingDialogeBox;
import com.quarora.yesbde.activities.VoteRequestSearch.StateListDialogeBox;
import com.quarora.yesbde.adapters.VoteRequestSearchCustumAdapter;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.VoteRequestSearchCustum.SearchUserVoteRequestCustumAPI;
import com.quarora.yesbde.api.VoteRequestSearchCustum.SearchUserVoteRequestCustumData;
import com.quarora.yesbde.api.VoteRequestSearchCustum.SearchVoteUserCustumList;
import com.quarora.yesbde.api.districtlist.DistrictAPI;
import com.quarora.yesbde.api.districtlist.DistrictList;
import com.quarora.yesbde.api.register.CountryAPI;
import com.quarora.yesbde.api.register.CountryList;
import com.quarora.yesbde.api.statelist.StateAPI;
import com.quarora.yesbde.api.statelist.StatesList;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VoteRequestSearchNewTwo extends AppCompatActivity {
    Retrofit retrofit, retrofit1;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Gson gson;
    ProgressDialog progressDialog;
    List<String> Countrylist;
    List<String> ListCountryId;
    List<String> ListStateId;
    List<String> ListStateName;
    List<String> ListDistrictId;
    List<String> ListDistrictName;
    List<String> ratings;
    VoteRequestSearchCustumAdapter adapter;
    List<SearchVoteUserCustumList> listMain;
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * Public static, so they can be read and set without an instance of this activity and keep
     * their values for the life of the process across visits to the screen; onCreate resets only
     * selectedPositionRating.
     */
    public static String countryName = "";
    public static String stateName = "";
    public static String districtName = "";
    /**
     * Ids default to "0", the value sent in the search request for a location level that has not
     * been chosen.
     */
    public static String countryId = "0";
    public static String stateId = "0";
    public static String districtId = "0";
    /**
     * Each holds the index, as a decimal string, of the chosen row in the matching name and id
     * lists, and an empty string means nothing chosen. The handlers pass these to
     * Integer.parseInt, so they must hold a valid index before those handlers run.
     */
    public static String selectedPositionCountry = "";
    public static String selectedPositionState = "";
    public static String selectedPositionDistrict = "";
    public static String selectedPositionRating = "";
    private LinearLayoutManager mLayoutManager;
    public static RecyclerView search_listview;
    /**
     * Set to true only after a page comes back with exactly 20 rows or after a next-page request
     * fails. The scroll listener sets it back to false before sending a request, so each true
     * value starts at most one next-page request.
     */
    boolean loading = false;
    /**
     * Sent as pageNo for later pages and set to the current row count, so it works as a row
     * offset: after a first full page it is "20", after two full pages "40".
     */
    String passingPosition = "0";
    public static TextView tv_exp_suggetion;
    public static TextView tv_country, tv_state, tv_district;
    public static TextView tv_rating;
    public static ImageView btn_search, btn_cancel;
    /**
     * Rating sent to the search; "0" is used when no rating band has been chosen.
     */
    public static String rating = "0";
    /**
     * Colour strings parsed by btn_cancel to restore the default text colour of the filter views.
     */
    String white = "#FFFFFF";
    String gray = "#757575";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_request_search_new_two);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Vote Request Search");
        // When no user id is stored, userId becomes the four-letter string "null" and is sent that
        // way in the search and status requests.
        sharedPreferences = getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");
        // One progress dialog is shared by the initial country, state, district and search calls;
        // each callback path dismisses it.
        progressDialog = Utils.generateProgressDialog(this, false);
        selectedPositionRating = "";

        interceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor logs nothing, even though it is attached to the client.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Both Retrofit instances share this client, so every call here fails after 30 seconds
        // without a connection or a read.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Dates in JSON responses are parsed with this pattern, for example
        // 2000-01-01T10:00:00+0000.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // retrofit1 serves the country, state and district lookups.
        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // retrofit serves the user search, its next pages and the online-status calls.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "MainServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // The request is asynchronous, so Countrylist and ListCountryId stay null until a 200
        // response arrives.
        apiCountry();

        // Labels shown in the rating dialog, with "All" first; the value that comes back through
        // selectedPositionRating is sent to the search unchanged.
        ratings = new ArrayList<>();
        ratings.add("All");
        ratings.add("7.0");
        ratings.add("6.0 to 6.9");
        ratings.add("5.0 to 5.9");
        ratings.add("4.0 to 4.9");
        ratings.add("3.0 to 3.9");
        ratings.add("2.0 to 2.9");
        ratings.add("1.0 to 1.9");

        search_listview = (RecyclerView) findViewById(R.id.search_listview);
        mLayoutManager = new LinearLayoutManager(VoteRequestSearchNewTwo.this);
        search_listview.setLayoutManager(mLayoutManager);

        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_rating = (TextView) findViewById(R.id.tv_rating);
        btn_search = (ImageView) findViewById(R.id.btn_search);
        btn_cancel = (ImageView) findViewById(R.id.btn_cancel);

        // State and district start hidden and the search button disabled; btn_cancel returns them
        // to exactly this state.
        tv_state.setVisibility(View.GONE);
        tv_district.setVisibility(View.GONE);
        btn_search.setEnabled(false);

        tv_exp_suggetion = (TextView) findViewById(R.id.tv_exp_suggetion);
        tv_exp_suggetion.setVisibility(View.VISIBLE);
        tv_exp_suggetion.setText("Select location details and Search.");

        tv_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the country names fetched by apiCountry; the "VoteRequestSearch"
                // string is passed as the third argument of each dialog built here. A transparent
                // window background leaves only the dialog layout's own background visible.
                CountryListDialogeBox dialogBox = new CountryListDialogeBox(VoteRequestSearchNewTwo.this, Countrylist, "VoteRequestSearch");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });

        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the chosen country from its index before fetching its states, because
                // apiState reads the static countryId.
                countryName = Countrylist.get(Integer.parseInt(selectedPositionCountry));
                countryId = ListCountryId.get(Integer.parseInt(selectedPositionCountry));
                apiState();
            }
        });

        tv_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern one level down: apiDistrict reads the static stateId set here from
                // the chosen state index.
                stateName = ListStateName.get(Integer.parseInt(selectedPositionState));
                stateId = ListStateId.get(Integer.parseInt(selectedPositionState));
                apiDistrict();
            }
        });

        tv_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The country is resolved only when one has been chosen, so the rating dialog can
                // also be opened first.
                if(! selectedPositionCountry.equals("")) {
                    countryName = Countrylist.get(Integer.parseInt(selectedPositionCountry));
                    countryId = ListCountryId.get(Integer.parseInt(selectedPositionCountry));
                }
                RatingDialogeBox dialogBox = new RatingDialogeBox(VoteRequestSearchNewTwo.this, ratings, "VoteRequestSearch");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search needs a chosen country index; the rating falls back to "0" when no
                // band was picked.
                countryName = Countrylist.get(Integer.parseInt(selectedPositionCountry));
                countryId = ListCountryId.get(Integer.parseInt(selectedPositionCountry));
                if (selectedPositionRating.equals("")) {
                    rating = "0";
                }else {
                    rating = selectedPositionRating;
                }
                // Only for India are state and district sent, which needs both a state and a
                // district index already chosen from the lists built by apiState and apiDistrict.
                if(countryName.equals("India")){
                    stateName = ListStateName.get(Integer.parseInt(selectedPositionState));
                    stateId = ListStateId.get(Integer.parseInt(selectedPositionState));
                    districtName = ListDistrictName.get(Integer.parseInt(selectedPositionDistrict));
                    districtId = ListDistrictId.get(Integer.parseInt(selectedPositionDistrict));
                }else{
                    stateName = "";
                    stateId = "0" ;
                    districtName = "";
                    districtId = "0";
                }
                // The call is asynchronous, so this log line runs before any result arrives.
                apiCallVoteRequestSearch(retrofit);
                Log.e("Selected Details", "Country "+countryName+" "+countryId+"-State "+stateName+" "+stateId+"-District "+districtName+" "+districtId+"-Rating"+rating);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the screen to its start-up state: list hidden, hint text back, search
                // button shown but disabled, filters reset to default look and text.
                search_listview.setVisibility(View.GONE);
                tv_exp_suggetion.setVisibility(View.VISIBLE);
                tv_exp_suggetion.setText("Select location details and Search.");

                btn_search.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.GONE);

                tv_state.setVisibility(View.GONE);
                tv_district.setVisibility(View.GONE);
                btn_search.setEnabled(false);

                btn_search.setBackgroundResource(R.drawable.search_back_default);
                tv_country.setBackgroundResource(R.drawable.search_filter_default);
                tv_country.setTextColor(Color.parseColor(gray));
                tv_rating.setBackgroundResource(R.drawable.search_filter_default);
                tv_rating.setTextColor(Color.parseColor(gray));

                tv_rating.setText("Select Star Rating");
                tv_country.setText("Select Country");
                tv_country.setEnabled(true);
                tv_state.setEnabled(true);
                tv_district.setEnabled(true);
                tv_rating.setEnabled(true);

                // Clearing the indexes means the next search must come after fresh choices; the
                // static ids and names are left as they are and are recomputed by the search
                // handler.
                selectedPositionCountry = "";
                selectedPositionState = "";
                selectedPositionDistrict = "";
                selectedPositionRating = "";
            }
        });

        search_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            // override onScrolled() of RecyclerView.OnScrollListener.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //Here dy is for vertical scrolling parameter. if you will use dx then it will be used in variable horizontal scrolling.
                if (dy > 0) {//check for scroll down
                    // With 20 rows, 8 on screen and the first visible at 12, 8 + 12 = 20 is at
                    // least 20, so the next page is requested.
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // loading is true only after a page came back with exactly 20 rows, which is
                    // taken to mean more may follow, or after a next-page request failed.
                    if (loading) {
                        // load the next page once the end of the list is reached
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // The offset is taken from the current list size, and loading is
                            // cleared before the call so further scroll events do not send the
                            // same request again.
                            passingPosition = ""+listMain.size();
                            loading = false;
                            apiCallVoteRequestSearchMore(retrofit);
                        }
                    }
                }

            }
        });
    }

    private void apiCountry() {
        progressDialog.show();
        // Uses retrofit1, the RestServiceLite base, for the country list.
        CountryAPI service = retrofit1.create(CountryAPI.class);
        Call<List<CountryList>> call = service.getCountries();
        call.enqueue(new Callback<List<CountryList>>() {
            @Override
            public void onResponse(Call<List<CountryList>> call, Response<List<CountryList>> response) {
                int code = response.code();
                try {
                    if (code == 200) {
                        progressDialog.dismiss();
                        List<CountryList> lists = response.body();
                        // New lists replace the old ones on each success; names and ids are kept
                        // in parallel, so index i in one matches index i in the other.
                        Countrylist = new ArrayList<>();
                        ListCountryId = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            Countrylist.add(lists.get(i).getName());
                            ListCountryId.add(lists.get(i).getId());
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<List<CountryList>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    public void apiState() {
        progressDialog.show();
        // countryId is a numeric string, either an id from ListCountryId or the default "0".
        int int_country_id = Integer.parseInt(countryId);
        StateAPI service = retrofit1.create(StateAPI.class);
        Call<List<StatesList>> call = service.getStates(int_country_id);
        call.enqueue(new Callback<List<StatesList>>() {
            @Override
            public void onResponse(Call<List<StatesList>> call, Response<List<StatesList>> response) {
                int code = response.code();
                try {
                    if (code == 200) {
                        progressDialog.dismiss();
                        List<StatesList> staelists = response.body();
                        // Fresh parallel id and name lists, indexed the same way as
                        // selectedPositionState.
                        ListStateId = new ArrayList<>();
                        ListStateName = new ArrayList<>();
                        for (int i = 0; i < staelists.size(); i++) {
                            ListStateId.add(staelists.get(i).getStateId());
                            ListStateName.add(staelists.get(i).getStateName());
                        }
                        // The state dialog is opened only once the lists are filled, so its
                        // positions line up with ListStateName and ListStateId.
                        StateListDialogeBox dialogBox = new StateListDialogeBox(VoteRequestSearchNewTwo.this, ListStateName,"VoteRequestSearch");
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<List<StatesList>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    private void apiDistrict() {
        progressDialog.show();
        // stateId holds either an id from ListStateId or the default "0".
        int int_stateId = Integer.parseInt(stateId);
        DistrictAPI service = retrofit1.create(DistrictAPI.class);
        Call<List<DistrictList>> call = service.getDistricts(int_stateId);
        call.enqueue(new Callback<List<DistrictList>>() {
            @Override
            public void onResponse(Call<List<DistrictList>> call, Response<List<DistrictList>> response) {
                int code = response.code();
                try {
                    if (code == 200) {
                        progressDialog.dismiss();
                        List<DistrictList> lists = response.body();
                        ListDistrictId = new ArrayList<>();
                        ListDistrictName = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            ListDistrictId.add(lists.get(i).getDistrictId());
                            ListDistrictName.add(lists.get(i).getDistrictName());
                        }
                        // As with states, the district dialog opens only after ListDistrictName
                        // and ListDistrictId are filled in parallel.
                        DistrictListDialogeBox dialogBox = new DistrictListDialogeBox(VoteRequestSearchNewTwo.this, ListDistrictName,"VoteRequestSearch");
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogBox.show();
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<List<DistrictList>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up button does the same as onBackPressed: it starts
                // VoteRequestSummary, finishes the activity held in
                // VoteRequestSummary.VoteRequest, then finishes this screen.
                Intent i = new Intent(VoteRequestSearchNewTwo.this, VoteRequestSummary.class);
                startActivity(i);
                VoteRequestSummary.VoteRequest.finish();
                finish();
                return true;
            default:
                return false;
        }
    }

    public void apiCallVoteRequestSearch(Retrofit retrofit) {
        progressDialog.show();
        // A new search always starts at offset "0"; city is always sent as "0".
        String city = "0";
        String pageNo = "0";
        SearchUserVoteRequestCustumAPI service = retrofit.create(SearchUserVoteRequestCustumAPI.class);
        // The request carries the static location ids and rating resolved by the search button
        // handler, plus userId.
        Call<List<SearchVoteUserCustumList>> call = service.getUserList(new SearchUserVoteRequestCustumData(countryId, stateId, districtId, city, pageNo, rating, userId));
        call.enqueue(new Callback<List<SearchVoteUserCustumList>>() {
            @Override
            public void onResponse(Call<List<SearchVoteUserCustumList>> call, Response<List<SearchVoteUserCustumList>> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    try {
                        // On success the search button is swapped for the cancel button whatever
                        // the row count.
                        btn_search.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.VISIBLE);
                        // Replacing listMain with a new object makes any next-page request still
                        // in flight see a different list and drop its result.
                        listMain = response.body();
                        Log.e("listMainSize",""+listMain.size());
                        // An empty result hides the list and shows the "No such user found" hint
                        // instead.
                        if(listMain.size() == 0){
                            search_listview.setVisibility(View.GONE);
                            tv_exp_suggetion.setVisibility(View.VISIBLE);
                            tv_exp_suggetion.setText("No such user found");
                        }else{
                            search_listview.setVisibility(View.VISIBLE);
                            tv_exp_suggetion.setVisibility(View.GONE);
                            // Exactly 20 rows is taken as a full page, so loading is enabled and
                            // the adapter's last argument is true; any other count gives false and
                            // no further pages.
                            if (listMain.size() == 20) {
                                loading = true;
                                adapter = new VoteRequestSearchCustumAdapter(listMain, userId, VoteRequestSearchNewTwo.this, true);
                                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                                alphaAdapter.setDuration(0);
                                search_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                                mLayoutManager.setStackFromEnd(false);
                            } else {
                                loading = false;
                                adapter = new VoteRequestSearchCustumAdapter(listMain, userId, VoteRequestSearchNewTwo.this , false);
                                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                                alphaAdapter.setDuration(0);
                                search_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                                mLayoutManager.setStackFromEnd(false);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e);
                    }
                } else {
                    // A non-2xx response hides the list and shows a retry message without changing
                    // the buttons.
                    progressDialog.dismiss();
                    search_listview.setVisibility(View.GONE);
                    tv_exp_suggetion.setVisibility(View.VISIBLE);
                    tv_exp_suggetion.setText("Search failed. Please try again.");
                }
            }
            @Override
            public void onFailure(Call<List<SearchVoteUserCustumList>> call, Throwable t) {
                // A network failure only dismisses the progress dialog and leaves the screen as it
                // was.
                progressDialog.dismiss();
            }
        });
    }

    public void apiCallVoteRequestSearchMore(Retrofit retrofit) {
        String city = "0";
        // pageNo is the row offset set by the scroll listener, for example "20" for the second
        // page.
        String pageNo = passingPosition;
        // Keeps the list object this request was made for, so the callbacks can tell whether a
        // newer search replaced it.
        final List<SearchVoteUserCustumList> requestList = listMain;
        SearchUserVoteRequestCustumAPI service = retrofit.create(SearchUserVoteRequestCustumAPI.class);
        Call<List<SearchVoteUserCustumList>> call = service.getUserList(new SearchUserVoteRequestCustumData(countryId, stateId, districtId, city, pageNo, rating, userId));
        call.enqueue(new Callback<List<SearchVoteUserCustumList>>() {
            @Override
            public void onResponse(Call<List<SearchVoteUserCustumList>> call, Response<List<SearchVoteUserCustumList>> response) {
                // A result for an older search is dropped, so rows from the previous query never
                // get appended to the new list.
                if (requestList != listMain) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        List<SearchVoteUserCustumList> listRemain = response.body();
                        Log.e("RemainListSize: ", "" + listRemain.size());
                        // An empty next page stops paging and rebuilds the adapter with false as
                        // its last argument over the rows already loaded.
                        if (listRemain.size() == 0) {
                            loading = false;
                            VoteRequestSearchCustumAdapter adapter = new VoteRequestSearchCustumAdapter(listMain, userId, VoteRequestSearchNewTwo.this, false);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                            alphaAdapter.setDuration(0);
                            search_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                            mLayoutManager.setStackFromEnd(true);
                        } else {
                            // lastPosition is the first index of the newly appended rows, used
                            // below to keep the view near where the user was.
                            int lastPosition = listMain.size();
                            for (int i = 0; i < listRemain.size(); i++) {
                                listMain.add(listRemain.get(i));
                            }
                            // Another full page keeps paging on and only notifies the adapter
                            // built by the first search, instead of building a new one.
                            if (listRemain.size() == 20) {
                                loading = true;
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.e("List Size", ""+listMain.size());
                                loading = false;
                                // A short page, for example 7 rows after 40, ends paging: a new
                                // adapter is built over all 47 rows and the view scrolls to row
                                // 40, the first new one.
                                VoteRequestSearchCustumAdapter adapter = new VoteRequestSearchCustumAdapter(listMain, userId, VoteRequestSearchNewTwo.this, false);
                                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                                alphaAdapter.setDuration(0);
                                search_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                                mLayoutManager.scrollToPosition(lastPosition);
                                mLayoutManager.setStackFromEnd(false);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e);
                    }
                } else {
                    // A non-2xx response sets loading again, so the next scroll to the end retries
                    // the same offset.
                    loading = true;
                }
            }
            @Override
            public void onFailure(Call<List<SearchVoteUserCustumList>> call, Throwable t) {
                // A failure re-enables paging only if listMain is still the list this request was
                // made for.
                if (requestList == listMain) {
                    loading = true;
                }
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        Intent i = new Intent(VoteRequestSearchNewTwo.this, VoteRequestSummary.class);
        startActivity(i);
        VoteRequestSummary.VoteRequest.finish();
        finish();
    }

    @Override
    protected void onResume() {
        // Reports the user online when the screen comes to the front and offline in onPause, in
        // both cases before the superclass call.
        apiOnlineStatus(retrofit, "ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        apiOnlineStatus(retrofit, "OFFLINE");
        super.onPause();
    }
    public void apiOnlineStatus( Retrofit retrofit, String status) {
        // Id and status travel as one comma-separated string, for example "42,ONLINE" for user 42.
        String ids = userId + "," + status;
        OnlineStatusAPI service = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> call = service.getFriends(ids);
        call.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {
                    if (response.isSuccessful()) {
                        // A successful status reply is only logged; failures and exceptions are
                        // ignored.
                        Log.e("VoteRequestSearchByLocationOnlineStatus", status);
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
