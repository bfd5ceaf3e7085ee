/*
 * Drives the vote-request screens under Robolectric: the summary of requests already sent, the
 * name search and the location-and-rating search, each fed canned JSON through answers and checked
 * by the request paths and bodies they produce. summary builds the summary activity and waits for
 * its progress bar to go, searchByName starts from that summary and types into the search it
 * opens, and the tests go on from there with clicks on rows and pickers. Each test registers a
 * canned answer before the setup or click that fetches it.
 */
package com.quarora.yesbde.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.ProfileImageDialogBox;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.activities.VoteRequestSearch.CountryListDialogeBox;
import com.quarora.yesbde.activities.VoteRequestSearch.DistrictListDialogeBox;
import com.quarora.yesbde.activities.VoteRequestSearch.RatingDialogeBox;
import com.quarora.yesbde.activities.VoteRequestSearch.StateListDialogeBox;
import com.quarora.yesbde.activities.VoteRequestSearchActivity;
import com.quarora.yesbde.activities.VoteRequestSearchNewTwo;
import com.quarora.yesbde.activities.VoteRequestSummary;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VoteRequestSummary and its two searches, opened from home's vote-request button. */
@RunWith(RobolectricTestRunner.class)
public class VoteRequestTest extends ExpressionTestBase {

    /**
     * One member in the single-quoted JSON the answers use; %d fills userId and the two %s fill
     * reqSend and limtOver, where "T" in either gives the row the already-sent button, as
     * requestStatusesAndRowStates checks.
     */
    static final String MEMBER = "{'userId':%d,'firstName':'Ravi','lastName':'Menon','starRating':4.0,'city':'Kochi, ','countryCode':'IND',"
            + "'flagPath':'f.png','userPhotoUrl':'p.jpg','userPhotoUrlLow':'pl.jpg','onlineStatus':true,'showSponsorIcon':'F','reqSend':'%s','limtOver':'%s'}";

    /**
     * Builds a JSON array of count members with consecutive ids and both flags "F"; members(10,
     * 20) gives ids 10 to 29, one full page for the name search.
     */
    static String members(int from, int count) {
        String[] rows = new String[count];
        for (int i = 0; i < count; i++) {
            rows[i] = String.format(MEMBER, from + i, "F", "F");
        }
        return "[" + String.join(",", rows) + "]";
    }

