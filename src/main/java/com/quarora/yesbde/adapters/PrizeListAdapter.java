/*
 * Shows prize categories as a RecyclerView list, each with a sponsor logo and a participation
 * mark. The row whose position equals PrizeListActivity.mSelectedItem is drawn with the selected
 * background. The adapter reads the user id from preferences and builds a progress dialog and a
 * Retrofit client, but the binding code itself makes no network calls.
 */
package com.quarora.yesbde.adapters;

import com.quarora.yesbde.base.MyApplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.PrizeListActivity;
import com.quarora.yesbde.api.prizes.PrizesList;
import com.quarora.yesbde.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PrizeListAdapter extends RecyclerView.Adapter<PrizeListAdapter.ViewHolder>{

    /**
     * Becomes true once the first holder is created and stays true afterwards.
     */
    public Boolean first = false;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    String userId;
    OkHttpClient client; HttpLoggingInterceptor interceptor; Retrofit retrofit; Gson gson;


    Context con;

    private List<PrizesList> todaysModel;

    public PrizeListAdapter(List<PrizesList> itemModel, Context con) {

        todaysModel = itemModel;

        this.con=con;
        sharedPreferences = con.getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
        // If no user id is stored, userId holds the four-letter text "null" rather than a null
        // reference.
        userId=sharedPreferences.getString("userId","null");

    }


    @Override
    public PrizeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_prize_list
                , parent, false);
        // Each holder creation replaces the progress dialog and rebuilds the HTTP client, Gson and
        // Retrofit.
        progressDialog=Utils.generateProgressDialog(con,false);

        interceptor=new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        client =new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS).addInterceptor(interceptor)
                .build();
        gson=new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        retrofit=new Retrofit.Builder().baseUrl(MyApplication.serverRoot + "ServiceLite/api/").client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();

        first =true;
        return new PrizeListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PrizeListAdapter.ViewHolder holder, final int position) {

        // The selection is read from a static field of the activity, so changing it needs a rebind
        // such as notifyDataSetChanged before rows update.
        if(PrizeListActivity.mSelectedItem == position) {
            // Highlight the selected prize
            holder.ll_main.setBackgroundResource(R.drawable.prize_item_select);
        } else {
            // Both branches set a background, so a recycled row never keeps the selection look of
            // another position.
            holder.ll_main.setBackgroundResource(R.drawable.prize_item_not_select);

        }
        holder.tv_name.setText(getItem(position).getPrizeCategory());

        // The defalt_winner_img placeholder shows until the sponsor logo loads, and both forms are
        // cached on disk.
        Glide.with(holder.imagePrize.getContext()).load(getItem(position).getSponsorLogoUrl()).crossFade().
                thumbnail(0.5f).placeholder(R.drawable.defalt_winner_img).diskCacheStrategy(DiskCacheStrategy.ALL).into
                (holder.imagePrize);

        if (getItem(position).isParticipated()){
            holder.iv_user_participated.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of the participation mark so row layouts stay the same.
            holder.iv_user_participated.setVisibility(View.INVISIBLE);
        }

    }


    public  PrizesList getItem(int position)
    {
        return todaysModel.get(position);
    }


    @Override
    public int getItemCount() {


        return todaysModel.size();

    }

    /**
     * The view fields use field initializers on itemView; these run right after super(v) returns,
     * so itemView is already set when findViewById is called.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imagePrize = (ImageView) itemView.findViewById(R.id.image_single_prize); TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        LinearLayout ll_main=(LinearLayout) itemView.findViewById(R.id.ll_main);
        ImageView iv_user_participated = (ImageView) itemView.findViewById(R.id.iv_user_participated);

        public ViewHolder(View v) {
            super(v);



        }

    }

}
