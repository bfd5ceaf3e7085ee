/*
 * Shows a caller-supplied help message under a styled heading and closes when the tick image is
 * tapped. In onCreate it loads three asset typefaces, applies two of them, and sets the message.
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

public class ExpressionHelpDilaogeBox extends Dialog
{
    Context con;

    ImageView iv_tick;

    TextView tv_congrats,tv_second;
    String msg;

    Typeface font,font_two,font_three;

    public ExpressionHelpDilaogeBox(Context con, String msg)
    {
        super(con);
        this.con=con;
        this.msg=msg;

    }


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout must contain the iv_tick, tv_congrats and tv_second ids; otherwise
        // findViewById returns null and the setTypeface calls below throw.
        setContentView(R.layout.expression_help_dialoge_style);

        font = Typeface.createFromAsset(con.getAssets(), "roboto_thin.ttf");

        font_two = Typeface.createFromAsset(con.getAssets(), "miso_bold.ttf");

        font_three = Typeface.createFromAsset(con.getAssets(), "kristaly.ttf");

        iv_tick=(ImageView)findViewById(R.id.iv_tick);
        tv_congrats=(TextView)findViewById(R.id.tv_congrats);
        tv_second=(TextView)findViewById(R.id.tv_second);

        tv_congrats.setTypeface(font_three);
        tv_second.setTypeface(font_two);

        // The message is set after the font so the text is drawn in the second typeface; the order
        // of these two calls does not change the result.
        tv_second.setText(msg);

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
