/*
 * Loads the signed-in user's saved delivery address from the server, shows it, and lets the user
 * open AddressAddActivity to edit it. onCreate binds the views, hides the content behind a
 * progress bar, reads the "from" extra and the stored user id, builds a Retrofit client, then
 * starts apiGetAddressDetails. The asynchronous callback fills the string fields and the text
 * views. The edit button later forwards those same strings as extras. Up and Back share one
 * routing rule driven by "from".
 */
package com.quarora.yesbde.activities.NewProfile;

import com.quarora.yesbde.base.MyApplication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.api.DeliveryAddress.DeliveryAddressAPI;
import com.quarora.yesbde.api.DeliveryAddress.DeliveryAddressList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressActivity extends AppCompatActivity {


    TextView tv_name, tv_phone, tv_address, tv_landmark, tv_city, tv_state, tv_country, tv_pin, btn_edit;
    /**
     * The last fetched address parts stay null until a successful response arrives. The edit
     * button copies them into its Intent, so pressing it earlier forwards nulls.
     */
    String deliveryName, address, landMark, city, phoneNo, state, country, pin, userId, from;

    Retrofit retrofit;
    Gson gson;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    SharedPreferences sharedPreferences;

    LinearLayout ll_main;
    ProgressBar progress_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_name=findViewById(R.id.tv_name);
        tv_phone=findViewById(R.id.tv_phone);
        tv_address=findViewById(R.id.tv_address);
        tv_landmark=findViewById(R.id.tv_landmark);
        tv_city=findViewById(R.id.tv_city);
        tv_state=findViewById(R.id.tv_state);
        tv_country=findViewById(R.id.tv_country);
        tv_pin=findViewById(R.id.tv_pin);
        btn_edit=findViewById(R.id.btn_edit);
        ll_main=findViewById(R.id.ll_main);
        // Content and spinner start in opposite states, and only the success branch of the fetch
        // callback swaps them.
        ll_main.setVisibility(View.GONE);
        progress_bar=findViewById(R.id.progress_bar);
        progress_bar.setVisibility(View.VISIBLE);

        // "from" decides where Back and Up lead. AddressAddActivity sets "addAddress" after a
        // successful save; only "profile" simply closes this screen.
        from = getIntent().getStringExtra("from");
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // When no id is stored, the literal string "null" is sent as the user id.
        userId = sharedPreferences.getString("userId", "null");

        interceptor = new HttpLoggingInterceptor();
        // The interceptor is attached but set to NONE, so it logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connect and read timeouts here are thirty seconds, as in AddressAddActivity.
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

        // This must run after the Retrofit instance is built, because the request is created from
        // that field.
        apiGetAddressDetails();

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AddressActivity.this,AddressAddActivity.class);
                i.putExtra("deliveryName",deliveryName);
                i.putExtra("address",address);
                i.putExtra("landMark",landMark);
                i.putExtra("pin",pin);
                i.putExtra("city",city);
                i.putExtra("phoneNo",phoneNo);
                i.putExtra("state",state);
                i.putExtra("country",country);
                startActivity(i);
                // Closing here means that, after a successful save, only the new AddressActivity
                // that AddressAddActivity opens stays on the stack, not a stale copy of this
                // screen.
                finish();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                // "profile" returns to whatever lies below. Any other value opens a new
                // NewProfileMain marked comingFrom "home", so the user lands on the profile even
                // when none is below.
                if (from.equals("profile")){
                    finish();
                    overridePendingTransition(R.anim.fadein,R.anim.push_right1);
                }else {
                    Intent i=new Intent(AddressActivity.this,NewProfileMain.class);
                    i.putExtra("comingFrom","home");
                    startActivity(i);
                    finish();
                    overridePendingTransition(R.anim.fadein,R.anim.push_right1);
                }
                ret = true;
                break;
        }

        return ret;
    }


    /**
     * Fetches the address for userId asynchronously and copies each part into both its field and
     * its text view. A failed or non-2xx call only shows a toast.
     */
    private void apiGetAddressDetails() {

        DeliveryAddressAPI service = retrofit.create(DeliveryAddressAPI.class);
        Call<DeliveryAddressList> call = service.getAddress(userId);
        call.enqueue(new retrofit2.Callback<DeliveryAddressList>() {
            @Override
            public void onResponse(Call<DeliveryAddressList> call, Response<DeliveryAddressList> response) {
                // On a non-2xx reply only the toast below runs, so the spinner keeps showing and
                // the content stays hidden.
                if (response.isSuccessful()) {
                    progress_bar.setVisibility(View.GONE);


                    try {
                        // The content is made visible before the body is read. If reading throws,
                        // the screen still shows, with only the parts assigned before the
                        // exception.
                        ll_main.setVisibility(View.VISIBLE);
                        deliveryName = response.body().getDeliveryName();
                        address = response.body().getAddress();
                        landMark = response.body().getLandMark();
                        pin = response.body().getPin();
                        city = response.body().getCity();
                        phoneNo = response.body().getPhoneNo();
                        state = response.body().getState();
                        country = response.body().getCountry();

                        tv_name.setText(deliveryName);
                        tv_address.setText(address);
                        tv_landmark.setText(landMark);
                        tv_pin.setText(pin);
                        tv_city.setText(city);
                        tv_phone.setText(phoneNo);
                        tv_state.setText(state);
                        tv_country.setText(country);

                    } catch (Exception e) {
                        Log.e("Error",""+e);
                    }

                } else {
                    Toast.makeText(AddressActivity.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DeliveryAddressList> call, Throwable t) {

                Toast.makeText(AddressActivity.this, "Something went wrong. Try after sometime", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Hardware Back uses the same routing as Up, including the same animations.
        if (from.equals("profile")){
            finish();
            overridePendingTransition(R.anim.fadein,R.anim.push_right1);
        }else {
            Intent i=new Intent(AddressActivity.this,NewProfileMain.class);
            i.putExtra("comingFrom","home");
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.fadein,R.anim.push_right1);
        }
    }
}
