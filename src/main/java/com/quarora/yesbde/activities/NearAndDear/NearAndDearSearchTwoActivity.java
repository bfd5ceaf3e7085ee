/*
 * Lets the user pick a country, and for India also a state and district, plus an optional
 * star-rating value, then searches other users through an HTTP API and shows them in a paged
 * RecyclerView. Country names load as soon as the screen is created. State and district lists are
 * fetched only when their fields are tapped, and each is shown in a picker dialog. Selections are
 * kept in public static index strings, which this class reads and clears, and in public static
 * name and id strings, which it resolves from those indices. The first search requests offset 0.
 * Scrolling to the end of a full page requests the next page, using the current result count as
 * the offset. The user's online status is posted when the screen resumes and when it pauses.
 */
package com.quarora.yesbde.activities.NearAndDear;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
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
import com.quarora.yesbde.adapters.NearDearSearchCustumAdapter;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusAPI;
import com.quarora.yesbde.api.OnlineStatus.OnlineStatusResp;
import com.quarora.yesbde.api.districtlist.DistrictAPI;
import com.quarora.yesbde.api.districtlist.DistrictList;
import com.quarora.yesbde.api.nearanddearsearchcustum.NearAndDearSearchCustumAPI;
import com.quarora.yesbde.api.nearanddearsearchcustum.NearAndDearSearchCustumData;
import com.quarora.yesbde.api.nearanddearsearchcustum.NearAndDearSearchCustumList;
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

public class NearAndDearSearchTwoActivity extends AppCompatActivity {

    /**
     * These views are static, so the fields keep pointing at the views of the most recently
     * created instance until another instance replaces them.
     */
    public static TextView tv_country, tv_state, tv_district, tv_rating, tv_exp_suggetion;

    SharedPreferences sharedPreferences;
    String userId;
    ProgressDialog progressDialog;
    /**
     * retrofit1 targets the RestServiceLite base and serves the country, state and district lists.
     * retrofit targets the AppLite base and serves the user search and online-status calls.
     */
    Retrofit retrofit, retrofit1;
    Gson gson;
    public static RecyclerView search_listview;
    List<NearAndDearSearchCustumList> listMain;
    private LinearLayoutManager mLayoutManager;
    /**
     * These are parallel lists filled in the same loop, so position i of a name list matches
     * position i of its id list. One selected index therefore yields both the name and the id.
     */
    List<String> Countrylist, ListCountryId, ListStateName, ListStateId, ListDistrictName, ListDistrictId, ratings;
    /**
     * True only after a page of exactly 20 arrived, meaning another page may exist. The scroll
     * listener clears it before requesting more, so only one load-more request is in flight at a
     * time.
     */
    boolean loading = false;
    /**
     * Holds the number of results already loaded. It is sent as the pageNo field, so the second
     * request after a first page of 20 carries "20".
     */
    String passingPosition = "0";

