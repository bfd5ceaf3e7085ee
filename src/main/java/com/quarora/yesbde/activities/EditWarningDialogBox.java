/*
 * Shows a caller-supplied warning text with a single OK button that dismisses the dialog. The text
 * is set once in onCreate, so changing the field after the dialog has been shown has no effect.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class EditWarningDialogBox extends Dialog
{
    Context con;
    String text;

    Button btn_ok;
    TextView tv_Expression;

    public EditWarningDialogBox( Context con, String text)
    {
        super(con);
        this.con=con;
        this.text=text;
    }
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.warning_style);
        btn_ok=(Button)findViewById(R.id.btn_ok);
        tv_Expression=(TextView)findViewById(R.id.tv_Expression);

        // The constructor's text replaces any text defined in the warning layout.
        tv_Expression.setText(text);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
