/*
 * Shows one image full screen and closes when the close icon is tapped. Glide cross-fades the
 * image in from the image_data extra. DiskCacheStrategy.ALL keeps both the source and the resized
 * copy on disk, so reopening the same image can be served from the cache.
 */
package com.quarora.yesbde.activities.drawer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.quarora.yesbde.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Full-screen view of one image. The String extra image_data is an image URL or a local file
 * path; Glide loads either.
 */
public class ImageViewActivity extends AppCompatActivity {

    ImageView iv_image, iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        Glide.with(this)
                .load(getIntent().getStringExtra("image_data"))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_image);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this screen; nothing is returned to the caller.
                finish();
            }
        });
    }
}
