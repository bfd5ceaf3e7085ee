/*
 * Drives the two search screens reached from the connections screen's search popup: entry 0
 * searches by name, entry 1 by country and star rating. connections opens the connections screen
 * with one friend counted and an empty list. searchScreen picks a popup entry and builds the
 * activity it starts. Each test answers the search endpoint before the action that calls it. Name
 * search trims its text, needs three characters and pages by twenty, and a successful request from
 * a result row sets the request_sent preference to yes.
 */
package com.quarora.yesbde.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearSearchActivity;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearSearchTwoActivity;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.VoteRequestSearch.CountryListDialogeBox;
import com.quarora.yesbde.activities.VoteRequestSearch.RatingDialogeBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsSearchTest extends ConnectionsBase {

    /**
     * Builds one member JSON object; registerId appends the id to a fixed prefix, so id 3 gives
     * YB100000003, and city ends in a comma and space so the row reads Leeds, United Kingdom.
     * friendReqStatus 0 leaves the request button enabled, while 2 disables it.
     */
    static String member(int id, String first, String last, int friendReqStatus) {
        return "{\"userId\":" + id + ",\"registerId\":\"YB10000000" + id + "\",\"firstName\":\"" + first + "\",\"lastName\":\"" + last
                + "\",\"city\":\"Leeds, \",\"country\":\"United Kingdom\",\"userRequestRating\":4.0,\"onlineStatus\":false,"
                + "\"showSponsorIcon\":\"F\",\"friendReqStatus\":" + friendReqStatus + ",\"inRequest\":false,\"outRequest\":false}";
    }

    /**
     * Builds an array of count members numbered from "from", each id 10 above its number, so
     * members(0, 20) gives ids 10 to 29; the comma goes before every member except the first.
     */
    static String members(int from, int count) {
        StringBuilder list = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            list.append(i == from ? "" : ",").append(member(10 + i, "Member", "No " + i, 0));
        }
        return list.append("]").toString();
    }

    NearAndDearActivity connections() throws InterruptedException {
        answers.answer("yesbdeFnfCounter", "[{\"fNfCounter\":1,\"inReqCounter\":0,\"outReqCounter\":0}]").answer("yesbdeUserFriends", "[]");
        NewMainActivity home = home();
        NearAndDearActivity screen = open(home, home.findViewById(R.id.rl_fnf), NearAndDearActivity.class);
        // The null check lets the wait begin before the static tab label exists; the label reads 1
        // once the counter reply, fNfCounter 1, is shown.
        waitUntil(() -> NearAndDearActivity.tabtext1 != null && "1".contentEquals(NearAndDearActivity.tabtext1.getText()));
        return screen;
    }

    <T extends android.app.Activity> T searchScreen(NearAndDearActivity screen, int entry, Class<T> type) throws InterruptedException {
        // request_sent is set to yes first, so the later check proves that opening a search screen
        // resets it to no.
        prefs().edit().putString("request_sent", "yes").commit();
        popup(screen, R.id.search_button_near_dear, entry);
        Intent next = nextScreen(screen);
        assertEquals(type.getName(), next.getComponent().getClassName());
        assertEquals("no", prefs().getString("request_sent", ""));
        // The started intent is built into an activity here, as the test must create each next
        // screen itself.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    void search(NearAndDearSearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.edtSearchFriend)).setText(text);
        search.findViewById(R.id.ibSearch).performClick();
    }

    @Test
    public void searchByNameSendsARequestAndBackRefreshesConnections() throws Exception {
        NearAndDearActivity screen = connections();
        NearAndDearSearchActivity search = searchScreen(screen, 0, NearAndDearSearchActivity.class);
        answers.answer("yesbdeSearchNearDear", "[" + member(3, "Emma", "Stone", 0) + "]");
        // Spaces around the text are dropped: the path carries emma, then user id 1, then 0 as the
        // paging value.
        search(search, " emma ");
        View emma = row(search.findViewById(R.id.nearsearch_listview), 1, 0);
        assertEquals("/RestServiceLite/api/yesbdeSearchNearDear/emma,1,0", path("yesbdeSearchNearDear"));
        assertEquals("Emma Stone", text(emma, R.id.txtsearchname));
        assertEquals("Leeds, United Kingdom", text(emma, R.id.txtsearchlocation));

        answers.answer("yesbdeSubmitFriendRequest", "{\"status\":\"success\",\"message\":\"Connection request sent to Emma Stone\"}");
        emma.findViewById(R.id.ivsearchfriendstatus).performClick();
        // A successful request sets request_sent to yes, and the wait ends once that reply has
        // been handled.
        waitUntil(() -> "yes".equals(prefs().getString("request_sent", "")));
        assertEquals("/AppLite/api/yesbdeSubmitFriendRequest", path("yesbdeSubmitFriendRequest"));
        assertEquals("{\"userId\":1,\"friendUserId\":3}", body("yesbdeSubmitFriendRequest"));
        assertEquals("Connection request sent to Emma Stone", ShadowToast.getTextOfLatestToast());

        // Back from the search starts a fresh connections screen and finishes both the search and
        // the old connections screen.
        search.findViewById(R.id.ibback).performClick();
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals(NearAndDearActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchByLocationAndRatingSendsTheFilters() throws Exception {
        answers.answer("yesbdeGetCountries", "[{\"id\":\"1\",\"name\":\"India\"},{\"id\":\"3\",\"name\":\"United Kingdom\"}]");
        NearAndDearSearchTwoActivity search = searchScreen(connections(), 1, NearAndDearSearchTwoActivity.class);
        waitUntil(() -> answers.last("yesbdeGetCountries") != null);
        assertEquals("/RestServiceLite/api/yesbdeGetCountries", path("yesbdeGetCountries"));
        // Search stays disabled until a country is chosen.
        assertFalse(search.findViewById(R.id.btn_search).isEnabled());

        search.findViewById(R.id.tv_country).performClick();
        // The country picker listens to touches, so its row is tapped with touch events; row 1 of
        // 2 is United Kingdom, later sent as countryId 3.
        tap(((CountryListDialogeBox) ShadowDialog.getLatestDialog()).findViewById(R.id.rv_list), 2, 1);
        assertEquals("United Kingdom", text(search, R.id.tv_country));
        assertTrue(search.findViewById(R.id.btn_search).isEnabled());
        search.findViewById(R.id.tv_rating).performClick();
        // Row 1 of the 8 rating rows is sent as starRating 7; state, district, city and page all
        // go as 0.
        tap(((RatingDialogeBox) ShadowDialog.getLatestDialog()).findViewById(R.id.rv_list), 8, 1);

        answers.answer("yesbdefNfFilterSearch", "[" + member(3, "Emma", "Stone", 2) + "]");
        search.findViewById(R.id.btn_search).performClick();
        View emma = row(search.findViewById(R.id.search_listview), 1, 0);
        assertEquals("/AppLite/api/yesbdefNfFilterSearch", path("yesbdefNfFilterSearch"));
        assertEquals("{\"countryId\":\"3\",\"stateId\":\"0\",\"districtId\":\"0\",\"city\":\"0\",\"pageNo\":\"0\",\"starRating\":\"7\",\"userId\":\"1\"}",
                body("yesbdefNfFilterSearch"));
        // friendReqStatus 2 leaves Emma's request button disabled.
        assertFalse(emma.findViewById(R.id.ivsearchfriendstatus).isEnabled());
    }

    @Test
    public void searchByNameNeedsThreeCharactersAndPagesByTwenty() throws Exception {
        NearAndDearSearchActivity search = searchScreen(connections(), 0, NearAndDearSearchActivity.class);
        // " me " trims to two characters, below the minimum of three, so a toast shows and no
        // search call is recorded.
        search(search, " me ");
        assertEquals("Please provide at-least 3 characters", ShadowToast.getTextOfLatestToast());
        assertEquals(null, answers.last("yesbdeSearchNearDear"));

        answers.answer("yesbdeSearchNearDear", members(0, 20));
        search(search, "member");
        RecyclerView list = search.findViewById(R.id.nearsearch_listview);
        // Twenty members give 21 rows, one more than the members; waiting for 21 means the first
        // page is in.
        row(list, 21, 0);
        answers.answer("yesbdeSearchNearDear", members(20, 3));
        // Scrolling to the end loads the next page: three more members bring the count to 23, and
        // the path's last value moves from 0 to 20.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 23);
        assertEquals("/RestServiceLite/api/yesbdeSearchNearDear/member,1,20", path("yesbdeSearchNearDear"));

        answers.answer("yesbdeSearchNearDear", "[]");
        search(search, "nobody");
        // An empty result shows tv_no_user and hides the list.
        waitUntil(() -> search.findViewById(R.id.tv_no_user).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
