/*
 * Shows a dialog listing state or province names in a RecyclerView with a search box above it.
 * Each keystroke rebuilds a filtered list of case-insensitive substring matches and swaps in a new
 * adapter, while the original list is left untouched. A row tap writes the chosen original name
 * into RegistrationFirstActivity.selectedState and dismisses the dialog. The searchClicked flag
 * tells the tap handler whether positions refer to the filtered list or to the full list.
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

public class StateListDialogeBoxRegitration extends Dialog {

    Context context;
    RecyclerView rv_list;
    List<String> countrylist;
    TextView tv_head;
    String from;
    /**
     * Becomes true on the first text change and is never reset, so after any typing, even a
     * cleared box, taps are resolved through countrylist_filter.
     */
    boolean searchClicked = false;
    List<String> countrylist_filter;
    String orginalPosition;

    ViewGroup search_nd_view;
    EditText edt_search;
    ImageView iv_clear;

    String white="#FFFFFF";
    String gray="#757575";

    /**
     * Keeps the caller's list reference as is; it is read for display and matching and never
     * modified here.
     */
    public StateListDialogeBoxRegitration(Context context, List<String> countrylist,String from) {
        super(context);
        this.context = context;
        this.countrylist = countrylist;
        this.from = from;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, so the title
        // bar is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.country_list_style);

        search_nd_view=(ViewGroup)findViewById(R.id.search_nd_view);
        edt_search=(EditText)search_nd_view.findViewById(R.id.edt_search);
        iv_clear=(ImageView)search_nd_view.findViewById(R.id.iv_clear);

        edt_search.setHint(" Search by State/Province Name");
        // The listener is attached before the adapter exists, but it only reads rv_list when text
        // changes, which happens after onCreate has finished.
        addTextListener();

        rv_list=(RecyclerView)findViewById(R.id.rv_list);
        tv_head=(TextView)findViewById(R.id.tv_head);
        tv_head.setText("Select State/Province");

        final CountryListAdapter adapter=new CountryListAdapter(countrylist,context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(adapter);
        rv_list.addOnItemTouchListener(new RecyclerItemClickListener(context, rv_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Filtered rows are re-capitalized copies, so the original spelling is found again
                // by comparing upper-case forms: filtered "New york" and original "NEW YORK" both
                // become "NEW YORK". The loop does not stop at a match, so if several entries
                // match, the last one wins.
                if (searchClicked){

                    String selectedName = countrylist_filter.get(position).toUpperCase();
                    for (int i = 0; i < countrylist.size(); i++) {

                        String orginalName = countrylist.get(i).toUpperCase();

                        if (selectedName.equals(orginalName)){
                            RegistrationFirstActivity.selectedState = countrylist.get(i);
                            Log.e("SelectedState",countrylist.get(i));
                        }
                    }
                }else{

                    // With no search typed, the position indexes the full list directly.
                    String selectedName = countrylist.get(position);

                    Log.e("SelectedState",selectedName);

                    RegistrationFirstActivity.selectedState = countrylist.get(position);
                }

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
                // Clearing the box fires onTextChanged with "", which every name contains, so the
                // whole list returns as re-capitalized copies.
                edt_search.setText("");
            }
        });
    }

    public void addTextListener() {

        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence query, int start,
                                      int before, int count) {

                try{

                    searchClicked = true;
                    String s = query.toString().toLowerCase();
                    // A new list and a new adapter are built on each keystroke, and lower-casing
                    // both sides makes contains a case-insensitive match: "york" matches "New
                    // York".
                    countrylist_filter = new ArrayList<>();

                    for (int i = 0; i < countrylist.size(); i++) {

                        final String text = countrylist.get(i).toLowerCase();

                        if (text.contains(s)) {
                            // First character upper case and the rest lower case, with the isEmpty
                            // check keeping substring off empty names: "NEW YORK" becomes "New
                            // york".
                            String finalString = text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                            countrylist_filter.add(finalString);
                        }
                    }
                    Log.e("SearchList","Yes");

                    CountryListAdapter adapter = new CountryListAdapter(countrylist_filter, context);
                    rv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }catch (Exception ex){
                    // Any exception while filtering is logged, and the list shown before that
                    // keystroke stays on screen.
                    Log.e("SearchList", "Filter failed", ex);
                }
            }

        });
    }

    /**
     * Uses the dialog's own focused view and the stored context to reach the input method service;
     * it does nothing if nothing has focus.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
