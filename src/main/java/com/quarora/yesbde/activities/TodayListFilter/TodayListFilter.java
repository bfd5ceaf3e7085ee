/*
 * Lets the user pick a country, then a state or province, then a district or city, and saves that
 * choice as a filter in the "TodayListDetails" shared preferences. The left list holds the three
 * fixed levels. Tapping a level fetches its options over Retrofit into the right list, and the
 * search box narrows whichever options list that level owns. Pending picks live in the name and id
 * fields and only reach storage when Apply is pressed with a country chosen; Clear wipes the
 * stored keys and restarts the screen. The static mSelectedItem ties the two lists together: it
 * decides which fetch a level tap runs, which names a search filters and which fields an option
 * tap fills.
 */
package com.quarora.yesbde.activities.TodayListFilter;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.DataModels.TodayFiterItemDataModel;
import com.quarora.yesbde.adapters.CountryListAdapter;
import com.quarora.yesbde.adapters.FilterItemListAdapter;
import com.quarora.yesbde.api.districtlist.DistrictAPI;
import com.quarora.yesbde.api.districtlist.DistrictList;
import com.quarora.yesbde.api.register.CountryAPI;
import com.quarora.yesbde.api.register.CountryList;
import com.quarora.yesbde.api.statelist.StateAPI;
import com.quarora.yesbde.api.statelist.StatesList;
import com.quarora.yesbde.utils.ItemClickSupport;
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

public class TodayListFilter extends AppCompatActivity {
    ViewGroup ll_toolbar;
    LinearLayout ll_back;
    /**
     * Index of the active level: 0 country, 1 state/province, 2 district/city, in the same order
     * as categoryArray. Being static, it outlives an instance, which is why onCreate resets it to
     * 0 so the screen opens on the country level.
     */
    public static int mSelectedItem = 0;
    Button btn_clear, btn_apply;
    ViewGroup search_nd_view;
    EditText edt_search;
    ImageView iv_clear;

    RecyclerView rv_categories_list, rv_sub_list;
    FilterItemListAdapter adapterMain;
    List<TodayFiterItemDataModel> categoryArray;
    /**
     * subList always points at the list last handed to the options adapter, full or filtered, so
     * option taps must index subList rather than the full name lists.
     */
    List<String> categories, seleceditem, subList;
    /**
     * Parallel lists filled from each API response: entry i of a name list belongs to entry i of
     * its id list, and for countries also to entry i of ListStateEnabled. Lookups by index or by
     * matched name rely on that alignment.
     */
    List<String> stateListName, stateListId;
    List<String> districtListName, districtListId;
    List<String> countryListName, countryListId, ListStateEnabled;
    List<String> NameFilter;
    TextView tv_no_item;
    ProgressDialog progressDialog;
    private RecyclerView.LayoutManager mLayoutManager, mLayoutManager1;

    SharedPreferences sharedPreferences;
    /**
     * Pending selection, seeded from the saved filter. Option taps change it freely, but only
     * Apply writes it back, so Back leaves the stored filter untouched.
     */
    String countryName = "", countryId = "", stateEnabled, stateName = "", stateId = "", districtName = "", districtId = "";

    private FirebaseAnalytics mFirebaseAnalytics;

    Retrofit retrofit;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Gson gson;

