/*
 * Pops up one piece of text, the expression passed to the constructor, with an OK control that
 * closes the popup.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class TranslateDialogBox extends Dialog {

    TextView btn_ok;
    TextView tv_Expression;
    Context context;
    String expression;

    public TranslateDialogBox(Context paramContext,String Expression) {
        super(paramContext);
        this.context = paramContext;
        this.expression=Expression;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, the order Android requires for removing the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.translate_style);


        tv_Expression = (TextView) findViewById(R.id.tv_Expression);
        btn_ok = (TextView) findViewById(R.id.btn_ok);

        // A null expression leaves the TextView empty, since setText treats null as empty text.
        tv_Expression.setText(expression);


        Window window = this.getWindow();
        window.setFlags(32, 32);



        // OK only dismisses the popup; nothing is returned to the caller.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();

            }
        });

    }
}
