/*
 * Shows a claimed amount as a rupee figure in a congratulation dialog that closes when the tick
 * image is tapped. The amount string comes from the constructor, and custom asset fonts are
 * applied to the heading and two text lines in onCreate.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class ClaimDilaogeBox extends Dialog
{
    Context con;

    ImageView iv_tick;

    TextView tv_congrats,tv_second,tv_main,tv_five;
    String claim;

    Typeface font,font_two,font_three;

    public ClaimDilaogeBox(Context con, String claim)
    {
        super(con);
        this.con=con;
        this.claim=claim;

    }


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.claim_style);

        font = Typeface.createFromAsset(con.getAssets(), "roboto_thin.ttf");

        font_two = Typeface.createFromAsset(con.getAssets(), "miso_bold.ttf");

        font_three = Typeface.createFromAsset(con.getAssets(), "kristaly.ttf");

        tv_main=(TextView)findViewById(R.id.tv_main);
        iv_tick=(ImageView)findViewById(R.id.iv_tick);
        tv_congrats=(TextView)findViewById(R.id.tv_congrats);
        tv_second=(TextView)findViewById(R.id.tv_second);
        tv_five=(TextView)findViewById(R.id.tv_five);

        // The amount is shown verbatim after the rupee sign, with no number formatting: a claim of
        // "50" displays as "₹50", and a null claim shows "₹null".
        tv_main.setText("\u20B9"+claim);

        // The heading uses the third font and both supporting lines use the second; these must be
        // set after the findViewById calls above.
        tv_congrats.setTypeface(font_three);
        tv_second.setTypeface(font_two);
        tv_five.setTypeface(font_two);

        iv_tick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

    }
}
