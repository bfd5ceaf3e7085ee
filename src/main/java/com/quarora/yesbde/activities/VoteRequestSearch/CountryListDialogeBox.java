/*
 * Shows a searchable list of country names in a title-less dialog and writes the picked country
 * straight into the static fields and views of one of two search screens, chosen by the from
 * string. Typing in the search box rebuilds a filtered copy of the list and swaps in a new
 * adapter. A tap during a search is mapped back to its index in the full list by a
 * case-insensitive name match. That index, as a string, becomes the screen's selected country
 * position, and the screen's state and district choices are reset to their prompts before the
 * dialog dismisses itself.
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

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearSearchTwoActivity;
import com.quarora.yesbde.activities.VoteRequestSearchNewTwo;
import com.quarora.yesbde.adapters.CountryListAdapter;
import com.quarora.yesbde.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CountryListDialogeBox extends Dialog {
    Context context;
    RecyclerView rv_list;
    List<String> countrylist;
    ViewGroup search_nd_view;
    ImageView iv_clear;
    EditText edt_search;
    String from;
    /**
     * Becomes true on the first text change and never returns to false, so from then on every tap
     * is resolved through countrylist_filter rather than by raw position; an emptied search box
     * still works because its filter then holds every entry in the original order.
     */
    boolean searchClicked=false;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Index into countrylist, kept as a string because the target screens store their selected
     * positions as strings; it starts at "0" and, during a search, keeps its previous value if no
     * full-list name matches the tapped one.
     */
    String orginalPosition="0";
    /**
     * Rebuilt on each text change and holds recapitalized names, so its indexes line up with the
     * rows on screen but not with countrylist.
     */
    List<String> countrylist_filter;

    /**
     * Text colours passed to Color.parseColor: white for a chip showing a chosen value, gray for a
     * chip reset to its prompt.
     */
    String white="#FFFFFF";
    String gray="#757575";

    /**
     * Keeps the caller's list reference; from must be "NearDearSearch" or "VoteRequestSearch" for
     * a tap to update a screen, otherwise the tap only closes the dialog.
     */
    public CountryListDialogeBox(Context context, List<String> countrylist,String from) {
        super(context);
        this.context=context;
        this.countrylist=countrylist;
        this.from=from;
    }

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the title bar is dropped
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.country_list_style);

        rv_list=(RecyclerView)findViewById(R.id.rv_list);
        search_nd_view=(ViewGroup) findViewById(R.id.search_nd_view);
        edt_search=(EditText) search_nd_view.findViewById(R.id.edt_search);
        iv_clear=(ImageView) search_nd_view.findViewById(R.id.iv_clear);

        edt_search.setHint("Search by Country Name");

        mLayoutManager = new LinearLayoutManager(context);
        rv_list.setLayoutManager(mLayoutManager);

        rv_list.setAdapter(mAdapter);

        addTextListener();

        // The initial adapter shows the full list, so before any search a row position is already
        // an index into countrylist.
        CountryListAdapter adapter=new CountryListAdapter(countrylist,context);
        rv_list.setAdapter(adapter);
        rv_list.addOnItemTouchListener(
                new RecyclerItemClickListener(context, rv_list, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        if (searchClicked==true){

                            // Map the filtered entry back to its index in the full list
                            String selectedName=countrylist_filter.get(position).toUpperCase();
                            Log.e("SelectedName",selectedName);

                            // The loop does not stop at the first hit, so if two entries differ
                            // only in case the last one wins; both sides are upper-cased because
                            // the filtered name was recapitalized, e.g. "UNITED STATES" appears in
                            // the filter as "United states" and both compare as "UNITED STATES".
                            for (int i=0;i<countrylist.size();i++){

                                String OrginalName=countrylist.get(i).toUpperCase();

                                if (selectedName.equals(OrginalName)){
                                    orginalPosition=""+i;
                                }
                            }
                            Log.e("SelectedNameOrginal",countrylist.get(Integer.parseInt(orginalPosition)));

                        }else {

                            // Without a search the adapter is still built on countrylist, so
                            // tapping row 3 stores "3".
                            orginalPosition = "" + position;

                        }
                        // Results go into static members of the named screen, so that screen's
                        // views must already exist when a row is tapped.
                        if (from.equals("NearDearSearch")) {
                            NearAndDearSearchTwoActivity.selectedPositionCountry = "" + orginalPosition;

                            NearAndDearSearchTwoActivity.tv_country.setText(countrylist.get(Integer.parseInt(orginalPosition)));
                            NearAndDearSearchTwoActivity.tv_country.setBackgroundResource(R.drawable.search_filter_selected);
                            NearAndDearSearchTwoActivity.tv_country.setTextColor(Color.parseColor(white));

                            //Refresh

                            NearAndDearSearchTwoActivity.countryName="";
                            NearAndDearSearchTwoActivity.countryId="0";
                            // A new country invalidates any chosen state and district, so both
                            // revert to their prompt text, gray default look, empty position and
                            // id "0", and the district chip is hidden.
                            NearAndDearSearchTwoActivity.selectedPositionState="";
                            NearAndDearSearchTwoActivity.tv_state.setText("Select State");
                            NearAndDearSearchTwoActivity.tv_state.setBackgroundResource(R.drawable.search_filter_default);
                            NearAndDearSearchTwoActivity.tv_state.setTextColor(Color.parseColor(gray));
                            NearAndDearSearchTwoActivity.stateName="";
                            NearAndDearSearchTwoActivity.stateId="0";
                            NearAndDearSearchTwoActivity.selectedPositionDistrict="";
                            NearAndDearSearchTwoActivity.tv_district.setText("Select District");
                            NearAndDearSearchTwoActivity.tv_district.setBackgroundResource(R.drawable.search_filter_default);
                            NearAndDearSearchTwoActivity.tv_district.setTextColor(Color.parseColor(gray));
                            NearAndDearSearchTwoActivity.tv_district.setVisibility(View.GONE);
                            NearAndDearSearchTwoActivity.districtName="";
                            NearAndDearSearchTwoActivity.districtId="0";

                            // Any visible result list is hidden and the hint text asks for a new
                            // search with the updated location.
                            NearAndDearSearchTwoActivity.search_listview.setVisibility(View.GONE);
                            NearAndDearSearchTwoActivity.tv_exp_suggetion.setVisibility(View.VISIBLE);
                            NearAndDearSearchTwoActivity.tv_exp_suggetion.setText("Select location details and Search.");

                            // For India the state chip is shown and the search button is disabled
                            // with its default background, so a search cannot start from the
                            // country alone; any other country hides the state chip and enables
                            // search at once.
                            if (countrylist.get(Integer.parseInt(orginalPosition)).equals("India")){

                                NearAndDearSearchTwoActivity.tv_state.setVisibility(View.VISIBLE);
                                NearAndDearSearchTwoActivity.btn_cancel.setVisibility(View.GONE);
                                NearAndDearSearchTwoActivity.btn_search.setVisibility(View.VISIBLE);
                                NearAndDearSearchTwoActivity.btn_search.setEnabled(false);
                                NearAndDearSearchTwoActivity.btn_search.setBackgroundResource(R.drawable.search_back_default);

                            }else {
                                NearAndDearSearchTwoActivity.tv_state.setVisibility(View.GONE);
                                NearAndDearSearchTwoActivity.btn_cancel.setVisibility(View.GONE);
                                NearAndDearSearchTwoActivity.btn_search.setVisibility(View.VISIBLE);
                                NearAndDearSearchTwoActivity.btn_search.setEnabled(true);
                                NearAndDearSearchTwoActivity.btn_search.setBackgroundResource(R.drawable.search_back);
                            }

                        }else if (from.equals("VoteRequestSearch")){

                            // Same updates as the branch above, applied to
                            // VoteRequestSearchNewTwo; a change to one branch has to be mirrored
                            // in the other to keep both screens behaving alike.
                            VoteRequestSearchNewTwo.selectedPositionCountry = "" + orginalPosition;

                            VoteRequestSearchNewTwo.tv_country.setText(countrylist.get(Integer.parseInt(orginalPosition)));
                            VoteRequestSearchNewTwo.tv_country.setBackgroundResource(R.drawable.search_filter_selected);
                            VoteRequestSearchNewTwo.tv_country.setTextColor(Color.parseColor(white));

                            //Refresh

                            VoteRequestSearchNewTwo.countryName="";
                            VoteRequestSearchNewTwo.countryId="0";
                            VoteRequestSearchNewTwo.selectedPositionState="";
                            VoteRequestSearchNewTwo.tv_state.setText("Select State");
                            VoteRequestSearchNewTwo.tv_state.setBackgroundResource(R.drawable.search_filter_default);
                            VoteRequestSearchNewTwo.tv_state.setTextColor(Color.parseColor(gray));
                            VoteRequestSearchNewTwo.stateName="";
                            VoteRequestSearchNewTwo.stateId="0";
                            VoteRequestSearchNewTwo.selectedPositionDistrict="";
                            VoteRequestSearchNewTwo.tv_district.setText("Select District");
                            VoteRequestSearchNewTwo.tv_district.setBackgroundResource(R.drawable.search_filter_default);
                            VoteRequestSearchNewTwo.tv_district.setTextColor(Color.parseColor(gray));
                            VoteRequestSearchNewTwo.tv_district.setVisibility(View.GONE);
                            VoteRequestSearchNewTwo.districtName="";
                            VoteRequestSearchNewTwo.districtId="0";

                            VoteRequestSearchNewTwo.search_listview.setVisibility(View.GONE);
                            VoteRequestSearchNewTwo.tv_exp_suggetion.setVisibility(View.VISIBLE);
                            VoteRequestSearchNewTwo.tv_exp_suggetion.setText("Select location details and Search.");

                            if (countrylist.get(Integer.parseInt(orginalPosition)).equals("India")){

                                VoteRequestSearchNewTwo.tv_state.setVisibility(View.VISIBLE);
                                VoteRequestSearchNewTwo.btn_cancel.setVisibility(View.GONE);
                                VoteRequestSearchNewTwo.btn_search.setVisibility(View.VISIBLE);
                                VoteRequestSearchNewTwo.btn_search.setEnabled(false);
                                VoteRequestSearchNewTwo.btn_search.setBackgroundResource(R.drawable.search_back_default);

                            }else {
                                VoteRequestSearchNewTwo.tv_state.setVisibility(View.GONE);
                                VoteRequestSearchNewTwo.btn_cancel.setVisibility(View.GONE);
                                VoteRequestSearchNewTwo.btn_search.setVisibility(View.VISIBLE);
                                VoteRequestSearchNewTwo.btn_search.setEnabled(true);
                                VoteRequestSearchNewTwo.btn_search.setBackgroundResource(R.drawable.search_back);
                            }
                        }
                        // Runs after the writes, so the screen already shows the new choice when
                        // the dialog closes; a tap with an unrecognised from still closes it.
                        dismiss();
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // Hides the keyboard first and then empties the box; the emptied text passes through the
        // watcher, which rebuilds a filter containing every country.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                edt_search.setText("");
            }
        });
    }

    /**
     * getCurrentFocus is the dialog's focused view; with nothing focused there is no window token
     * to hide the keyboard from, so the call is skipped.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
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
                    // Set on every change, including the one caused by clearing the box, so later
                    // taps are resolved through the filter.
                    searchClicked=true;

                    // Lower-casing the query and each name makes the match case-insensitive, and
                    // contains matches anywhere in the name, e.g. "ind" keeps both "India" and
                    // "Indonesia"; an empty query keeps every name.
                    query = query.toString().toLowerCase();

                    countrylist_filter = new ArrayList<>();

                    for (int i=0;i<countrylist.size();i++) {

                        final String text = countrylist.get(i).toLowerCase();

                        if (text.contains(query)) {

                            // Recapitalizes the lower-cased name: first letter upper, rest lower,
                            // so "new zealand" shows as "New zealand"; an empty name stays empty
                            // instead of reaching substring.
                            String finalString=text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();

                            countrylist_filter.add(finalString);

                        }

                    }
                    Log.e("SearchList","Yes");

                    // A fresh adapter over the filtered list replaces the current one, so row
                    // positions now index countrylist_filter, which onItemClick relies on.
                    CountryListAdapter adapter=new CountryListAdapter(countrylist_filter,context);
                    rv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {


                }

            }


        });

    }


}
