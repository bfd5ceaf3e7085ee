/*
 * Fetches the upgrade plans for the stored user, shows them in a horizontal list, and shows the
 * details of the plan at mSelectedItem. A typed promo code is checked against a second service,
 * and the accepted code and its value are kept in codeApply and reductionAmount. Tapping another
 * plan clears both values. The OK button sends the selected plan and the promo state to
 * PaymentSummary. plansList is set only by a successful plan response, and setValues and the OK
 * button both index into it.
 */
package com.quarora.yesbde.activities.upgradeUserNew;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.payment.PaymentSummary;
import com.quarora.yesbde.adapters.BasicToPoweredPlanListAdapter;
import com.quarora.yesbde.adapters.UpgradeAdapter;
import com.quarora.yesbde.api.ApplyCode.applyCodeAPI;
import com.quarora.yesbde.api.ApplyCode.applyCodeList;
import com.quarora.yesbde.api.basictopowered.BasicToPoweredAPI;
import com.quarora.yesbde.api.basictopowered.BasicToPoweredData;
import com.quarora.yesbde.api.basictopowered.BasicToPoweredList;
import com.quarora.yesbde.utils.ItemClickSupport;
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

/**
 * Upgrade plans for a basic user (or, from UpgradeOthers, for the user payerUserId pays for):
 * pick a plan, optionally apply a promo code, and go on to PaymentSummary. The extra head is the
 * title.
 */
public class BasicToPowerd extends AppCompatActivity {

