/*
 * Shows the lifetime plan that moves a basic user to a powered user or renews a powered one, lets
 * users from India apply a promo code, and opens the payment summary. onCreate reads the user id,
 * user type and country from QuaroraPref. It then builds one Retrofit instance for the plan
 * endpoint and one for the promo-code endpoint, and requests the plan at once. The plan callback
 * fills amt and the condition list, and a successful promo call sets codeApply and
 * reductionAmount. The button click sends whatever those fields hold at that moment, so applying a
 * code first changes what PaymentSummary receives.
 */
package com.quarora.yesbde.activities.upgradeUserNew;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.payment.PaymentSummary;
import com.quarora.yesbde.adapters.UpgradeAdapter;
import com.quarora.yesbde.api.ApplyCode.applyCodeAPI;
import com.quarora.yesbde.api.ApplyCode.applyCodeList;
import com.quarora.yesbde.api.basictopower.BastoPowAPI;
import com.quarora.yesbde.api.basictopower.BastoPowData;
import com.quarora.yesbde.api.basictopower.BastoPowResp;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LifeTimeActivity extends AppCompatActivity {
    TextView  btn_apply;
    String amt;
    TextView tv_amount;
    TextView final_amount;
    RelativeLayout rl_main;
    ProgressBar progress;
    /**
     * Coupon value taken from a successful promo response; it is sent on as text.
     */
    long reductionAmount=0;
    /**
     * Stays "no" until a promo code succeeds, then holds the applied code itself.
     */
    String codeApply="no";
    String userId;
    Button ok;
    EditText edt_code;
    RecyclerView rv_30;
    RelativeLayout ll_promo_one;
    LinearLayout ll_promo_two;
    List<String> condition_list1;
    HttpLoggingInterceptor interceptor;
    OkHttpClient client;
    Retrofit retrofit,retrofit1;
    Gson gson;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    String sUserType;
    int sub_type;
    String countrycode;
    /**
     * Static handle to the most recently created instance, set in onCreate.
     */
    public static Activity lifeTimeActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_time);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above; the up arrow it enables is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_amount = (TextView) findViewById(R.id.tv_rupee);
        ok = (Button) findViewById(R.id.btnok);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        progress = (ProgressBar) findViewById(R.id.progress);
        ll_promo_two = (LinearLayout) findViewById(R.id.ll_promo_two);
        ll_promo_one = (RelativeLayout) findViewById(R.id.ll_promo_one);
        rv_30 = (RecyclerView) findViewById(R.id.rv_30);
        btn_apply = (TextView) findViewById(R.id.btn_apply);
        final_amount=(TextView)findViewById(R.id.final_amount);
        edt_code=(EditText) findViewById(R.id.edt_code);
        lifeTimeActivity = this;
        progressDialog = Utils.generateProgressDialog(this, false);
        sharedPreferences = getSharedPreferences("QuaroraPref", 0);
        userId = sharedPreferences.getString("userId", "null");
        sUserType  = sharedPreferences.getString("sUserType", "null");
        countrycode  = sharedPreferences.getString("countrycode", "Null");
        // Promo entry is offered only when the country is exactly "IND", which matches the rupee
        // sign used later for the coupon value.
        if(!countrycode.equals("IND")) {
            ll_promo_one.setVisibility(View.GONE);
        }
        interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LifeTimeActivity.this, PaymentSummary.class);
                i.putExtra("plantype", "Life Time");
                i.putExtra("planid",""+sub_type);
                i.putExtra("amount",""+amt);
                // Holds 0 unless a code was applied; for example, a coupon value of 100 goes as
                // "100".
                i.putExtra("reductionAmount",""+reductionAmount);
                i.putExtra("purpose","Basic User to Powered User");
                i.putExtra("paymentFor","BASICTOPOWERED");
                i.putExtra("codeApply",codeApply);
                startActivity(i);
            }
        });

        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        // retrofit calls the AppLite plan API and retrofit1 calls the RestServiceLite promo API;
        // both share the same client and Gson.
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
        // Type "1" gets renewal wording on the button and title, and "0" upgrade wording; any
        // other value keeps the defaults.
        if(sUserType.equals("1")){
            ok.setText("RENEW NOW !");
            getSupportActionBar().setTitle("Powered User(Renewal)");
        }
        else if(sUserType.equals("0")){
            ok.setText("UPGRADE NOW !");
            getSupportActionBar().setTitle("Upgrade to Powered User");
        }
        // Called after the title is set and both Retrofit instances exist; the response arrives
        // later on the main thread.
        Get_Upgrade_Details(retrofit);

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected here; whitespace-only text is sent to the
                // server as typed.
                String  code=edt_code.getText().toString();
                // The keyboard is hidden in both branches, before the toast or the request.
                closeKeyboard();
                if(code.equals("")){
                    Toast.makeText(LifeTimeActivity.this,"Enter valid promo code",Toast.LENGTH_SHORT).show();
                }else{
                    applyCode(retrofit1,code);
                }

            }
        });
    }


    private void Get_Upgrade_Details(Retrofit retrofit) {
        // India gets plan id 3 and any other country gets 6; the same id goes out as the planid
        // extra.
        if(countrycode.equals("IND")){
            sub_type=3;
        }else{
            sub_type=6;
        }
        // userId must be a decimal integer string; parseInt throws NumberFormatException
        // otherwise, before the request is built.
        int int_userId=Integer.parseInt(userId);

        BastoPowAPI service = retrofit.create(BastoPowAPI.class);
        Call<BastoPowResp> Call = service.postbop(new BastoPowData(int_userId,sub_type));
        Call.enqueue(new Callback<BastoPowResp>() {
            @Override
            public void onResponse(Call<BastoPowResp> call, Response<BastoPowResp> response) {
                // hide() leaves the dialog object intact, so applyCode can call show() on it again
                // later.
                progressDialog.hide();
                // Only 2xx responses fill the screen; any other code leaves the progress bar
                // visible.
                if (response.isSuccessful()) {

                    rl_main.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    BastoPowResp resp = response.body();
                    amt=resp.getFinalAmount().toString();
                    if(countrycode.equals("IND")) {
                        tv_amount.setText("₹ " + amt);
                    }else{
                        tv_amount.setText("US$ " + amt);
                    }
                    condition_list1 = response.body().getConditionsList();

                    // An empty conditions list hides the list and shows a toast instead of
                    // attaching an adapter.
                    if (condition_list1.size() > 0) {
                        rv_30.setVisibility(View.VISIBLE);
                        UpgradeAdapter adapter_list = new UpgradeAdapter(condition_list1, LifeTimeActivity.this);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(LifeTimeActivity.this);
                        rv_30.setLayoutManager(mLayoutManager);
                        rv_30.setAdapter(adapter_list);
                    } else {
                        Toast.makeText(LifeTimeActivity.this, "No items to display", Toast.LENGTH_LONG).show();
                        rv_30.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<BastoPowResp> call, Throwable t) {
                progressDialog.hide();
                progress.setVisibility(View.GONE);
                Toast.makeText(LifeTimeActivity.this, "Unable to load plan details. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Hides the soft keyboard for whichever view has focus; when no view is focused it does
     * nothing.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Checks a promo code for this user, sending userId as the stored string rather than a parsed
     * number; the dialog shown here is dismissed in both callbacks.
     */
    private void applyCode(Retrofit retrofit, final String code) {
        progressDialog.show();
        applyCodeAPI service = retrofit.create(applyCodeAPI.class);
        Call<applyCodeList> call = service.getValue(userId, code);

        call.enqueue(new Callback<applyCodeList>() {
            @Override
            public void onResponse(Call<applyCodeList> call, Response<applyCodeList> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {

                    try {
                        // The status must equal "success" exactly; any other status shows the
                        // server's message and leaves codeApply and reductionAmount unchanged.
                        if(response.body().getStatus().equals("success")) {
                            codeApply = code;
                            // The coupon value replaces any earlier one; for example, a value of
                            // 150 shows as "₹150" and is forwarded as "150".
                            reductionAmount = response.body().getCouponValue();
                            // Hides the entry row and shows the row with the applied result.
                            ll_promo_one.setVisibility(View.GONE);
                            ll_promo_two.setVisibility(View.VISIBLE);
                            final_amount.setText("₹" + reductionAmount);
                        }else{
                            Toast.makeText(LifeTimeActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e);
                    }
                }
            }
            @Override
            public void onFailure(Call<applyCodeList> call, Throwable t) {
                // A network failure only closes the dialog; no message appears and the promo state
                // is unchanged.
                progressDialog.dismiss();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled: it finishes this activity and returns true, while other
        // items return false so the framework can pass them on.
        boolean returnVal = true;
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                finish();
                break;
            default:
                returnVal = false;
                break;

        }

        return returnVal;
    }
}
