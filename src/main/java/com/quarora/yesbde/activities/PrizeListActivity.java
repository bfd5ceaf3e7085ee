/*
 * Shows the day's prizes in a horizontal list for the stored user id, with a detail panel for the
 * selected prize where the user can opt in to take part. onCreate builds the Retrofit client and
 * reads user id, user type and country code from shared preferences, then calls getAllPrizes. Its
 * response fills prizesList and remainingCount and copies item 0 into the detail fields, and
 * getPrizesDetails draws them. Tapping a list item copies that item into the same fields and draws
 * again, so the toggle and the terms link act on the last selected prize. A successful
 * participation post updates remainingCount, which onBackPressed checks before asking whether to
 * leave.
 */
package com.quarora.yesbde.activities;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.drawer.SponsorSelectionActivity;
import com.quarora.yesbde.activities.drawer.TCExpressionDaily;
import com.quarora.yesbde.activities.drawer.TCPrizesDaily;
import com.quarora.yesbde.adapters.PrizeListAdapter;
import com.quarora.yesbde.api.optprize.OptPrizeAPI;
import com.quarora.yesbde.api.optprize.OptPrizeData;
import com.quarora.yesbde.api.optprize.OptPrizeResp;
import com.quarora.yesbde.api.prizes.PrizeAPI;
import com.quarora.yesbde.api.prizes.PrizeList;
import com.quarora.yesbde.api.prizes.PrizesList;
import com.quarora.yesbde.utils.ItemClickSupport;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class PrizeListActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    Retrofit retrofit;
    List<PrizesList> prizesList;
    Gson gson;
    OkHttpClient client;
    HttpLoggingInterceptor interceptor;
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * Index of the highlighted list entry; it is public static, so other classes can reach it
     * without an instance. onCreate resets it to 0 so it matches the item 0 details that
     * getAllPrizes shows first, and the participation callback uses it to mark the posted entry.
     */
    public static int mSelectedItem = 0;
    ImageView iv_prize,iv_prize_banner;
    TextView tv_prize_head,tv_prize_name,tv_prize_disc,tv_participate_text,tv_sp_name,tv_sponsor_disc,tv_sponsor,tv_date,tv_tandcprize;
    ImageView image_toggle;
    LinearLayout ll_main,ll_head;
    /**
     * Details of the selected prize, copied from a PrizesList entry: item 0 on load, or the tapped
     * item. getPrizesDetails reads them to draw the panel.
     */
    String prizeImageUrl, prizeCategoryDesc, skuShortDesc, skuLongDesc,sponsorBanneUrl,sponsorType,sponsorName,liveDate,sponsorTxtMsg;
    ProgressDialog progressDialog;
    PrizeListAdapter adapter;
    /**
     * These flags choose the toggle state in getPrizesDetails and decide whether a toggle tap may
     * post a participation.
     */
    boolean isEligible,isLuckyDonor,isParticipated;
    int prizeId,sponsorUserId;
    String prizeCategory;
    String customerCareNumber;
    String sUserType;
    String countrycode;
    /**
     * Participations left, set from the list response and again from each successful participation
     * response; 0 blocks the toggle and lets a back press finish without asking.
     */
    int remainingCount;
    AlertDialog.Builder builder1;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_list);
        // Starts empty rather than null, so a terms tap before any prize loads compares safely and
        // opens TCPrizesDaily.
        prizeCategory = "";
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        mRecyclerView = (RecyclerView)findViewById(R.id.list_item_prizes);
        // Horizontal, non-reversed layout, so prizes scroll sideways.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        progressDialog = Utils.generateProgressDialog(this,false);
        mSelectedItem = 0;

        tv_sponsor_disc = (TextView)findViewById(R.id.tv_sponsor_disc);
        tv_sponsor = (TextView)findViewById(R.id.tv_sponsor);
        tv_date = (TextView)findViewById(R.id.tv_date);
        ll_main = (LinearLayout)findViewById(R.id.ll_main);
        // The detail panel stays hidden until getPrizesDetails has data to show in it.
        ll_main.setVisibility(View.GONE);
        iv_prize = (ImageView)findViewById(R.id.iv_prize);
        tv_prize_head = (TextView)findViewById(R.id.tv_prize_head);
        tv_prize_name = (TextView)findViewById(R.id.tv_prize_name);
        tv_prize_disc = (TextView)findViewById(R.id.tv_prize_disc);
        tv_participate_text = (TextView) findViewById(R.id.tv_participate_text);
        image_toggle = (ImageView)findViewById(R.id.image_toggle);
        iv_prize_banner = (ImageView)findViewById(R.id.iv_prize_banner);
        tv_sp_name = (TextView)findViewById(R.id.tv_sp_name);
        ll_head = (LinearLayout)findViewById(R.id.ll_head);
        tv_tandcprize = (TextView)findViewById(R.id.tv_tandcprize);
        // INVISIBLE keeps the header's space while loading; the success branch of getAllPrizes
        // shows it.
        ll_head.setVisibility(View.INVISIBLE);

        interceptor = new HttpLoggingInterceptor();
        // The interceptor is installed but, at level NONE, logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Connect and read each time out after 30 seconds, after which Retrofit calls the
        // callback's onFailure.
        client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30,TimeUnit.SECONDS).addInterceptor(interceptor).build();
        // Gson parses dates in responses with this pattern, for example 2000-01-31T10:15:00+0000.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        // PrizeAPI and OptPrizeAPI paths resolve against MyApplication.serverRoot followed by
        // "lite/api/".
        retrofit =  new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "lite/api/").client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();

        sharedPreferences = getApplicationContext().getSharedPreferences("QuaroraPref", MODE_PRIVATE);
        // A missing key yields the literal string "null", not a null reference, so the equals
        // checks below cannot throw.
        userId = sharedPreferences.getString("userId","null");
        sUserType = sharedPreferences.getString("sUserType","null");

        countrycode = sharedPreferences.getString("countrycode","null");
        customerCareNumber = sharedPreferences.getString("customerCareNumber","null");

        // The sponsor link only shows when the country code is "IND"; INVISIBLE keeps its space in
        // the layout.
        if (countrycode.equals("IND") ){
            tv_sponsor.setVisibility(View.VISIBLE);
        }else {
            tv_sponsor.setVisibility(View.INVISIBLE);
        }

        // The request is asynchronous, so the listeners below are registered before prizesList is
        // filled.
        getAllPrizes(retrofit);

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Copies the tapped entry into the same fields that getAllPrizes fills from item
                // 0, then draws the panel from them.
                PrizesList currentItem = prizesList.get(position);
                prizeImageUrl = currentItem.getSkuImageUrl();
                prizeCategoryDesc = currentItem.getPrizeCategoryDesc();
                skuShortDesc = currentItem.getSkuShortDesc();
                skuLongDesc = currentItem.getSkuLongDesc();
                sponsorBanneUrl = currentItem.getSponsorBanneUrl();
                isLuckyDonor = currentItem.isLuckyDonor();
                isParticipated = currentItem.isParticipated();
                isEligible = currentItem.isEligible();
                prizeId = currentItem.getPrizeId();
                sponsorType = currentItem.getSponsorType();
                sponsorName = currentItem.getSponsorName();
                sponsorTxtMsg = currentItem.getSponsorTxtMsg();
                prizeCategory = currentItem.getPrizeCategory();
                sponsorUserId = currentItem.getSponsorUserId();

                getPrizesDetails();

                // The index is updated after drawing; notifyDataSetChanged rebinds every row so
                // the list can show the new selection.
                mSelectedItem = position;
                adapter.notifyDataSetChanged();
            }
        });

        image_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: eligibility, then remaining count, then a confirm dialog.
                // An ineligible user with remainingCount 2 gets the BASIC message; an eligible
                // user with 0 gets the limit message.
                if (!isEligible){
                    Toast.makeText(PrizeListActivity.this,"As a BASIC user you can participate in L1 or L2 prize only. " +
                            "Upgrade to POWERED user to participate in other prizes.", Toast.LENGTH_LONG).show();
                }else if (remainingCount == 0){
                    Toast.makeText(PrizeListActivity.this,"Participation limit over...", Toast.LENGTH_SHORT).show();
                }else {
                    builder1 = new AlertDialog.Builder(PrizeListActivity.this);
                    builder1.setMessage("Confirm participation");
                    builder1.setCancelable(true);

                    builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Closes the confirm dialog before showing the blocking progress
                            // dialog for the request.
                            dialogInterface.cancel();
                            progressDialog.show();


                            // The request carries the parsed user id with the selected prizeId and
                            // sponsorType.
                            int regId = Integer.parseInt(userId);
                            OptPrizeAPI service = retrofit.create(OptPrizeAPI.class);

                            Call<OptPrizeResp> call = service.postPart(new OptPrizeData(regId, prizeId, sponsorType));
                            call.enqueue(new Callback<OptPrizeResp>() {
                                @Override
                                public void onResponse(Call<OptPrizeResp> call, Response<OptPrizeResp> response) {
                                    progressDialog.dismiss();
                                    try {
                                        // A non-2xx response only dismisses the progress dialog.
                                        // An exception in this block, for example from a missing
                                        // field, is only logged.
                                        OptPrizeResp resp = response.body();
                                        if (response.isSuccessful()) {


                                            // On "success" the stored entry is marked as
                                            // participated, so selecting it again draws the toggle
                                            // switched on. Disabling the toggle stops a second
                                            // post for the same prize.
                                            if (resp.getStatus().equals("success")) {
                                                remainingCount = resp.getRemainingCount();
                                                prizesList.get(mSelectedItem).setParticipated(true);
                                                image_toggle.setVisibility(View.VISIBLE);
                                                image_toggle.setImageResource(R.drawable.switch_on);
                                                tv_participate_text.setText("Prize selected   ");
                                                image_toggle.setEnabled(false);
                                                adapter.notifyDataSetChanged();

                                                Toast.makeText(PrizeListActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                                            } else {
                                                // A non-success status shows the server's message
                                                // and changes no state.
                                                Toast.makeText(PrizeListActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    } catch (Exception e) {
                                        Log.e("Exception", "" + e);
                                    }
                                }

                                @Override
                                public void onFailure(Call<OptPrizeResp> call, Throwable t) {
                                    // Network errors and timeouts end here; the selection state is
                                    // left unchanged.
                                    progressDialog.dismiss();
                                    Toast.makeText(PrizeListActivity.this, "Failed to Update the Selection", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    });

                    builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                }
            }
        });

        tv_sponsor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the sponsor selection screen; this link is only visible for "IND".
                Intent in  = new Intent(PrizeListActivity.this, SponsorSelectionActivity.class);
                startActivity(in);

            }
        });

        tv_tandcprize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Category "BDE" opens TCExpressionDaily; every other value, including the
                    // initial "", opens TCPrizesDaily.
                    if (prizeCategory.equals("BDE"))
                    {
                        Intent in = new Intent(PrizeListActivity.this, TCExpressionDaily.class);
                        startActivity(in);
                    }else {
                        Intent in = new Intent(PrizeListActivity.this, TCPrizesDaily.class);
                        startActivity(in);
                    }
            }
        });

    }

    /**
     * Fetches today's prizes for the user id. The progress bar is hidden on success, HTTP error
     * and network failure. A non-empty list gets an adapter and has item 0 drawn as the selection.
     */
    private void getAllPrizes(Retrofit retrofit) {

        int regid = Integer.parseInt(userId);
        PrizeAPI service = retrofit.create(PrizeAPI.class);
        Call<PrizeList> call = service.getAllPrizes(regid);
        call.enqueue(new Callback<PrizeList>() {
            @Override
            public void onResponse(Call<PrizeList> call, Response<PrizeList> response) {
                try {

                    if (response.isSuccessful()) {
                        ll_head.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.INVISIBLE);
                        // The body supplies the list, the live date shown in the header, and the
                        // remaining participation count.
                        prizesList = response.body().getTodayPrizeList();
                        liveDate = response.body().getLiveDate();
                        tv_date.setText(liveDate);
                        remainingCount = response.body().getRemainingCount();
                        // With an empty list no adapter is set and the detail panel stays hidden;
                        // only a toast is shown.
                        if (prizesList.size() > 0) {

                            // A new adapter is built for each response, and the click listener
                            // later calls notifyDataSetChanged on it.
                            adapter = new PrizeListAdapter(prizesList,PrizeListActivity.this);
                            mRecyclerView.setAdapter(adapter);
                            prizeImageUrl = prizesList.get(0).getSkuImageUrl();
                            prizeCategoryDesc = prizesList.get(0).getPrizeCategoryDesc();
                            skuShortDesc = prizesList.get(0).getSkuShortDesc();
                            skuLongDesc = prizesList.get(0).getSkuLongDesc();
                            sponsorBanneUrl = prizesList.get(0).getSponsorBanneUrl();
                            isLuckyDonor = prizesList.get(0).isLuckyDonor();
                            isParticipated = prizesList.get(0).isParticipated();
                            isEligible = prizesList.get(0).isEligible();
                            sponsorUserId = prizesList.get(0).getSponsorUserId();
                            prizeId = prizesList.get(0).getPrizeId();
                            sponsorType = prizesList.get(0).getSponsorType();
                            sponsorName = prizesList.get(0).getSponsorName();
                            sponsorTxtMsg = prizesList.get(0).getSponsorTxtMsg();
                            prizeCategory = prizesList.get(0).getPrizeCategory();
                            // Draws item 0, matching mSelectedItem reset to 0 in onCreate.
                            getPrizesDetails();

                        }


                        else{
                            Toast.makeText(PrizeListActivity.this,"No prize list available",Toast.LENGTH_SHORT).show();
                        }

                    }
                    else {
                        // An HTTP error only hides the progress bar, with no message to the user.
                        progress_bar.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("Exception",""+e);
                }

            }

            @Override
            public void onFailure(Call<PrizeList> call, Throwable t) {
                progress_bar.setVisibility(View.INVISIBLE);
                Toast.makeText(PrizeListActivity.this, "Failed to load the prize list", Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Draws the detail panel from the selected-prize fields, so callers must copy an entry into
     * them first. An empty sponsor message or banner URL hides that view.
     */
    private void getPrizesDetails() {
        // An empty message hides the view entirely; otherwise it is shown with the text.
        if (sponsorTxtMsg.equals("")) {
            tv_sponsor_disc.setVisibility(View.GONE);
        }
        else {
            tv_sponsor_disc.setVisibility(View.VISIBLE);
            tv_sponsor_disc.setText(sponsorTxtMsg);
        }


        ll_main.setVisibility(View.VISIBLE);
        tv_sp_name.setText("Sponsor: "+sponsorName);

        // The placeholder shows while loading, a half-size thumbnail is loaded first, and both
        // original and resized images are cached on disk.
        Glide.with(iv_prize.getContext())
                .load(prizeImageUrl)
                .crossFade()
                .thumbnail(0.5f)
                .placeholder(R.drawable.defalt_winner_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_prize);
        tv_prize_head.setText(prizeCategoryDesc);
        tv_prize_name.setText(skuShortDesc);
        tv_prize_disc.setText(skuLongDesc);

            // An empty banner URL hides the banner instead of loading it.
            if (sponsorBanneUrl.equals("")){
                iv_prize_banner.setVisibility(View.GONE);
            }
            else {
                iv_prize_banner.setVisibility(View.VISIBLE);
                Glide.with(iv_prize_banner.getContext())
                        .load(sponsorBanneUrl)
                        .crossFade()
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.default_banner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_prize_banner);
            }

            // Toggle states: if participated, it is on and disabled whether or not isLuckyDonor is
            // set. If lucky donor but not participated, it is off and enabled, unless the user is
            // the sponsor, in which case it is hidden. If neither, it is hidden.
            if (isLuckyDonor){
                if (isParticipated){
                    image_toggle.setVisibility(View.VISIBLE);
                    image_toggle.setImageResource(R.drawable.switch_on);
                    tv_participate_text.setText("Prize selected  ");
                    tv_participate_text.setVisibility(View.VISIBLE);
                    image_toggle.setEnabled(false);
                }else {
                    int UI = Integer.parseInt(userId);
                    // The sponsor cannot participate in their own prize
                    if (sponsorUserId == UI){
                        image_toggle.setEnabled(false);
                        image_toggle.setVisibility(View.GONE);
                        tv_participate_text.setVisibility(View.GONE);
                        tv_participate_text.setVisibility(View.INVISIBLE);

                    }else {
                        // Enables the toggle again, since a prize drawn earlier may have left it
                        // disabled.
                        image_toggle.setEnabled(true);
                        image_toggle.setVisibility(View.VISIBLE);
                        image_toggle.setImageResource(R.drawable.switch_off);
                        tv_participate_text.setText("Participate   ");
                        tv_participate_text.setVisibility(View.VISIBLE);
                    }

                }
            }else {
               if (isParticipated){
                   image_toggle.setVisibility(View.VISIBLE);
                   image_toggle.setImageResource(R.drawable.switch_on);
                   tv_participate_text.setText("Prize selected  ");
                   tv_participate_text.setVisibility(View.VISIBLE);
                   image_toggle.setEnabled(false);
               }
               else {
                   image_toggle.setVisibility(View.GONE);
                   tv_participate_text.setVisibility(View.GONE);
                   tv_participate_text.setVisibility(View.INVISIBLE);
               }
            }
    }

    /**
     * Also reached from the toolbar's navigation button. It finishes at once unless the country is
     * "IND" and participations remain; then it asks for confirmation with a message for the user
     * type. For example, "IND", remainingCount 2 and sUserType "1" show the POWERED message.
     */
    @Override
    public void onBackPressed() {

        if (countrycode.equals("IND")) {
            if (remainingCount != 0) {
                if (sUserType.equals("0")) {
                    cancelConfirm("As a BASIC user you can participate for L1 or L2 prize. YES to stay and NO to go back.");
                } else if (sUserType.equals("1")) {
                    cancelConfirm("As a POWERED user you can participate for any 3 listed prizes. YES to stay and NO to go back.");
                }
            }else {
                finish();
            }
        }else {
            finish();
        }
    }

    /**
     * Uses the platform AlertDialog. Yes only closes the dialog and stays on the screen; No closes
     * it and finishes the activity.
     */
    public void cancelConfirm(String msg){
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(
                this);
        alert.setTitle("Prize Participation Alert");
        alert.setMessage(msg);
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alert.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        alert.show();
    }

}
