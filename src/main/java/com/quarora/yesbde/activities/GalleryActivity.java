/*
 * Fetches the current user's gallery entries from the server and shows them as a horizontal header
 * list, with a vertical list below it holding the winners of the selected entry. onCreate sets up
 * the views, an OkHttp client with 60-second connect and read timeouts, and Gson-backed Retrofit
 * instances, then calls apiCall and logs an analytics event. The network callback stores the
 * response in mainObj and fills both lists. The header click listener later reads mainObj to
 * switch entries, so it depends on a successful load having happened first. Both paths set
 * winnerList and then call setWinnersRead, which rebuilds the lower list from it.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.GalleryMainAdapter;
import com.quarora.yesbde.adapters.ThisYearFragAdapter;
import com.quarora.yesbde.api.GalleryTab.GalleryTabAPI;
import com.quarora.yesbde.api.GalleryTab.GalleryTabMainList;
import com.quarora.yesbde.api.GalleryTab.GalleryTabWinnerList;
import com.quarora.yesbde.api.GalleryTab.GallryTabDetails;
import com.quarora.yesbde.utils.ItemClickSupport;
import com.quarora.yesbde.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GalleryActivity extends AppCompatActivity  {
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    ProgressBar progressBar;
    TextView tv_no_item;
    SharedPreferences sharedPreferences;
    String userId;
    GalleryMainAdapter adapterMain;
    ThisYearFragAdapter adapterWinnerList;
    HttpLoggingInterceptor interceptor;
    Gson gson ;
    Retrofit retrofit,retrofit1;
    OkHttpClient client;
    ProgressDialog progressDialog;
    /**
     * Body of the last successful response; the header click handler indexes its gallery list by
     * the clicked position.
     */
    GallryTabDetails mainObj;
    /**
     * Static, so it is shared by every instance of this activity. It is reset to 0 on each
     * successful load and set on each header click, and the header adapter is notified after it
     * changes.
     */
    public static int mSelectedItem = 0;
    /**
     * Winners of the selected entry; setWinnersRead builds the lower list from whatever this holds
     * when it is called.
     */
    List<GalleryTabWinnerList> winnerList;
    private RecyclerView rv_this_year_head;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("QuaroraPref", 0);
        // Without a stored id the default "null" is returned; apiCall later parses this value as
        // an integer.
        userId =sharedPreferences.getString("userId","null");
        setTitle("2017 Winners");
        progressDialog= Utils.generateProgressDialog(GalleryActivity.this,false);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_this_year);
        rv_this_year_head = (RecyclerView) findViewById(R.id.rv_this_year_head);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        tv_no_item= (TextView) findViewById(R.id.tv_no_item);
        tv_no_item.setVisibility(View.GONE);

        interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Date fields in responses are parsed with a literal T separator and a numeric zone
        // offset.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        retrofit1 = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.serverRoot + "lite/api/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The header list scrolls horizontally, while the winners list above uses the default
        // vertical layout.
        rv_this_year_head.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));


        // The request is asynchronous, so the click listener below is registered before any data
        // has arrived.
        apiCall(retrofit);


        // Positions line up with mainObj's gallery list because that same list is handed to
        // adapterMain.
        ItemClickSupport.addTo(rv_this_year_head).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Update the selected item
                mSelectedItem = position;
                // Redraws the header rows so the new selection is reflected.
                adapterMain.notifyDataSetChanged();
                winnerList = mainObj.getGallery().get(position).getWinnerList();
                GalleryActivity.this.setWinnersRead();


            }
        });
        // Gallery Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // A fixed select-content event, the same on every launch of this screen.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Winners");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Winners");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

    }
    /**
     * Builds the service from the given Retrofit and requests the items for the parsed user id.
     * enqueue returns at once, and Retrofit delivers the callback on Android's main thread, so the
     * callback may touch views.
     */
    public void apiCall(Retrofit retrofit){
        Log.e("ServiceCalled","yes");
        int regid=Integer.parseInt(userId);
        Call<GallryTabDetails> call= retrofit.create(GalleryTabAPI.class).getGalleryItems(regid);
        call.enqueue(new Callback<GallryTabDetails>() {
            @Override
            public void onResponse(Call<GallryTabDetails> call, Response<GallryTabDetails> response) {

                try{
                    // A non-2xx status skips the body entirely and only shows the generic message.
                    if(response.isSuccessful()){
                        progressBar.setVisibility(View.INVISIBLE);
                        mainObj=response.body();
                        List<GalleryTabMainList> galleryMainLIst = mainObj.getGallery();
                        // With entries present, the first is selected: for three entries, the
                        // header shows three rows and the lower list shows entry 0's winners. With
                        // none, a message replaces the winners list.
                        if (galleryMainLIst.size() > 0) {
                            mSelectedItem = 0;
                            adapterMain = new GalleryMainAdapter(galleryMainLIst, GalleryActivity.this);
                            rv_this_year_head.setAdapter(adapterMain);
                            winnerList = galleryMainLIst.get(0).getWinnerList();
                            setWinnersRead();
                        } else {
                            tv_no_item.setVisibility(View.VISIBLE);
                            tv_no_item.setText("Daily Birthday Expression winners of 2017 will be listed here.");
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        tv_no_item.setVisibility(View.VISIBLE);
                        tv_no_item.setText("YesBDE Something went wrong.");
                    }
                }catch (Exception ex){
                    Log.e("Gallery Exception",""+ex);
                    tv_no_item.setVisibility(View.VISIBLE);
                    tv_no_item.setText("YesBDE Something went wrong.");
                }
            }
            @Override
            public void onFailure(Call<GallryTabDetails> call, Throwable t) {
                Log.e("Gallery Failure",""+t);
                progressBar.setVisibility(View.INVISIBLE);
                tv_no_item.setVisibility(View.VISIBLE);
                tv_no_item.setText("YesBDE Something went wrong.");
            }


        });
    }

    /**
     * Builds a new winners adapter on each call instead of updating the old one. It is wrapped
     * first in a fade and then in a scale animation; the fade is set to 0 ms, so it completes
     * instantly and only the scale is seen.
     */
    private void setWinnersRead() {
        adapterWinnerList=new ThisYearFragAdapter(winnerList,GalleryActivity.this);
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapterWinnerList);
        alphaAdapter.setDuration(0);
        ScaleInAnimationAdapter alphaScaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        mRecyclerView.setAdapter(alphaScaleAdapter);
        // Turns off nested scrolling so the list does not dispatch nested-scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menu_id = item.getItemId();

        switch (menu_id) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.push_right1);
                return true;
            default:
                return false;
        }

    }

}
