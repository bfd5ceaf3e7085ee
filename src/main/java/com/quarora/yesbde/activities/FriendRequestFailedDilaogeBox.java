/*
 * Reports a failed friend request with a heading and message, both supplied by the caller. It
 * applies asset fonts to both lines and dismisses when the tick image is tapped. Unlike the other
 * help dialogs, the heading text is set from the constructor rather than taken from the layout.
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

public class FriendRequestFailedDilaogeBox extends Dialog
{
    Context con;

    ImageView iv_tick;

    TextView tv_congrats,tv_second;
    String msg,heading;

    Typeface font,font_two,font_three;

    /**
     * Note the argument order: message first, then heading. Swapping them puts the long text in
     * the heading view.
     */
    public FriendRequestFailedDilaogeBox(Context con, String msg, String heading)
    {
        super(con);
        this.con=con;
        this.msg=msg;
        this.heading=heading;

    }


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.friend_request_failed_dialoge_style);

        font = Typeface.createFromAsset(con.getAssets(), "roboto_thin.ttf");

        font_two = Typeface.createFromAsset(con.getAssets(), "miso_bold.ttf");

        font_three = Typeface.createFromAsset(con.getAssets(), "kristaly.ttf");

        iv_tick=(ImageView)findViewById(R.id.iv_tick);
        tv_congrats=(TextView)findViewById(R.id.tv_congrats);
        tv_second=(TextView)findViewById(R.id.tv_second);

        tv_congrats.setTypeface(font_three);
        // The caller's heading replaces the layout's heading text, so passing null leaves the
        // heading view empty.
        tv_congrats.setText(heading);
        tv_second.setTypeface(font_two);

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
