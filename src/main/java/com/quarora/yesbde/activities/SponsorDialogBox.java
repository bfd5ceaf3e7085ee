/*
 * Pops up a sponsor's phone number with an image button that closes it; the number passed to the
 * constructor is shown once onCreate builds the layout.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class SponsorDialogBox extends Dialog {


    TextView tv_mobile;
    ImageView btn_ok;
    Context context;
    String number;

    public SponsorDialogBox(Context paramContext,String number) {
        super(paramContext);
        this.context = paramContext;
        this.number=number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sponsor_style);


        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        btn_ok = (ImageView) findViewById(R.id.btn_ok);

        // A null number still displays, as "Phone: null", because string concatenation converts
        // it.
        tv_mobile.setText("Phone: "+number);



        // The ImageView acts as the OK button; tapping it only dismisses the popup and sends
        // nothing back.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();

            }
        });

    }
}
