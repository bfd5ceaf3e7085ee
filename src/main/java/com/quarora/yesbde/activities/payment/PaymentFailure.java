/*
 * Shows the outcome of a payment from the Intent extras type, message and redirectTo, and decides
 * where the OK button leads. type picks the heading and icon, and message is shown unchanged.
 * redirectTo either sends the user on to SpecialPlans or just closes this screen.
 */
package com.quarora.yesbde.activities.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.specialPlans.SpecialPlans;

public class PaymentFailure extends AppCompatActivity {
    TextView tv_heading, tv_content;
    String type = "", redirectTo = "", message = "";
    Button btn_ok;
    ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failure);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_heading = findViewById(R.id.tv_heading);
        iv_image = findViewById(R.id.iv_image);
        tv_content = findViewById(R.id.tv_content);
        btn_ok = findViewById(R.id.btn_ok);

        // The caller is expected to set all three extras, since type and redirectTo are compared
        // with equals directly.
        type = getIntent().getStringExtra("type");
        message = getIntent().getStringExtra("message");
        redirectTo = getIntent().getStringExtra("redirectTo");

        setTitle("Payment Information");

        // Matching is exact and case-sensitive: "cancel" and "success" have their own heading and
        // icon, and any other value, such as "failure", is shown as a failed payment.
        if (type.equals("cancel")) {
            tv_heading.setText("Transaction cancelled by user");
            tv_content.setText(message);
            iv_image.setImageResource(R.drawable.cancel);
        } else if (type.equals("success")) {
            tv_heading.setText("Payment successful");
            tv_content.setText(message);
            iv_image.setImageResource(R.drawable.success);
        } else {
            tv_heading.setText("Payment failed");
            tv_content.setText(message);
            iv_image.setImageResource(R.drawable.warning);
        }

        // The same redirectTo check is repeated in the click handler, so the button label and its
        // action always agree.
        if (redirectTo.equals("SPECIALYOO")) {
            btn_ok.setText("CONTINUE");
        } else {
            btn_ok.setText("OK");
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redirectTo.equals("SPECIALYOO")) {
                    Intent i = new Intent(getApplicationContext(), SpecialPlans.class);
                    i.putExtra("head", "Special Plans");
                    startActivity(i);
                    overridePendingTransition(R.anim.push_right, R.anim.fadeout);
                    finish();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * Returns true only for the toolbar's up arrow, which closes this screen the same way the back
     * button does; other items report unhandled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                flag = true;
                break;
        }

        return flag;
    }

    /**
     * Back only finishes and never opens SpecialPlans, even when redirectTo is "SPECIALYOO".
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
