/*
 * Shows a vertical list of image URLs that the server returns for the stored user. onCreate binds
 * the views, hides both the list panel and the empty panel, and keeps one Retrofit instance in a
 * field. onResume passes that instance to apiImageList, so the screen reloads every time it comes
 * to the front. On a successful response the callback hides the progress bar and shows exactly one
 * of the two panels. Otherwise it shows a toast and changes neither panel. Up and Back both close
 * the screen with the same fade-and-slide transition.
 */
package com.quarora.yesbde.activities.BottomMenus;

import com.quarora.yesbde.base.MyApplication;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.ImageGalleryAdapter;
import com.quarora.yesbde.api.ImageGallery.ImageGalleryAPI;
import com.quarora.yesbde.api.ImageGallery.ImageGalleryList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Drawer "image gallery": shows the info images the server lists for the signed-in user, one per
 * row. The list is fetched again on every resume.
 */
public class ImageListActivity extends AppCompatActivity {
    RecyclerView image_listview;
    ProgressBar progressbar;
    /**
     * Created in onCreate and reused by every fetch. onResume always follows onCreate, so the
     * field is set before its first use.
     */
    Retrofit retrofit;
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * ll_main is shown when images arrive and ll_no_items when the list is empty. Both start
     * hidden, so only the progress bar shows until the first response.
     */
    LinearLayout ll_no_items, ll_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Image Gallery");

        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getSharedPreferences("QuaroraPref", 0);
        // Falls back to the text "null" when no id is stored, and that text is passed to getList
        // as it is.
        userId = sharedPreferences.getString("userId", "null");

        image_listview = (RecyclerView) findViewById(R.id.image_listview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_main.setVisibility(View.GONE);
        ll_no_items = (LinearLayout) findViewById(R.id.ll_no_items);
        ll_no_items.setVisibility(View.GONE);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Uses 60-second connect and read timeouts, twice those of the phone-number dialog.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor).build();
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "RestServiceLite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        // A RecyclerView without a layout manager lays out nothing. It is set once here, and each
        // adapter attached later reuses it, one row per item.
        image_listview.setLayoutManager(new LinearLayoutManager(ImageListActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume and on every return to the screen. Each successful run replaces
        // the adapter with a new one.
        apiImageList(retrofit);
    }

    private void apiImageList(Retrofit retrofit) {
        ImageGalleryAPI service = retrofit.create(ImageGalleryAPI.class);
        Call<ImageGalleryList> call = service.getList(userId);
        call.enqueue(new Callback<ImageGalleryList>() {
            @Override
            public void onResponse(Call<ImageGalleryList> call, Response<ImageGalleryList> response) {
                if (response.isSuccessful()) {
                    List<String> images = response.body().getInfoImageUrl();
                    progressbar.setVisibility(View.GONE);
                    // An empty list selects the empty panel. For example, 0 URLs hides ll_main and
                    // shows ll_no_items, while 3 URLs show ll_main with three rows and hide the
                    // empty panel.
                    if (images.size() == 0) {
                        ll_main.setVisibility(View.GONE);
                        ll_no_items.setVisibility(View.VISIBLE);
                    } else {
                        ll_main.setVisibility(View.VISIBLE);
                        ll_no_items.setVisibility(View.GONE);
                        // A new adapter is built for each response, so a reload shows the server's
                        // current list rather than the old one.
                        image_listview.setAdapter(new ImageGalleryAdapter(images));
                    }
                } else {
                    // For a non-2xx reply the progress bar goes, but both panels stay as they
                    // were. On the first load that means both stay hidden.
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(ImageListActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ImageGalleryList> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                Toast.makeText(ImageListActivity.this, "Something went wrong. Try after some time", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow finishes the screen with the same exit transition as Back, rather
        // than navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.fadein, R.anim.push_right1);
            return true;
        }
        // Returns false for any other item, so default menu handling can still run.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() has finished the activity, so the transition override
        // applies to that exit.
        overridePendingTransition(R.anim.fadein, R.anim.push_right1);
    }
}
