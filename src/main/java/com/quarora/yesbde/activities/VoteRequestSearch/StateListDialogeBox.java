/*
 * Shows a searchable, title-less dialog of state names and writes the tapped state into the static
 * fields and views of one of two search screens, picked by the from key. Typing in the search box
 * rebuilds a filtered copy of the list and sets searchClicked. A tap then maps the filtered row
 * back to its index in the full list by comparing names case-insensitively. Picking a state stores
 * that index, resets any chosen district and disables the host's search button until a district is
 * picked. Tapping the clear icon hides the keyboard and empties the box, which rebuilds the full
 * list.
 */
package com.quarora.yesbde.activities.VoteRequestSearch;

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

public class StateListDialogeBox extends Dialog {

    /**
     * Full state list; the selection stored on the host is an index into this list, written as a
     * decimal string.
     */
    List<String> countrylist;
    Context context;
    RecyclerView rv_list;
    TextView tv_head;
    EditText edt_search;
    ImageView iv_clear;
    /**
     * Filtered copy, rebuilt on every text change and null until the first one; entries are
     * recased, so they can differ in case from countrylist.
     */
    List<String> countrylist_filter;

    ViewGroup search_nd_view;
    /**
     * Set on every text change and never reset, so clicks are mapped through countrylist_filter
     * from the first keystroke onward, including after the box is cleared.
     */
    boolean searchClicked = false;
    /**
     * Index of the chosen state in countrylist, kept as a string and parsed back with
     * Integer.parseInt.
     */
    String orginalPosition;
    String white = "#FFFFFF";
    String gray = "#757575";
    String from;



    public StateListDialogeBox(Context context, List<String> countrylist, String from) {
        super(context);
        this.context = context;
        this.countrylist = countrylist;
        this.from=from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.country_list_style);




        search_nd_view = (ViewGroup) findViewById(R.id.search_nd_view);
        edt_search = (EditText) search_nd_view.findViewById(R.id.edt_search);
        iv_clear = (ImageView) search_nd_view.findViewById(R.id.iv_clear);

        edt_search.setHint(" Search by State Name");

        // Must run after edt_search has been found, since the listener is attached to it.
        addTextListener();


        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        tv_head = (TextView) findViewById(R.id.tv_head);


        tv_head.setText("Select State");



