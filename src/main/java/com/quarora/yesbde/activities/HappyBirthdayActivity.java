/*
 * Shows a birthday greeting for the name passed in the intent's "name" extra, styled with
 * typefaces loaded from the app's assets, and closes with the same fade-and-push transition from
 * both its back image and the system back button.
 */
package com.quarora.yesbde.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;

public class HappyBirthdayActivity extends AppCompatActivity {
    TextView head_one,head_two,tv_dear,tv_wishes,tv_name;
    ImageView img_back;
    String name;
    Typeface font_one,font_two,font_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_happy_birthday);
        // Each typeface is loaded from assets every time onCreate runs.
        font_one= Typeface.createFromAsset(getAssets(), "font.ttf");
        font_two= Typeface.createFromAsset(getAssets(), "bauhaus.ttf");
        font_three= Typeface.createFromAsset(getAssets(), "kristaly.ttf");
        name=getIntent().getStringExtra("name");



        head_one = (TextView) findViewById(R.id.head_one);
        head_two = (TextView) findViewById(R.id.head_two);
        tv_dear = (TextView) findViewById(R.id.tv_dear);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_wishes = (TextView) findViewById(R.id.tv_wishes);
        img_back = (ImageView) findViewById(R.id.img_back);

        head_one.setTypeface(font_two);
        head_two.setTypeface(font_two);
        tv_wishes.setTypeface(font_one);
        // A comma is appended after the name, so a name X is shown as "X,".
        tv_name.setText(name+",");


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition must follow finish so the custom animation replaces
                // the default exit transition.
                finish();

                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super so the custom animation overrides the default one started by
        // finishing.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
