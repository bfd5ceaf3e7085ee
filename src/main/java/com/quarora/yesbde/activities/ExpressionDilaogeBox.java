/*
 * Shows a popup message in a styled dialog that closes when the tick image is tapped. The caller
 * supplies two strings; onCreate writes only popup_msg to the third text line and applies asset
 * fonts to the heading and two lines.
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

public class ExpressionDilaogeBox extends Dialog
{
    Context con;

    ImageView iv_tick;

    TextView tv_congrats,tv_third,tv_five;
    String claim,popup_msg;

    Typeface font,font_two,font_three;

    public ExpressionDilaogeBox(Context con, String claim, String popup_msg)
    {
        super(con);
        this.con=con;
        this.claim=claim;
        this.popup_msg=popup_msg;

    }


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.expression_dialoge_style);

        // Each font is decoded from assets every time the dialog is created; a missing font file
        // makes createFromAsset throw.
        font = Typeface.createFromAsset(con.getAssets(), "roboto_thin.ttf");

        font_two = Typeface.createFromAsset(con.getAssets(), "miso_bold.ttf");

        font_three = Typeface.createFromAsset(con.getAssets(), "kristaly.ttf");

        iv_tick=(ImageView)findViewById(R.id.iv_tick);
        tv_congrats=(TextView)findViewById(R.id.tv_congrats);
        tv_third=(TextView)findViewById(R.id.tv_third);

        // The popup text goes into tv_third, and tv_five keeps its layout text but gets the second
        // font below.
        tv_third.setText(popup_msg);
        tv_five=(TextView)findViewById(R.id.tv_five);

        tv_congrats.setTypeface(font_three);
        tv_third.setTypeface(font_two);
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
