/*
 * Lets the user edit a delivery address and save it to the server. The form is prefilled from the
 * extras AddressActivity sends. onCreate fills the form, builds a Retrofit client, and reads the
 * user id and country code from shared preferences. The save button reads the trimmed fields, then
 * checks them one at a time: name, pin, address, landmark, city, state, country, then
 * validatePhone. Only if every check passes does it call addDeliveryAddress. On a "success" status
 * the upload opens a new AddressActivity with "from" set to "addAddress" and closes this screen.
 */
package com.quarora.yesbde.activities.NewProfile;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.AddDeliveryAddress.AddDelivaryData;
import com.quarora.yesbde.api.AddDeliveryAddress.AddDeliveryAPI;
import com.quarora.yesbde.api.AddDeliveryAddress.AddDeliveryResp;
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

public class AddressAddActivity extends AppCompatActivity {


    EditText edt_name, edt_pincode, edt_address, edt_landmark, edt_city, edt_state, edt_phone;
    /**
     * The country is held in a TextView rather than an EditText; its text is read back on save
     * like the other fields.
     */
    TextView edt_country;
    Button btn_save;
    ProgressDialog progressDialog;

    /**
     * These fields first hold the incoming extras. On save they are overwritten with the trimmed
     * form text, which addDeliveryAddress then sends.
     */
    String deliveryName, address, landMark, city, phoneNo, state, country, pin, userId,countrycode;

    SharedPreferences sharedPreferences;
    Retrofit retrofit;
    Gson gson;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_edit_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btn_save=findViewById(R.id.btn_save);
        edt_name=findViewById(R.id.edt_name);
        edt_pincode=findViewById(R.id.edt_pincode);
        edt_address=findViewById(R.id.edt_address);
        edt_landmark=findViewById(R.id.edt_landmark);
        edt_city=findViewById(R.id.edt_city);
        edt_state=findViewById(R.id.edt_state);
        edt_country=findViewById(R.id.edt_country);
        edt_phone=findViewById(R.id.edt_phone);

        progressDialog = Utils.generateProgressDialog(AddressAddActivity.this, false);


        // Any extra that is missing arrives as null, and setText then leaves that field empty.
        deliveryName=getIntent().getStringExtra("deliveryName");
        address=getIntent().getStringExtra("address");
        landMark=getIntent().getStringExtra("landMark");
        pin=getIntent().getStringExtra("pin");
        city=getIntent().getStringExtra("city");
        phoneNo=getIntent().getStringExtra("phoneNo");
        state=getIntent().getStringExtra("state");
        country=getIntent().getStringExtra("country");

        edt_name.setText(deliveryName);
        edt_pincode.setText(pin);
        edt_address.setText(address);
        edt_landmark.setText(landMark);
        edt_city.setText(city);
        edt_state.setText(state);
        edt_country.setText(country);
        edt_phone.setText(phoneNo);


        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Timeouts here are thirty seconds, as in AddressActivity.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "BDERestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // Missing preferences fall back to "null" for the user id and "Null" for the country code.
        // A country code of "Null" fails the "IND" test, so the eight-character phone rule
        // applies.
        userId = sharedPreferences.getString("userId", "null");
        countrycode = sharedPreferences.getString("countrycode", "Null");

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming makes whitespace-only input count as empty. For example, a name of "  "
                // becomes "" and triggers "Enter name".
                deliveryName=edt_name.getText().toString().trim();
                address=edt_address.getText().toString().trim();
                landMark=edt_landmark.getText().toString().trim();
                pin=edt_pincode.getText().toString().trim();
                city=edt_city.getText().toString().trim();
                phoneNo=edt_phone.getText().toString().trim();
                state=edt_state.getText().toString().trim();
                country=edt_country.getText().toString().trim();

                // The nesting stops at the first empty field and shows only that field's toast.
                // For example, name "Ravi" with an empty pin shows "Enter pin number" and checks
                // nothing further. The phone is checked last, and only when the other seven fields
                // are filled.
                if (!deliveryName.equals("")){
                    if (!pin.equals("")){
                        if (!address.equals("")){
                            if (!landMark.equals("")){
                                if (!city.equals("")){
                                    if (!state.equals("")){
                                        if (!country.equals("")){
                                            if (validatePhone()) {
                                                addDeliveryAddress();
                                            }
                                        }else{
                                            Toast.makeText(AddressAddActivity.this,"Enter country",Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(AddressAddActivity.this,"Enter state",Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(AddressAddActivity.this,"Enter City",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(AddressAddActivity.this,"Enter landmark",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(AddressAddActivity.this,"Enter address",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(AddressAddActivity.this,"Enter pin number",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AddressAddActivity.this,"Enter name",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret = false;

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Up simply closes the editor, with the same animation pair AddressActivity uses.
                finish();
                overridePendingTransition(R.anim.fadein,R.anim.push_right1);
                ret = true;
                break;
        }
        return ret;
    }


    /**
     * Shows the progress dialog, then posts the form values asynchronously. Both callbacks dismiss
     * the dialog. A non-2xx reply dismisses it without any message.
     */
    public void addDeliveryAddress() {
        progressDialog.show();
        AddDeliveryAPI addDeliveryAPI = retrofit.create(AddDeliveryAPI.class);
        // The constructor is positional: userId, name, address, landmark, pin, city, phone, state,
        // country. Reordering these values would send them under the wrong keys.
        Call<AddDeliveryResp> addDeliveryRespCall =addDeliveryAPI.AddDelivery(
                new AddDelivaryData(userId,deliveryName,address,landMark,pin
                ,city,phoneNo,state,country));
        addDeliveryRespCall.enqueue(new retrofit2.Callback<AddDeliveryResp>() {
            @Override
            public void onResponse(Call<AddDeliveryResp> call, Response<AddDeliveryResp> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    // Only the exact, case-sensitive status "success" counts as saved. Any other
                    // status shows the server's message and leaves the form open for another try.
                    if (response.body().getStatus().equals("success")){
                        Toast.makeText(AddressAddActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        Intent in=new Intent(AddressAddActivity.this,AddressActivity.class);
                        // "addAddress" makes the new AddressActivity open a fresh NewProfileMain
                        // on Back instead of just closing.
                        in.putExtra("from","addAddress");
                        startActivity(in);
                        // Also finishes the NewProfileMain instance held in its static field
                        // profilemain, if one is still open. The new AddressActivity opened with
                        // "addAddress" then starts a fresh NewProfileMain on Back.
                        if (NewProfileMain.profilemain != null) NewProfileMain.profilemain.finish();
                        finish();
                    } else{
                        Toast.makeText(AddressAddActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddDeliveryResp> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(AddressAddActivity.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks only the length in characters, not whether they are digits. With countrycode "IND"
     * the number needs exactly 10 characters, so "987654321" (9) fails and "9876543210" passes.
     * Any other code needs at least 8, so "1234567" fails and "12345678" passes. Each failure
     * shows a toast before returning false.
     */
    private boolean validatePhone() {
        boolean valid = true;
        if(countrycode.equals("IND")){
            if (phoneNo.equals("") || phoneNo.length() != 10) {
                Toast.makeText(this, "Enter a valid phone number", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }else{
            if(phoneNo.equals("") || phoneNo.length()<8) {
                Toast.makeText(this,"Enter a valid phone number",Toast.LENGTH_SHORT).show();
                valid=false;
            }
        }
        return valid;
    }
    @Override
    public void onBackPressed() {
        // Back leaves through the default path and uses a different animation pair from Up.
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right, R.anim.fadeout);
    }
}
