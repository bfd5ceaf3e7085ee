/*
 * Shows the About screen: a toolbar whose back arrow takes the same exit path as the system back
 * key, two text links that open web pages in an external viewer, and two text items that each open
 * a full-screen DialogClass dialog. Because onBackPressed adds a custom transition, both ways of
 * leaving the screen use it.
 */
package com.quarora.yesbde.activities.drawer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.utils.DialogClass;

public class AboutActivity extends AppCompatActivity {
    TextView websitelink;
    TextView yesbdelink;
    TextView temsandconditions;
    TextView privacypolicy;
    /**
     * Holds the most recently opened dialog; each tap on terms or privacy replaces it with a new
     * instance.
     */
    DialogClass dialogClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("About");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so the custom exit animation below
                // also runs for it.
                onBackPressed();
            }
        });
        websitelink = (TextView) findViewById(R.id.websitelink);
        yesbdelink = (TextView) findViewById(R.id.yesbdelink);
        temsandconditions= (TextView) findViewById(R.id.temsandconditions);
        privacypolicy= (TextView) findViewById(R.id.privacypolicy);

        //this is the onclick for linking the company web site from the text view
        websitelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri=Uri.parse("http://www.company.example");
                // ACTION_VIEW with an http URI lets the system choose an installed app that can
                // show the page, usually a browser.
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        //this is the onclick for linking the app web site from the text view
         yesbdelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri=Uri.parse("https://www.app.example");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);

            }
        });

         temsandconditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //this is for showing the dialog from the utils class
                dialogClass=new DialogClass(AboutActivity.this,"fjfjfejjuf");
                // The background colour comes from the app's transblack resource and is set on the
                // dialog's window before the dialog is shown.
                dialogClass.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(),R.color.transblack)));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copying the window's current attributes first means only width and height
                // change; the other layout parameters stay as the dialog set them.
                lp.copyFrom(dialogClass.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                // Applying the attributes before show makes the dialog open filling the whole
                // screen instead of at its default wrap size.
                dialogClass.getWindow().setAttributes(lp);
                dialogClass.show();


            }
        });
        privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //this is for showing the dialog from the utils class
                dialogClass=new DialogClass(AboutActivity.this,"fjfjfejjuf");
                // Same setup as the terms dialog, including the same text argument, so both items
                // open identical dialogs.
                dialogClass.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(),R.color.transblack)));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialogClass.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogClass.getWindow().setAttributes(lp);
                dialogClass.show();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This must follow super.onBackPressed, which finishes the activity; the call then
        // replaces the default exit transition with the fadein and push_right1 animations.
        overridePendingTransition(R.anim.fadein,R.anim.push_right1);
    }

}
