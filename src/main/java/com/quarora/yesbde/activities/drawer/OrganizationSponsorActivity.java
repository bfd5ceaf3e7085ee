/*
 * Collects an organization's sponsorship contact details and posts them to the same sponsor
 * service as the individual form. onCreate builds the Retrofit client and wires the submit button.
 * The button's checks run in order and stop at the first failure, and only a passing form reaches
 * submitSponsorDetails. A reply whose status is success closes both this screen and the sponsor
 * selection screen.
 */
package com.quarora.yesbde.activities.drawer;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.Sponsor.SponsorAPI;
import com.quarora.yesbde.api.Sponsor.SponsorData;
import com.quarora.yesbde.api.Sponsor.SponsorResp;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrganizationSponsorActivity extends AppCompatActivity {
    /**
     * Sent first in SponsorData. The prize, date and purchase fields keep their empty initial
     * values here, because this form has no inputs for them.
     */
    String type="O";
    String businessName="";
    String contactPerson="";
    String businessWebsite="";
    String designation="";
    String phoneNo="";
    String userId="";
    String prizeName="";
    String prizeDesc="";
    String prizeMRP="";
    String preferredDate="";
    String purchaseFrom="";


    SharedPreferences sharedPreferences;
    Button btn_submit;
    EditText edt_name_of_business;
    EditText edt_contact_person;
    EditText edt_designation;
    EditText edt_phone;
    EditText edt_website;
    ProgressDialog progressDialog;
    //retrofit
    Gson gson;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Retrofit retrofit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_sponsor);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Progress Dialog generated from utils class
        progressDialog=Utils.generateProgressDialog(this,false);

//getting data from the shared preferences
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        // Defaults to the literal string null when no user id is stored, and it is sent unchanged.
        userId = sharedPreferences.getString("userId", "null");
        //To create a Retrofit for the business sponsor
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Uses the same timeouts and base URL as the individual form, so both reach the
        // same service.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        //To make the date in formatted style to parse the posts
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "BDERestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();




        btn_submit= (Button) findViewById(R.id.btn_submit);
        edt_name_of_business= (EditText) findViewById(R.id.edt_name_of_business);
        edt_contact_person= (EditText) findViewById(R.id.edt_contact_person);
        edt_designation= (EditText) findViewById(R.id.edt_designation);
        edt_phone= (EditText) findViewById(R.id.edt_phone);
        edt_website= (EditText) findViewById(R.id.edt_website);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read again on each click, so edits made after a failed check are
                // picked up on the next try.
                businessName=edt_name_of_business.getText().toString().trim();
                contactPerson=edt_contact_person.getText().toString().trim();
                designation=edt_designation.getText().toString().trim();
                phoneNo=edt_phone.getText().toString().trim();
                // The website is read but not checked; an empty entry is sent as an empty string.
                businessWebsite=edt_website.getText().toString().trim();
                if(businessName.equals("")){
                    Toast.makeText(OrganizationSponsorActivity.this,"Please enter your business name",Toast.LENGTH_SHORT).show();
                }
                else if(contactPerson.equals("")){
                    Toast.makeText(OrganizationSponsorActivity.this,"Please enter contact person name",Toast.LENGTH_SHORT).show();

                }
                else if(designation.equals("")){
                    Toast.makeText(OrganizationSponsorActivity.this,"Please enter designation",Toast.LENGTH_SHORT).show();

                }
                else if(phoneNo.length()==10){
                    // Unlike the individual form, the phone always comes from the input field.
                    // Only its length is checked, so exactly ten characters is required.
                    submitSponsorDetails();

                }
                else{
                    Toast.makeText(OrganizationSponsorActivity.this,"Please enter a valid mobile number",Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    //To submit the Sponsor Details of the Organization class
    public void submitSponsorDetails() {
        // Shown before the request is queued; every callback path below dismisses it.
        progressDialog.show();
        // Same call and argument order as the individual form, but with type O and the business
        // fields filled.
        retrofit.create(SponsorAPI.class)
                .SPONSOR_RESP_CALL(new SponsorData(type,businessName,contactPerson,designation,phoneNo,userId,prizeName,prizeDesc,prizeMRP,preferredDate,purchaseFrom,businessWebsite)).enqueue(new retrofit2.Callback<SponsorResp>() {
            @Override
            public void onResponse(Call<SponsorResp> call, Response<SponsorResp> response) {
                try {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        // HTTP success alone is not enough: the body's status must be success for
                        // the screens to close. Otherwise the server's message is shown and the
                        // form stays open.
                        if(response.body().getStatus().equals("success")){
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Also finishes the activity held in
                            // SponsorSelectionActivity.selection, so the user does not land back
                            // on that step.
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
                    // Reached when reading the body throws, such as on a null body, and handled
                    // the same way as an HTTP error.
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

    //Back Arrow functionalities
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
              finish();
                return true;
        }
        // Other menu items return false, so they are not consumed here.
        return false;
    }

}