    /**
     * Index into plansList of the plan whose details are shown. It starts at 0, is set by row
     * taps, and is read by setValues and the OK button.
     */
    public static int mSelectedItem = 0;
    RecyclerView list_item_plans, rv_conditions;
    LinearLayout ll_main, ll_dates, ll_promo_one, ll_promo_two;
    TextView no_items, tv_plan_amount, tv_life_time, tv_validfrom, tv_validTo, btn_apply, final_amount;
    EditText edt_code;
    Button btn_ok;
    ProgressBar progress;
    ProgressDialog progressDialog;
    BasicToPoweredPlanListAdapter adapter;
    List<BasicToPoweredData> plansList;
    /**
     * codeApply is either "no" or the exact code the server accepted, and is passed on as an
     * extra. payerUserId is "0" when the user pays for himself.
     */
    String userId, countrycode, payerUserId, codeApply = "no";
    /**
     * Coupon value from the last accepted code, cut to an int; 0 when no code is applied.
     */
    int reductionAmount = 0;
    Retrofit retrofit, retrofit1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_to_powerd);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("head"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Static, so it is reset for every new screen.
        mSelectedItem = 0;
        // Absent when the user upgrades himself from BuyActivity; "0" means the user himself.
        payerUserId = getIntent().getStringExtra("payerUserId");
        if (payerUserId == null) {
            payerUserId = "0";
        }
        progressDialog = Utils.generateProgressDialog(this, false);

        list_item_plans = (RecyclerView) findViewById(R.id.list_item_plans);
        // Plans scroll sideways, while the conditions list below scrolls vertically.
        list_item_plans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_conditions = (RecyclerView) findViewById(R.id.rv_conditions);
        rv_conditions.setLayoutManager(new LinearLayoutManager(this));
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_dates = (LinearLayout) findViewById(R.id.ll_dates);
        ll_promo_one = (LinearLayout) findViewById(R.id.ll_promo_one);
        ll_promo_two = (LinearLayout) findViewById(R.id.ll_promo_two);
        no_items = (TextView) findViewById(R.id.no_items);
        tv_plan_amount = (TextView) findViewById(R.id.tv_plan_amount);
        tv_life_time = (TextView) findViewById(R.id.tv_life_time);
        tv_validfrom = (TextView) findViewById(R.id.tv_validfrom);
        tv_validTo = (TextView) findViewById(R.id.tv_validTo);
        btn_apply = (TextView) findViewById(R.id.btn_apply);
        final_amount = (TextView) findViewById(R.id.final_amount);
        edt_code = (EditText) findViewById(R.id.edt_code);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        progress = (ProgressBar) findViewById(R.id.progress);

        // Mode 0 is private. Missing keys come back as the text "null". getAllPlans needs userId
        // to be a decimal number because it calls Integer.parseInt on it. Any countrycode other
        // than "IND", including "null", shows prices in US$.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        userId = sharedPreferences.getString("userId", "null");
        countrycode = sharedPreferences.getString("countrycode", "null");

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // One client with 30-second connect and read timeouts is shared by both Retrofit
        // instances.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor).build();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // Plans through the same path as SpecialPlans' plans, promo codes through RestServiceLite.
        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "LiteApp/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
        retrofit1 = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "RestServiceLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        // The request is asynchronous, and Retrofit delivers its callback on the main thread. The
        // callback therefore cannot run before onCreate returns, so the listeners set below are in
        // place when the plans appear.
        getAllPlans();

        ItemClickSupport.addTo(list_item_plans).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                mSelectedItem = position;
                // A promo code applied to the earlier plan does not go with another one.
                codeApply = "no";
                reductionAmount = 0;
                ll_promo_two.setVisibility(View.GONE);
                setValues();
                // Every row is rebound so that the list can reflect the new mSelectedItem.
                adapter.notifyDataSetChanged();
            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = edt_code.getText().toString();
                closeKeyboard();
                // Only a fully empty field is rejected; a code of spaces is still sent to the
                // server.
                if (code.equals("")) {
                    Toast.makeText(BasicToPowerd.this, "Enter valid promo code", Toast.LENGTH_SHORT).show();
                } else {
                    applyCode(code);
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value goes into the extras as text or as it comes from the plan. For
                // example, a planid of 3 becomes "3", and a reductionAmount of 0 becomes "0",
                // meaning no discount.
                BasicToPoweredData plan = plansList.get(mSelectedItem);
                Intent i = new Intent(BasicToPowerd.this, PaymentSummary.class);
                i.putExtra("plantype", plan.getSubscriptionTypeName());
                i.putExtra("planid", "" + plan.getSubscriptionTypeId());
                i.putExtra("amount", plan.getSubscriptionFee());
                i.putExtra("reductionAmount", "" + reductionAmount);
                i.putExtra("purpose", "Basic User to Powered User");
                i.putExtra("paymentFor", "BASICTOPOWERED");
                i.putExtra("codeApply", codeApply);
                i.putExtra("walletApplied", plan.getWalletEnabled());
                i.putExtra("payerUserId", payerUserId);
                startActivity(i);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);
            }
        });
    }

    /**
     * A non-2xx response only hides the progress bar and shows neither the list nor the empty
     * text. A null body or a null plan array throws inside the try block and ends in the toast.
     */
    private void getAllPlans() {
        int regid = Integer.parseInt(userId);
        retrofit.create(BasicToPoweredAPI.class).getAllPlans(regid).enqueue(new Callback<BasicToPoweredList>() {
            @Override
            public void onResponse(Call<BasicToPoweredList> call, Response<BasicToPoweredList> response) {
                progress.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        plansList = response.body().getSubscriptionTypeArray();
                        // With no plans, only no_items is made visible and setValues is never
                        // called, so mSelectedItem is never used.
                        if (plansList.size() == 0) {
                            no_items.setVisibility(View.VISIBLE);
                        } else {
                            ll_main.setVisibility(View.VISIBLE);
                            adapter = new BasicToPoweredPlanListAdapter(plansList, BasicToPowerd.this);
                            list_item_plans.setAdapter(adapter);
                            // Shows the first plan, because mSelectedItem was reset to 0 in
                            // onCreate.
                            setValues();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(BasicToPowerd.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BasicToPoweredList> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(BasicToPowerd.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the selected plan: price, validity (an empty validFrom means life time), conditions and,
     * unless couponEnabled is "F", the promo row.
     */
    private void setValues() {
        BasicToPoweredData plan = plansList.get(mSelectedItem);
        if (countrycode.equals("IND")) {
            tv_plan_amount.setText("\u20b9 " + plan.getSubscriptionFee());
        } else {
            tv_plan_amount.setText("US$ " + plan.getSubscriptionFee());
        }
        // The "".equals form also accepts a null validFrom without throwing. A null value is not
        // "", so it takes the dates branch.
        if ("".equals(plan.getValidFrom())) {
            tv_life_time.setVisibility(View.VISIBLE);
            ll_dates.setVisibility(View.GONE);
        } else {
            tv_life_time.setVisibility(View.GONE);
            ll_dates.setVisibility(View.VISIBLE);
            tv_validfrom.setText(plan.getValidFrom());
            tv_validTo.setText(plan.getSetValidTo());
        }
        // Each selection gets a fresh conditions adapter built from that plan's own list.
        rv_conditions.setAdapter(new UpgradeAdapter(plan.getConditionArray(), this));
        // Any value other than "F", including null, shows the promo entry row.
        if ("F".equals(plan.getCouponEnabled())) {
            ll_promo_one.setVisibility(View.GONE);
        } else {
            ll_promo_one.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The request carries only the user id and the code, not the selected plan. The dialog is
     * dismissed on every outcome before anything else runs.
     */
    private void applyCode(final String code) {
        progressDialog.show();
        retrofit1.create(applyCodeAPI.class).getValue(userId, code).enqueue(new Callback<applyCodeList>() {
            @Override
            public void onResponse(Call<applyCodeList> call, Response<applyCodeList> response) {
                progressDialog.dismiss();
                // A non-2xx response closes the dialog and shows no message.
                if (response.isSuccessful()) {
                    try {
                        // The status must equal "success" exactly. Any other status shows the
                        // server's message. A null body or status throws and ends in the generic
                        // toast.
                        if (response.body().getStatus().equals("success")) {
                            codeApply = code;
                            // The (int) cast drops any fractional part, so a coupon value of 20.75
                            // is stored as 20.
                            reductionAmount = (int) response.body().getCouponValue();
                            ll_promo_one.setVisibility(View.GONE);
                            ll_promo_two.setVisibility(View.VISIBLE);
                            if (countrycode.equals("IND")) {
                                // final_amount shows the coupon value itself, not the fee minus
                                // the coupon.
                                final_amount.setText("\u20B9" + reductionAmount);
                            } else {
                                final_amount.setText("US$ " + reductionAmount);
                            }
                        } else {
                            Toast.makeText(BasicToPowerd.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(BasicToPowerd.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<applyCodeList> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(BasicToPowerd.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing when no view has focus, since there is then no window token to hide the
     * keyboard from.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar's back arrow also comes here, so both ways out use the same exit animation.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
