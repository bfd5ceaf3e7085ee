/*
 * Shows a list of SearchTrasferVoteList entries as rows of single_item_transfer_votes in a
 * RecyclerView. The layout manager calls onCreateViewHolder to make a ViewHolder, which looks up
 * the row's seven views once. It then calls onBindViewHolder for each position, which reads the
 * entry through getItem and fills in the name, location, rating, online and sponsor marks and two
 * images loaded by Glide. Tapping the profile picture opens a ProfileImageDialogBox built with the
 * stored Context. The list is kept by reference, so the caller's changes to it are the same list
 * the adapter reads.
 */
package com.quarora.yesbde.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.api.transfervotesearch.SearchTrasferVoteList;
import com.quarora.yesbde.utils.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SearchUserAdpater extends RecyclerView.Adapter<SearchUserAdpater.ViewHolder>{

    /**
     * Assigned straight from the constructor argument with no copy, so this field and the caller's
     * list are the same object; getItemCount and getItem both read it.
     */
    public  List<SearchTrasferVoteList> todaysModel;
    /**
     * Shared by every bind: each onBindViewHolder call overwrites it with the current entry's
     * rating before reading it.
     */
    float rating = 0F;

    /**
     * Used only to build the profile image dialog; the inflater and Glide use each view's own
     * context instead.
     */
    Context con;
    // Provide a new constructor for our class
    public SearchUserAdpater(List<SearchTrasferVoteList> itemModel,Context con) {

        this.todaysModel = itemModel;
        this.con = con;

    }


    // Create a new view holder to hold the view objects for each item of process
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflate a new view hierarchy from the single_item_transfer_votes xml layout resource
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_item_transfer_votes, viewGroup, false);

        // Inflate the layout with ViewHolder Class
        return new ViewHolder(v);
    }

    // Display data at the specified position
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

          // Only the exact string "T" shows the sponsor icon; any other value hides it with GONE,
          // which also removes its space from the row.
          if (getItem(position).getShowSponsorIcon().equals("T")){
              holder.iv_spo.setVisibility(View.VISIBLE);
          }else {
              holder.iv_spo.setVisibility(View.GONE);
          }

           final String name = getItem(position).getFirstName()+" "+getItem(position).getLastName();
           String friendID = String.valueOf(getItem(position).getUserId());
           // City and country are joined with no separator between them.
           String friendLocation = getItem(position).getCity()+getItem(position).getCountry();
           // Locations longer than 30 characters keep their first 27 characters plus "...", which
           // is exactly 30; e.g. a 35-character location becomes 27 characters followed by "...".
           if (friendLocation.length() > 30 ){
               friendLocation = friendLocation.substring(0, 27)+"...";
           }
           holder.txtSearchCountry.setText(friendLocation);
           final String flagUrl = getItem(position).getFlagPath();

            //user rating

            rating = Float.parseFloat(String.valueOf(getItem(position).getUserRequestRating()));

            // Whole values 1 to 7 are shown as plain digits. Any other value falls to the last
            // branch and is shown in Float form with a leading space; e.g. 0 gives " 0.0" and 3.5
            // gives " 3.5".
            if (rating == 1){

                holder.tv_rating.setText("1");

            }else if (rating == 2){

                holder.tv_rating.setText("2");

            }else if (rating == 3){

                holder.tv_rating.setText("3");

            }else if (rating == 4){

                holder.tv_rating.setText("4");

            }else if (rating == 5){

                holder.tv_rating.setText("5");

            }else if (rating == 6){

                holder.tv_rating.setText("6");

            }else if (rating == 7){

                holder.tv_rating.setText("7");

            }else {

                holder.tv_rating.setText(" "+rating);
            }


        //Online Status

            if (getItem(position).isOnlineStatus()){

                holder.ivOnlineStatus.setVisibility(View.VISIBLE);

            }else {

                // INVISIBLE keeps the indicator's space, so the row does not shift between online
                // and offline users.
                holder.ivOnlineStatus.setVisibility(View.INVISIBLE);
            }



        // Loads the low-resolution profile image cropped to a circle and shows default_profile
        // until it arrives. thumbnail(0.5f) shows a half-size version first, and
        // DiskCacheStrategy.ALL caches both the source and the transformed image.
        Glide.with(holder.imageSearchProfile.getContext())
                .load(getItem(position).getProfileImageLow())
                .crossFade()
                .thumbnail(0.5f)
                .placeholder(R.drawable.default_profile)
                    .bitmapTransform(new CircleTransform(holder.imageSearchProfile.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageSearchProfile);

            // Same loading as the profile image, but with no circle crop and no placeholder.
            Glide.with(holder.imageSearchFlag.getContext())
                    .load(flagUrl)
                    .crossFade()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageSearchFlag);

        holder.txtSerchName.setText(name);


        //click to image view


        holder.imageSearchProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The dialog gets the low and full image URLs and the full name, all read from the
                // entry at the position captured when this row was bound.
                final String friendImageUrlLow = getItem(position).getProfileImageLow();
                final String friendImageUrl = getItem(position).getProfileImage();
                final String name = getItem(position).getFirstName()+" "+getItem(position).getLastName();


                final ProfileImageDialogBox cdd = new ProfileImageDialogBox(con, friendImageUrlLow,friendImageUrl,name);
                // A transparent window background lets the dialog's own layout set its visible
                // shape instead of the default dialog frame.
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cdd.show();


            }
        });


    }




    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holder is created or bound.
        return todaysModel.size();
    }


    //Return the item at the given position

    public SearchTrasferVoteList getItem(int position){

        // Delegates to List.get, so a position outside the list throws IndexOutOfBoundsException.
        return todaysModel.get(position);
    }

    //create the ViewHolder Class

    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageSearchProfile,imageSearchFlag,ivOnlineStatus,iv_spo;
        TextView txtSerchName,txtSearchCountry,tv_rating;


        public ViewHolder(View itemView) {

            super(itemView);
            // Views are looked up once per holder, so rebinding a recycled row needs no further
            // findViewById calls.
            imageSearchProfile = (ImageView) itemView.findViewById(R.id.image_search_profile);
            txtSerchName = (TextView) itemView.findViewById(R.id.txt_search_name);
            imageSearchFlag = (ImageView) itemView.findViewById(R.id.image_search_flag);
            txtSearchCountry = (TextView) itemView.findViewById(R.id.txt_search_country);
            ivOnlineStatus = (ImageView) itemView.findViewById(R.id.iv_today_online_status);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            iv_spo = (ImageView) itemView.findViewById(R.id.iv_spo);
        }
    }
}
