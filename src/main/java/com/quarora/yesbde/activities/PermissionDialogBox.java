/*
 * Shows a small explanatory dialog before the app requests a runtime permission, with its icon and
 * permission chosen by a type string. Continue closes the dialog and asks the system for storage,
 * microphone or phone-call permission. Cancel just closes it.
 */
package com.quarora.yesbde.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class PermissionDialogBox extends Dialog {
    /**
     * Must be an Activity, because the continue handler casts it to one for requestPermissions.
     */
    Context con;
    ImageView iv_image;
    TextView btn_continue, btn_cancel, tv_permission;
    String type, content;

    /**
     * type selects both the icon and the permission; content is the explanation text shown in the
     * dialog.
     */
    public PermissionDialogBox(Context context, String type, String content) {
        super(context);
        con = context;
        this.content = content;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_style);
        btn_continue = (TextView) findViewById(R.id.btn_continue);//to continue the dialog box
        btn_cancel = (TextView) findViewById(R.id.btn_cancel); //to cancel the dialog box
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_permission = (TextView) findViewById(R.id.tv_permission);
        //for gallery based type
        if (type.equals("gallery")) {
            iv_image.setImageResource(R.drawable.folder_white);
        }
        //for audio based type
        else if (type.equals("audio")) {
            iv_image.setImageResource(R.drawable.ic_audio);

        } else {
            iv_image.setImageResource(R.drawable.ic_call_white);
        }
        tv_permission.setText(content);
        //on continue button click
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then the system permission request is made.
                dismiss();
                if (type.equals("gallery")) {
                    // All three branches use request code 1, so the Activity's
                    // onRequestPermissionsResult must inspect the permissions array to tell the
                    // requests apart.
                    ActivityCompat.requestPermissions((Activity) con, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

                } else if (type.equals("audio")) {
                    ActivityCompat.requestPermissions((Activity) con, new String[]{Manifest.permission.RECORD_AUDIO}, 1);

                } else {
                    ActivityCompat.requestPermissions((Activity) con, new String[]{Manifest.permission.CALL_PHONE}, 1);

                }
            }
        });
        //on cancel button click action
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();//called to dismiss the dialog box
            }
        });
    }
}
