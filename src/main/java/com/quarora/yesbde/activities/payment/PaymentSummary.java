/*
 * Confirms a plan purchase before payment. onCreate copies plan and discount details from the
 * Intent, fills the email and mobile fields from the QuaroraPref preferences, and shows the amount
 * with a rupee or US$ prefix based on the stored country code. The Next button checks
 * connectivity, then the email, then the phone through validatePhone. Only then does it forward
 * the edited contact details plus the received extras to PaymentSelection.
 */
package com.quarora.yesbde.activities.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentSummary extends AppCompatActivity {

    Button btn_next;
    TextView tv_purpose, tv_purchaseplan, tv_rupee;
    Toolbar toolbar;
    /**
     * These values come from the Intent and go on unchanged to PaymentSelection; plantype is only
     * displayed.
     */
    String plantype, planid, amount, purpose, paymentFor, codeApply = "", reductionAmount, walletApplied = "", payerUserId;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity payment_summary;
    SharedPreferences sharedPreferences;
    String email = "", mobile = "", countrycode = "";
    EditText edtemail, edtmobile;
    TextView mobile_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_summary);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        payment_summary = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            }
        });

        btn_next = findViewById(R.id.btn_next);
        tv_purpose = findViewById(R.id.tv_purpose);
        tv_purchaseplan = findViewById(R.id.tv_purchaseplan);
        tv_rupee = findViewById(R.id.tv_rupee);
        edtemail = findViewById(R.id.edtemail);
        edtmobile = findViewById(R.id.edtmobile);
        mobile_label = findViewById(R.id.mobile_label);

        plantype = getIntent().getStringExtra("plantype");
        planid = getIntent().getStringExtra("planid");
        amount = getIntent().getStringExtra("amount");
        purpose = getIntent().getStringExtra("purpose");
        paymentFor = getIntent().getStringExtra("paymentFor");
        codeApply = getIntent().getStringExtra("codeApply");
        walletApplied = getIntent().getStringExtra("walletApplied");
        reductionAmount = getIntent().getStringExtra("reductionAmount");
        payerUserId = getIntent().getStringExtra("payerUserId");

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", 0); // 0 - for private mode
        email = sharedPreferences.getString("email", "");
        mobile = sharedPreferences.getString("mobile", "");
        // An unset country code reads as the string "Null", which takes every non-IND path: the
        // US$ prefix, the plain label and the 8-character phone minimum.
        countrycode = sharedPreferences.getString("countrycode", "Null");
        if (countrycode.equals("IND")) {
            mobile_label.setText("10 Digit Mobile Number :");
        } else {
            mobile_label.setText("Mobile Number :");
        }
        edtemail.setText(email);
        edtmobile.setText(mobile);

        tv_purpose.setText(purpose);
        tv_purchaseplan.setText(plantype);
        if (countrycode.equals("IND")) {
            tv_rupee.setText("\u20B9" + amount);
        } else {
            tv_rupee.setText("US$ " + amount);

        }


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while offline does nothing at all, and no message is shown.
                if (checkInternetConnection()) {
                    // The fields are re-read and trimmed so that edits replace the stored values;
                    // validatePhone reads the mobile field, so it must run after this assignment.
                    email = edtemail.getText().toString().trim();
                    mobile = edtmobile.getText().toString().trim();
                    if (email.equals("") || !isEmailValid(email) == true) {
                        Toast.makeText(getApplicationContext(), "Enter valid email", Toast.LENGTH_LONG).show();
                    } else {
                        if (validatePhone()) {
                            Intent in = new Intent(PaymentSummary.this, PaymentSelection.class);
                            in.putExtra("email", email);
                            in.putExtra("mobile", mobile);
                            in.putExtra("paymentFor", paymentFor);
                            in.putExtra("planid", planid);
                            in.putExtra("amount", amount);
                            in.putExtra("purpose", purpose);
                            in.putExtra("codeApply", codeApply);
                            in.putExtra("reductionAmount", reductionAmount);
                            in.putExtra("walletApplied", walletApplied);
                            in.putExtra("payerUserId", payerUserId);
                            // This screen is not finished, so backing out of PaymentSelection
                            // returns here with the fields as entered.
                            startActivity(in);
                            overridePendingTransition(R.anim.push_right, R.anim.fadeout);

                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    private boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if ((cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Only the length is checked: for IND exactly 10 characters, elsewhere at least 8. A
     * 9-character number therefore passes for other countries but fails for IND. On failure it
     * shows a toast and returns false.
     */
    private boolean validatePhone() {
        if (countrycode.equals("IND")) {
            if (mobile.equals("") || mobile.length() != 10) {
                Toast.makeText(this, "Enter a valid phone number", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (mobile.equals("") || mobile.length() < 8) {
                Toast.makeText(this, "Enter a valid phone number", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

}
