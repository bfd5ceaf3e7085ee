package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quarora.yesbde.R;

/**
 * Mandatory update prompt shown by the splash. It cannot be cancelled; its only action opens the
 * store listing, so the app cannot be used until it is updated.
 */
public class ForceUpdateDialogBox extends Dialog
{
    Context con;
    String featuresBugs;

    TextView tv_features;
    Button btn_update;

    public ForceUpdateDialogBox(Context con, String featuresBugs)
    {
        super(con);
        this.con=con;
        this.featuresBugs=featuresBugs;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.force_update_dialog_style);
        setCancelable(false);

        tv_features=(TextView)findViewById(R.id.tv_features);
        btn_update=(Button)findViewById(R.id.btn_update);

        tv_features.setText(featuresBugs);

        // Same store link as the main screen's rate item: the market URI, or the web page when no
        // store app is installed. The dialog stays open.
        btn_update.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quarora.yesbde")));
                } catch (ActivityNotFoundException anfe) {
                    con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.quarora.yesbde")));
                }
            }
        });
    }
}