        // The initial adapter shows countrylist itself, so before any typing a row position is
        // already the full-list index.
        CountryListAdapter adapter = new CountryListAdapter(countrylist, context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(adapter);


        rv_list.addOnItemTouchListener(
                new RecyclerItemClickListener(context, rv_list, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {

                        // In filtered mode the row position indexes countrylist_filter, so its
                        // name is uppercased and matched against each uppercased full-list name.
                        // If names repeat, the last match wins.
                        if (searchClicked == true) {
                            String selectedName = countrylist_filter.get(position);
                            selectedName=selectedName.toUpperCase();

                            Log.e("SelectedName", selectedName);

                            // Example: for the list ["Goa", "New Delhi"], typing "del" gives the
                            // filter ["New delhi"]; tapping row 0 yields "NEW DELHI", which
                            // matches index 1, so orginalPosition becomes "1".
                            for (int i = 0; i < countrylist.size(); i++) {
                                String orginalName = countrylist.get(i);
                                orginalName=orginalName.toUpperCase();
                                if (selectedName.equals(orginalName)) {
                                    orginalPosition = "" + i;
                                }
                            }

                            Log.e("SelectedNameOrginal", countrylist.get(Integer.parseInt(orginalPosition)));


                        } else {

                            // Unfiltered: the row position is used as is.
                            orginalPosition = "" + position;
                        }
                        // Branches on the host key; a value matching neither host only dismisses
                        // the dialog.
                        if(from.equals("NearDearSearch")) {
                            NearAndDearSearchTwoActivity.selectedPositionState = "" + orginalPosition;

                            NearAndDearSearchTwoActivity.tv_state.setText(countrylist.get(Integer.parseInt(orginalPosition)));
                            NearAndDearSearchTwoActivity.tv_state.setBackgroundResource(R.drawable.search_filter_selected);
                            NearAndDearSearchTwoActivity.tv_state.setTextColor(Color.parseColor(white));

                            // A new state makes the earlier district choice stale, so the host's
                            // district fields and label are reset and the district label is shown.
                            NearAndDearSearchTwoActivity.stateName = "";
                            NearAndDearSearchTwoActivity.stateId = "0";
                            NearAndDearSearchTwoActivity.selectedPositionDistrict = "";
                            NearAndDearSearchTwoActivity.tv_district.setText("Select District");
                            NearAndDearSearchTwoActivity.tv_district.setBackgroundResource(R.drawable.search_filter_default);
                            NearAndDearSearchTwoActivity.tv_district.setTextColor(Color.parseColor(gray));
                            NearAndDearSearchTwoActivity.tv_district.setVisibility(View.VISIBLE);
                            NearAndDearSearchTwoActivity.districtName = "";
                            NearAndDearSearchTwoActivity.districtId = "0";
                            NearAndDearSearchTwoActivity.btn_cancel.setVisibility(View.GONE);
                            // The search button stays visible but disabled, because the district
                            // has just been cleared.
                            NearAndDearSearchTwoActivity.btn_search.setVisibility(View.VISIBLE);
                            NearAndDearSearchTwoActivity.btn_search.setEnabled(false);
                            NearAndDearSearchTwoActivity.btn_search.setBackgroundResource(R.drawable.search_back_default);

                            // Old results are hidden and the hint is shown until the user searches
                            // again.
                            NearAndDearSearchTwoActivity.search_listview.setVisibility(View.GONE);
                            NearAndDearSearchTwoActivity.tv_exp_suggetion.setVisibility(View.VISIBLE);
                            NearAndDearSearchTwoActivity.tv_exp_suggetion.setText("Select location details and Search.");


                        }else if(from.equals("VoteRequestSearch")){
                            VoteRequestSearchNewTwo.selectedPositionState = "" + orginalPosition;
                            VoteRequestSearchNewTwo.tv_state.setText(countrylist.get(Integer.parseInt(orginalPosition)));
                            VoteRequestSearchNewTwo.tv_state.setBackgroundResource(R.drawable.search_filter_selected);
                            VoteRequestSearchNewTwo.tv_state.setTextColor(Color.parseColor(white));

                            VoteRequestSearchNewTwo.stateName = "";
                            VoteRequestSearchNewTwo.stateId = "0";
                            VoteRequestSearchNewTwo.selectedPositionDistrict = "";
                            VoteRequestSearchNewTwo.tv_district.setText("Select District");
                            VoteRequestSearchNewTwo.tv_district.setBackgroundResource(R.drawable.search_filter_default);
                            VoteRequestSearchNewTwo.tv_district.setTextColor(Color.parseColor(gray));
                            VoteRequestSearchNewTwo.tv_district.setVisibility(View.VISIBLE);
                            VoteRequestSearchNewTwo.districtName = "";
                            VoteRequestSearchNewTwo.districtId = "0";
                            VoteRequestSearchNewTwo.btn_cancel.setVisibility(View.GONE);
                            VoteRequestSearchNewTwo.btn_search.setVisibility(View.VISIBLE);
                            VoteRequestSearchNewTwo.btn_search.setEnabled(false);
                            VoteRequestSearchNewTwo.btn_search.setBackgroundResource(R.drawable.search_back_default);

                            VoteRequestSearchNewTwo.search_listview.setVisibility(View.GONE);
                            VoteRequestSearchNewTwo.tv_exp_suggetion.setVisibility(View.VISIBLE);
                            VoteRequestSearchNewTwo.tv_exp_suggetion.setText("Select location details and Search.");
                        }


                        // Every tap closes the dialog, whichever branch ran.
                        StateListDialogeBox.this.dismiss();



                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );


        // Emptying the text fires onTextChanged with an empty query, which matches every name and
        // so lists them all again.
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                edt_search.setText("");
            }
        });


    }



    /**
     * Filters as the user types: each change replaces the list's adapter with one over the
     * matching names.
     */
    public void addTextListener() {


        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {


                try {
                    searchClicked = true;
                    // Matching is a case-insensitive substring test; an empty query matches every
                    // entry.
                    String s = query.toString().toLowerCase();
                    countrylist_filter = new ArrayList<String>();
                    for (int i = 0; i < countrylist.size(); i++) {
                        String name1 = countrylist.get(i).toLowerCase();
                        if (name1.contains(s)) {
                            // Each match is lowercased and then only its first letter is raised:
                            // "NEW DELHI" becomes "New delhi". Mapping a click back to the full
                            // list still works because the comparison there ignores case.
                            String finalString = name1.isEmpty() ? name1 : name1.substring(0, 1).toUpperCase() + name1.substring(1).toLowerCase();
                            countrylist_filter.add(finalString);
                        }
                    }
                    Log.e("SearchList", "Yes");

                    // A new adapter is set on every keystroke instead of updating the existing
                    // one.
                    CountryListAdapter adapter = new CountryListAdapter(countrylist_filter, context);
                    rv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Private, so called only from this class, by the clear icon before it empties the search box.
     */
    private void closeKeyboard() {
        // this will give us the view
        // which is currently focus
        // in this layout
        View view = getCurrentFocus();

        // if nothing is currently
        // focus then this will protect
        // the app from crash
        if (view != null) {

            // now assign the system
            // service to InputMethodManager
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
