/*
 * onCreate reads the order details from intent extras. It works out the payable amount and the
 * wallet share from them and the stored wallet balance, shows the amount, and prepares a Retrofit
 * client on the RestServiceLite/api/ path. The pay button calls createOrder, which passes the
 * server's txnId and the payable amount to PaymentGateway.pay. The gateway's result listener calls
 * sendResult. When the server replies, sendResult replaces this screen with PaymentFailure,
 * carrying the server's status, message and redirectTo. The progress dialog shown in createOrder
 * stays up through the gateway step. It is dismissed when the order is refused, when the result
 * reply arrives, or when a call fails or throws.
 */
package com.quarora.yesbde.activities.payment;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.payment.gateway.PaymentGateway;
import com.quarora.yesbde.R;
import com.quarora.yesbde.api.afterpayuupgrade.AfterPaymentUpgradeAPI;
import com.quarora.yesbde.api.afterpayuupgrade.AfterPaymentUpgradeData;
import com.quarora.yesbde.api.afterpayuupgrade.AfterPaymentUpgradeResp;
import com.quarora.yesbde.api.paymentFirst.PaymentFirstAPI;
import com.quarora.yesbde.api.paymentFirst.PaymentFirstData;
import com.quarora.yesbde.api.paymentFirst.PaymentFirstResp;
import com.quarora.yesbde.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Pays for what PaymentSummary confirmed: the server opens an order, the payment gateway handles
 * the transaction, the server is told the gateway's result, and PaymentFailure shows the server's
 * verdict.
 */
public class PaymentSelection extends AppCompatActivity {

    TextView tv_purpose, tv_amount;
    Button btn_pay;
    /**
     * walletAmount starts at "0", so createOrder sends zero when the wallet is not applied.
     * onCreate rewrites amount from the raw extra to the part still payable.
     */
    String userId, countrycode, email, mobile, paymentFor, planid, amount, purpose, codeApply, reductionAmount, walletApplied, walletAmount = "0", payerUserId;
    ProgressDialog progressDialog;
    Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_selection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Payment");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        email = getIntent().getStringExtra("email");
        mobile = getIntent().getStringExtra("mobile");
        paymentFor = getIntent().getStringExtra("paymentFor");
        planid = getIntent().getStringExtra("planid");
        amount = getIntent().getStringExtra("amount");
        purpose = getIntent().getStringExtra("purpose");
        codeApply = getIntent().getStringExtra("codeApply");
        reductionAmount = getIntent().getStringExtra("reductionAmount");
        walletApplied = getIntent().getStringExtra("walletApplied");
        payerUserId = getIntent().getStringExtra("payerUserId");

        SharedPreferences sharedPreferences = getSharedPreferences("QuaroraPref", 0);
        // The strings "null" and "Null" are the fallbacks when nothing is stored. The userId
        // fallback is sent in the order unchanged.
        userId = sharedPreferences.getString("userId", "null");
        countrycode = sharedPreferences.getString("countrycode", "Null");
        // A promo code's reduction comes off first. Where the plan allows the wallet ("T"), the
        // wallet balance that home stored then pays what it can and the rest is payable.
        amount = String.valueOf(Math.max(0, Integer.parseInt(amount) - Integer.parseInt(reductionAmount)));
        if ("T".equals(walletApplied)) {
            // The wallet covers at most what is left. With 400 due and a stored balance of 150,
            // the wallet pays 150 and 250 stays payable; with 1000 stored, the wallet pays 400 and
            // 0 stays payable.
            int wallet = Math.min(Integer.parseInt(sharedPreferences.getString("wallet_amount", "0")), Integer.parseInt(amount));
            walletAmount = String.valueOf(wallet);
            amount = String.valueOf(Integer.parseInt(amount) - wallet);
        }

        tv_purpose = (TextView) findViewById(R.id.tv_purpose);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_purpose.setText(purpose);
        // Only the currency sign depends on the stored country: "IND" shows rupees and every other
        // value shows US dollars.
        if (countrycode.equals("IND")) {
            tv_amount.setText("\u20B9" + amount);
        } else {
            tv_amount.setText("US$ " + amount);
        }

        progressDialog = Utils.generateProgressDialog(this, false);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens a new order on the server.
                createOrder();
            }
        });
    }

    /**
     * Opens the order on the server with the wallet amount taken and the amount shown as payable;
     * the coupon goes as code and amount.
     */
    private void createOrder() {
        progressDialog.show();
        // "PAYU" goes in as the gateway name. planid must be an integer string for parseInt, and
        // this runs before the request is sent.
        PaymentFirstData data = new PaymentFirstData(userId, paymentFor, email, mobile, "PAYU",
                Integer.parseInt(planid), walletAmount, amount, reductionAmount, codeApply, payerUserId);
        retrofit.create(PaymentFirstAPI.class).PAYU_RESP_CALL(data).enqueue(new Callback<PaymentFirstResp>() {
            @Override
            public void onResponse(Call<PaymentFirstResp> call, Response<PaymentFirstResp> response) {
                // The try covers a null body or a null status. Both end in the generic toast with
                // the dialog dismissed.
                try {
                    if (response.body().getStatus().equals("success")) {
                        // The gateway gets the payable amount worked out in onCreate, not the
                        // original price, together with the server's txnId.
                        PaymentGateway.pay(response.body().getTxnId(), amount, new PaymentGateway.ResultListener() {
                            @Override
                            public void onResult(String txnId, String status) {
                                sendResult(txnId, status);
                            }
                        });
                    } else {
                        // A refused order shows the server's message, and the pay button can be
                        // used for another try.
                        progressDialog.dismiss();
                        Toast.makeText(PaymentSelection.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(PaymentSelection.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentFirstResp> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(PaymentSelection.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reports the gateway's result and shows the server's verdict on the result screen.
     */
    private void sendResult(String txnId, String status) {
        // Only the txnId and the gateway's status are posted. The server's reply decides what the
        // result screen shows.
        retrofit.create(AfterPaymentUpgradeAPI.class).PAYTM_RESP_CALL(new AfterPaymentUpgradeData(txnId, status)).enqueue(new Callback<AfterPaymentUpgradeResp>() {
            @Override
            public void onResponse(Call<AfterPaymentUpgradeResp> call, Response<AfterPaymentUpgradeResp> response) {
                progressDialog.dismiss();
                try {
                    // Opened for any status the server returns, success included, and the "type"
                    // extra carries that status.
                    Intent in = new Intent(PaymentSelection.this, PaymentFailure.class);
                    in.putExtra("type", response.body().getStatus());
                    in.putExtra("message", response.body().getMessage());
                    in.putExtra("redirectTo", response.body().getRedirectTo());
                    startActivity(in);
                    // Finishing removes this screen, so back from the result skips it.
                    finish();
                } catch (Exception e) {
                    // Reached when the body is null. The dialog is already dismissed, and this
                    // screen stays open.
                    Toast.makeText(PaymentSelection.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AfterPaymentUpgradeResp> call, Throwable t) {
                // A failed report leaves this screen open with a toast.
                progressDialog.dismiss();
                Toast.makeText(PaymentSelection.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Same exit animation as the other screens: a fade-in with a push to the right.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
