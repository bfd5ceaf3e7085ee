package com.quarora.yesbde.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quarora.yesbde.R;

/** Full-screen text dialog (About: terms and conditions, privacy policy) showing the given text. */
public class DialogClass extends Dialog {
    String text;

    public DialogClass(Context context, String text) {
        super(context);
        this.text = text;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set here, before the caller sizes the window: setting it at show() would reset the size.
        setContentView(R.layout.dialog_class_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_text = (TextView) findViewById(R.id.tv_text);
        TextView btn_close = (TextView) findViewById(R.id.btn_close);
        tv_text.setText(text);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
