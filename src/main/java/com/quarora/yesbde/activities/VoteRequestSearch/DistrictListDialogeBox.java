/*
 * Shows a searchable list of district names in a title-less dialog that reuses the country list
 * layout and adapter, and writes the picked district into the static fields and views of the
 * search screen named by from. As in the country chooser, typing rebuilds a filtered copy and a
 * tap during a search is mapped back to the full-list index by a case-insensitive name match.
 * Choosing a district marks the district chip as selected, clears the stored district name and id,
 * enables searching and then dismisses the dialog.
 */
package com.quarora.yesbde.activities.VoteRequestSearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearSearchTwoActivity;
import com.quarora.yesbde.activities.VoteRequestSearchNewTwo;
import com.quarora.yesbde.adapters.CountryListAdapter;
import com.quarora.yesbde.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DistrictListDialogeBox extends Dialog {
    Context context;

    TextView tv_head;
    RecyclerView rv_list;
    List<String> districtlist;
    ViewGroup search_nd_view;
    ImageView iv_clear;
    EditText edt_search;

    String from;
    boolean searchClicked=false;

    /**
     * Unlike the country dialog this starts as null, so it holds an index only after a tap has set
     * it; during a search it is set only when a full-list name matches.
     */
    String orginalPosition;
    List<String> districtlist_filter;

    String white="#FFFFFF";
    String gray="#757575";

    /**
     * from selects the target screen; any other value leaves both screens untouched.
     */
    public DistrictListDialogeBox(Context context, List<String> districtlist,String from) {
        super(context);
        this.context=context;
        this.districtlist=districtlist;
        this.from=from;

    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same layout as the country dialog; only the hint and the heading set below make it read
        // as a district chooser.
        setContentView(R.layout.country_list_style);

        search_nd_view=(ViewGroup) findViewById(R.id.search_nd_view);
        edt_search=(EditText) search_nd_view.findViewById(R.id.edt_search);
        iv_clear=(ImageView) search_nd_view.findViewById(R.id.iv_clear);

        edt_search.setHint("Search by District Name");

        // The watcher reads rv_list only when text changes, by which point the lines below have
        // assigned it.
        addTextListener();

        rv_list=(RecyclerView)findViewById(R.id.rv_list);
        tv_head=(TextView)findViewById(R.id.tv_head);

        tv_head.setText("Select District");

        // CountryListAdapter takes a plain list of strings, so it serves for districts too; until
        // the user types, row positions index districtlist directly.
        CountryListAdapter adapter=new CountryListAdapter(districtlist,context);
        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(context);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(adapter);

        rv_list.addOnItemTouchListener(
                new RecyclerItemClickListener(context, rv_list, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        if (searchClicked==true){

                            // Map the filtered entry back to its index in the full list
                            String selectedName=districtlist_filter.get(position).toUpperCase();
                            Log.e("SelectedName",selectedName);

                            // Keeps the last matching index; names are compared upper-cased
                            // because the filtered copy was recapitalized, e.g. "NORTH GOA" is
                            // held in the filter as "North goa".
                            for (int i=0;i<districtlist.size();i++){

                                String orginalName=districtlist.get(i).toUpperCase();

                                if (selectedName.equals(orginalName)){
                                    orginalPosition=""+i;
                                }
                            }
                            Log.e("SelectedNameOrginal",districtlist.get(Integer.parseInt(orginalPosition)));

                        }else {

                            // With no search the list on screen is districtlist itself, so row 2
                            // stores "2".
                            orginalPosition = "" + position;

                        }
                        if (from.equals("NearDearSearch")) {

                            // Only district fields change here; the country and state choices made
                            // earlier are left as they are.
                            NearAndDearSearchTwoActivity.selectedPositionDistrict=""+orginalPosition;

                            NearAndDearSearchTwoActivity.tv_district.setText(districtlist.get(Integer.parseInt(orginalPosition)));
                            NearAndDearSearchTwoActivity.tv_district.setBackgroundResource(R.drawable.search_filter_selected);
                            NearAndDearSearchTwoActivity.tv_district.setTextColor(Color.parseColor(white));
                            NearAndDearSearchTwoActivity.tv_district.setVisibility(View.VISIBLE);
                            // The stored district name and id go back to empty and "0" while the
                            // position and chip text carry the new choice.
                            NearAndDearSearchTwoActivity.districtName="";
                            NearAndDearSearchTwoActivity.districtId="0";
                            NearAndDearSearchTwoActivity.btn_cancel.setVisibility(View.GONE);
                            NearAndDearSearchTwoActivity.btn_search.setVisibility(View.VISIBLE);
                            // Picking a district always enables the search button, whatever the
                            // country or state.
                            NearAndDearSearchTwoActivity.btn_search.setEnabled(true);
                            NearAndDearSearchTwoActivity.btn_search.setBackgroundResource(R.drawable.search_back);

                            NearAndDearSearchTwoActivity.search_listview.setVisibility(View.GONE);
                            NearAndDearSearchTwoActivity.tv_exp_suggetion.setVisibility(View.VISIBLE);
                            NearAndDearSearchTwoActivity.tv_exp_suggetion.setText(" Select location details and Search.");

                        }else if (from.equals("VoteRequestSearch")){
                            // Mirrors the branch above for VoteRequestSearchNewTwo, so the two
                            // must be changed together.
                            VoteRequestSearchNewTwo.selectedPositionDistrict=""+orginalPosition;

                            VoteRequestSearchNewTwo.tv_district.setText(districtlist.get(Integer.parseInt(orginalPosition)));
                            VoteRequestSearchNewTwo.tv_district.setBackgroundResource(R.drawable.search_filter_selected);
                            VoteRequestSearchNewTwo.tv_district.setTextColor(Color.parseColor(white));
                            VoteRequestSearchNewTwo.tv_district.setVisibility(View.VISIBLE);
                            VoteRequestSearchNewTwo.districtName="";
                            VoteRequestSearchNewTwo.districtId="0";
                            VoteRequestSearchNewTwo.btn_cancel.setVisibility(View.GONE);
                            VoteRequestSearchNewTwo.btn_search.setVisibility(View.VISIBLE);
                            VoteRequestSearchNewTwo.btn_search.setEnabled(true);
                            VoteRequestSearchNewTwo.btn_search.setBackgroundResource(R.drawable.search_back);

                            VoteRequestSearchNewTwo.search_listview.setVisibility(View.GONE);
                            VoteRequestSearchNewTwo.tv_exp_suggetion.setVisibility(View.VISIBLE);
                            VoteRequestSearchNewTwo.tv_exp_suggetion.setText(" Select location details and Search.");
                        }
                        // Closes after the writes; a tap with an unrecognised from still closes
                        // the dialog.
                        dismiss();
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                // Clearing the text fires onTextChanged with an empty query, which lists every
                // district again.
                edt_search.setText("");
            }
        });

    }

    public void addTextListener() {
        edt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {

                try {
                    // Once set this stays true for the dialog's life, so every later tap goes
                    // through districtlist_filter.
                    searchClicked=true;

                    query = query.toString().toLowerCase();

                    // A fresh list per keystroke; an empty query matches every name, since any
                    // string contains the empty string.
                    districtlist_filter = new ArrayList<>();

                    for (int i=0;i<districtlist.size();i++) {

                        final String text = districtlist.get(i).toLowerCase();

                        if (text.contains(query)) {

                            // First letter upper, rest lower, e.g. "south delhi" becomes "South
                            // delhi"; an empty name is kept as is.
                            String finalString=text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();

                            districtlist_filter.add(finalString);

                        }

                    }
                    Log.e("SearchList","Yes");

                    // Swapping in a new adapter makes row positions index districtlist_filter from
                    // here on.
                    CountryListAdapter adapter=new CountryListAdapter(districtlist_filter,context);
                    rv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {


                }

            }


        });

    }

    private void closeKeyboard() {
        // With no focused view there is no window token, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
