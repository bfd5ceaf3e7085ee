/*
 * Shows a popup with a missed-regularity count, an amount in rupees and a message. On Pay it hands
 * those values to PaymentSummary as string extras. The constructor stores the inputs and onCreate
 * binds them to the layout. One click handler only closes the popup; the other closes it and
 * starts the payment screen.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.payment.PaymentSummary;

public class RegularityDialogBox extends Dialog {
    /**
     * Static, so each new dialog overwrites the amount and count that every instance reads,
     * including ones already built.
     */
    public static  int regularityAmount;
    public static  int regularityMissedCount;
    /**
     * Fixed values that are forwarded unchanged to PaymentSummary; nothing in this class alters
     * them.
     */
    String codeApply = "no";
    String walletApplied = "T";
    TextView btn_cancel, btn_pay,tv_missed_count, tv_regularity_amount,regularity_msg;
    int reductionAmount = 0;
    Context context;
String regularitymsg;
    public RegularityDialogBox(Context context, int regularityMissedCount, int regularityAmount,String regularitymsg) {
        super(context);
        RegularityDialogBox.regularityMissedCount = regularityMissedCount;
        RegularityDialogBox.regularityAmount = regularityAmount;
        this.context=context;
        this.regularitymsg=regularitymsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.regularity_style);

        btn_pay = (TextView) findViewById(R.id.btn_pay);
        tv_regularity_amount = (TextView) findViewById(R.id.tv_regularity_amount);
        tv_missed_count = (TextView) findViewById(R.id.tv_missed_count);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        regularity_msg = (TextView) findViewById(R.id.regularity_msg);


        // Prefixes the rupee sign, so an amount of 250 shows as "₹ 250". Concatenating with the
        // empty string turns the count into text.
        tv_regularity_amount.setText("₹ "+regularityAmount);
        tv_missed_count.setText(""+regularityMissedCount);
        regularity_msg.setText(regularitymsg);

        Window window = this.getWindow();
        window.setFlags(32, 32);



        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Every extra is passed as a String, so PaymentSummary gets the amount as "250",
                // not as an int. plantype and planid both carry the missed count, and
                // reductionAmount stays "0". No FLAG_ACTIVITY_NEW_TASK is added, so context should
                // be an Activity.
                Intent i = new Intent(context, PaymentSummary.class);
                i.putExtra("plantype", ""+regularityMissedCount);
                i.putExtra("planid", ""+regularityMissedCount);
                i.putExtra("amount", ""+regularityAmount);
                i.putExtra("reductionAmount", ""+reductionAmount);
                i.putExtra("purpose", "Relinking missed regularity");
                i.putExtra("paymentFor", "REGULARITY");
                i.putExtra("codeApply", codeApply);
                i.putExtra("walletApplied", walletApplied);i.putExtra("payerUserId", "0");
                context.startActivity(i);
            }
        });


    }
}
