/*
 * Reads up to three banner URLs from QuaroraPref and passes each to showBanner with its own image
 * view. Each slot is handled on its own, so any mix of set and empty URLs works.
 */
package com.quarora.yesbde.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.quarora.yesbde.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Festival page behind the TopUsers banner: shows the festival banners festBanner1..3 that the
 * main screen stores in QuaroraPref. An empty banner URL hides its image.
 */
public class YesBDEFestActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yesbde_fest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("YesBDE Fest");

        sharedPreferences = getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        showBanner((ImageView) findViewById(R.id.iv_fest_one), sharedPreferences.getString("festBanner1", ""));
        showBanner((ImageView) findViewById(R.id.iv_fest_two), sharedPreferences.getString("festBanner2", ""));
        showBanner((ImageView) findViewById(R.id.iv_fest_three), sharedPreferences.getString("festBanner3", ""));
    }

    /**
     * A null or empty URL sets the view to GONE, so the layout closes the gap. Otherwise Glide
     * shows the placeholder, then a half-size thumbnail, then cross-fades to the full image.
     */
    private void showBanner(ImageView imageView, String url) {
        if (url == null || url.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            // DiskCacheStrategy.ALL keeps both the source and the resized result on disk, so
            // reopening the page can load from cache.
            Glide.with(imageView.getContext()).load(url)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_banner)
                    .into(imageView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up button gets the reverse slide; system back keeps the default finish.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            return true;
        }
        return false;
    }
}
