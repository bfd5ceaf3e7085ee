/*
 * Shows a title-less dialog listing star-rating labels and writes the tapped choice into the
 * static fields and views of one of two search screens, picked by the from key
 * ("VoteRequestSearch" or "NearDearSearch"). The list is built in onCreate, and all work happens
 * in the item-click callback. That callback stores a rating code or clears it, restyles the host's
 * rating label, hides the host's result list and shows its hint. It then sets the host's search
 * button from the host's own location selection, and dismisses the dialog. The host's static views
 * must already exist when a row is tapped.
 */
package com.quarora.yesbde.activities.VoteRequestSearch;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearSearchTwoActivity;
import com.quarora.yesbde.activities.VoteRequestSearchNewTwo;
import com.quarora.yesbde.adapters.CountryListAdapter;
import com.quarora.yesbde.utils.RecyclerItemClickListener;

import java.util.List;

public class RatingDialogeBox extends Dialog {

    /**
     * Labels shown in list order; the tapped position indexes this list directly, and the click
     * handler reads index 0 as "clear the rating" and 1 to 7 as rating codes.
     */
    List<String> ratings;
    Context context;
    /**
     * Hex colour strings, parsed with Color.parseColor at each tap: white for a chosen label's
     * text, gray for the default text.
     */
    String white = "#FFFFFF";
    String gray = "#757575";
    /**
     * Host key compared with equals in the click handler, so it must not be null; a value matching
     * neither host only dismisses the dialog.
     */
    String from;
    TextView tv_head;
    RecyclerView rv_list;
    ViewGroup search_nd_view;


    /**
     * Only stores the arguments; the views are looked up and wired later, in onCreate.
     */
    public RatingDialogeBox(Context context, List<String> ratings,String from) {
        super(context);
        this.context = context;
        this.ratings = ratings;
        this.from=from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.country_list_style);

        // The shared list layout also holds a search bar, which is hidden here so only the heading
        // and the rating list show.
        search_nd_view = (ViewGroup) findViewById(R.id.search_nd_view);
        search_nd_view.setVisibility(View.GONE);

        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        tv_head = (TextView) findViewById(R.id.tv_head);


        tv_head.setText("Select Star Rating");



