/*
 * Checks home's today list end to end: what a row tap starts, where the list scrolls after home
 * comes back, empty and unknown-category rows, search, swipe reload, the quick filter buttons and
 * the filter screen. Each case sets the list answer first, builds home, and then acts on rows
 * through row() or on the filter buttons. Filter choices are stored in the TodayListDetails prefs.
 * The filter screen writes them and finishes, and home's next pause and resume sends them in the
 * list request that next() captures. filterScreen() and pick() open the filter screen from home's
 * intent and choose entries from its lists in turn.
 */
package com.quarora.yesbde.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.TodayListFilter.TodayListFilter;
import com.quarora.yesbde.activities.UserDetailsActivity;
import com.quarora.yesbde.activities.orgExpDetailsActivity;
import com.quarora.yesbde.adapters.TodayListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Today's list: rows, empty list, search, refresh, quick filters and the custom filter screen. */
@RunWith(RobolectricTestRunner.class)
public class TodayListTest extends HomeBase {

    static RecyclerView list(NewMainActivity home) {
        return (RecyclerView) home.findViewById(R.id.rv_today);
    }

    @Test
    public void rowsOpenTheExpressionDetails() throws Exception {
        NewMainActivity home = home().get();
        // Index 1 is the second birthday row, userId 3, whose derived votes 17, position 3 and
        // expression id 503 appear in the expected extras.
        row(list(home), 1).findViewById(R.id.ll_main).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), screen(details));
        assertEquals("Emma Stone Leeds UK 17 3 503 3 T pl.jpg f.png 2", String.join(" ", details.getStringExtra("full_name"),
                details.getStringExtra("city_name"), details.getStringExtra("country_name"), details.getStringExtra("votes"),
                details.getStringExtra("rank"), details.getStringExtra("expressison_id"), details.getStringExtra("expression_user_id"),
                details.getStringExtra("expressionType"), details.getStringExtra("birthdayPhotoUrlLow"),
                details.getStringExtra("flag_url"), details.getStringExtra("FriendReqStatus")));
        assertTrue(details.getBooleanExtra("online_status", false) && details.getBooleanExtra("automatic", false));

        // Index 2 is the organisation row, which opens the organisation details screen instead.
        row(list(home), 2).findViewById(R.id.ll_main).performClick();
        Intent org = shadowOf(home).getNextStartedActivity();
        assertEquals(orgExpDetailsActivity.class.getName(), screen(org));
        assertEquals("Green Trust 901 T ol.png", String.join(" ", org.getStringExtra("orgName"),
                org.getStringExtra("orgExpressionId"), org.getStringExtra("expressionType"), org.getStringExtra("orgLogoPathLow")));

        // Tapping a row's image opens the picture dialog with that member's name.
        row(list(home), 0).findViewById(R.id.rl_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProfileImageDialogBox);
        assertEquals("Ravi Menon", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_name));
    }

    @Test
    public void homeReopensTheListAtTheRowLeft() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Eighteen rows with userIds 2 to 19; a comma goes before every row but the first.
        for (int i = 2; i < 20; i++) {
            rows.append(i > 2 ? "," : "").append(row(i, "Member " + i));
        }
        answers.answer("yesbdeTodayFilter", "{'todaysList':[" + rows + "]}");
        ActivityController<NewMainActivity> controller = home();
        // Tapping row 15 is expected to make home remember that position.
        row(list(controller.get()), 15).findViewById(R.id.ll_main).performClick();
        // The first adapter is kept so the wait below can tell when the reload has bound a new
        // one.
        RecyclerView.Adapter first = list(controller.get()).getAdapter();
        next("yesbdeTodayFilter", () -> controller.pause().resume());
        waitUntil(() -> list(controller.get()).getAdapter() != first);
        RecyclerView list = list(controller.get());
        // The list is measured and laid out at 480 by 600 so its layout manager places rows and
        // can report which are visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        // A last visible position of 15 or more means the list reopened at the tapped row rather
        // than at the top.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= 15);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void emptyListShowsTheNoItemPanelAndSearchWaitsForRows() throws Exception {
        answers.answer("yesbdeTodayFilter", "{'todaysList':[]}");
        NewMainActivity home = home().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_item).getVisibility());
        // With no rows the refresh layout is hidden and the no-item panel is shown instead.
        assertEquals(View.GONE, home.findViewById(R.id.swipe_refresh).getVisibility());
        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_button);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("EMM", true);
        // Search has no rows to filter, so the adapter stays unset.
        assertEquals(null, list(home).getAdapter());
    }

    @Test
    public void rowOfAnUnknownCategoryStaysBlank() throws Exception {
        // The second row carries the category "quiz", which matches neither a birthday nor an
        // organisation row.
        answers.answer("yesbdeTodayFilter", "{'todaysList':[" + row(2, "Ravi Menon") + "," + with(ORG, "expCategory", "quiz") + "]}");
        NewMainActivity home = home().get();
        // Laid out tall enough to hold both rows; the unknown row still takes a child view, giving
        // 2.
        assertEquals(2, layout(list(home), 4000).getChildCount());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void searchKeepsTheRowsWhoseNameMatches() throws Exception {
        NewMainActivity home = home().get();
        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_button);
        assertTrue(search.isVisible());
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("EMM", false);
        TodayListAdapter adapter = (TodayListAdapter) list(home).getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals("Emma Stone", adapter.getItem(0).getFullName());
    }

    @Test
    public void swipeReloadsTheList() throws Exception {
        answers.answer("yesbdeTodayFilter", "{'todaysList':[" + row(2, "Ravi Menon") + "]}");
        NewMainActivity home = home().get();
        // The answer changes from one row to three before the pull, so a count of 3 proves the
        // list was reloaded.
        answers.answer("yesbdeTodayFilter", LIST);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh);
        next("yesbdeTodayFilter", () -> pull(swipe));
        waitUntil(() -> list(home).getAdapter().getItemCount() == 3);
    }

    // The filter choice sent.

    @Test
    public void quickFiltersSendTheirChoice() throws Exception {
        NewMainActivity home = home().get();
        assertEquals("userId=1&filterBy=USER_STATE&filterData=",
                next("yesbdeTodayFilter", () -> home.findViewById(R.id.iv_location).performClick()).getBody().readUtf8());
        waitUntil(() -> home.findViewById(R.id.tv_location_back).getVisibility() == View.VISIBLE);
        assertEquals("userId=1&filterBy=USER_COUNTRY&filterData=",
                next("yesbdeTodayFilter", () -> home.findViewById(R.id.iv_flag).performClick()).getBody().readUtf8());
        assertEquals("userId=1&filterBy=GLOBAL&filterData=",
                next("yesbdeTodayFilter", () -> home.findViewById(R.id.iv_global).performClick()).getBody().readUtf8());
        // Global is expected to store GLOBAL as the current filter.
        assertEquals("GLOBAL", prefs("TodayListDetails").getString("filterBy", ""));
    }

    /**
     * India has states enabled ('T'); the United Kingdom does not ('F').
     */
    static final String COUNTRIES = "[{'id':'1','name':'India','stateEnabled':'T'},{'id':'3','name':'United Kingdom','stateEnabled':'F'}]";

    /** The filter screen as home's filter button opens it, once its countries have arrived. */
    static TodayListFilter filterScreen(NewMainActivity home) throws InterruptedException {
        // Registered before the click because the filter screen asks for countries as it opens.
        answers.answer("todayListGetCountries", COUNTRIES);
        home.findViewById(R.id.iv_filter).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TodayListFilter.class.getName(), screen(intent));
        TodayListFilter filter = open(TodayListFilter.class, intent);
        waitUntil(() -> ((RecyclerView) filter.findViewById(R.id.rv_sub_list)).getAdapter() != null);
        return filter;
    }

    static void pick(TodayListFilter filter, int list, int position) throws InterruptedException {
        row((RecyclerView) filter.findViewById(list), position).performClick();
        // Runs work posted by the click before the next step reads the lists.
        idle();
    }

    @Test
    public void customFilterSendsCountryStateAndDistrict() throws Exception {
        ActivityController<NewMainActivity> controller = home();
        TodayListFilter filter = filterScreen(controller.get());
        answers.answer("yesbdeGetStates", "[{'stateId':'11','stateName':'Kerala'}]");
        answers.answer("todayListGetDistricts", "[{'districtId':'111','districtName':'Ernakulam'}]");
        pick(filter, R.id.rv_sub_list, 0);
        // Index 0 picks India in the sub list; category row 1 then asks for its states.
        next("yesbdeGetStates", () -> row((RecyclerView) filter.findViewById(R.id.rv_categories_list), 1).performClick());
        waitUntil(() -> ((RecyclerView) filter.findViewById(R.id.rv_sub_list)).getAdapter().getItemCount() == 1);
        pick(filter, R.id.rv_sub_list, 0);
        assertEquals("/RestServiceLite/api/todayListGetDistricts/11",
                next("todayListGetDistricts", () -> row((RecyclerView) filter.findViewById(R.id.rv_categories_list), 2).performClick()).getPath());
        // Waits for the loading dialog of the district request to close before picking.
        waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        pick(filter, R.id.rv_sub_list, 0);
        filter.findViewById(R.id.btn_apply).performClick();
        assertTrue(filter.isFinishing());

        String body = next("yesbdeTodayFilter", () -> controller.pause().resume()).getBody().readUtf8();
        // Country 1, state 11 and district 111 are sent as OTHER_COUNTRY with "1,11,111".
        assertEquals("userId=1&filterBy=OTHER_COUNTRY&filterData=1%2C11%2C111", body);
        waitUntil(() -> controller.get().findViewById(R.id.tv_custum_filter_back).getVisibility() == View.VISIBLE);
    }

    @Test
    public void countryFoundBySearchSendsBlankStateAndDistrictAsZero() throws Exception {
        ActivityController<NewMainActivity> controller = home();
        TodayListFilter filter = filterScreen(controller.get());
        ((EditText) filter.findViewById(R.id.edt_search)).setText("king");
        // "king" leaves only the United Kingdom row.
        assertEquals(1, ((RecyclerView) filter.findViewById(R.id.rv_sub_list)).getAdapter().getItemCount());
        pick(filter, R.id.rv_sub_list, 0);
        filter.findViewById(R.id.btn_apply).performClick();
        assertEquals("United kingdom", prefs("TodayListDetails").getString("filterCountryName", ""));
        // The United Kingdom has no states, so the state and district are sent as 0: "3,0,0".
        assertEquals("userId=1&filterBy=OTHER_COUNTRY&filterData=3%2C0%2C0",
                next("yesbdeTodayFilter", () -> controller.pause().resume()).getBody().readUtf8());
    }

    @Test
    public void applyNeedsACountryAndClearBlanksTheFilter() throws Exception {
        // A saved India filter gives Clear something to blank.
        prefs("TodayListDetails").edit().putString("filterApplied", "YES").putString("filterCountryName", "India")
                .putString("filterCountryId", "1").commit();
        TodayListFilter filter = filterScreen(home().get());
        filter.findViewById(R.id.btn_clear).performClick();
        assertEquals("Clear", ShadowToast.getTextOfLatestToast());
        // With "x" as the default, an empty result means both keys were kept as empty strings
        // rather than removed.
        assertEquals("", prefs("TodayListDetails").getString("filterApplied", "x") + prefs("TodayListDetails").getString("filterCountryId", "x"));
        // Clear also starts the filter screen again.
        assertEquals(TodayListFilter.class.getName(), screen(shadowOf(filter).getNextStartedActivity()));

        // The restarted screen has nothing chosen, so Apply refuses with a toast.
        TodayListFilter cleared = open(TodayListFilter.class, filter.getIntent());
        cleared.findViewById(R.id.btn_apply).performClick();
        assertEquals("Please select filter details", ShadowToast.getTextOfLatestToast());
    }
}
