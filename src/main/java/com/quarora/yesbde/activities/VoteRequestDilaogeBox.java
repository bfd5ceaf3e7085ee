/*
 * Pops up a confirmation with a heading and a caller-supplied message, styled with fonts loaded
 * from the app's assets. It closes when the tick image is tapped.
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

public class VoteRequestDilaogeBox extends Dialog{
    TextView  tv_congrats,tv_second;
    ImageView iv_tick;
    String message;

    Context con;
    Typeface font,font_two,font_three;
    public VoteRequestDilaogeBox(Context context,String message) {
        super(context);
        con=context;
        this.message=message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vote_request_dialoge_style);


        // Typeface.createFromAsset throws if a named file is missing from assets, so all three
        // font files must ship with the app. They are loaded again each time onCreate runs.
        font =Typeface.createFromAsset(con.getAssets(),"roboto_thin.ttf");
        font_two =Typeface.createFromAsset(con.getAssets(),"miso_bold.ttf");
        font_three =Typeface.createFromAsset(con.getAssets(),"kristaly.ttf");

        iv_tick = (ImageView)findViewById(R.id.iv_tick);
        tv_congrats = (TextView)findViewById(R.id.tv_congrats);
        tv_second = (TextView)findViewById(R.id.tv_second);

        // The heading keeps its layout text and only gets a new font, while the message view gets
        // both a font and its text.
        tv_congrats.setTypeface(font_three);
        tv_second.setTypeface(font_two);
        tv_second.setText(message);


        iv_tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
