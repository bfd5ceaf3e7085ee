/*
 * Collects first name, birth date and either a phone number or an email, checks them locally, and
 * posts them through a Retrofit FQuaroraAPI call built on an OkHttp client. The radio group sets
 * mobile_or_email to "P" or "E" and swaps which contact field is visible. The date picker fills
 * tv_dob and dateparam, and btn_next validates the fields and calls apiCallForgetQuarora. That
 * method shows the progress dialog and enqueues the request; the callback either switches to the
 * result panel or shows a toast. Back navigation and the continue button both lead to
 * SignInActivity.
 */
package com.quarora.yesbde.activities.login;

import com.quarora.yesbde.base.MyApplication;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.forget.regid.FQuaroraAPI;
import com.quarora.yesbde.api.forget.regid.FQuaroraData;
import com.quarora.yesbde.api.forget.regid.FQuaroraResponce;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Recovers a registration ID from first name, date of birth and either a phone number or an email.
 * On success the ID is shown and stored under "quaroraId" in the "QuaroraID" preferences, the same
 * key EmailVerificationActivity writes.
 */
public class ForgetQuaroraIdActivity extends AppCompatActivity {
    RelativeLayout rl_main, rl_second;
    Button btn_con, btn_next;
    RadioGroup myRadioGroup;
    RadioButton rb_mobile, rb_email;
    EditText etxt_mobile, etxt_email, etxt_name;
    TextView tv_dob;
    ImageButton image_dob;