    /** The summary as home's vote-request button starts it, with these requests already sent. */
    VoteRequestSummary summary(String sent) throws InterruptedException {
        // The limit is stored as a string preference and shows after the slash of the summary's
        // counter, as in "2/10".
        prefs().edit().putString("maxReqVoteCount", "10").commit();
        answers.answer("yesbdeDefaultRequestVotes", sent);
        // The latch held for the summary endpoint is counted down only after setup and 100 ms of
        // main-looper time, so the activity is built while that answer is held back; the wait then
        // ends once the progress bar is GONE.
        CountDownLatch network = new CountDownLatch(1);
        held.put("yesbdeDefaultRequestVotes", network);
        VoteRequestSummary s = Robolectric.buildActivity(VoteRequestSummary.class,
                new Intent(RuntimeEnvironment.getApplication(), VoteRequestSummary.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        network.countDown();
        waitWithClock(() -> s.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return s;
    }

    /** The name search as the summary opens it, after a search for this text. */
    VoteRequestSearchActivity searchByName(String text, String found) throws InterruptedException {
        // Starts from an empty summary so the search opens through the summary's own button; the
        // search answer is registered after setup but before the search click.
        VoteRequestSummary s = summary("[]");
        s.findViewById(R.id.tv_search_by_name).performClick();
        VoteRequestSearchActivity a = Robolectric.buildActivity(VoteRequestSearchActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        answers.answer("yesbdeSearchRequestVotes", found);
        ((EditText) a.findViewById(R.id.edtSearchFriend)).setText(text);
        a.findViewById(R.id.ibSearch).performClick();
        return a;
    }

    /**
     * Returns -1 while no adapter is attached, so a wait for a row count cannot pass before the
     * list has loaded.
     */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void summaryListsMyRequestsWithTheCounter() throws Exception {
        VoteRequestSummary s = summary("[" + String.format(MEMBER, 5, "T", "F") + "," + String.format(MEMBER, 6, "T", "F") + "]");
        assertEquals("/RestServiceLite/api/yesbdeDefaultRequestVotes/1", takeRequest("yesbdeDefaultRequestVotes").getPath());
        RecyclerView list = s.findViewById(R.id.rv_vote_request_summary);
        waitWithClock(() -> rows(list) == 2);
        assertEquals("2/10", text(s, R.id.tv_vote_request_count));
        assertEquals("Ravi Menon", text(row(list, 0), R.id.txt_friend_name));
        row(list, 0).findViewById(R.id.image_friend_profile).performClick();
        assertTrue(dialog() instanceof ProfileImageDialogBox);
        assertEquals("Ravi", text(dialog(), R.id.txt_name));
    }

    @Test
    public void searchByNameNeedsThreeLettersAndPagesBy20() throws Exception {
        // "ra " is three characters with its trailing space, yet the search is refused with a
        // toast and no request is sent, so the length check does not count that space.
        VoteRequestSearchActivity a = searchByName("ra ", members(10, 20));
        assertEquals("Please provide at-least 3 characters", toast());
        assertEquals(0, answers.count("yesbdeSearchRequestVotes"));
        ((EditText) a.findViewById(R.id.edtSearchFriend)).setText("ravi");
        a.findViewById(R.id.ibSearch).performClick();
        // The path carries the text, then 1, then the offset, here 0 for the first page.
        assertEquals("/RestServiceLite/api/yesbdeSearchRequestVotes/ravi,1,0", takeRequest("yesbdeSearchRequestVotes").getPath());
        RecyclerView list = a.findViewById(R.id.nearsearch_listview);
        // Twenty members give 21 adapter items; the item at position 20 is checked again once the
        // next page arrives.
        waitWithClock(() -> rows(list) == 21);

        answers.answer("yesbdeSearchRequestVotes", members(30, 1));
        // Scrolling far past the end of the laid-out list reaches the last item, which asks for
        // the next page at offset 20, the count of members already shown.
        layout(list, 600).scrollBy(0, 100000);
        assertEquals("/RestServiceLite/api/yesbdeSearchRequestVotes/ravi,1,20", takeRequest("yesbdeSearchRequestVotes").getPath());
        // One more member still gives 21 items, now with view type 0 at position 20, so the extra
        // item has been replaced by the new member rather than kept.
        waitWithClock(() -> rows(list) == 21 && list.getAdapter().getItemViewType(20) == 0);

        answers.answer("yesbdeSearchRequestVotes", "[]");
        ((EditText) a.findViewById(R.id.edtSearchFriend)).setText("nobody");
        a.findViewById(R.id.ibSearch).performClick();
        waitWithClock(() -> a.findViewById(R.id.tv_no_user).getVisibility() == View.VISIBLE);
    }

    @Test
    public void requestSentFromTheNameSearch() throws Exception {
        VoteRequestSearchActivity a = searchByName("ravi", "[" + String.format(MEMBER, 5, "F", "F") + "]");
        RecyclerView list = a.findViewById(R.id.nearsearch_listview);
        waitWithClock(() -> rows(list) == 1);
        answers.answer("yesbdeSendRequestVotes", "{'status':'success','message':'Vote request sent to Ravi','reqVoteCount':1}");
        row(list, 0).findViewById(R.id.btn_send).performClick();
        // The send path carries 1 and the member id 5, followed by a slash.
        assertEquals("/RestServiceLite/api/yesbdeSendRequestVotes/1,5/", takeRequest("yesbdeSendRequestVotes").getPath());
        waitWithClock(() -> "Vote request sent to Ravi".equals(toast()));
        // A success answer swaps the row's send button for the already-sent one.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_already_send).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_send).getVisibility());

        // The summary that opened the search is held in the static VoteRequest field; back starts
        // a new summary and finishes that stored one.
        android.app.Activity old = VoteRequestSummary.VoteRequest;
        a.onBackPressed();
        assertEquals(VoteRequestSummary.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(old.isFinishing());
    }

    @Test
    public void searchByLocationAndRatingWithThePickers() throws Exception {
        VoteRequestSummary s = summary("[]");
        // The countries answer is needed as the screen opens; the states, districts and search
        // answers serve the later clicks in order.
        answers.answer("yesbdeGetCountries", "[{'id':'1','name':'India'},{'id':'3','name':'United Kingdom'}]");
        answers.answer("todayListGetStates", "[{'stateId':'11','stateName':'Kerala'}]");
        answers.answer("yesbdeGetDistricts", "[{'districtId':'111','districtName':'Ernakulam'},{'districtId':'112','districtName':'Thrissur'}]");
        answers.answer("yesbdeReqVoteFilterSearch", "[" + String.format(MEMBER, 5, "F", "F") + "]");
        s.findViewById(R.id.tv_search_by_location).performClick();
        VoteRequestSearchNewTwo a = Robolectric.buildActivity(VoteRequestSearchNewTwo.class, shadowOf(s).getNextStartedActivity()).setup().get();
        waitWithClock(() -> !dialog().isShowing());

        a.findViewById(R.id.tv_country).performClick();
        assertTrue(dialog() instanceof CountryListDialogeBox);
        tapRow(dialog().findViewById(R.id.rv_list), 0);
        assertEquals("India", text(a, R.id.tv_country));
        // A country alone leaves the search button disabled; it is enabled only once a district is
        // picked.
        assertFalse(a.findViewById(R.id.btn_search).isEnabled());

        a.findViewById(R.id.tv_state).performClick();
        // States are fetched with India's id 1, and districts below with Kerala's id 11.
        assertEquals("/RestServiceLite/api/todayListGetStates/1", takeRequest("todayListGetStates").getPath());
        waitWithClock(() -> dialog() instanceof StateListDialogeBox);
        tapRow(dialog().findViewById(R.id.rv_list), 0);
        a.findViewById(R.id.tv_district).performClick();
        assertEquals("/RestServiceLite/api/yesbdeGetDistricts/11", takeRequest("yesbdeGetDistricts").getPath());
        waitWithClock(() -> dialog() instanceof DistrictListDialogeBox);
        // Row 1 picks Thrissur, whose id 112 the search body carries as districtId.
        tapRow(dialog().findViewById(R.id.rv_list), 1);
        assertEquals("Thrissur", text(a, R.id.tv_district));
        assertTrue(a.findViewById(R.id.btn_search).isEnabled());

        a.findViewById(R.id.tv_rating).performClick();
        assertTrue(dialog() instanceof RatingDialogeBox);
        tapRow(dialog().findViewById(R.id.rv_list), 4);
        assertEquals("4.0 to 4.9", text(a, R.id.tv_rating));

        a.findViewById(R.id.btn_search).performClick();
        // The filter search posts every field as a string: the three picked ids, city and pageNo
        // "0", starRating "4" for the 4.0 to 4.9 band, and userId "1".
        assertEquals("{\"countryId\":\"1\",\"stateId\":\"11\",\"districtId\":\"112\",\"city\":\"0\",\"pageNo\":\"0\",\"starRating\":\"4\",\"userId\":\"1\"}",
                body("yesbdeReqVoteFilterSearch"));
        RecyclerView list = a.findViewById(R.id.search_listview);
        waitWithClock(() -> rows(list) == 1);
        answers.answer("yesbdeSendRequestVotes", "{'status':'success','message':'Vote request sent to Ravi','reqVoteCount':1}");
        row(list, 0).findViewById(R.id.btn_send).performClick();
        assertEquals("/RestServiceLite/api/yesbdeSendRequestVotes/1,5/", takeRequest("yesbdeSendRequestVotes").getPath());
        waitWithClock(() -> "Vote request sent to Ravi".equals(toast()));
    }

    // Rules and error paths

    @Test
    public void emptySummaryShowsNoItems() throws Exception {
        VoteRequestSummary s = summary("[]");
        waitWithClock(() -> s.findViewById(R.id.ll_no_item).getVisibility() == View.VISIBLE);
        assertEquals("0/10", text(s, R.id.tv_vote_request_count));
    }

    @Test
    public void requestStatusesAndRowStates() throws Exception {
        // Members 5, 6 and 7 cover no flag, reqSend "T" and limtOver "T"; rows 1 and 2 both show
        // the already-sent button.
        VoteRequestSearchActivity a = searchByName("ravi", "[" + String.format(MEMBER, 5, "F", "F") + "," + String.format(MEMBER, 6, "T", "F")
                + "," + String.format(MEMBER, 7, "F", "T") + "]");
        RecyclerView list = a.findViewById(R.id.nearsearch_listview);
        waitWithClock(() -> rows(list) == 3);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.btn_already_send).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.btn_already_send).getVisibility());

        // An "upgrade" status opens the upgrade dialog with the server's message.
        answers.answer("yesbdeSendRequestVotes", "{'status':'upgrade','message':'Only POWERED USER can ask other countries'}");
        row(list, 0).findViewById(R.id.btn_send).performClick();
        waitWithClock(() -> dialog() instanceof UpgradeDialogBox);
        assertEquals("Only POWERED USER can ask other countries", text(dialog(), R.id.tv_message));

        // A "limit" status shows its message as a toast and, unlike success, leaves the send
        // button visible.
        answers.answer("yesbdeSendRequestVotes", "{'status':'limit','message':'You have sent all your 10 vote requests'}");
        row(list, 0).findViewById(R.id.btn_send).performClick();
        waitWithClock(() -> "You have sent all your 10 vote requests".equals(toast()));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_send).getVisibility());
    }

    @Test
    public void districtPickerClearButtonListsEveryDistrictAgain() throws Exception {
        // Built with no intent, the activity only hosts the picker, which is given the district
        // names directly.
        VoteRequestSearchNewTwo a = Robolectric.buildActivity(VoteRequestSearchNewTwo.class).setup().get();
        DistrictListDialogeBox picker = new DistrictListDialogeBox(a, Arrays.asList("Ernakulam", "Thrissur"), "VoteRequestSearch");
        picker.show();
        RecyclerView list = picker.findViewById(R.id.rv_list);
        ((EditText) picker.findViewById(R.id.edt_search)).setText("thr");
        // Filtering on "thr" keeps only Thrissur, so the match ignores case; the clear icon then
        // empties the text and restores both names.
        assertEquals(1, list.getAdapter().getItemCount());
        picker.findViewById(R.id.iv_clear).performClick();
        assertEquals("", text(picker, R.id.edt_search));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
