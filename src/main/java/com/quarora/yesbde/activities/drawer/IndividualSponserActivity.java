/*
 * Collects an individual's prize sponsorship offer and posts it to the sponsor service. onCreate
 * reads the stored user details and builds one Retrofit client. That client serves both the
 * purchase-source list request, started at once, and the later submission. The submit button
 * validates the form in a fixed order and calls submitSponsorDetails only when every check passes;
 * that method sends all the String fields as one SponsorData. The date picker writes preferredDate
 * through showDate, so that field stays empty unless a date is picked, and a successful reply
 * closes both this screen and the sponsor selection screen.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.Sponsor.SponsorAPI;
import com.quarora.yesbde.api.Sponsor.SponsorData;
import com.quarora.yesbde.api.Sponsor.SponsorResp;
import com.quarora.yesbde.api.purchasedfrom.PurchasedFromAPI;
import com.quarora.yesbde.api.purchasedfrom.PurchasedFromList;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IndividualSponserActivity extends AppCompatActivity {
    /**
     * Sent as the first SponsorData argument; the organization form sends O instead. The business
     * fields below are never set in this class, so they go out as empty strings.
     */
    String type = "I";
    String businessName = "";
    String contactPerson = "";
    String designation = "";
    String phoneNo = "";
    String userId = "";
    String prizeName = "";
    String prizeDesc = "";
    String prizeMRP = "";
    String preferredDate = "";
    String businessWebsite = "";
    Button btn_submit;
    ProgressDialog progressDialog;
    EditText edt_nameoftheprize;
    EditText edt_descriptionoftheprize;
    EditText edt_mrpofprize;
    TextView tv_livedate;
    EditText edt_phone;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_contact;
    Spinner spinner;
    String purchaseFrom = "";
    SharedPreferences sharedPreferences;
    Gson gson;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Retrofit retrofit;
    String fullName;
    String whatsAppNo;
    /**
     * Filled from the purchase-source response and used as the spinner's data; it stays null until
     * that request returns HTTP 200.
     */
    List<String> siteName;
    //CALENDAR
    DatePickerDialog dpd;
    int year, month, day;
    ImageView ic_date_picker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_sponser);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Progress Dialog generated from utils class
        progressDialog = Utils.generateProgressDialog(this, false);

        edt_nameoftheprize = (EditText) findViewById(R.id.edt_nameoftheprize);
        edt_descriptionoftheprize = (EditText) findViewById(R.id.edt_descriptionoftheprize);
        edt_mrpofprize = (EditText) findViewById(R.id.edt_mrpofprize);
        tv_livedate= (TextView) findViewById(R.id.tv_livedate);
        ic_date_picker = (ImageView) findViewById(R.id.iv_date_pic);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        spinner = (Spinner) findViewById(R.id.spinner);
        tv_contact = (TextView) findViewById(R.id.tv_contact);

        //To get the shared Preferences
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        // When no userId is stored, the literal string null is used, and it is sent with the
        // submission unchanged.
        userId = sharedPreferences.getString("userId", "null");
        fullName = sharedPreferences.getString("fullName", "");
        phoneNo = sharedPreferences.getString("mobile", "");
        whatsAppNo = sharedPreferences.getString("whatsAppNo", "");
        //To show the Whatsapp number as the contact
        tv_contact.setText("Phone: " + whatsAppNo);
        //The phone field is shown only if no mobile number is stored
        if (phoneNo.equals("")) {
            edt_phone.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
        } else {
            edt_phone.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
        }
        tv_name.setText(fullName);


        //To create a Retrofit for the sponsor
        interceptor = new HttpLoggingInterceptor();
        // The interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        //To make the date in formatted style to parse the posts
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // The base URL ends with a slash, which Retrofit requires so that the relative endpoint
        // paths in the API interfaces resolve under it.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "BDERestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        //To load the items into the spinner
        getPurchasedFromList();



        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prizeName = edt_nameoftheprize.getText().toString().trim();
                prizeDesc = edt_descriptionoftheprize.getText().toString().trim();
                prizeMRP = edt_mrpofprize.getText().toString().trim();
                // Reads the entry the spinner currently shows: either the placeholder or one of
                // the loaded site names.
                purchaseFrom = spinner.getSelectedItem().toString().trim();

                //If the purchased from is not selected from the spinner from the api
                if (purchaseFrom.equals("Select an item")){
                    // The placeholder is sent as an empty string, the same as the field's initial
                    // value.
                    purchaseFrom = "";
                }

                //If the mobile number is not available from the shared preferences
                if (edt_phone.getVisibility() == View.VISIBLE) {
                    // When a mobile number was stored, this field is hidden and the stored number
                    // is used unchanged, so that number must still pass the ten-character check
                    // below.
                    phoneNo = edt_phone.getText().toString().trim();
                }
                //To check the edit text fields
                if (prizeName.equals("")) {
                    Toast.makeText(IndividualSponserActivity.this, "Please enter prize name", Toast.LENGTH_SHORT).show();

                } else if (prizeDesc.equals("")) {
                    Toast.makeText(IndividualSponserActivity.this, "Please enter prize description", Toast.LENGTH_SHORT).show();

                } else if (prizeMRP.equals("")) {
                    Toast.makeText(IndividualSponserActivity.this, "Please enter cost of prize", Toast.LENGTH_SHORT).show();

                } else if (Integer.parseInt(prizeMRP) < 200) {
                    // The checks run in order and stop at the first failure. The cost is read as a
                    // whole number, so 150 shows this minimum message while 250 moves on to the
                    // phone check.
                    Toast.makeText(IndividualSponserActivity.this, "Sponsored prize must be Rs.200 or above", Toast.LENGTH_SHORT).show();

                } else if (phoneNo.length() == 10) {
                    // Only the length is checked, and exactly ten characters submits, so a
                    // nine-digit entry or one with a country code prefix gets the mobile number
                    // message.
                    submitSponsorDetails();
                } else {
                    Toast.makeText(IndividualSponserActivity.this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();

                }

            }
        });

        //To implement the date picker for the selection of date purpose of Sponsorship
        ic_date_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogBox(999);
            }
        });


    }

    //To submit the Sponsor Details of the individual class
    public void submitSponsorDetails() {
        // The progress dialog is shown before the request is queued, and every callback path below
        // dismisses it.
        progressDialog.show();
        // Creates the API proxy from the shared Retrofit instance and enqueues the call, so the
        // reply arrives on a callback. The SponsorData argument order is the same one the
        // organization form uses.
        retrofit.create(SponsorAPI.class)
                .SPONSOR_RESP_CALL(new SponsorData(type, businessName, contactPerson, designation, phoneNo, userId, prizeName, prizeDesc, prizeMRP, preferredDate, purchaseFrom, businessWebsite)).enqueue(new retrofit2.Callback<SponsorResp>() {
            @Override
            public void onResponse(Call<SponsorResp> call, Response<SponsorResp> response) {
                try {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        // HTTP success alone is not enough: the body's status must equal success
                        // before the screens close. Any other status shows the server's message
                        // and leaves the form open for another try.
                        if (response.body().getStatus().equals("success")){
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Also finishes the activity held in
                            // SponsorSelectionActivity.selection, so the user is not returned to
                            // the selection step.
                            SponsorSelectionActivity.selection.finish();
                            finish();
                        }else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Reached when reading the body throws, for example on a null body, and
                    // handled the same way as an HTTP error.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SponsorResp> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();

            }
        });
    }


    //To set the date picker
    public void showDialogBox(int id) {
        Calendar cmin = Calendar.getInstance();
        // The earliest selectable date is ten days from now. Rebuilding it as a d/M/yyyy string
        // and parsing it with dd/MM/yyyy drops the time of day, so minlong is local midnight of
        // that day; on the 5th of a 30-day month, the 15th is the first day offered.
        cmin.add(Calendar.DATE, 10);
        int miny = cmin.get(Calendar.YEAR);
        int minm = cmin.get(Calendar.MONTH) + 1;
        int mind = cmin.get(Calendar.DATE);
        String minDate = mind + "/" + minm + "/" + miny;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date dateMin = null;
        try {
            dateMin = sdf.parse(minDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long minlong = dateMin.getTime();

        Calendar cmax = Calendar.getInstance();
        // The latest selectable date is 375 days ahead, cut to midnight by the same string round
        // trip.
        cmax.add(Calendar.DATE, 375);
        int maxy = cmax.get(Calendar.YEAR);
        int maxm = cmax.get(Calendar.MONTH) + 1;
        int maxd = cmax.get(Calendar.DATE);
        String maxDate = maxd + "/" + maxm + "/" + maxy;
        SimpleDateFormat sdfmax = new SimpleDateFormat("dd/MM/yyyy");
        Date datemax = null;
        try {
            datemax = sdfmax.parse(maxDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long maxlong = datemax.getTime();

        // Only id 999 opens the picker; any other id computes the bounds and shows nothing.
        switch (id) {
            case 999:
                dpd = new DatePickerDialog(this, myDateListener, year, month, day);
                dpd.getDatePicker().setMaxDate(maxlong);
                dpd.getDatePicker().setMinDate(minlong);
                dpd.show();
                break;
        }
    }

    //To set or to get the date in the date picker
    private DatePickerDialog.OnDateSetListener myDateListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker arg0, int year, int monthOfYear, int dayOfMonth) {
                    // isShown skips calls made while the picker is not on screen, so only a
                    // visible picker updates the date.
                    if (arg0.isShown()) {

                        // The listener's month is zero-based, so one is added before formatting.
                        showDate(year, monthOfYear + 1, dayOfMonth);
                    }
                }
            };

    private void showDate(int year, int month, int day) {
        String dayy = day + "";
        String monthh = month + "";
        // Pads day and month to two digits, so day 5 and month 3 become 05-03 followed by the
        // year. The same string is both displayed and stored for submission.
        if (dayy.length() == 1) {
            dayy = "0" + dayy;
        }
        if (monthh.length() == 1) {
            monthh = "0" + monthh;
        }
        tv_livedate.setText(dayy + "-" + monthh + "-" + year);
        preferredDate = dayy + "-" + monthh + "-" + year;
    }

    //Back Arrow functionalities
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        // Other menu items are not consumed; returning false leaves them to any other handler.
        return false;
    }

    //To close the Key board when it is opened
    private void closeKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //To choose the items from the drop down menu from the api
    private void getPurchasedFromList() {
        PurchasedFromAPI service = retrofit.create(PurchasedFromAPI.class);
        Call<PurchasedFromList> call = service.getList();
        call.enqueue(new retrofit2.Callback<PurchasedFromList>() {
            @Override
            public void onResponse(Call<PurchasedFromList> call, Response<PurchasedFromList> response) {
                // Only a 200 reply fills the spinner. Other codes and failures leave the spinner
                // as the layout set it, with no message to the user.
                if (response.code() == 200) {
                    siteName = response.body().getSiteName();
                    setSpinner();
                }
            }

            @Override
            public void onFailure(Call<PurchasedFromList> call, Throwable t) {

            }
        });
    }

    public void setSpinner() {
        // Each entry of siteName becomes one row, drawn with the spinner_list layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(IndividualSponserActivity.this, R.layout.spinner_list, siteName);
        spinner.setAdapter(adapter);
    }
}
