/*
 * Shows a searchable list of district or city names and stores the tapped entry in
 * RegistrationFirstActivity.selectedDistrict before dismissing itself. It reuses the country list
 * layout and CountryListAdapter, and only the header and hint text are changed. Typing rebuilds
 * districtlist_filter and replaces the adapter, and setting searchClicked tells the click handler
 * to resolve positions through that filtered list instead of districtlist.
 */
package com.quarora.yesbde.activities.Registration;

import android.app.Dialog;
import android.content.Context;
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
import com.quarora.yesbde.adapters.CountryListAdapter;
import com.quarora.yesbde.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DistrictListDialogeBoxRegitration extends Dialog {
    Context context;
    String from;
    List<String> districtlist;
    List<String> districtlist_filter;
    RecyclerView rv_list;
    ViewGroup search_nd_view;
    EditText edt_search;
    boolean searchClicked = false;
    ImageView iv_clear;
    TextView tv_head;
    String orginalPosition;
    String white = "#FFFFFF";
    String gray = "#757575";

    /**
     * Holds the caller's list by reference. Matches are copied into districtlist_filter, so
     * districtlist is only read.
     */
    public DistrictListDialogeBoxRegitration(Context con, List<String> cList, String from) {
        super(con);
        context = con;
        districtlist = cList;
        this.from = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.country_list_style);
        search_nd_view = (ViewGroup) findViewById(R.id.search_nd_view);
        edt_search = (EditText) search_nd_view.findViewById(R.id.edt_search);
        iv_clear = (ImageView) search_nd_view.findViewById(R.id.iv_clear);
        edt_search.setHint("Search by District/City Name");
        // The watcher is attached before rv_list is looked up. This works because onTextChanged
        // runs only on later edits, and by then rv_list has been assigned.
        addTextListener();
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText("Select District/City");
        // The initial adapter shows districtlist unchanged, so a tap before any typing indexes it
        // directly.
        CountryListAdapter adapter = new CountryListAdapter(districtlist, context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(adapter);
        rv_list.addOnItemTouchListener(new RecyclerItemClickListener(context, rv_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Once any text change has fired, this branch is taken for the rest of the
                // dialog's life, including after the search box is cleared.
                if (searchClicked) {
                    // Filtered entries are re-cased, so match them back to the original list ignoring case
                    String selectedName = districtlist_filter.get(position).toUpperCase();
                    // Filtered names were re-cased for display, so they are matched back
                    // case-insensitively. With no break, duplicates that differ only in case
                    // resolve to the last one in districtlist.
                    for (int i = 0; i < districtlist.size(); i++) {
                        String orginalName = districtlist.get(i).toUpperCase();
                        if (selectedName.equals(orginalName)) {
                            RegistrationFirstActivity.selectedDistrict = districtlist.get(i);
                            Log.e("SelectedDistrict", districtlist.get(i));
                        }
                    }
                } else {
                    String selectedName = districtlist.get(position);
                    Log.e("SelectedDistrict", selectedName);
                    RegistrationFirstActivity.selectedDistrict = districtlist.get(position);
                }
                // The dialog closes on every tap; if nothing matched, selectedDistrict keeps its
                // earlier value.
                dismiss();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                edt_search.setText("");
            }
        });
    }

    public void addTextListener() {
        edt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fires on each keystroke and on setText("") from the clear icon. The empty query
            // matches every entry, so the full list is shown again.
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                try {
                    searchClicked = true;
                    query = query.toString().toLowerCase();
                    districtlist_filter = new ArrayList<>();
                    for (int i = 0; i < districtlist.size(); i++) {
                        String text = districtlist.get(i).toLowerCase();
                        if (text.contains(query)) {
                            // A name such as "NEW DELHI" matched by "del" is shown as "New delhi":
                            // everything is lower-cased, then only the first character is
                            // upper-cased.
                            String finalString = text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                            districtlist_filter.add(finalString);
                        }
                    }
                    Log.e("SearchList", "Yes");
                    CountryListAdapter adapter = new CountryListAdapter(districtlist_filter, context);
                    // A new adapter is installed for each change instead of updating the previous
                    // adapter's data.
                    rv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Hides the keyboard using the window token of the focused view, and does nothing when this
     * dialog has no focused view.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
