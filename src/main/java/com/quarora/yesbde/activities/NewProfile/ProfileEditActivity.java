/*
 * Edits the signed-in user's profile: the form is filled from the launching intent and shared
 * preferences, validated on the update button, and posted to the server. When the `stateEnabled`
 * extra is "T", states for `countryId` are loaded into one autocomplete field, and choosing a
 * state loads its districts into a second one. Otherwise a free-text city field is shown and both
 * location ids are sent as zero. The selection listeners write
 * `stateName`/`stateId`/`districtName`/`districtId`, and the update handler and `apiSaveProfile`
 * read those same fields. On a "success" reply a fresh `NewProfileMain` is opened, and both the
 * old one and this screen are finished.
 */
package com.quarora.yesbde.activities.NewProfile;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.districtlist.DistrictAPI;
import com.quarora.yesbde.api.districtlist.DistrictList;
import com.quarora.yesbde.api.profile.edit.EditAPI;
import com.quarora.yesbde.api.profile.edit.EditData;
import com.quarora.yesbde.api.profile.edit.EditResp;
import com.quarora.yesbde.api.statelist.StateAPI;
import com.quarora.yesbde.api.statelist.StatesList;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProfileEditActivity extends AppCompatActivity{

    /**
     * Static handle to the live instance, set in `onCreate` and cleared in `onDestroy`, so other
     * screens can reach and finish it.
     */
    public  static Activity profileedit;
    EditText edt_first_name,edt_second_name,edt_secondary_moblie,edt_secondary_mail,edt_city;
    TextView tv_gender,seconday_text,tv_state,tv_district,tv_city;
    RelativeLayout rl_gender;
    Button btn_update;
    AutoCompleteTextView auto_text_state, auto_text_district;
    /**
     * Filled from the form at update time, just before validation. `onCreate` sets
     * `selected_gender` to "M" or "F" from the intent, and the gender popup changes it.
     */
    String selected_first_name = "",selected_second_name = "",selected_gender = "";
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * `retrofit` targets the AppLite base path and is used to save the profile. `retrofit1`
     * targets the RestServiceLite base path and is used for the state and district lookups.
     */
    Retrofit retrofit,retrofit1;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Gson gson;
    ProgressDialog progressDialog;
    String selected_secondary_contact = "";
    String registerVia,countrycode,userFirstName,userLastName,userGender,secondaryContact,profileImage;
    /**
     * Current location kept as names and string ids. `apiSaveProfile` parses the ids with
     * `Integer.parseInt`, so they must hold digits when a save runs.
     */
    String stateName = "",stateId = "",districtName = "",districtId = "", userCity = ""; //district or city
    /**
     * Parallel lists: the name at index i belongs to the id at index i of its partner list. Both
     * stay null until the first successful lookup response.
     */
    List<String> ListStateName;
    List<String> ListStateId;
    List<String> ListDistrictName;
    List<String> ListDistrictId;
    /**
     * `stateEnabled` "T" selects the state/district pickers; any other value selects the plain
     * city field.
     */
    String userCountryName,countryId,stateEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //get from sharedpref
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        // `userId` defaults to the text "null" if absent, and `apiSaveProfile` parses it as an
        // int, so a numeric id must already be stored.
        userId = sharedPreferences.getString("userId", "null");
        countrycode = sharedPreferences.getString("countrycode", "Null");

        profileedit = this;
        // One progress dialog is shared by the save, state and district requests.
        progressDialog = Utils.generateProgressDialog(this, false);

        edt_first_name = (EditText) findViewById(R.id.edt_first_name);
        edt_second_name = (EditText) findViewById(R.id.edt_second_name);
        edt_secondary_moblie = (EditText) findViewById(R.id.edt_secondary_moblie);
        edt_secondary_mail = (EditText) findViewById(R.id.edt_secondary_mail);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        seconday_text = (TextView) findViewById(R.id.seconday_text);
        rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);
        btn_update = (Button) findViewById(R.id.btn_update);

        auto_text_state = (AutoCompleteTextView) findViewById(R.id.auto_text_state);
        auto_text_district = (AutoCompleteTextView) findViewById(R.id.auto_text_district);
        edt_city = (EditText) findViewById(R.id.edt_city);

        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_city = (TextView) findViewById(R.id.tv_city);

        //get data from intent and set to UI
        userFirstName = getIntent().getStringExtra("firstName");
        userLastName = getIntent().getStringExtra("lastName");
        userGender = getIntent().getStringExtra("gender");
        secondaryContact = getIntent().getStringExtra("secondaryContact");
        profileImage = getIntent().getStringExtra("profileImage");
        registerVia = getIntent().getStringExtra("registerVia");
        stateName = getIntent().getStringExtra("stateName");
        stateId = getIntent().getStringExtra("stateId");
        districtName = getIntent().getStringExtra("districtName");
        districtId = getIntent().getStringExtra("districtId");
        userCountryName = getIntent().getStringExtra("userCountryName");
        userCity = getIntent().getStringExtra("userCity");
        countryId = getIntent().getStringExtra("countryId");
        stateEnabled = getIntent().getStringExtra("stateEnabled");

        interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor pass requests through without logging anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();


        // One Gson instance and one OkHttp client, with 30-second connect and read timeouts, are
        // shared by both Retrofit builders.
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

        // Chooses between the lookup-driven state/district pickers and the free-text city field.
        if(stateEnabled.equals("T")){

            auto_text_state.setText(stateName);

            // For India the labels read State and District and the district field shows
            // `districtName`. Elsewhere it falls back to `userCity` when `districtName` is empty,
            // e.g. `districtName` "" and `userCity` "Leeds" shows Leeds.
            if(userCountryName.equals("India")) {

                tv_state.setText("State");
                tv_district.setText("District");

                auto_text_district.setText(districtName);

            } else {

                if(districtName.equals("")) {

                    auto_text_district.setText(userCity);

                } else {

                    auto_text_district.setText(districtName);

                }
            }

            // The district field stays disabled until a state is chosen and its districts arrive
            // in `apiDistrict`.
            auto_text_district.setEnabled(false);

            edt_city.setVisibility(View.GONE);
            tv_city.setVisibility(View.GONE);

            apiState();

        } else {

            // The city field is pre-filled with the stored city when the pickers are off.
            edt_city.setText(userCity);

            edt_city.setVisibility(View.VISIBLE);

            auto_text_district.setVisibility(View.GONE);
            auto_text_state.setVisibility(View.GONE);

            tv_district.setVisibility(View.GONE);
            tv_state.setVisibility(View.GONE);

            // Zero ids keep the `parseInt` calls in `apiSaveProfile` working when no state or
            // district picker is shown.
            districtId = "0";
            stateId = "0";

        }

        edt_first_name.setText(userFirstName);
        edt_second_name.setText(userLastName);
        // Any gender value other than "M" is shown and saved as Female.
        if(userGender.equals("M")){
            tv_gender.setText("Male");
            selected_gender = "M";
        } else {
            tv_gender.setText("Female");
            selected_gender = "F";
        }
        // `registerVia` "E" shows the mobile field for the secondary contact; every other value
        // shows the email field.
        if(registerVia.equals("E")){
            seconday_text.setText("Mobile");
            edt_secondary_mail.setVisibility(View.GONE);
            edt_secondary_moblie.setVisibility(View.VISIBLE);
            edt_secondary_moblie.setText(secondaryContact);

            // This only changes the hint. The length rule in `validateSecondaryContact` is keyed
            // on `countrycode` "IND", not on the country name.
            if (userCountryName.equals("India")) {

                edt_secondary_moblie.setHint("Enter 10 digit mobile number");

            } else {

                edt_secondary_moblie.setHint("Enter mobile number");

            }

        } else {
            seconday_text.setText("Email");
            edt_secondary_moblie.setVisibility(View.GONE);
            edt_secondary_mail.setVisibility(View.VISIBLE);
            edt_secondary_mail.setText(secondaryContact);
        }

        rl_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();

                // The popup is anchored to the tapped gender row, and its items come from the
                // `malefemale` menu resource.
                PopupMenu popupMenu = new PopupMenu(ProfileEditActivity.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.malefemale, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Items are told apart by title, so any item not titled exactly "Male"
                        // records "F".
                        if(item.getTitle().equals("Male")){
                            tv_gender.setText("Male");
                            tv_gender.setTextColor(Color.parseColor("#333333"));
                            selected_gender = "M";
                        }
                        else {
                            tv_gender.setText("Female");
                            tv_gender.setTextColor(Color.parseColor("#333333"));
                            selected_gender = "F";
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are captured at click time, so edits made after the last tap are what get
                // validated and sent.
                selected_first_name = edt_first_name.getText().toString().trim();
                selected_second_name = edt_second_name.getText().toString().trim();
                if(registerVia.equals("E")){
                    selected_secondary_contact = edt_secondary_moblie.getText().toString().trim();
                } else {
                    selected_secondary_contact = edt_secondary_mail.getText().toString().trim();
                }

                // Checks run in a fixed order: first name, last name, gender, secondary contact,
                // then location. Each check toasts on failure, so the user sees one problem at a
                // time.
                if (validateFirstName()) {
                    if(validateSecondName()){
                        if(!selected_gender.equals("")){
                            if(validateSecondaryContact()){

                                if(stateEnabled.equals("T")) {
                                    // Picking a new state clears `districtName`, so after changing
                                    // the state a district must be chosen again before saving.
                                    if(stateName.equals("")){
                                        Toast.makeText(ProfileEditActivity.this, "Select your " + "State/Province",Toast.LENGTH_SHORT).show();
                                    } else {
                                        if(districtName.equals("")){
                                            Toast.makeText(ProfileEditActivity.this, "Select your " + "City/Town/Village",Toast.LENGTH_SHORT).show();
                                        } else {
                                            apiSaveProfile(retrofit);
                                        }
                                    }
                                } else {
                                    // With pickers off, the city is taken from the text field and
                                    // must be non-empty.
                                    userCity = edt_city.getText().toString();
                                    if(!userCity.equals("")){
                                        apiSaveProfile(retrofit);
                                    }else{
                                        Toast.makeText(ProfileEditActivity.this, "Select your city",Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        }else{
                            Toast.makeText(ProfileEditActivity.this, "select a gender",Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

        // Maps the chosen state name back to its id, resets the district, and fetches that state's
        // districts.
        auto_text_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                closeKeyboard();

                // The adapter items are names, so the id is recovered from the first list entry
                // with an equal name.
                String selection = (String) adapterView.getItemAtPosition(position);
                for (int i = 0; i < ListStateName.size(); i++) {
                    if (ListStateName.get(i).equals(selection)) {
                        stateName = ListStateName.get(i);
                        stateId = ListStateId.get(i);
                        districtId = "";
                        districtName = "";
                        auto_text_district.setText(districtName);
                        break;
                    }
                }
                // Runs after the loop so `apiDistrict` reads the `stateId` just selected.
                apiDistrict();

            }
        });

        auto_text_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                closeKeyboard();
                String selection = (String) adapterView.getItemAtPosition(position);
                // Same name-to-id lookup as for states, using the district lists filled by
                // `apiDistrict`.
                for (int i = 0; i < ListDistrictName.size(); i++) {
                    if (ListDistrictName.get(i).equals(selection)) {
                        districtName = ListDistrictName.get(i);
                        districtId = ListDistrictId.get(i);
                        break;
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the toolbar Up button; any other item returns false so the framework can
        // process it.
        boolean returnVal = true;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home: {

                finish();

                // Called after `finish()` so the closing animation replaces the default one,
                // matching `onBackPressed`.
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                returnVal = true;
            }
            break;

            default: {
                returnVal = false;
            }
            break;
        }
        return returnVal;
    }

    private void closeKeyboard() {
        // When nothing has focus there is no window token to use, so the keyboard is left alone.
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    private boolean validateFirstName() {

        boolean validFirstName = false;

        // Only ASCII letters are accepted, with no spaces, digits or accents: "Anne" passes, while
        // "Anne Marie" and "José" fail.
        if (!selected_first_name.equals("") && selected_first_name.matches("[a-zA-Z]+")){
            validFirstName = true;
        }
        else {
            Toast.makeText(this, "Enter first name without spaces and numbers", Toast.LENGTH_SHORT).show();
        }

        return validFirstName;
    }

    private boolean validateSecondName() {

        boolean validSecondName = false;

        // Accepts Unicode letters plus space, dot, apostrophe and hyphen: "O'Neil-Smith" passes,
        // "Smith2" fails.
        if(!selected_second_name.equals("") && selected_second_name.matches("^[\\p{L} .'-]+$")){
            validSecondName = true;
        }
        else{
            Toast.makeText(this, "Enter last name. Numbers not allowed", Toast.LENGTH_SHORT).show();
        }

        return validSecondName;
    }

    private boolean validateSecondaryContact() {

        // Starts as true and is only checked when the field is non-empty, so a blank secondary
        // contact is accepted.
        boolean validSecondaryContact = true;


        if(!selected_secondary_contact.equals("")) {

            if (registerVia.equals("E")) {
                // For `countrycode` "IND" the number must be exactly 10 characters; otherwise at
                // least 8. Only length is checked, so "98765" fails in both cases.
                if (countrycode.equals("IND")) {
                    if (selected_secondary_contact.equals("") || selected_secondary_contact.length() != 10) {
                        Toast.makeText(this, "Enter a valid phone number", Toast.LENGTH_SHORT).show();
                        validSecondaryContact = false;
                    }
                } else {
                    if (selected_secondary_contact.equals("") || selected_secondary_contact.length() < 8) {
                        Toast.makeText(this, "Enter a valid phone number", Toast.LENGTH_SHORT).show();
                        validSecondaryContact = false;
                    }

                }

            } else {

                // Contacts entered in the email field are checked with `isEmailValid`.
                if (!isEmailValid(selected_secondary_contact)) {
                    Toast.makeText(this, "Enter a valid email id", Toast.LENGTH_SHORT).show();
                    validSecondaryContact = false;
                }
            }

        }
        return validSecondaryContact;

    }

    public static boolean isEmailValid(String email) {
        String regExpn =
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(regExpn,Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        if(matcher.matches())
            return true;
        else
            return false;
    }

    public void apiSaveProfile(Retrofit retrofit){

        progressDialog.show();

        // All three ids must be numeric strings. With pickers off, the ids were set to "0" in
        // `onCreate`.
        int regId = Integer.parseInt(userId);
        int dis = Integer.parseInt(districtId);
        int sta = Integer.parseInt(stateId);

        EditAPI service = retrofit.create(EditAPI.class);
        // Sends the trimmed names, gender, user id, secondary contact, district and state ids, and
        // `userCity`.
        Call<EditResp> call = service.postEdit(new EditData(selected_first_name,selected_second_name,selected_gender,regId,selected_secondary_contact,dis,sta,userCity));
        call.enqueue(new Callback<EditResp>() {

            @Override
            public void onResponse(Call<EditResp> call, Response<EditResp> response) {

                progressDialog.dismiss();

                // A 2xx reply is shown as success only when the body status is "success";
                // otherwise the server's message is shown.
                if(response.isSuccessful()){
                    if(response.body().getStatus().equals("success")){
                        Toast.makeText(ProfileEditActivity.this, response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(ProfileEditActivity.this, NewProfileMain.class);
                        i.putExtra("comingFrom", "home");
                        startActivity(i);
                        // Expects the previous `NewProfileMain` to still be registered in its
                        // static field, so the old profile screen is closed and only the new one
                        // remains.
                        NewProfileMain.profilemain.finish();
                        finish();
                    }
                    else{
                        Toast.makeText(ProfileEditActivity.this, response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any non-2xx HTTP reply gets the same generic message as a network failure.
                    Toast.makeText(ProfileEditActivity.this, "Something went wrong. Try after sometime",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditResp> call, Throwable t) {
                progressDialog.hide();
                Toast.makeText(ProfileEditActivity.this, "Something went wrong. Try after sometime",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void apiState() {

        // Called only when `stateEnabled` is "T", and `countryId` must hold digits.
        final int int_country_id = Integer.parseInt(countryId);
        progressDialog.show();
        StateAPI service = retrofit1.create(StateAPI.class);
        Call<List<StatesList>> call = service.getStates(int_country_id);
        call.enqueue(new Callback<List<StatesList>>() {
            @Override
            public void onResponse(Call<List<StatesList>> call, Response<List<StatesList>> response) {

                progressDialog.hide();

                // Only HTTP 200 fills the lists; other codes leave the state field without
                // suggestions.
                if (response.code() == 200) {

                    List<StatesList> staelists = response.body();
                    // Fresh lists are built on each response so names and ids stay aligned index
                    // by index.
                    ListStateId = new ArrayList<>();
                    ListStateName = new ArrayList<>();

                    for(int i=0;i<staelists.size();i++){
                        ListStateId.add(staelists.get(i).getStateId());
                        ListStateName.add(staelists.get(i).getStateName());
                    }
                    // The adapter is attached only after both lists are complete.
                    setToAutoCompleteTextViewState();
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
        // Uses the `stateId` set by the state selection listener just before this call.
        final int int_stateId = Integer.parseInt(stateId);
        DistrictAPI service = retrofit1.create(DistrictAPI.class);
        Call<List<DistrictList>> call = service.getDistricts(int_stateId);
        call.enqueue(new Callback<List<DistrictList>>() {
            @Override
            public void onResponse(Call<List<DistrictList>> call, Response<List<DistrictList>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // Re-enables the district field that `onCreate` disabled, now that it has
                    // suggestions.
                    auto_text_district.setEnabled(true);
                    List<DistrictList> lists = response.body();
                    ListDistrictId = new ArrayList<>();
                    ListDistrictName = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        ListDistrictId.add(lists.get(i).getDistrictId());
                        ListDistrictName.add(lists.get(i).getDistrictName());
                    }
                    setToAutoCompleteTextViewDistrict();

                }
            }

            @Override
            public void onFailure(Call<List<DistrictList>> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    private void setToAutoCompleteTextViewState() {
        // The adapter filters `ListStateName` as the user types in the state field.
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this,android.R.layout.simple_list_item_1, ListStateName);
        auto_text_state.setAdapter(adapter);
    }

    private void setToAutoCompleteTextViewDistrict() {
        // The adapter filters `ListDistrictName` as the user types in the district field.
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this,android.R.layout.simple_list_item_1, ListDistrictName);
        auto_text_district.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared only if it still points here, so a newer instance's handle
        // survives this one being destroyed.
        if (profileedit == this) {
            profileedit = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same exit animation as the toolbar Up button.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