        // The adapter gets the same ratings list, so a tapped row position equals the index used
        // for ratings.get in the click handler.
        CountryListAdapter adapter = new CountryListAdapter(ratings, context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(adapter);


        rv_list.addOnItemTouchListener(
                new RecyclerItemClickListener(context, rv_list, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // Both branches run the same steps, one against VoteRequestSearchNewTwo's
                        // static members and one against NearAndDearSearchTwoActivity's.
                        if(from.equals("VoteRequestSearch")){
                            // Row 0 stores an empty rating code and returns the host label to its
                            // prompt text, default background and gray text.
                            if(position==0){
                                //Select All
                                VoteRequestSearchNewTwo.selectedPositionRating="";
                                VoteRequestSearchNewTwo.tv_rating.setText("Select Star Rating");
                                VoteRequestSearchNewTwo.tv_rating.setBackgroundResource(R.drawable.search_filter_default);
                                VoteRequestSearchNewTwo.tv_rating.setTextColor(Color.parseColor(gray));
                            }else {
                                // The code is 8 minus the position, so the order is reversed: for
                                // example, position 1 stores "7" and position 3 stores "5".
                                // Positions above 7 match no branch and keep the earlier code.
                                if(position==1)
                                {
                                    VoteRequestSearchNewTwo.selectedPositionRating = "7";
                                }else if(position==2)
                                {
                                    VoteRequestSearchNewTwo.selectedPositionRating = "6";
                                }
                                else if(position==3)
                                {
                                    VoteRequestSearchNewTwo.selectedPositionRating = "5";
                                }
                                else if(position==4)
                                {
                                    VoteRequestSearchNewTwo.selectedPositionRating = "4";
                                }
                                else if(position==5)
                                {
                                    VoteRequestSearchNewTwo.selectedPositionRating = "3";
                                }
                                else if(position==6)
                                {
                                    VoteRequestSearchNewTwo.selectedPositionRating = "2";
                                }
                                else if(position==7)
                                {
                                    VoteRequestSearchNewTwo.selectedPositionRating = "1";
                                }

                                // The label shows the tapped list entry itself rather than the
                                // stored code.
                                VoteRequestSearchNewTwo.tv_rating.setText(ratings.get(position));
                                VoteRequestSearchNewTwo.tv_rating.setBackgroundResource(R.drawable.search_filter_selected);
                                VoteRequestSearchNewTwo.tv_rating.setTextColor(Color.parseColor(white));


                            }

                            // A changed filter makes the old results stale, so the result list is
                            // hidden and the hint asks the user to search again.
                            VoteRequestSearchNewTwo.search_listview.setVisibility(View.GONE);
                            VoteRequestSearchNewTwo.tv_exp_suggetion.setVisibility(View.VISIBLE);
                            VoteRequestSearchNewTwo.tv_exp_suggetion.setText("Select location details and Search.");

                            VoteRequestSearchNewTwo.btn_cancel.setVisibility(View.GONE);


                            // The search button is always made visible here, but it is enabled
                            // only if a location is chosen. For "India" that means a district; for
                            // any other country it means a country. An empty string counts as not
                            // chosen.
                            if(VoteRequestSearchNewTwo.countryName.equals("India"))
                            {
                                if(VoteRequestSearchNewTwo.selectedPositionDistrict.equals("")){
                                    VoteRequestSearchNewTwo.btn_search.setVisibility(View.VISIBLE);
                                    // It is disabled and given the default background until the
                                    // district is set.
                                    VoteRequestSearchNewTwo.btn_search.setEnabled(false);
                                    VoteRequestSearchNewTwo.btn_search.setBackgroundResource(R.drawable.search_back_default);

                                }else {
                                    VoteRequestSearchNewTwo.btn_search.setVisibility(View.VISIBLE);
                                    VoteRequestSearchNewTwo.btn_search.setEnabled(true);
                                    VoteRequestSearchNewTwo.btn_search.setBackgroundResource(R.drawable.search_back);
                                }
                            }
                            else
                            {
                                if(VoteRequestSearchNewTwo.selectedPositionCountry.equals("")){
                                    VoteRequestSearchNewTwo.btn_search.setVisibility(View.VISIBLE);
                                    VoteRequestSearchNewTwo.btn_search.setEnabled(false);
                                    VoteRequestSearchNewTwo.btn_search.setBackgroundResource(R.drawable.search_back_default);

                                }else {
                                    VoteRequestSearchNewTwo.btn_search.setVisibility(View.VISIBLE);
                                    VoteRequestSearchNewTwo.btn_search.setEnabled(true);
                                    VoteRequestSearchNewTwo.btn_search.setBackgroundResource(R.drawable.search_back);
                                }
                            }



                        }else if(from.equals("NearDearSearch")){

                            // Same flow as the branch above, run against
                            // NearAndDearSearchTwoActivity's static fields: position 0 clears the
                            // rating and other positions store a code.
                            if(position==0){
                                //Select All
                                NearAndDearSearchTwoActivity.selectedPositionRating="";
                                NearAndDearSearchTwoActivity.tv_rating.setText("Select Star Rating");
                                NearAndDearSearchTwoActivity.tv_rating.setBackgroundResource(R.drawable.search_filter_default);
                                NearAndDearSearchTwoActivity.tv_rating.setTextColor(Color.parseColor(gray));


                            }else {

                                // The same reversed mapping: position 2 stores "6" and position 7
                                // stores "1".
                                if(position==1)
                                {
                                    NearAndDearSearchTwoActivity.selectedPositionRating = "7";
                                }else if(position==2)
                                {
                                    NearAndDearSearchTwoActivity.selectedPositionRating = "6";
                                }
                                else if(position==3)
                                {
                                    NearAndDearSearchTwoActivity.selectedPositionRating = "5";
                                }
                                else if(position==4)
                                {
                                    NearAndDearSearchTwoActivity.selectedPositionRating = "4";
                                }
                                else if(position==5)
                                {
                                    NearAndDearSearchTwoActivity.selectedPositionRating = "3";
                                }
                                else if(position==6)
                                {
                                    NearAndDearSearchTwoActivity.selectedPositionRating = "2";
                                }
                                else if(position==7)
                                {
                                    NearAndDearSearchTwoActivity.selectedPositionRating = "1";
                                }

                                // The label text again comes from the tapped ratings entry.
                                NearAndDearSearchTwoActivity.tv_rating.setText(ratings.get(position));
                                NearAndDearSearchTwoActivity.tv_rating.setBackgroundResource(R.drawable.search_filter_selected);
                                NearAndDearSearchTwoActivity.tv_rating.setTextColor(Color.parseColor(white));



                            }

                            // The stale results are hidden and the hint is shown, as in the other
                            // branch.
                            NearAndDearSearchTwoActivity.search_listview.setVisibility(View.GONE);
                            NearAndDearSearchTwoActivity.tv_exp_suggetion.setVisibility(View.VISIBLE);
                            NearAndDearSearchTwoActivity.tv_exp_suggetion.setText("Select location details and Search.");

                            NearAndDearSearchTwoActivity.btn_cancel.setVisibility(View.GONE);


                            // Same rule for this host: for "India" a district must be chosen,
                            // otherwise a country, before the search button is enabled.
                            if(NearAndDearSearchTwoActivity.countryName.equals("India"))
                            {
                                if(NearAndDearSearchTwoActivity.selectedPositionDistrict.equals("")){
                                    NearAndDearSearchTwoActivity.btn_search.setVisibility(View.VISIBLE);
                                    NearAndDearSearchTwoActivity.btn_search.setEnabled(false);
                                    NearAndDearSearchTwoActivity.btn_search.setBackgroundResource(R.drawable.search_back_default);

                                }else {
                                    NearAndDearSearchTwoActivity.btn_search.setVisibility(View.VISIBLE);
                                    NearAndDearSearchTwoActivity.btn_search.setEnabled(true);
                                    NearAndDearSearchTwoActivity.btn_search.setBackgroundResource(R.drawable.search_back);
                                }
                            }
                            else
                            {
                                if(NearAndDearSearchTwoActivity.selectedPositionCountry.equals("")){
                                    NearAndDearSearchTwoActivity.btn_search.setVisibility(View.VISIBLE);
                                    NearAndDearSearchTwoActivity.btn_search.setEnabled(false);
                                    NearAndDearSearchTwoActivity.btn_search.setBackgroundResource(R.drawable.search_back_default);

                                }else {
                                    NearAndDearSearchTwoActivity.btn_search.setVisibility(View.VISIBLE);
                                    NearAndDearSearchTwoActivity.btn_search.setEnabled(true);
                                    NearAndDearSearchTwoActivity.btn_search.setBackgroundResource(R.drawable.search_back);
                                }
                            }






                        }

                        // This runs after either branch, and also when from matches neither host,
                        // so every tap closes the dialog.
                        RatingDialogeBox.this.dismiss();




                    }

                    // Long presses are received but have no effect.
                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );


    }
}
