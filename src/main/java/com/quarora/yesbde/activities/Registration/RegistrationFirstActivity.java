/*
 * Collects the first registration step: first and last name, date of birth, gender and residence,
 * then passes it on once the server accepts the birth date. Residence is a country followed by
 * either a state and a district or a typed city. onCreate builds two Retrofit clients over one
 * OkHttpClient, starts loading countries and wires the click handlers. Picking a country runs
 * apiState, and picking a state runs apiDistrict; each refills parallel id/name lists that the
 * next picker dialog reads. The dismiss listeners take the chosen name from the static selected
 * strings. The Next button validates in a fixed order and calls dobVerify, which on a Valid reply
 * writes every value into the RegYesBDE preferences and opens the next screen.
 */
package com.quarora.yesbde.activities.Registration;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.login.SignInActivity;
import com.quarora.yesbde.api.birthdayvalidation.BirthdayAPI;
import com.quarora.yesbde.api.birthdayvalidation.BirthdayResponse;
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
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegistrationFirstActivity extends AppCompatActivity {

    /**
     * Assigned to the current instance on every onCreate, and cleared when that instance is
     * destroyed.
     */
    static Activity firstActivity;

    @BindView(R.id.edt_first_name)
    EditText edt_first_name;
    @BindView(R.id.edt_second_name)
    EditText edt_second_name;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    /**
     * These views are looked up with findViewById in onCreate instead of being bound by
     * annotation, so they are null until that point.
     */
    RelativeLayout rl_month;
    TextView tv_month;
    EditText edt_day, edt_year;
    @BindView(R.id.rl_gender)
    RelativeLayout rl_gender;
    @BindView(R.id.btn_next)
    Button btn_next;
    TextView tv_country;
    TextView tv_state;
    TextView tv_district;
    AutoCompleteTextView auto_text_city;
    /**
     * Public and static so code outside this class can write the picked name. The dismiss
     * listeners treat empty as "nothing picked" and reset the value to empty after handling a
     * pick.
     */
    static public String selectedCountry = "";
    static public String selectedState = "";
    static public String selectedDistrict = "";
    /**
     * Today's date, read once in onCreate. year is later saved as RegYear.
     */
    private int day, month, year;
    DatePickerDialog dpd;
    int selected_year;
    private Calendar calendar;
    SharedPreferences sharedPreferences;
    HttpLoggingInterceptor interceptor;
    /**
     * retrofit1 uses the RestServiceLite base and serves the country, state and district lists.
     * retrofit uses the AppLite base and serves the birth-date check.
     */
    Retrofit retrofit, retrofit1;
    OkHttpClient client;
    Gson gson;
    ProgressDialog progressDialog;

    /**
     * Parallel lists filled by apiCountry: index i in every list refers to the same country. The
     * country dismiss listener finds the index of the picked name and reads the code, ISD code,
     * id, SMS flag, state flag and registration mode at that same index.
     */
    List<String> Countrylist, ListIsdCode, ListCountryCode, ListCountryId, ListSms, ListStateEnabled, ListAllowedRegMode;
    /**
     * Parallel id/name pairs for states (filled by apiState) and districts (filled by
     * apiDistrict). Each reply replaces both lists of its pair together, so indexes stay aligned.
     */
    List<String> ListStateId, ListStateName, ListDistrictId, ListDistrictName;
    String firstName, secondName, countryCode, smsenabled, stateEnabled, allowedRegMode, countryid, stcId, countryIsdCode, stateId,
            districtId;
    /**
     * Empty means not chosen. validateResidence and the dismiss listeners test these names against
     * "", so they are reset to "" rather than null.
     */
    String countryName = "";
    String stateName = "";
    String districtName = "";
    /**
     * Birth date built by setDOB as two-digit day, two-digit month and the typed year, joined by
     * hyphens, or empty when the entry is incomplete. An empty value stops the Next flow before
     * any request.
     */
    String dateparam = "";
    /**
     * "M" or "F" once picked from the gender popup, otherwise empty.
     */
    String gender = "";

    String selectedcity = "";
    String selectedMonth = "";
    String selectedDay = "";
    String selectedYear = "";

    @BindView(R.id.edt_city)
    EditText edt_city;
    Animation RightSwipe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_first);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Registration");


        // Binding must follow setContentView, because the annotated views are found in the layout
        // that call inflates.
        ButterKnife.bind(this);

        firstActivity = RegistrationFirstActivity.this;

        // The preferences are cleared on every start, so values from an earlier attempt are gone
        // before this step writes new ones.
        sharedPreferences = getApplicationContext().getSharedPreferences("RegYesBDE", 0);
        sharedPreferences.edit().clear().commit();

        interceptor = new HttpLoggingInterceptor();
        // Level NONE attaches the interceptor but logs nothing about requests or responses.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        rl_month = (RelativeLayout) findViewById(R.id.rl_month);
        tv_month = (TextView) findViewById(R.id.tv_month);
        edt_day = (EditText) findViewById(R.id.edt_day);
        edt_year = (EditText) findViewById(R.id.edt_year);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_district = (TextView) findViewById(R.id.tv_district);

        // The static selections outlive any single instance, so they are emptied here before a
        // dialog can report a stale pick.
        selectedState = "";
        selectedDistrict = "";
        selectedCountry = "";

        // Only the country picker shows at first. State and district, or the city field, appear
        // once a country is picked, according to its stateEnabled flag.
        tv_state.setVisibility(View.GONE);
        tv_district.setVisibility(View.GONE);
        edt_city.setVisibility(View.GONE);

        RightSwipe = AnimationUtils.loadAnimation(this, R.anim.push_right);
        progressDialog = Utils.generateProgressDialog(this, false);


        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        // One client serves both Retrofit instances: 30 s connect and read timeouts.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();


        // Both Retrofit instances share the same client and Gson, and so the same timeouts and
        // date format; only the base path differs.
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

        // The request is asynchronous: Countrylist stays null until the reply arrives, so the
        // country dialog receives whatever the list holds at the moment it is opened.
        apiCountry();

        tv_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryListDialogeBoxRegitration dialogBox = new CountryListDialogeBoxRegitration(RegistrationFirstActivity.this,
                        Countrylist, "VoteRequestSearch");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogBox.show();
                dialogBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeKeyboard();
                        Log.e("SelectedCountry", selectedCountry);
                        // An empty selection means the dialog closed without a pick, and the
                        // previous country stays in effect.
                        if (!selectedCountry.equals("")) {
                            // Exact-name linear search. The matched index is used in every
                            // parallel list, which relies on apiCountry having filled them all in
                            // the same order.
                            for (int i = 0; i < Countrylist.size(); i++) {
                                if (Countrylist.get(i).equals(selectedCountry)) {
                                    countryName = Countrylist.get(i);
                                    countryCode = ListCountryCode.get(i);
                                    countryIsdCode = ListIsdCode.get(i);
                                    smsenabled = ListSms.get(i);
                                    stateEnabled = ListStateEnabled.get(i);
                                    countryid = ListCountryId.get(i);
                                    allowedRegMode = ListAllowedRegMode.get(i);
                                    break;
                                }
                            }
                            // countryName stays empty only if no country has ever matched. A name
                            // missing from Countrylist keeps the previous country, and the branch
                            // below runs again for it.
                            if (countryName.equals("")) {
                                tv_state.setVisibility(View.GONE);
                                tv_district.setVisibility(View.GONE);
                                edt_city.setVisibility(View.GONE);
                                stateName = "";
                                districtName = "";
                                districtId = "";
                                stateId = "";
                                selectedcity = "";
                                edt_city.setText("");

                            } else {
                                // "T" means the residence is chosen from lists (state, then
                                // district); any other value switches to a typed city.
                                if (stateEnabled.equals("T")) {
                                    tv_country.setText(countryName);
                                    tv_state.setVisibility(View.VISIBLE);
                                    tv_state.startAnimation(RightSwipe);
                                    edt_city.setVisibility(View.GONE);
                                    tv_district.setVisibility(View.GONE);
                                    if (countryName.equals("India")) {
                                        tv_state.setText("Select Your State");
                                    } else {
                                        tv_state.setText("Select Your State/Province");
                                    }
                                    // Clearing the state, district and city forces them to be
                                    // chosen again for the new country, since validateResidence
                                    // checks these names.
                                    stateName = "";
                                    districtName = "";
                                    districtId = "";
                                    stateId = "";
                                    selectedcity = "";
                                    // Refills ListStateName for this country. The state dialog
                                    // reads that list, so it shows the new states only after this
                                    // reply has arrived.
                                    apiState();
                                } else {
                                    tv_country.setText(countryName);
                                    tv_state.setVisibility(View.GONE);
                                    tv_district.setVisibility(View.GONE);
                                    edt_city.setVisibility(View.VISIBLE);
                                    stateName = "";
                                    districtName = "";
                                    districtId = "";
                                    stateId = "";
                                    selectedcity = "";
                                    edt_city.setText("");
                                }
                            }
                            // Reset so that a later dismissal without a pick is treated as no
                            // change.
                            selectedCountry = "";
                        }
                    }
                });
            }
        });

        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StateListDialogeBoxRegitration dialogBox = new StateListDialogeBoxRegitration(RegistrationFirstActivity.this,
                        ListStateName, "VoteRequestSearch");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogBox.show();
                dialogBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {


                        closeKeyboard();
                        if (!selectedState.equals("")) {
                            // Same exact-name lookup as for countries. If nothing matches,
                            // stateName and stateId keep their earlier values.
                            for (int i = 0; i < ListStateName.size(); i++) {
                                if (ListStateName.get(i).equals(selectedState)) {
                                    stateName = ListStateName.get(i);
                                    stateId = ListStateId.get(i);
                                    Log.e("State id", stateId);
                                    break;

                                }
                            }
                            tv_state.setText(stateName);
                            tv_district.setVisibility(View.VISIBLE);
                            if (countryName.equals("India")) {
                                tv_district.setText("Select Your District");
                            } else {
                                tv_district.setText("Select Your City/Town/Village");
                            }
                            // A new state invalidates the earlier district, so only the district
                            // is cleared; the country stays.
                            districtName = "";
                            districtId = "";
                            edt_city.setVisibility(View.GONE);
                            tv_district.startAnimation(RightSwipe);
                            // Runs with the stateId just set, which must parse as an integer in
                            // apiDistrict.
                            apiDistrict();
                            selectedState = "";
                        }
                    }
                });
            }
        });

        tv_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistrictListDialogeBoxRegitration dialogBox = new DistrictListDialogeBoxRegitration(RegistrationFirstActivity.this,
                        ListDistrictName, "VoteRequestSearch");
                dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogBox.show();
                dialogBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        closeKeyboard();
                        if (!selectedDistrict.equals("")) {
                            for (int i = 0; i < ListDistrictName.size(); i++) {
                                if (ListDistrictName.get(i).equals(selectedDistrict)) {
                                    districtName = ListDistrictName.get(i);
                                    districtId = ListDistrictId.get(i);
                                    break;
                                }
                            }
                            tv_district.setText(districtName);
                            // For state-enabled countries the district list replaces the typed
                            // city, so the city field stays hidden.
                            edt_city.setVisibility(View.GONE);

                        }
                    }
                });
            }
        });


        rl_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                PopupMenu popupMenu = new PopupMenu(RegistrationFirstActivity.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.malefemale, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Any item whose title is not exactly "Male" is treated as Female.
                        if (item.getTitle().equals("Male")) {
                            tv_gender.setText("Male");
                            tv_gender.setTextColor(Color.parseColor("#333333"));
                            gender = "M";
                        } else {
                            tv_gender.setText("Female");
                            tv_gender.setTextColor(Color.parseColor("#333333"));
                            gender = "F";
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        rl_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                PopupMenu popupMenu = new PopupMenu(RegistrationFirstActivity.this, v);
                popupMenu.getMenuInflater().inflate(R.menu.month, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Matches the menu title and stores a two-digit month, so March gives
                        // "03". A title matching none of the twelve leaves selectedMonth
                        // unchanged.
                        if (item.getTitle().equals("January")) {
                            tv_month.setText("January");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "01";
                        } else if (item.getTitle().equals("February")) {
                            tv_month.setText("February");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "02";
                        } else if (item.getTitle().equals("March")) {
                            tv_month.setText("March");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "03";
                        } else if (item.getTitle().equals("April")) {
                            tv_month.setText("April");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "04";
                        } else if (item.getTitle().equals("May")) {
                            tv_month.setText("May");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "05";
                        } else if (item.getTitle().equals("June")) {
                            tv_month.setText("June");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "06";
                        } else if (item.getTitle().equals("July")) {
                            tv_month.setText("July");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "07";
                        } else if (item.getTitle().equals("August")) {
                            tv_month.setText("August");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "08";
                        } else if (item.getTitle().equals("September")) {
                            tv_month.setText("September");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "09";
                        } else if (item.getTitle().equals("October")) {
                            tv_month.setText("October");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "10";
                        } else if (item.getTitle().equals("November")) {
                            tv_month.setText("November");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "11";
                        } else if (item.getTitle().equals("December")) {
                            tv_month.setText("December");
                            tv_month.setTextColor(Color.parseColor("#333333"));
                            selectedMonth = "12";
                        }

                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fields are read fresh on every press. The checks run in order (first name,
                // last name, date, gender, residence), and only the first failure is reported.
                firstName = edt_first_name.getText().toString().trim();
                secondName = edt_second_name.getText().toString().trim();
                selectedcity = edt_city.getText().toString().trim();
                // Must run before the date check below, because it rebuilds dateparam from the
                // current day, month and year entries.
                setDOB();
                if (validateFirstName(view)) {
                    if (validateSecondName(view)) {
                        if (!dateparam.equals("")) {
                            if (!gender.equals("")) {
                                if (validateResidence(view)) {
                                    // The only way to the next step. The request is asynchronous,
                                    // and success is handled in its callback.
                                    dobVerify(retrofit, view);
                                }
                            } else {
                                Snackbar.make(view, "Select a gender", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(view, "Enter valid Date of Birth", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    private void apiCountry() {
        // The dialog opened here is hidden in both callbacks.
        progressDialog.show();
        CountryAPI service = retrofit1.create(CountryAPI.class);
        Call<List<CountryList>> call = service.getCountries();
        call.enqueue(new Callback<List<CountryList>>() {
            @Override
            public void onResponse(Call<List<CountryList>> call, Response<List<CountryList>> response) {
                progressDialog.hide();
                // Only status 200 is used. For any other status the lists keep their previous
                // contents. An exception while copying, such as a null body, is swallowed after
                // the lists were recreated, leaving them empty or partly filled.
                if (response.code() == 200) {
                    try {
                        List<CountryList> lists = response.body();
                        Countrylist = new ArrayList<>();
                        ListCountryCode = new ArrayList<>();
                        ListCountryId = new ArrayList<>();
                        ListIsdCode = new ArrayList<>();
                        ListSms = new ArrayList<>();
                        ListStateEnabled = new ArrayList<>();
                        ListAllowedRegMode = new ArrayList<>();
                        // The lists are filled in one pass in reply order, which keeps every index
                        // aligned across all seven lists.
                        for (int i = 0; i < lists.size(); i++) {
                            Countrylist.add(lists.get(i).getName());
                            ListCountryCode.add(lists.get(i).getCode());
                            ListCountryId.add(lists.get(i).getId());
                            ListIsdCode.add(lists.get(i).getIsdCode());
                            ListSms.add(lists.get(i).getSmsEnabled());
                            ListStateEnabled.add(lists.get(i).getStateEnabled());
                            ListAllowedRegMode.add(lists.get(i).getAllowedRegMode());
                        }

                    } catch (Exception e) {

                    }


                }

            }

            @Override
            public void onFailure(Call<List<CountryList>> call, Throwable t) {
                progressDialog.hide();

            }
        });
    }

    public void apiState() {
        Log.e("Country in apistate", "" + countryid);
        // countryid must hold a decimal integer string, taken from ListCountryId by the country
        // dismiss listener before this call. For example, "12" becomes 12. Any other text throws
        // NumberFormatException before the dialog is shown.
        int int_country_id = Integer.parseInt(countryid);

        progressDialog.show();
        StateAPI service = retrofit1.create(StateAPI.class);
        Call<List<StatesList>> call = service.getStates(int_country_id);
        call.enqueue(new Callback<List<StatesList>>() {
            @Override
            public void onResponse(Call<List<StatesList>> call, Response<List<StatesList>> response) {
                progressDialog.hide();
                // Only status 200 replaces the lists; on failure or another status the state
                // picker keeps the previous country's states.
                if (response.code() == 200) {
                    List<StatesList> staelists = response.body();
                    ListStateId = new ArrayList<>();
                    ListStateName = new ArrayList<>();
                    for (int i = 0; i < staelists.size(); i++) {
                        ListStateId.add(staelists.get(i).getStateId());
                        ListStateName.add(staelists.get(i).getStateName());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<StatesList>> call, Throwable t) {
                progressDialog.hide();
            }
        });
    }

    private void apiDistrict() {
        progressDialog.show();
        // stateId comes from ListStateId via the state dismiss listener and must parse as an
        // integer, or this throws after the progress dialog is shown.
        int int_stateId = Integer.parseInt(stateId);
        DistrictAPI service = retrofit1.create(DistrictAPI.class);
        Call<List<DistrictList>> call = service.getDistricts(int_stateId);
        call.enqueue(new Callback<List<DistrictList>>() {
            @Override
            public void onResponse(Call<List<DistrictList>> call, Response<List<DistrictList>> response) {
                progressDialog.dismiss();
                // Both district lists are recreated from the reply, so a state with no districts
                // gives empty lists.
                if (response.code() == 200) {
                    List<DistrictList> lists = response.body();
                    ListDistrictId = new ArrayList<>();
                    ListDistrictName = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        ListDistrictId.add(lists.get(i).getDistrictId());
                        ListDistrictName.add(lists.get(i).getDistrictName());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<DistrictList>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Hides the soft keyboard from whichever view has focus. With no focused view there is nothing
     * to hide, and nothing happens.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent i = new Intent(this, SignInActivity.class);
                startActivity(i);
                finish();
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points at this instance, so a newer instance stored
        // by its own onCreate is not wiped when an older one is destroyed.
        if (firstActivity == this) {
            firstActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Sign-in is started explicitly and this screen finishes, instead of going back through
        // the task's existing history.
        Intent i = new Intent(this, SignInActivity.class);
        startActivity(i);
        finish();


    }

    /**
     * Follows the two residence modes. State-enabled countries need both a state and a district
     * name; other countries need a typed city. For example, India with a state but no district
     * gives "Select a District". The result is true only when the required pair is complete.
     */
    private boolean validateResidence(View view) {
        if (countryName.equals("")) {
            Snackbar.make(view, "Select a country name", Snackbar.LENGTH_LONG).show();
        } else {
            // stateEnabled is set whenever countryName is set, so it is not null on this branch.
            if (stateEnabled.equals("T")) {
                if (stateName.equals("")) {
                    if (countryName.equals("India")) {
                        Snackbar.make(view, "Select a valid State", Snackbar.LENGTH_LONG).show();
                    } else {
                        Snackbar.make(view, "Select a valid State/Province", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    if (districtName.equals("")) {
                        if (countryName.equals("India")) {
                            Snackbar.make(view, "Select a District", Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(view, "Select a City/Town/Village", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        return true;
                    }
                }
            } else {
                if (selectedcity.equals("")) {
                    Snackbar.make(view, "Enter valid City/Town/Village name", Snackbar.LENGTH_LONG).show();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean validateFirstName(View view) {
        // One or more ASCII letters only, with no spaces: "Abc" passes, while "Ab c" and "Ab1"
        // fail.
        if (firstName.equals("") || !firstName.matches("[a-zA-Z]+")) {
            Snackbar.make(view, "Enter first name without space. Numbers not allowed", Snackbar.LENGTH_LONG).show();
        } else {
            return true;
        }
        return false;
    }

    private boolean validateSecondName(View view) {

        // Any Unicode letters plus space, dot, apostrophe and hyphen, at least one character:
        // "Ab-cd" passes, "Ab2" fails.
        if (secondName.equals("") || !secondName.matches("^[\\p{L} .'-]+$")) {

            Snackbar.make(view, "Enter last name. Numbers not allowed", Snackbar.LENGTH_LONG).show();
        } else {
            return true;
        }
        return false;
    }


    /**
     * Builds dateparam from the month popup and the day and year fields. For example, day "5",
     * month "03" and year "1990" give "05-03-1990". A missing part, or a year shorter than four
     * characters, gives empty. There is no range check here: day "45" or a five-digit year still
     * produces a value that is sent as typed.
     */
    public void setDOB() {
        Log.e("Selected deatils", countryName + "-" + countryid + "," + stateName +
                "-" + stateId + "," + districtName + "-" + districtId + "," + selectedcity);

        selectedDay = edt_day.getText().toString().trim();
        selectedYear = edt_year.getText().toString().trim();
        if (selectedMonth.equals("") || selectedDay.equals("") || selectedYear.equals("")) {
            dateparam = "";
        } else if (selectedYear.length() < 4) {
            dateparam = "";
        } else {
            // Pads only the day; the month is already two digits from the popup.
            if (selectedDay.length() == 1) {
                selectedDay = "0" + selectedDay;
            }
            dateparam = selectedDay + "-" + selectedMonth + "-" + selectedYear;
        }
    }

    //Verify the date of birth of the user
    private void dobVerify(Retrofit retrofit, final View view) {
        // Uses the Retrofit passed in, which the Next button gives as the AppLite instance. The
        // progress dialog is dismissed in the success, error-status and failure paths.
        progressDialog.show();
        BirthdayAPI service = retrofit.create(BirthdayAPI.class);
        Call<BirthdayResponse> call = service.getBirthday(dateparam);
        call.enqueue(new Callback<BirthdayResponse>() {
            @Override
            public void onResponse(Call<BirthdayResponse> call, Response<BirthdayResponse> response) {
                // Any 2xx reply counts as success. Its body's validStatus must equal "Valid"
                // exactly for the data to be saved; any other value shows the date error.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    final String validStatus = response.body().getValidStatus();
                    Log.e("validStatus", validStatus);

                    if (validStatus.equals("Valid")) {

                        // Every collected value is stored under a Reg-prefixed key in the
                        // RegYesBDE preferences. For countries without states, the state and
                        // district entries are saved as empty strings.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("RegFirstName", firstName);
                        editor.putString("RegSecondName", secondName);
                        editor.putString("RegDOB", dateparam);
                        editor.putString("RegGender", gender);
                        editor.putString("RegCountry", countryName);
                        editor.putString("RegCountryCode", countryCode);
                        editor.putString("RegCountryId", countryid);
                        editor.putString("RegSmsenabled", smsenabled);
                        editor.putString("RegStateEnabled", stateEnabled);
                        editor.putString("RegAllowedRegMode", allowedRegMode);
                        editor.putString("RegState", stateName);
                        editor.putString("RegStateId", stateId);
                        editor.putString("RegDistrict", districtName);
                        editor.putString("RegDistrictId", districtId);
                        editor.putString("RegCity", selectedcity);
                        editor.putInt("RegYear", year);
                        editor.putInt("RegSelectedYear", selected_year);
                        editor.putString("RegCountryIsdCode", countryIsdCode);
                        // commit writes synchronously, so the values are stored before the next
                        // activity is started below.
                        editor.commit();

                        // This activity is not finished, so pressing back on the next screen
                        // returns here with the entries intact.
                        Intent in = new Intent(RegistrationFirstActivity.this, RegistrationIvitationActivity.class);
                        startActivity(in);
                        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                    } else {
                        Snackbar.make(view, "Enter valid Date of Birth", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BirthdayResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

}