    /**
     * Set whenever the search text changes at that level. It tells the option tap that positions
     * refer to a filtered list, so the id has to be found by name instead of by index.
     */
    boolean countrySearchClicked = false, stateSearchClicked = false, districtSearchClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_list_filter);

        // Apply and Clear write to this same file, so the keys read here are exactly the ones they
        // store or blank out. Missing keys fall back to "", which the level checks below treat as
        // nothing chosen.
        sharedPreferences = getApplicationContext().getSharedPreferences("TodayListDetails",
                android.content.Context.MODE_PRIVATE);

        countryName = sharedPreferences.getString("filterCountryName", "");
        countryId = sharedPreferences.getString("filterCountryId", "");
        stateEnabled = sharedPreferences.getString("filterStateEnabled", "");
        stateName = sharedPreferences.getString("filterStateName", "");
        stateId = sharedPreferences.getString("filterStateId", "");
        districtName = sharedPreferences.getString("filterDistrictName", "");
        districtId = sharedPreferences.getString("filterDistrictId", "");

        ll_toolbar = (ViewGroup) findViewById(R.id.ll_toolbar);
        ll_back = (LinearLayout) ll_toolbar.findViewById(R.id.ll_back);

        btn_clear = (Button) ll_toolbar.findViewById(R.id.btn_clear);
        btn_apply = (Button) ll_toolbar.findViewById(R.id.btn_apply);

        progressDialog = Utils.generateProgressDialog(this, false);

        mSelectedItem = 0;

        rv_categories_list = (RecyclerView) findViewById(R.id.rv_categories_list);
        rv_sub_list = (RecyclerView) findViewById(R.id.rv_sub_list);

        tv_no_item = (TextView) findViewById(R.id.tv_no_item);

        tv_no_item.setVisibility(View.GONE);
        rv_sub_list.setVisibility(View.GONE);

        search_nd_view = (ViewGroup) findViewById(R.id.search_nd_view);
        edt_search = (EditText) search_nd_view.findViewById(R.id.edt_search);
        iv_clear = (ImageView) search_nd_view.findViewById(R.id.iv_clear);

        edt_search.setHint("Search by Name");

        mLayoutManager = new LinearLayoutManager(this);
        rv_categories_list.setLayoutManager(mLayoutManager);

        mLayoutManager1 = new LinearLayoutManager(this);
        rv_sub_list.setLayoutManager(mLayoutManager1);

        // The watcher is attached before any list has loaded; text typed before then hits a null
        // name list, and its catch swallows the error, leaving the right list as it was.
        addTextListener();

        interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the client but makes it log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Every API interface created below resolves its paths against this base, built from
        // MyApplication.serverRoot plus "RestServiceLite/api/".
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        // The request is only queued here; its callback runs later on the main thread and fills
        // the right list with countries, which matches mSelectedItem being 0.
        apiCountry();

        categories = new ArrayList<>();
        categories.add("Country");
        categories.add("State/Province");
        categories.add("District/City");

        // Subtitles start as the saved names, so a stored filter shows its country, state and
        // district at once; with nothing saved they are blank.
        seleceditem = new ArrayList<>();
        seleceditem.add(countryName);
        seleceditem.add(stateName);
        seleceditem.add(districtName);

        categoryArray = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) { //Add categories with their selected values to the data model
            TodayFiterItemDataModel item = new TodayFiterItemDataModel();
            item.setTitle(categories.get(i));
            item.setSubtitle(seleceditem.get(i));
            categoryArray.add(item);
        }

        adapterMain = new FilterItemListAdapter(categoryArray, this);
        rv_categories_list.setAdapter(adapterMain);

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A country is the minimum filter. Without one nothing is stored and the user gets
                // a toast, so a saved filter never has a blank country.
                if (!countryName.equals("")) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Customerfilter");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Customerfilter");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("filterApplied", "YES");
                    editor.putString("filterCountryName", countryName);
                    editor.putString("filterCountryId", countryId);
                    editor.putString("filterStateEnabled", stateEnabled);
                    editor.putString("filterStateName", stateName);
                    editor.putString("filterStateId", stateId);
                    editor.putString("filterDistrictName", districtName);
                    editor.putString("filterDistrictId", districtId);
                    // commit writes synchronously, so the new values are on disk before finish()
                    // closes the screen.
                    editor.commit();

                    overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                    finish();
                } else {
                    Toast.makeText(TodayListFilter.this, "Please select filter details", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("filterApplied", "");
                editor.putString("filterCountryName", "");
                editor.putString("filterCountryId", "");
                editor.putString("filterStateEnabled", "");
                editor.putString("filterStateName", "");
                editor.putString("filterStateId", "");
                editor.putString("filterDistrictName", "");
                editor.putString("filterDistrictId", "");
                editor.commit();
                Toast.makeText(TodayListFilter.this, "Clear", Toast.LENGTH_SHORT).show();
                // Finishing and relaunching with the same intent rebuilds the screen, and onCreate
                // then reads the now blank keys, resetting every field and subtitle.
                finish();
                startActivity(getIntent());
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
            }
        });

        // A level tap moves the highlight and decides what the right list shows. Only level 0
        // always fetches; levels 1 and 2 first check that their parent is chosen and that the
        // country has states enabled.
        ItemClickSupport.addTo(rv_categories_list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                mSelectedItem = position;
                adapterMain.notifyDataSetChanged();

                if (mSelectedItem == 0) {
                    apiCountry();
                } else if (mSelectedItem == 1) {
                    // Example: with no country chosen, or with a country whose stateEnabled is
                    // anything but "T", the state level shows "No list available" and makes no
                    // request.
                    if (countryName.equals("")) {
                        tv_no_item.setVisibility(View.VISIBLE);
                        rv_sub_list.setVisibility(View.GONE);
                        tv_no_item.setText("No list available");
                    } else if (stateEnabled.equals("T")) {
                        tv_no_item.setVisibility(View.GONE);
                        rv_sub_list.setVisibility(View.GONE);
                        apiState();
                    } else {
                        tv_no_item.setVisibility(View.VISIBLE);
                        rv_sub_list.setVisibility(View.GONE);
                        tv_no_item.setText("No list available");
                    }
                } else if (mSelectedItem == 2) {
                    // Districts need a chosen state, and they also depend on the country's
                    // stateEnabled flag being "T", since both requests go through the same gate.
                    if (stateName.equals("")) {
                        tv_no_item.setVisibility(View.VISIBLE);
                        rv_sub_list.setVisibility(View.GONE);
                        tv_no_item.setText("No list available");
                    } else if (stateEnabled.equals("T")) {
                        // Both views are hidden while the request runs; the callback makes the
                        // list visible through setSubList.
                        tv_no_item.setVisibility(View.GONE);
                        rv_sub_list.setVisibility(View.GONE);
                        apiDistrict();
                    } else {
                        tv_no_item.setVisibility(View.VISIBLE);
                        rv_sub_list.setVisibility(View.GONE);
                        tv_no_item.setText("No list available");
                    }
                }
            }
        });

        // An option tap stores the picked name and id for the active level and clears the levels
        // below it, since a state or district is only valid under its parent.
        ItemClickSupport.addTo(rv_sub_list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The subtitle uses the entry shown, so after a search it carries the normalised
                // casing, for example "United kingdom".
                categoryArray.get(mSelectedItem).setSubtitle(subList.get(position));

                if (mSelectedItem == 0) {
                    closeKeyboard();
                    countryName = subList.get(position);

                    // After a search, position indexes the filtered list, so the id and
                    // stateEnabled flag are found by comparing upper-cased names against the full
                    // list. Example: the tapped "United kingdom" and the stored "United Kingdom"
                    // both become "UNITED KINGDOM" and match.
                    if (countrySearchClicked) {
                        countrySearchClicked = false;
                        String selectedName = subList.get(position).toUpperCase();
                        // Clearing the text fires the watcher again with an empty query. Every
                        // name contains "", so the full list comes back in normalised form and the
                        // flag is set true again, which is why later taps still resolve by name.
                        edt_search.setText("");

                        // The loop does not stop at the first match, so if two names are equal
                        // ignoring case, the id of the later one wins.
                        for (int i = 0; i < countryListName.size(); i++) {
                            String OrginalName = countryListName.get(i).toUpperCase();

                            if (selectedName.equals(OrginalName)) {
                                countryId = countryListId.get(i);
                                stateEnabled = ListStateEnabled.get(i);
                                edt_search.setText("");
                            }
                        }
                    } else {
                        // Unfiltered list: position maps straight into the parallel lists filled
                        // by apiCountry.
                        countryId = countryListId.get(position);
                        stateEnabled = ListStateEnabled.get(position);
                    }

                    // A new country invalidates any state or district chosen under the old one, so
                    // their values and subtitles are blanked.
                    stateName = "";
                    stateId = "";
                    districtId = "";
                    districtName = "";

                    categoryArray.get(1).setSubtitle("");
                    categoryArray.get(2).setSubtitle("");
                } else if (mSelectedItem == 1) {
                    closeKeyboard();
                    stateName = subList.get(position);

                    if (stateSearchClicked) {
                        stateSearchClicked = false;
                        String selectedName = subList.get(position).toUpperCase();
                        edt_search.setText("");

                        for (int i = 0; i < stateListName.size(); i++) {
                            String OrginalName = stateListName.get(i).toUpperCase();

                            if (selectedName.equals(OrginalName)) {
                                stateId = stateListId.get(i);
                                Log.e("selected stateId", stateId);
                            }
                        }
                    } else {
                        stateId = stateListId.get(position);
                    }
                    // A new state invalidates the chosen district, but the country stays.
                    districtId = "";
                    districtName = "";

                    categoryArray.get(2).setSubtitle("");
                } else if (mSelectedItem == 2) {
                    closeKeyboard();
                    districtName = subList.get(position);

                    if (districtSearchClicked) {
                        districtSearchClicked = false;
                        String selectedName = subList.get(position).toUpperCase();
                        edt_search.setText("");

                        for (int i = 0; i < districtListName.size(); i++) {
                            String OrginalName = districtListName.get(i).toUpperCase();

                            if (selectedName.equals(OrginalName)) {
                                districtId = districtListId.get(i);
                            }
                        }
                    } else {
                        districtId = districtListId.get(position);
                    }
                }

                // Redraws the level list so the new subtitles and cleared lower levels appear.
                adapterMain.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches every country for the filter, rebuilds the three parallel country lists and shows
     * the names in the right list. The progress dialog is shown before the call and dismissed on
     * every outcome: success, other status, exception or network failure.
     */
    private void apiCountry() {

        progressDialog.show();
        CountryAPI service = retrofit.create(CountryAPI.class);
        Call<List<CountryList>> call = service.getCountriesFilter();
        call.enqueue(new retrofit2.Callback<List<CountryList>>() {
            @Override
            public void onResponse(Call<List<CountryList>> call, Response<List<CountryList>> response) {
                int code = response.code();

                try {
                    // Only HTTP 200 replaces the lists. Any other code, or an exception such as a
                    // null body, dismisses the dialog and hides the shown list in favour of the
                    // "No list available" message.
                    if (code == 200) {
                        progressDialog.dismiss();
                        List<CountryList> lists = response.body();
                        // New lists replace the old ones, so indexes always line up with the names
                        // just passed to setSubList.
                        countryListName = new ArrayList<>();
                        countryListId = new ArrayList<>();
                        ListStateEnabled = new ArrayList<>();

                        for (int i = 0; i < lists.size(); i++) {
                            countryListName.add(lists.get(i).getName());
                            countryListId.add(lists.get(i).getId());
                            ListStateEnabled.add(lists.get(i).getStateEnabled());
                        }

                        setSubList(countryListName, "");
                    } else {

                        progressDialog.dismiss();
                        showNoCountryList();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    showNoCountryList();
                }
            }

            @Override
            public void onFailure(Call<List<CountryList>> call, Throwable t) {
                progressDialog.dismiss();
                showNoCountryList();
            }
        });
    }

    /**
     * Hides the options list and shows the "No list available" message instead; only the country
     * request uses it.
     */
    private void showNoCountryList() {
        rv_sub_list.setVisibility(View.GONE);
        tv_no_item.setVisibility(View.VISIBLE);
        tv_no_item.setText("No list available");
    }

    /**
     * Fetches the states of the chosen country and shows their names. countryId must hold an
     * integer string when this runs; the level tap only calls it after a country was picked and
     * its stateEnabled is "T".
     */
    public void apiState() {
        progressDialog.show();
        int int_country_id = Integer.parseInt(countryId);

        StateAPI service = retrofit.create(StateAPI.class);
        Call<List<StatesList>> call = service.getStatesFilter(int_country_id);
        call.enqueue(new retrofit2.Callback<List<StatesList>>() {
            @Override
            public void onResponse(Call<List<StatesList>> call, Response<List<StatesList>> response) {
                int code = response.code();

                try {
                    if (code == 200) {
                        progressDialog.dismiss();
                        List<StatesList> staelists = response.body();

                        stateListName = new ArrayList<>();
                        stateListId = new ArrayList<>();

                        for (int i = 0; i < staelists.size(); i++) {
                            stateListId.add(staelists.get(i).getStateId());
                            stateListName.add(staelists.get(i).getStateName());
                        }

                        setSubList(stateListName, "");
                    } else {

                        // For states, a non-200 reply only dismisses the dialog. The level tap has
                        // already hidden both the list and the message, so both stay hidden.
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

    /**
     * Fetches the districts of the chosen state and shows their names. stateId must hold an
     * integer string; the level tap only calls this once a state name is set.
     */
    private void apiDistrict() {
        progressDialog.show();

        Log.e("Search state id", stateId);
        int int_stateId = Integer.parseInt(stateId);

        DistrictAPI service = retrofit.create(DistrictAPI.class);
        Call<List<DistrictList>> call = service.getDistrictsFilter(int_stateId);
        call.enqueue(new retrofit2.Callback<List<DistrictList>>() {
            @Override
            public void onResponse(Call<List<DistrictList>> call, Response<List<DistrictList>> response) {
                int code = response.code();

                try {
                    if (code == 200) {
                        progressDialog.dismiss();
                        List<DistrictList> lists = response.body();

                        // Rebuilt together so each district id stays at the same index as its
                        // name.
                        districtListId = new ArrayList<>();
                        districtListName = new ArrayList<>();

                        for (int i = 0; i < lists.size(); i++) {
                            districtListId.add(lists.get(i).getDistrictId());
                            districtListName.add(lists.get(i).getDistrictName());
                        }

                        setSubList(districtListName, "");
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

    /**
     * Points subList at the given names and shows them through a new CountryListAdapter, hiding
     * the "No list available" message. Filter is "Filter" when the call comes from the search box
     * and "" when it comes from a fetch; both paths install a fresh adapter.
     */
    public void setSubList(List<String> subList1, String Filter) {
        subList = subList1;

        rv_sub_list.setVisibility(View.VISIBLE);
        tv_no_item.setVisibility(View.GONE);

        if (Filter.equals("Filter")) {
            CountryListAdapter adapter = new CountryListAdapter(subList, this);
            rv_sub_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            CountryListAdapter adapter = new CountryListAdapter(subList, this);
            rv_sub_list.setAdapter(adapter);
        }
    }

    /**
     * Filters the active level's full name list on every keystroke and shows the matches in the
     * right list. It also sets that level's search flag, so option taps look ids up by name.
     */
    public void addTextListener() {
        edt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence query, int start, int before, int count) {
                try {
                    // Both the query and each name are lower-cased, so matching is
                    // case-insensitive substring search. Example: "ind" keeps "India" and
                    // "Indonesia".
                    String s = query.toString().toLowerCase();
                    NameFilter = new ArrayList<>();

                    if (mSelectedItem == 0) {
                        countrySearchClicked = true;
                        for (int i = 0; i < countryListName.size(); i++) {
                            String text = countryListName.get(i).toLowerCase();

                            if (text.contains(s)) {
                                // Matches are shown with only the first letter upper-cased, for
                                // example "NEW ZEALAND" becomes "New zealand". The option tap
                                // compares names upper-cased for this reason.
                                String finalString = text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                                NameFilter.add(finalString);
                            }
                        }
                    } else if (mSelectedItem == 1) {
                        stateSearchClicked = true;
                        for (int i = 0; i < stateListName.size(); i++) {
                            String text = stateListName.get(i).toLowerCase();

                            if (text.contains(s)) {
                                String finalString = text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                                NameFilter.add(finalString);
                            }
                        }
                    } else if (mSelectedItem == 2) {
                        districtSearchClicked = true;
                        for (int i = 0; i < districtListName.size(); i++) {
                            String text = districtListName.get(i).toLowerCase();

                            if (text.contains(s)) {
                                String finalString = text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                                NameFilter.add(finalString);
                            }
                        }
                    }

                    Log.e("SearchList", "Yes");
                    // An empty query matches every name, so clearing the box restores the whole
                    // list in normalised casing.
                    setSubList(NameFilter, "Filter");
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token; with no focused view nothing
     * happens.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Leaves without saving, like the toolbar back arrow, and plays the same exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
        finish();
    }
}
