/*
 * Shows a searchable list of country names in a title-less dialog and writes the tapped name into
 * RegistrationFirstActivity.selectedCountry before closing. Until the user types, the caller's
 * list backs the adapter. After that, each text change rebuilds countrylist_filter and sets a new
 * adapter over it. The click handler reads searchClicked to decide which list a tapped position
 * indexes, so that flag and the shown adapter must stay in step.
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

import com.quarora.yesbde.R;
import com.quarora.yesbde.adapters.CountryListAdapter;
import com.quarora.yesbde.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CountryListDialogeBoxRegitration extends Dialog {
    Context context;
    String from;
    List<String> countrylist;
    List<String> countrylist_filter;
    RecyclerView rv_list;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ViewGroup search_nd_view;
    EditText edt_search;
    boolean searchClicked = false;
    ImageView iv_clear;
    String orginalPosition = "0";
    String white = "#FFFFFF";
    String gray = "#757575";

    /**
     * Keeps a reference to the caller's list; filtering copies matches into a separate list, so
     * countrylist itself is never modified here.
     */
    public CountryListDialogeBoxRegitration(Context con, List<String> cList, String from) {
        super(con);
        context = con;
        countrylist = cList;
        this.from = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.country_list_style);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        search_nd_view = (ViewGroup) findViewById(R.id.search_nd_view);
        edt_search = (EditText) search_nd_view.findViewById(R.id.edt_search);
        iv_clear = (ImageView) search_nd_view.findViewById(R.id.iv_clear);
        edt_search.setHint("Search by Country Name");
        mLayoutManager = new LinearLayoutManager(context);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.setAdapter(mAdapter);
        addTextListener();
        // This first adapter shows every entry in its original casing, and its positions index
        // countrylist directly until the first keystroke.
        CountryListAdapter adapter = new CountryListAdapter(countrylist, context);
        rv_list.setAdapter(adapter);
        rv_list.addOnItemTouchListener(new RecyclerItemClickListener(context, rv_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // searchClicked is set on the first edit and never reset in this class. After the
                // box is cleared, positions are still read through countrylist_filter, which by
                // then holds every entry re-cased.
                if (searchClicked) {
                    // Filtered entries are re-cased, so match them back to the original list ignoring case
                    String selectedName = countrylist_filter.get(position).toUpperCase();
                    // The scan does not break on a match, so if two originals differ only by case,
                    // the last one is chosen. For example, tapping "United states" upper-cases to
                    // "UNITED STATES" and matches an original "UNITED STATES".
                    for (int i = 0; i < countrylist.size(); i++) {
                        String OrginalName = countrylist.get(i).toUpperCase();
                        if (selectedName.equals(OrginalName)) {
                            RegistrationFirstActivity.selectedCountry = countrylist.get(i);
                            Log.e("SelectedName", countrylist.get(i));
                        }
                    }
                } else {
                    String selectedName = countrylist.get(position);
                    Log.e("SelectedName", selectedName);
                    RegistrationFirstActivity.selectedCountry = countrylist.get(position);
                }
                // The result goes back only through the static field, and the dialog closes on
                // every tap even when no original matched.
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

    /**
     * Hides the soft keyboard for whichever view in this dialog has focus; it does nothing when no
     * view is focused.
     */
    private void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void addTextListener() {
        edt_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs on every edit, including setText("") from the clear icon. An empty query is
            // contained in every string, so clearing the box lists all entries again.
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                try {
                    searchClicked = true;
                    query = query.toString().toLowerCase();
                    countrylist_filter = new ArrayList<>();
                    for (int i = 0; i < countrylist.size(); i++) {
                        String text = countrylist.get(i).toLowerCase();
                        if (text.contains(query)) {
                            // Lower-cases the entry and then capitalises only its first character.
                            // With query "sta", "UNITED STATES" is listed as "United states", and
                            // the click handler reverses this by comparing upper-cased forms.
                            String finalString = text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
                            countrylist_filter.add(finalString);
                        }
                    }
                    Log.e("SearchList", "Yes");
                    CountryListAdapter adapter = new CountryListAdapter(countrylist_filter, context);
                    rv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }
}