    DatePickerDialog dpd;
    /**
     * Stays "" until a date is picked in showDate; btn_next relies on that to require a date.
     */
    String dateparam = "";
    private Calendar calendar;
    /**
     * Today's date is captured once in onCreate and used as the picker's first selection.
     */
    private int year, month, day;
    String date_value;
    SharedPreferences sharedPreferences;
    int selected_year;
    TextView txt_id,txt_ok;
    LinearLayout ll_main;
    boolean time = true;
    String primaryContact ;
    /**
     * mobile_or_email starts as "P", matching the phone field that is visible at start, and is
     * sent with the request as the contact type.
     */
    String name = "" ,mobile_or_email = "P" ,registerId;


    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    ProgressDialog progressDialog;
    Gson gson;
    Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_quarora_id);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sharedPreferences = getSharedPreferences("QuaroraID", MODE_PRIVATE);

        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_second = (RelativeLayout) findViewById(R.id.rl_second);
        rl_second.setVisibility(View.GONE);

        txt_id = (TextView) findViewById(R.id.txt_id);
        btn_con = (Button) findViewById(R.id.btn_con);

        myRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        rb_mobile = (RadioButton) findViewById(R.id.rb_mobile);
        rb_email = (RadioButton) findViewById(R.id.rb_email);
        etxt_mobile = (EditText) findViewById(R.id.etxt_mobile);
        etxt_email = (EditText) findViewById(R.id.etxt_email);
        etxt_email.setVisibility(View.GONE);
        etxt_mobile.setVisibility(View.VISIBLE);
        etxt_name = (EditText) findViewById(R.id.etxt_name);
        tv_dob = (TextView) findViewById(R.id.tv_dob);
        image_dob = (ImageButton) findViewById(R.id.image_dob);
        btn_next = (Button) findViewById(R.id.btn_next);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        progressDialog = Utils.generateProgressDialog(this, false);


        txt_ok = (TextView) findViewById(R.id.txt_ok);

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraID", MODE_PRIVATE);
        txt_ok.setVisibility(View.GONE);
        interceptor = new HttpLoggingInterceptor();
        // At Level.NONE the interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Connect and read each time out after 30 seconds. A timeout ends in onFailure, which
        // dismisses the progress dialog and shows a message.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // The date pattern affects only Date-typed fields. The birth date is sent as the text
        // taken from tv_dob.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // The base URL ends in "/", which Retrofit needs so that the relative paths in FQuaroraAPI
        // resolve beneath it.
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "PortalLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Switching type hides the other field but keeps its text; btn_next reads only the
                // field for the chosen type.
                if (checkedId == R.id.rb_email) {
                    closeKeyboard();
                    mobile_or_email = "E";
                    etxt_email.setVisibility(View.VISIBLE);
                    etxt_mobile.setVisibility(View.GONE);
                } else {
                    closeKeyboard();
                    mobile_or_email = "P";
                    etxt_email.setVisibility(View.GONE);
                    etxt_mobile.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the date text and its icon open the same picker.
                showDialogBox(999);
                closeKeyboard();
            }
        });

        image_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogBox(999);
                closeKeyboard();
            }
        });

        btn_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(ForgetQuaroraIdActivity.this, SignInActivity.class);
                startActivity(in);
                finish();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                // Checks run in the order contact, date, name, so only the first failing field
                // gets a Snackbar.
                if (mobile_or_email.equals("P")) {
                    name = etxt_name.getText().toString().trim();
                    primaryContact = etxt_mobile.getText().toString().trim();
                    // Whether a date exists is checked on dateparam, which only showDate sets, not
                    // on this displayed text.
                    date_value = tv_dob.getText().toString().trim();
                    if (isValidMobile(primaryContact)) {
                        if (!dateparam.equals("")) {
                            if (!name.equals("")) {
                                apiCallForgetQuarora(retrofit);
                            } else {
                                Snackbar.make(view, "Enter your first name", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(view, "Enter Date of Birth", Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(view, "Enter a valid phone #bile number", Snackbar.LENGTH_LONG).show();
                    }
                }else {
                    name = etxt_name.getText().toString().trim();
                    primaryContact = etxt_email.getText().toString().trim();
                    date_value= tv_dob.getText().toString().trim();
                    if (isEmailValid(primaryContact)) {
                        if (!dateparam.equals("")) {
                            if (!name.equals("")) {
                                apiCallForgetQuarora(retrofit);
                            } else {
                                Snackbar.make(view, "Enter your Name", Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(view, "Enter your DOB", Snackbar.LENGTH_LONG).show();
                        }

                    } else {
                        Snackbar.make(view, "Enter a valid email id id", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    /**
     * Each call creates a new FQuaroraAPI proxy and sends FQuaroraData(date, contact, name, type).
     * enqueue runs the request asynchronously, and the callbacks dismiss the dialog on every path.
     */
    private void apiCallForgetQuarora(Retrofit retrofit) {
        progressDialog.show();

        FQuaroraAPI getProfileAPI = retrofit.create(FQuaroraAPI.class);
        Call<FQuaroraResponce> getStringResponseCall = getProfileAPI.postData(new FQuaroraData(date_value, primaryContact, name, mobile_or_email));

        getStringResponseCall.enqueue(new retrofit2.Callback<FQuaroraResponce>() {
            @Override
            public void onResponse(Call<FQuaroraResponce> call, Response<FQuaroraResponce> response) {
                // isSuccessful means an HTTP 2xx code. Other codes get the generic toast without
                // the body being read.
                if (response.isSuccessful()) {

                    progressDialog.dismiss();
                    // Any exception while reading the body, for example a null body or status, is
                    // only logged; the screen stays on the form.
                    try {
                        if (response.body().getStatus().equals("success")) {

                            rl_main.setVisibility(View.GONE);
                            rl_second.setVisibility(View.VISIBLE);

                            // On success the server's message field carries the ID itself, which
                            // is shown and stored.
                            txt_id.setText(response.body().getMessage());
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("quaroraId", response.body().getMessage());
                            editor.commit();

                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.e("Exception", "" + e);
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FQuaroraResponce> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "YesBDE Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    public static boolean isValidMobile(String mobile) {
        // Only the length is checked: any 10 or more characters pass, and "123456789" (9
        // characters) fails.
        if (!mobile.equals("") && mobile.length()>=10)
            return true;
        else
            return false;
    }

    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and SignInActivity is started as well, so
        // back leads to sign-in.
        super.onBackPressed();
        Intent i = new Intent(ForgetQuaroraIdActivity.this, SignInActivity.class);
        startActivity(i);
        finish();
    }



    public void showDialogBox(int x) {
        Calendar cmin = Calendar.getInstance();

        // Earliest selectable birth date is 100 years before today
        int miny = cmin.get(Calendar.YEAR) - 100;
        // Calendar.MONTH is zero-based, so +1 gives the 1-12 month that "dd/MM/yyyy" expects; in
        // March MONTH is 2 and the string uses 3.
        int minm = cmin.get(Calendar.MONTH) + 1;
        int mind = cmin.get(Calendar.DAY_OF_MONTH);
        String minDate = mind + "/" + minm + "/" + miny;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date dateMin = null;
        try {
            // The default lenient parser accepts single-digit day and month, as built above.
            dateMin = sdf.parse(minDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long minlong = dateMin.getTime();
        // Both callers pass 999; any other value builds the limits but shows nothing.
        if (x == 999) {
            dpd = new DatePickerDialog(this, myDateListener, year, month, day);
            // The upper limit is now, so a future date can't be picked.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            dpd.getDatePicker().setMinDate(minlong);
            dpd.show();
        }
    }

    /**
     * month arrives as 1-12. Single digits are zero-padded, so showDate(year, 3, 7) produces
     * "07-03-" followed by the year.
     */
    private void showDate(int year, int month, int day) {
        String dayy = day + "";
        String monthh = month + "";
        if (dayy.length() == 1) {
            dayy = "0" + dayy;
        }
        if (monthh.length() == 1) {
            monthh = "0" + monthh;
        }
        // The text color changes once a real date replaces the initial text.
        tv_dob.setTextColor(Color.parseColor("#333333"));
        tv_dob.setText(new StringBuilder().append(dayy).append("-")
                .append(monthh).append("-").append(year));
        selected_year = year;
        // dateparam matches the displayed text and is what btn_next checks before sending.
        dateparam = dayy + "-" + monthh + "-" + year;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

            // The date is applied only while the picker view is shown; otherwise the call is
            // ignored and dateparam keeps its old value.
            if (datePicker.isShown()) {
                // DatePicker months are zero-based, so +1 turns them into the 1-12 value that
                // showDate formats.
                showDate(selectedYear, selectedMonth + 1, selectedDay);
            }
        }
    };

}
