/*
 * A dialog that shows a message from the caller with Upgrade and Cancel actions. The constructor
 * keeps the message and context, and onCreate applies the message once the layout exists. The
 * stored context is later used to launch the plans screen.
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
import com.quarora.yesbde.activities.upgradeUserNew.BasicToPowerd;

/**
 * Shows an "upgrade needed" message. Upgrade opens the upgrade plans for this user, the same
 * screen and extras as the "Self" path of BuyBenifitsDialogBox; Cancel only closes the dialog.
 */
public class UpgradeDialogBox extends Dialog
{
    Context con;
    String message;

    TextView tv_message, tv_upgrade, tv_cancel;

    public UpgradeDialogBox(String userId, Context con, String message)
    {
        super(con);
        this.con=con;
        this.message=message;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why the title is
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upgrade_dialog_style);

        tv_message=(TextView)findViewById(R.id.tv_message);
        tv_upgrade=(TextView)findViewById(R.id.tv_upgrade);
        tv_cancel=(TextView)findViewById(R.id.tv_cancel);

        tv_message.setText(message);

        tv_upgrade.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissed before launching, so the dialog is already gone when the user returns
                // from the plans screen.
                dismiss();

                Intent upgradeintent = new Intent(con, BasicToPowerd.class);
                upgradeintent.putExtra("head", "Upgrade Plans");
                // payerUserId "0" is the same value the "Self" path sends, meaning the upgrade is
                // for this user.
                upgradeintent.putExtra("payerUserId", "0");
                con.startActivity(upgradeintent);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