    /**
     * Resolved search criteria. Ids default to "0" and are sent as strings. Because they are
     * static, the values survive from one activity instance to the next.
     */
    public static String countryName = "", stateName = "", districtName = "", countryId = "0", stateId = "0", districtId = "0", rating = "0";
    NearDearSearchCustumAdapter adapter;
    public static ImageView btn_search, btn_cancel;
    /**
     * An empty string means nothing is chosen. Handlers that pass these to Integer.parseInt
     * without checking need a prior selection, because parseInt("") throws NumberFormatException.
     */
    public static String selectedPositionCountry = "", selectedPositionState = "", selectedPositionDistrict = "", selectedPositionRating = "";

    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    /**
     * The gray value restores the filter text color when the cancel button resets the form.
     */
    String white = "#FFFFFF", gray = "#757575";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_request_search_new_two);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Search By Location");

        // If no id was ever stored, userId becomes the literal four-character text "null", and
        // that text is sent in every request.
        sharedPreferences = getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        userId = sharedPreferences.getString("userId", "null");
        // A single progress dialog is shared by every network call. Each callback path dismisses
        // it.
        progressDialog = Utils.generateProgressDialog(this, false);
        // Only the rating index is reset on creation. The static country, state and district
        // indices keep whatever an earlier instance left in them.
        selectedPositionRating = "";

        interceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor logs no request or response data.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // A connect or read that exceeds 30 seconds ends in the call's onFailure callback.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "AppLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // Runs asynchronously, and Retrofit delivers the callback on the main thread after
        // onCreate returns. Countrylist and ListCountryId stay null until a 200 response fills
        // them.
        apiCountry();

        // Labels passed to the rating dialog: "All" is first, followed by descending score bands.
        ratings = new ArrayList<String>();
        ratings.add("All");
        ratings.add("7.0");
        ratings.add("6.0 to 6.9");
        ratings.add("5.0 to 5.9");
        ratings.add("4.0 to 4.9");
        ratings.add("3.0 to 3.9");
        ratings.add("2.0 to 2.9");
        ratings.add("1.0 to 1.9");

        search_listview = (RecyclerView) findViewById(R.id.search_listview);
        mLayoutManager = new LinearLayoutManager(this);
        search_listview.setLayoutManager(mLayoutManager);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_rating = (TextView) findViewById(R.id.tv_rating);
        btn_search = (ImageView) findViewById(R.id.btn_search);
        btn_cancel = (ImageView) findViewById(R.id.btn_cancel);

        // The form starts with state and district hidden and the search button disabled. The
        // cancel handler puts the form back into this same state.
        tv_state.setVisibility(View.GONE);
        tv_district.setVisibility(View.GONE);
        btn_search.setEnabled(false);

        tv_exp_suggetion = (TextView) findViewById(R.id.tv_exp_suggetion);
        tv_exp_suggetion.setVisibility(View.VISIBLE);
        tv_exp_suggetion.setText("Select location details and Search.");

        tv_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag "NearDearSearch" is handed to the shared dialog class together with the
                // loaded country names. A transparent window background lets the dialog's own
                // layout define its visible shape.
                CountryListDialogeBox dialogBox = new CountryListDialogeBox(NearAndDearSearchTwoActivity.this, Countrylist, "NearDearSearch");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();

            }
        });

        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The country id must be resolved from the selected index before apiState runs,
                // because apiState reads the static countryId rather than taking a parameter.
                countryName = Countrylist.get(Integer.parseInt(selectedPositionCountry));
                countryId = ListCountryId.get(Integer.parseInt(selectedPositionCountry));

                apiState();

            }
        });

        tv_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise, stateId is resolved here first because apiDistrict parses the static
                // stateId.
                stateName = ListStateName.get(Integer.parseInt(selectedPositionState));
                stateId = ListStateId.get(Integer.parseInt(selectedPositionState));

                apiDistrict();
            }
        });

        tv_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A rating can be chosen before any country, so the country is resolved only when
                // an index is present. This avoids parsing an empty string.
                if (!selectedPositionCountry.equals("")) {
                    countryName = Countrylist.get(Integer.parseInt(selectedPositionCountry));
                    countryId = ListCountryId.get(Integer.parseInt(selectedPositionCountry));
                }

                RatingDialogeBox dialogBox = new RatingDialogeBox(NearAndDearSearchTwoActivity.this, ratings, "NearDearSearch");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogBox.show();

            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search requires a country index; the state and district indices are read
                // only in the India branch below.
                countryName = Countrylist.get(Integer.parseInt(selectedPositionCountry));
                countryId = ListCountryId.get(Integer.parseInt(selectedPositionCountry));
                // An empty rating selection is sent as "0". Otherwise the stored selection string
                // is sent unchanged as the star rating.
                if (selectedPositionRating.equals("")) {
                    rating = "0";
                } else {
                    rating = selectedPositionRating;
                }
                // Only India uses the state and district selections. For example, with India,
                // state index 3 and district index 5, the ids at ListStateId[3] and
                // ListDistrictId[5] are sent. Any other country sends "0" for both ids and empty
                // names.
                if (countryName.equals("India")) {
                    stateName = ListStateName.get(Integer.parseInt(selectedPositionState));
                    stateId = ListStateId.get(Integer.parseInt(selectedPositionState));
                    districtName = ListDistrictName.get(Integer.parseInt(selectedPositionDistrict));
                    districtId = ListDistrictId.get(Integer.parseInt(selectedPositionDistrict));
                } else {
                    stateName = "";
                    stateId = "0";
                    districtName = "";
                    districtId = "0";
                }
                // The search goes through the AppLite client, not the location-list client.
                apiCallVoteRequestSearch(retrofit);
                Log.e("Selected Details", "Country " + countryName + " " + countryId + "-State " + stateName + " " + stateId + "-District " + districtName + " " + districtId + "-Rating" + rating);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the results and restores the initial form. It clears only the
                // selection indices; the resolved names and ids are recomputed from the indices on
                // the next search.
                search_listview.setVisibility(View.GONE);
                tv_exp_suggetion.setVisibility(View.VISIBLE);
                tv_exp_suggetion.setText("Select the deatils and search.");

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

                selectedPositionCountry = "";
                selectedPositionState = "";
                selectedPositionDistrict = "";
                selectedPositionRating = "";

            }
        });

        // Implements infinite scrolling: reaching the end of a full page fetches the next batch
        // and appends it to listMain.
        search_listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a fetch; upward scrolls and layout passes with
                // dy of 0 are ignored.
                if (dy > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Example: with 20 items, the first visible position at 12 and 8 children
                        // on screen, 12 + 8 = 20 reaches the total of 20. The next request then
                        // uses offset "20".
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            passingPosition = "" + listMain.size();
                            // Clearing the flag before the request stops further scroll events
                            // from sending duplicate requests. The callback re-arms the flag when
                            // more pages may exist.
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
        CountryAPI service = retrofit1.create(CountryAPI.class);
        Call<List<CountryList>> call = service.getCountries();
        call.enqueue(new Callback<List<CountryList>>() {
            @Override
            public void onResponse(Call<List<CountryList>> call, Response<List<CountryList>> response) {
                int code = response.code();
                try {
                    if (code == 200) {
                        // The dialog is dismissed before parsing. If parsing throws, the catch
                        // block dismisses it again.
                        progressDialog.dismiss();
                        List<CountryList> lists = response.body();
                        Countrylist = new ArrayList<String>();
                        ListCountryId = new ArrayList<String>();
                        // A null body would throw here and be caught, which leaves both lists
                        // empty but no longer null.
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

        // countryId must hold an integer string. It is set from ListCountryId just before this
        // call.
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
                        ListStateId = new ArrayList<String>();
                        ListStateName = new ArrayList<String>();
                        for (int i = 0; i < staelists.size(); i++) {
                            ListStateId.add(staelists.get(i).getStateId());
                            ListStateName.add(staelists.get(i).getStateName());
                        }
                        // The state dialog opens only after a successful load. A non-200 status or
                        // a failure just dismisses the progress dialog.
                        StateListDialogeBox dialogBox = new StateListDialogeBox(NearAndDearSearchTwoActivity.this, ListStateName, "NearDearSearch");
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

        // stateId comes from ListStateId in the district field's click handler.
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
                        ListDistrictId = new ArrayList<String>();
                        ListDistrictName = new ArrayList<String>();
                        for (int i = 0; i < lists.size(); i++) {
                            ListDistrictId.add(lists.get(i).getDistrictId());
                            ListDistrictName.add(lists.get(i).getDistrictName());
                        }
                        // This mirrors the state flow: the district picker appears only once the
                        // new name and id lists are filled.
                        DistrictListDialogeBox dialogBox = new DistrictListDialogeBox(NearAndDearSearchTwoActivity.this, ListDistrictName, "NearDearSearch");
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
            // When the stored "request_sent" flag is "yes", the home arrow finishes the
            // NearAndDearActivity instance held in its static near_dear field. It then starts a
            // fresh one tagged "FandFSearch", so the parent screen is rebuilt. Otherwise it only
            // closes this screen.
            case android.R.id.home:
                if (sharedPreferences.getString("request_sent", "no").equals("yes")) {
                    NearAndDearActivity.near_dear.finish();
                    Intent i = new Intent(NearAndDearSearchTwoActivity.this, NearAndDearActivity.class);
                    i.putExtra("comingFrom", "FandFSearch");
                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Requests the first page: city and pageNo are fixed at "0", and the other criteria come from
     * the static fields set by the search button.
     */
    public void apiCallVoteRequestSearch(Retrofit retrofit) {
        progressDialog.show();

        String city = "0";
        String pageNo = "0";
        String starRating = rating;

        NearAndDearSearchCustumAPI service = retrofit.create(NearAndDearSearchCustumAPI.class);
        // The constructor arguments are in this order: country, state, district, city, page
        // offset, rating, user.
        Call<List<NearAndDearSearchCustumList>> call = service.getUserList(new NearAndDearSearchCustumData(countryId, stateId, districtId, city, pageNo, starRating, userId));
        call.enqueue(new Callback<List<NearAndDearSearchCustumList>>() {
            @Override
            public void onResponse(Call<List<NearAndDearSearchCustumList>> call, Response<List<NearAndDearSearchCustumList>> response) {

                // The progress dialog is dismissed on any response or on failure.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    try {
                        // Any successful response, including an empty one, swaps the search button
                        // for the cancel button.
                        btn_search.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.VISIBLE);

                        // Assigning a new list object here changes listMain's identity. A
                        // load-more callback started before this search compares identities and
                        // discards its now-stale page.
                        listMain = response.body();
                        Log.e("listMainSize", "" + listMain.size());
                        if (listMain.size() == 0) {
                            search_listview.setVisibility(View.GONE);
                            tv_exp_suggetion.setVisibility(View.VISIBLE);
                            tv_exp_suggetion.setText("No such user found");
                        } else {
                            search_listview.setVisibility(View.VISIBLE);
                            tv_exp_suggetion.setVisibility(View.GONE);
                            // A full page of 20 means more results may follow
                            if (listMain.size() == 20) {
                                loading = true;
                                // The adapter's last argument is true only in this branch, where a
                                // full page of 20 suggests more results.
                                adapter = new NearDearSearchCustumAdapter(listMain, NearAndDearSearchTwoActivity.this, userId, true);

                                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
                                // A duration of 0 disables the fade; the scale animation wraps the
                                // alpha adapter.
                                alphaAdapter.setDuration(0);
                                search_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                                // With stackFromEnd false, the list is laid out from the top.
                                mLayoutManager.setStackFromEnd(false);
                            } else {
                                loading = false;
                                adapter = new NearDearSearchCustumAdapter(listMain, NearAndDearSearchTwoActivity.this, userId, false);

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
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<NearAndDearSearchCustumList>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the next page. It shows no progress dialog, and its results are appended to listMain.
     */
    public void apiCallVoteRequestSearchMore(Retrofit retrofit) {

        String city = "0";
        String pageNo = passingPosition;
        String starRating = rating;
        // Captures the list this request belongs to, so the callbacks can tell whether a newer
        // search has replaced it.
        final List<NearAndDearSearchCustumList> requestList = listMain;

        NearAndDearSearchCustumAPI service = retrofit.create(NearAndDearSearchCustumAPI.class);
        Call<List<NearAndDearSearchCustumList>> call = service.getUserList(new NearAndDearSearchCustumData(countryId, stateId, districtId, city, pageNo, starRating, userId));
        call.enqueue(new Callback<List<NearAndDearSearchCustumList>>() {
            @Override
            public void onResponse(Call<List<NearAndDearSearchCustumList>> call, Response<List<NearAndDearSearchCustumList>> response) {

                // Example: if the user searches again while this request is pending, listMain now
                // points to the new results. The old page is then dropped instead of being
                // appended to them.
                if (requestList != listMain) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        List<NearAndDearSearchCustumList> listRemain = response.body();
                        Log.e("RemainListSize: ", "" + listRemain.size());
                        // An empty page ends paging. The adapter is rebuilt with its flag false,
                        // and stackFromEnd true keeps the view anchored at the bottom of the
                        // existing results.
                        if (listRemain.size() == 0) {
                            loading = false;
                            NearDearSearchCustumAdapter adapter1 = new NearDearSearchCustumAdapter(listMain, NearAndDearSearchTwoActivity.this, userId, false);
                            AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter1);
                            alphaAdapter.setDuration(0);
                            search_listview.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
                            mLayoutManager.setStackFromEnd(true);
                        } else {
                            // Records the size before the append, which is the position of the
                            // first new item.
                            int lastPosition = listMain.size();
                            for (int i = 0; i < listRemain.size(); i++) {
                                listMain.add(listRemain.get(i));
                            }
                            // Another full page keeps paging armed and refreshes the existing
                            // adapter, which was built with this same listMain.
                            if (listRemain.size() == 20) {
                                loading = true;
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.e("List Size", "" + listMain.size());
                                loading = false;
                                // A short page is the last one. Example: 20 loaded plus 7 new
                                // gives 27 items, and the view scrolls to position 20 so the first
                                // new row is visible.
                                NearDearSearchCustumAdapter adapter1 = new NearDearSearchCustumAdapter(listMain, NearAndDearSearchTwoActivity.this, userId, false);
                                AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter1);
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
                    // An error status re-arms loading so the next downward scroll at the end
                    // retries the same offset.
                    loading = true;
                }
            }

            @Override
            public void onFailure(Call<List<NearAndDearSearchCustumList>> call, Throwable t) {
                // There is no early return on this path, so the identity check keeps a stale
                // request from re-arming paging for a newer search.
                if (requestList == listMain) {
                    loading = true;
                }
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (sharedPreferences.getString("request_sent", "no").equals("yes")) {
            NearAndDearActivity.near_dear.finish();
            Intent i = new Intent(NearAndDearSearchTwoActivity.this, NearAndDearActivity.class);
            i.putExtra("comingFrom", "FandFSearch");
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Reports ONLINE before the superclass resume runs. onPause reports OFFLINE, so the status
        // follows the screen's visibility.
        apiOnlineStatus(retrofit, "ONLINE");
        super.onResume();
    }

    @Override
    protected void onPause() {
        apiOnlineStatus(retrofit, "OFFLINE");
        super.onPause();
    }

    public void apiOnlineStatus(Retrofit retrofit, final String status) {

        // The server receives a single comma-joined value, for example "42,ONLINE" for user id 42.
        final String ids = userId + "," + status;
        OnlineStatusAPI service = retrofit.create(OnlineStatusAPI.class);
        Call<OnlineStatusResp> call = service.getFriends(ids);

        call.enqueue(new Callback<OnlineStatusResp>() {
            @Override
            public void onResponse(Call<OnlineStatusResp> call, Response<OnlineStatusResp> response) {
                try {

                    // The response is only logged. Errors and failures are ignored, so a lost
                    // status update is never retried.
                    if (response.isSuccessful()) {

                        Log.e("NearAndDearSearchOnlineStatus", status);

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
