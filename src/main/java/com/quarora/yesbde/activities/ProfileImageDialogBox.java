/*
 * Dialog that shows a user's name with a low- and a high-resolution profile picture, both loaded
 * with Glide from the URLs given to the constructor. Tapping the large image opens
 * ImageViewActivity with the full URL and closes the dialog.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.drawer.ImageViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ProfileImageDialogBox extends Dialog {

    Context con;
    ImageView img_pro,img_pro_high;
    TextView txt_name;
    String proPicUrlLow,name,proPicUrl;


    /**
     * Only stores the arguments; onCreate, run when the dialog is first shown, looks up the views
     * and fills them.
     */
    public ProfileImageDialogBox(Context context, String proPicUrlLow, String proPicUrl, String name) {
        super(context);
        this.con = context;
        this.proPicUrlLow = proPicUrlLow;
        this.name = name;
        this.proPicUrl = proPicUrl;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pro_img_vie_style);

        img_pro= (ImageView)findViewById(R.id.img_pro);
        img_pro_high= (ImageView)findViewById(R.id.img_pro_high);
        txt_name= (TextView)findViewById(R.id.txt_name);

        txt_name.setText(name);

        Glide.with(img_pro.getContext())
                .load(proPicUrlLow)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.avatar_user)
                .into(img_pro);

        // Unlike the small image, this one has no placeholder, so it stays empty until loaded.
        Glide.with(img_pro_high.getContext())
                .load(proPicUrl)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_pro_high);

        img_pro_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-resolution URL is passed under the key "image_data"; the dialog closes
                // after the activity starts.
                Intent in  = new Intent(con, ImageViewActivity.class);
                in.putExtra("image_data",proPicUrl);
                con.startActivity(in);
                ProfileImageDialogBox.this.dismiss();;
            }
        });
    }
}
