/*
 * Warns the user that their vote bank is low and offers to buy more. The balance passed to the
 * constructor is inserted into the message. Buy closes the user-details activity and opens
 * PurchaseVotes; Cancel only dismisses.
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
import com.quarora.yesbde.activities.buyvotes.PurchaseVotes;

public class BuyVotesDialogBox extends Dialog
{

    Context context;

    String accumulatedCount;
    String userID;

    TextView btn_cancel;
    TextView btn_ok;
    TextView tv_Expression;
    TextView tv_head;

    public BuyVotesDialogBox(String userID,Context context, String accumulatedCount)
    {
        super(context);

        this.context=context;
        this.userID=userID;
        this.accumulatedCount=accumulatedCount;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_votes_style);
        tv_Expression = (TextView) findViewById(R.id.tv_Expression);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        tv_head=(TextView)findViewById(R.id.tv_head);
        btn_ok.setText("Buy Votes");
        tv_head.setText("Buy Votes");
        // The count is inserted as given, e.g. "3" produces "You have only 3 votes in your vote
        // bank. Go ahead and buy votes."
        tv_Expression.setText("You have only "+accumulatedCount+" votes in your vote bank. Go ahead and buy votes.");

        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishes the activity held in the static UserDetailsActivity.userDetails before
                // starting PurchaseVotes, so that screen does not remain behind the purchase
                // screen. That static field must already be set when Buy is tapped.
                UserDetailsActivity.userDetails.finish();
                Intent i = new Intent(context, PurchaseVotes.class);
                context.startActivity(i);
                dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
