/*
 * Displays the customer-care phone and WhatsApp numbers given by the caller. The numbers are shown
 * only as text, and the close image dismisses the dialog.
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

public class CustomerCareDialogBox extends Dialog
{

    Context context;
    String number,whatsAppNo;
    ImageView btn_ok;
    TextView tv_whatsapp,tv_mobile;

    public CustomerCareDialogBox(Context context, String number,String whatsAppNo)
    {
        super(context);
        this.context=context;
        this.number=number;
        this.whatsAppNo=whatsAppNo;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customer_care_style);

        tv_whatsapp=(TextView)findViewById(R.id.tv_whatsapp);
        tv_mobile=(TextView)findViewById(R.id.tv_mobile);
        btn_ok=(ImageView)findViewById(R.id.btn_ok);

        // Both values are shown exactly as passed; nothing here dials a number or opens a chat.
        tv_mobile.setText(number);
        tv_whatsapp.setText(whatsAppNo);

        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}
