/*
 * Loads the user's special subscription plans from the server and lets them pick one, apply a
 * promo code and go on to payment. getAllPlans picks one of three layouts by plan count: an empty
 * message, a single-plan header, or a horizontal list that starts on the first plan. The fields of
 * the current plan are copied into activity fields, and setValues reads them to draw the
 * conditions, validity dates, promo row and add-users button. A successful promo check through the
 * second Retrofit instance stores the code and coupon value, and the OK button passes these with
 * the plan fields to PaymentSummary. The two static Activity references point at the live instance
 * from onCreate until onDestroy.
 */
package com.quarora.yesbde.activities.specialPlans;

import com.quarora.yesbde.base.MyApplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.activities.payment.PaymentSummary;
import com.quarora.yesbde.adapters.SpecialPlanListAdapter;
import com.quarora.yesbde.adapters.UpgradeAdapter;
import com.quarora.yesbde.api.ApplyCode.applyCodeAPI;
import com.quarora.yesbde.api.ApplyCode.applyCodeList;
import com.quarora.yesbde.api.specialPlans.SpecialPlansAPI;
import com.quarora.yesbde.api.specialPlans.SpecialPlansData;
import com.quarora.yesbde.api.specialPlans.SpecialPlansList;
import com.quarora.yesbde.utils.ItemClickSupport;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SpecialPlans extends AppCompatActivity {

    RecyclerView list_item_plans, rv_conditions;

    SharedPreferences sharedPreferences;

    /**
     * retrofit talks to the LiteApp base path and only loads plans; retrofit1 talks to the
     * RestServiceLite base path and only checks promo codes.
     */
    Retrofit retrofit, retrofit1;
    List<SpecialPlansData> plansList;
    /**
     * These hold the current plan's values and are filled only from plansList. They stay null
     * until getAllPlans succeeds, and the OK button and add-users button that read them stay
     * hidden until then.
     */
    String userId, sUserType, countrycode, validTo, validFrom, subscriptionFee, couponEnabled, subscriptionTypeName, head, PaymentFor, floatingBtnEnabled, walletApplied;
    int subscriptionTypeId;
    SpecialPlanListAdapter adapter;
    LinearLayout ll_head_deatils, ll_life_time, ll_dates, ll_main, ll_promo_two;
    TextView btn_apply;
    ProgressBar progress;
    TextView no_items, tv_no_item, tv_validfrom, tv_validTo, tv_plan_amount, tv_plan_name, final_amount;
    EditText edt_code;
    List<String> condition_list;
    Button btn_ok;
    /**
     * It is static, so every instance shares it; onCreate resets it to 0 so it matches the fields
     * filled from plan 0.
     */
    public static int mSelectedItem = 0;
    ProgressDialog progressDialog;
    /**
     * reductionAmount 0 with codeApply "no" means no promo code. A successful check sets both
     * together, and a plan click resets both.
     */
    int reductionAmount = 0;
    String codeApply = "no";
    RelativeLayout rl_promo_one;

    /**
     * Both names point at the same instance. onDestroy clears each one only if it still points
     * here, so a newer instance's reference is kept.
     */
    public static Activity BasicToPower, SpecialPlans_2;
    FloatingActionButton fab_add_powered_users;

    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_plans);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSelectedItem = 0;

        progressDialog = Utils.generateProgressDialog(this, false);

        BasicToPower = this;
        head = getIntent().getStringExtra("head");
        SpecialPlans_2 = this;
        setTitle(head);
        tv_plan_name = (TextView) findViewById(R.id.tv_plan_name);
        tv_plan_amount = (TextView) findViewById(R.id.tv_plan_amount);
        ll_head_deatils = (LinearLayout) findViewById(R.id.ll_head_deatils);
        // The header, OK button, main area and promo result stay hidden until the plans response
        // decides which layout to show.
        ll_head_deatils.setVisibility(View.GONE);

        no_items = (TextView) findViewById(R.id.no_items);
        final_amount = (TextView) findViewById(R.id.final_amount);
        btn_apply = (TextView) findViewById(R.id.btn_apply);
        edt_code = (EditText) findViewById(R.id.edt_code);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setVisibility(View.GONE);

        ll_life_time = (LinearLayout) findViewById(R.id.ll_life_time);
        ll_dates = (LinearLayout) findViewById(R.id.ll_dates);
        tv_validfrom = (TextView) findViewById(R.id.tv_validfrom);
        tv_validTo = (TextView) findViewById(R.id.tv_validTo);

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_main.setVisibility(View.GONE);

        rl_promo_one = (RelativeLayout) findViewById(R.id.ll_promo_one);
        ll_promo_two = (LinearLayout) findViewById(R.id.ll_promo_two);
        ll_promo_two.setVisibility(View.GONE);

        rv_conditions = (RecyclerView) findViewById(R.id.rv_conditions);

        progress = (ProgressBar) findViewById(R.id.progress);
        tv_no_item = (TextView) findViewById(R.id.tv_no_item);
        tv_no_item.setVisibility(View.GONE);


        list_item_plans = (RecyclerView) findViewById(R.id.list_item_plans);
        // The list scrolls sideways; it is only shown when more than one plan comes back.
        list_item_plans.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        interceptor = new HttpLoggingInterceptor();
        // Level NONE means the interceptor logs nothing, even though it is on the client.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).addInterceptor(interceptor
        ).build();
        // Dates in responses are parsed with this pattern, for example 2000-01-01T10:00:00+0000.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

        retrofit = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "LiteApp/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        retrofit1 = new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "RestServiceLite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson))
                .build();


        // A missing key yields the string "null", not Java null, so the equals calls below don't
        // throw on it. getAllPlans still needs userId to parse as an integer.
        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0);
        userId = sharedPreferences.getString("userId", "null");
        countrycode = sharedPreferences.getString("countrycode", "null");
        sUserType = sharedPreferences.getString("sUserType", "null");
        getAllPlans(retrofit);

        ItemClickSupport.addTo(list_item_plans).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Clicks only reach here with two or more plans, because the list is hidden
                // otherwise, so plansList is set and position is valid.
                mSelectedItem = position;
                // A promo code applied to the earlier plan does not go with another one.
                codeApply = "no";
                reductionAmount = 0;
                ll_promo_two.setVisibility(View.GONE);
                condition_list = plansList.get(position).getConditionArray();
                validTo = plansList.get(position).getSetValidTo();
                validFrom = plansList.get(position).getValidFrom();
                couponEnabled = plansList.get(position).getCouponEnabled();
                subscriptionTypeName = plansList.get(position).getSubscriptionTypeName();
                subscriptionTypeId = plansList.get(position).getSubscriptionTypeId();
                subscriptionFee = plansList.get(position).getSubscriptionFee();
                walletApplied = plansList.get(position).getWalletEnabled();
                floatingBtnEnabled = plansList.get(position).getFloatingBtnEnabled();

                PaymentFor = plansList.get(position).getPaymentFor();

                setValues();

                // Rebinds every row after mSelectedItem changes, so the list can redraw which plan
                // is selected.
                adapter.notifyDataSetChanged();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users of type "0" get an upgrade dialog and never reach payment.
                if (sUserType.equals("0")) {
                    UpgradeDialogBox dialogBox = new UpgradeDialogBox(userId, SpecialPlans.this, "Only POWERED USER can subscribe this plan. Upgrade Now!");
                    dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBox.show();
                } else {
                    Intent i = new Intent(SpecialPlans.this, PaymentSummary.class);
                    i.putExtra("plantype", subscriptionTypeName);
                    // The id and the coupon value are turned into Strings with "" + so every extra
                    // goes out as text. For example, id 3 becomes "3".
                    i.putExtra("planid", "" + subscriptionTypeId);
                    i.putExtra("amount", subscriptionFee);
                    // This is the coupon value the server returned, not a fee minus a discount.
                    // With no code it is "0", and codeApply is "no".
                    i.putExtra("reductionAmount", "" + reductionAmount);
                    i.putExtra("purpose", "Magic plans");
                    i.putExtra("paymentFor", PaymentFor);
                    i.putExtra("codeApply", codeApply);
                    i.putExtra("walletApplied", walletApplied);
                    i.putExtra("payerUserId", "0");
                    startActivity(i);
                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                }
            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = edt_code.getText().toString();
                closeKeyboard();
                // Only a completely empty field is stopped here; a code of spaces is still sent to
                // the server.
                if (code.equals("")) {
                    Toast.makeText(SpecialPlans.this, "Enter valid promo code", Toast.LENGTH_SHORT).show();
                } else {
                    applyCode(retrofit1, code);
                }
            }
        });

        fab_add_powered_users = (FloatingActionButton) findViewById(R.id.fab_add_user);
        fab_add_powered_users.setVisibility(View.GONE);

        fab_add_powered_users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the add-users screen for the current plan. The button is only visible when
                // that plan's floatingBtnEnabled is "T".
                Intent in = new Intent(SpecialPlans.this, AddPowerdUsers.class);
                in.putExtra("subscriptionTypeId", "" + subscriptionTypeId);
                in.putExtra("PaymentFor", PaymentFor);
                in.putExtra("head", subscriptionTypeName);
                startActivity(in);
                overridePendingTransition(R.anim.push_right, R.anim.fadeout);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than Up return false, so the default menu handling still runs for them.
        boolean ret = false;
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                ret = true;
                break;
        }

        return ret;
    }

    /**
     * Checks a promo code for this user against the server while a blocking progress dialog is
     * shown. On success the code and its value are kept for the OK button.
     */
    private void applyCode(Retrofit retrofit, final String code) {
        progressDialog.show();
        applyCodeAPI service = retrofit.create(applyCodeAPI.class);
        Call<applyCodeList> call = service.getValue(userId, code);
        call.enqueue(new retrofit2.Callback<applyCodeList>() {
            @Override
            public void onResponse(Call<applyCodeList> call, Response<applyCodeList> response) {
                // The dialog is closed before anything else on both the response path and the
                // failure path.
                progressDialog.dismiss();
                // A non-2xx HTTP response shows no message and changes no state.
                if (response.isSuccessful()) {
                    try {
                        // A null body or null status throws here and falls into the catch, which
                        // shows the generic message.
                        if (response.body().getStatus().equals("success")) {
                            codeApply = code;
                            // The cast to int drops any fraction of the coupon value.
                            reductionAmount = (int) response.body().getCouponValue();
                            // Hides the entry row and shows the applied-code row with its value.
                            rl_promo_one.setVisibility(View.GONE);
                            ll_promo_two.setVisibility(View.VISIBLE);
                            // Only country code "IND" gets the rupee sign; every other code,
                            // including the "null" default, gets US$.
                            if (countrycode.equals("IND")) {
                                final_amount.setText("\u20B9" + reductionAmount);
                            } else {
                                final_amount.setText("US$ " + reductionAmount);
                            }
                        } else {
                            Toast.makeText(SpecialPlans.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(SpecialPlans.this, "Acme Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<applyCodeList> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(SpecialPlans.this, "Acme Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user's plans and lays out the screen by how many come back.
     */
    private void getAllPlans(Retrofit retrofit) {
        // parseInt throws NumberFormatException here when the stored userId is not a number,
        // before any request is made.
        int regid = Integer.parseInt(userId);
        SpecialPlansAPI service = retrofit.create(SpecialPlansAPI.class);
        Call<SpecialPlansList> call = service.getAllPlans(regid);
        call.enqueue(new retrofit2.Callback<SpecialPlansList>() {
            @Override
            public void onResponse(Call<SpecialPlansList> call, Response<SpecialPlansList> response) {
                // A null body or null plan array throws into the catch, which hides the progress
                // bar and shows a message.
                try {
                    if (response.isSuccessful()) {
                        plansList = response.body().getSubscriptionTypeArray();
                        // 0 plans shows the empty message, 1 plan shows a fixed header, and 2 or
                        // more show the selectable list.
                        if (plansList.size() == 0) {
                            progress.setVisibility(View.GONE);
                            no_items.setVisibility(View.VISIBLE);
                            ll_main.setVisibility(View.GONE);
                            ll_head_deatils.setVisibility(View.GONE);
                            list_item_plans.setVisibility(View.GONE);
                        } else if (plansList.size() == 1) {
                            btn_ok.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            ll_main.setVisibility(View.VISIBLE);
                            ll_head_deatils.setVisibility(View.VISIBLE);
                            list_item_plans.setVisibility(View.GONE);

                            condition_list = plansList.get(0).getConditionArray();
                            validTo = plansList.get(0).getSetValidTo();
                            validFrom = plansList.get(0).getValidFrom();
                            couponEnabled = plansList.get(0).getCouponEnabled();
                            subscriptionTypeName = plansList.get(0).getSubscriptionTypeName();
                            subscriptionTypeId = plansList.get(0).getSubscriptionTypeId();
                            subscriptionFee = plansList.get(0).getSubscriptionFee();
                            walletApplied = plansList.get(0).getWalletEnabled();
                            PaymentFor = plansList.get(0).getPaymentFor();

                            // The header puts a space after the rupee sign, while the promo result
                            // in applyCode does not.
                            if (countrycode.equals("IND")) {
                                tv_plan_amount.setText("\u20b9 " + subscriptionFee);
                            } else {
                                tv_plan_amount.setText("US$ " + subscriptionFee);
                            }

                            tv_plan_name.setText(subscriptionTypeName);
                            floatingBtnEnabled = plansList.get(0).getFloatingBtnEnabled();
                            setValues();
                        } else {
                            ll_head_deatils.setVisibility(View.GONE);
                            btn_ok.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            ll_main.setVisibility(View.VISIBLE);
                            list_item_plans.setVisibility(View.VISIBLE);

                            // Plan 0's fields are copied next, to match mSelectedItem being 0.
                            adapter = new SpecialPlanListAdapter(plansList, SpecialPlans.this);
                            list_item_plans.setAdapter(adapter);

                            condition_list = plansList.get(0).getConditionArray();
                            validTo = plansList.get(0).getSetValidTo();
                            validFrom = plansList.get(0).getValidFrom();
                            couponEnabled = plansList.get(0).getCouponEnabled();
                            subscriptionTypeName = plansList.get(0).getSubscriptionTypeName();
                            subscriptionTypeId = plansList.get(0).getSubscriptionTypeId();
                            subscriptionFee = plansList.get(0).getSubscriptionFee();
                            walletApplied = plansList.get(0).getWalletEnabled();
                            floatingBtnEnabled = plansList.get(0).getFloatingBtnEnabled();
                            PaymentFor = plansList.get(0).getPaymentFor();
                            setValues();

                        }
                    } else {
                        // An unsuccessful HTTP response hides the spinner and shows no message, so
                        // the main area stays hidden.
                        progress.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("Exception", "" + e);
                    progress.setVisibility(View.GONE);
                    Toast.makeText(SpecialPlans.this, "Acme Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SpecialPlansList> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(SpecialPlans.this, "Acme Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Draws the current plan from the fields, so all of them must be set first. A null validFrom,
     * couponEnabled or floatingBtnEnabled throws NullPointerException; inside getAllPlans the
     * catch turns that into the generic message.
     */
    private void setValues() {
        // A new conditions adapter is built on every call, so each plan change replaces the whole
        // conditions list.
        UpgradeAdapter adapter = new UpgradeAdapter(condition_list, SpecialPlans.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SpecialPlans.this);
        rv_conditions.setLayoutManager(mLayoutManager);
        rv_conditions.setAdapter(adapter);

        // An empty validFrom shows the lifetime row; otherwise the from/to dates are shown as the
        // server sent them.
        if (validFrom.equals("")) {
            ll_life_time.setVisibility(View.VISIBLE);
            ll_dates.setVisibility(View.GONE);
        } else {
            ll_life_time.setVisibility(View.GONE);
            ll_dates.setVisibility(View.VISIBLE);
            tv_validfrom.setText(validFrom);
            tv_validTo.setText(validTo);
        }
        // Only "F" hides promo entry; any other value, such as "T" or an empty string, shows it.
        if (couponEnabled.equals("F")) {
            rl_promo_one.setVisibility(View.GONE);
        } else {
            rl_promo_one.setVisibility(View.VISIBLE);
        }
        // Only "T" shows the add-users button; any other value hides it.
        if (floatingBtnEnabled.equals("T")) {
            fab_add_powered_users.setVisibility(View.VISIBLE);
        } else {
            fab_add_powered_users.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token; if no view has focus, nothing
     * happens.
     */
    private void closeKeyboard() {
        View view = SpecialPlans.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // The check for this instance keeps a newer instance's reference if this one is destroyed
        // later.
        if (BasicToPower == this) {
            BasicToPower = null;
        }
        if (SpecialPlans_2 == this) {
            SpecialPlans_2 = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back plays the same exit animation as the toolbar Up button.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
