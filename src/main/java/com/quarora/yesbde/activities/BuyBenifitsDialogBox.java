/*
 * Offers two paths from one dialog: buying votes, or upgrading a plan for oneself or for another
 * user. onCreate reads the saved subscription message and user type from the "QuaroraPref"
 * preferences, and the subscription message decides whether the Self/Others radio group is shown.
 * The `type` field is shared state: onCreate seeds it, the radio listener rewrites it, and the
 * upgrade click handler reads it to choose which screen to open. For the Others path, the user
 * type picks between a warning dialog and the UpgradeOthers activity.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.buyvotes.PurchaseVotes;
import com.quarora.yesbde.activities.upgradeUserNew.BasicToPowerd;
import com.quarora.yesbde.activities.upgradeUserNew.UpgradeOthers;

public class BuyBenifitsDialogBox extends Dialog
{

    Context con;
    SharedPreferences sharedPreferences;

    RadioGroup radioGroup;
    String showMagicPlan;
    String subscribeMessage;
    String subscriptionsStatus;
    String sUserType;
    /**
     * Holds "Self" or "Others" and is read only when the upgrade button is clicked; onCreate
     * always overwrites this default before any click can happen.
     */
    String type="Self";

    TextView tv_next,tv_upgrade_next,tv_lifetime;

    public BuyBenifitsDialogBox(Context con)
    {
        super(con);
        this.con=con;
    }
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_benifits_style);

        // Preferences are read on every onCreate, so the dialog reflects the latest saved values
        // each time it is shown. A missing key gives "" for the subscription message and "0" for
        // the user type, which sends Others clicks to the upgrade warning.
        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        subscribeMessage  = sharedPreferences.getString("subscribeMessage", "");
        subscriptionsStatus  = sharedPreferences.getString("subscriptionsStatus", "");
        showMagicPlan  = sharedPreferences.getString("showMagicPlan", "F");
        sUserType = sharedPreferences.getString("sUserType", "0");

        radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
        tv_next=(TextView)findViewById(R.id.tv_next);
        // The upgrade button is bound to the view with id tv_self.
        tv_upgrade_next=(TextView)findViewById(R.id.tv_self);
        tv_lifetime=(TextView)findViewById(R.id.tv_lifetime);

        // A lifetime subscriber never sees the radio group, so `type` is fixed to "Others" and the
        // upgrade button always takes the Others branch. Any other message shows the group and
        // starts from "Self".
        if(subscribeMessage.equals("LIFE_TIME"))
        {
            tv_lifetime.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            type="Others";
        }
        else
        {
            tv_lifetime.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            type="Self";
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Any checked id other than R.id.self counts as "Others", including -1 when the
                // selection is cleared.
                if (checkedId == R.id.self)
                {
                    type="Self";
                }
                else
                {
                    type="Others";
                }
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                Intent i = new Intent(con, PurchaseVotes.class);
                con.startActivity(i);
            }
        });

        tv_upgrade_next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The Self path closes this dialog and opens BasicToPowerd with a header title and
                // a payerUserId of "0".
                if(type.equals("Self"))
                {
                    dismiss();

                    Intent upgradeintent = new Intent(con, BasicToPowerd.class);
                    upgradeintent.putExtra("head", "Upgrade Plans");
                    upgradeintent.putExtra("payerUserId", "0");

                    con.startActivity(upgradeintent);
                }
                else
                {
                    // A user type of "0" gets the upgrade warning instead of UpgradeOthers. This
                    // dialog is not dismissed first, so the warning appears above it.
                    if(sUserType.equals("0"))
                    {
                        UpgradeDialogBox dialogBox=new UpgradeDialogBox("",getContext(),"Only POWERED USER can use this feature. Upgrade Now !!!");
                        // A transparent window background lets only the warning layout's own shape
                        // show.
                        dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialogBox.show();
                    }
                    else
                    {
                        dismiss();

                        Intent i = new Intent(con, UpgradeOthers.class);
                        con.startActivity(i);
                    }

                }
            }
        });
    }
}
