/*
 * Adds a fresh TodayFragment into home's content frame and checks the list request it sends and
 * how its search and pull-to-refresh behave. added() commits the fragment inside next(), so the
 * returned body is the fragment's own list request rather than the one home made on start. It then
 * waits until the fragment shows rows or its empty label. Tests set filter prefs or replace the
 * list answer before adding, or remove that answer to make a reload fail.
 */
package com.quarora.yesbde.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.MainFragments.TodayFragment;
import com.quarora.yesbde.activities.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Today's list as TodayFragment shows it; nothing in the app hosts the fragment, so it is added to home here. */
@RunWith(RobolectricTestRunner.class)
public class TodayFragmentTest extends HomeBase {

    static String added(NewMainActivity home, TodayFragment today) throws InterruptedException {
        // commitNow() attaches the fragment synchronously, so its view exists by the time the wait
        // below reads it.
        String body = next("yesbdeTodayFilter", () -> home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, today).commitNow()).getBody().readUtf8();
        waitUntil(() -> today.getView().findViewById(R.id.txt_no_item).getVisibility() == View.VISIBLE
                || ((RecyclerView) today.getView().findViewById(R.id.rv_today)).getAdapter() != null);
        return body;
    }

    @Test
    public void customFilterSendsTheChosenPlace() throws Exception {
        prefs("TodayListDetails").edit().putString("filterApplied", "YES").putString("filterCountryId", "1")
                .putString("filterStateId", "11").putString("filterDistrictId", "111").commit();
        // filterApplied YES with ids 1, 11 and 111 is expected to send filterBy OTHERS, with
        // "1,11,111" form-encoded as 1%2C11%2C111.
        assertEquals("userId=1&filterBy=OTHERS&filterData=1%2C11%2C111", added(home().get(), new TodayFragment()));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void searchBeforeAnyRowsChangesNothing() throws Exception {
        answers.answer("yesbdeTodayFilter", "{'todaysList':[]}");
        NewMainActivity home = home().get();
        TodayFragment today = new TodayFragment();
        added(home, today);
        // Runs posted work so the fragment's menu has been built before the search item is looked
        // up.
        idle();
        // The fragment's menu finds the first search item, home's own, and takes it over.
        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_button);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("EMM", true);
        // With no rows to filter, a submitted query leaves the adapter unset.
        assertEquals(null, ((RecyclerView) today.getView().findViewById(R.id.rv_today)).getAdapter());
    }

    @Test
    public void refreshStopsOnAnEmptyListAndOnAFailedReload() throws Exception {
        ActivityController<NewMainActivity> home = home();
        TodayFragment today = new TodayFragment();
        added(home.get(), today);
        // With the answer gone the server returns 404, so the pull's reload fails; the wait checks
        // that failure still stops the spinner.
        answers.remove("yesbdeTodayFilter");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) today.getView().findViewById(R.id.swipe_refresh);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());

        answers.answer("yesbdeTodayFilter", "{'todaysList':[]}");
        // The pause and resume reloads with the empty answer, and the fragment shows its empty
        // label.
        home.pause().resume();
        waitUntil(() -> today.getView().findViewById(R.id.txt_no_item).getVisibility() == View.VISIBLE);
        pull(swipe);
        // On an empty list a pull is expected to stop refreshing straight away.
        assertFalse(swipe.isRefreshing());
    }
}
