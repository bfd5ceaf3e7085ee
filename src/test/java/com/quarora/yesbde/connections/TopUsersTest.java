/*
 * Drives the top-rated list screen, opened from home's rating button, against canned backend
 * answers. It checks the request paths and bodies the screen sends and how each row renders and
 * reacts. topUsers() is the shared setup both tests call first: it registers the list answer
 * before home opens and reaches the two rendered rows. Each test also seeds prefs before that call
 * and stubs the next endpoint before the tap that fires it.
 */
package com.quarora.yesbde.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.TopUsers;
import com.quarora.yesbde.activities.UpgradeDialogBox;
import com.quarora.yesbde.activities.YesBDEFestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopUsersTest extends ConnectionsBase {

    /**
     * Builds one topList entry as JSON, with the numbers quoted as strings. Only position, id,
     * first name and friendReqStatus vary. The other fields stay fixed, so every row shares the
     * last name, place and rating, and "Asha" gives the name line "Asha Nair".
     */
    static String top(int position, int id, String first, String friendReqStatus) {
        return "{\"userPosition\":\"" + position + "\",\"userId\":\"" + id + "\",\"firstName\":\"" + first + "\",\"lastName\":\"Nair\",\"bday\":\"17-12-1990\","
                + "\"city\":\"Ernakulam, \",\"country\":\"India\",\"userRequestRating\":\"5.0\",\"friendReqStatus\":\"" + friendReqStatus + "\","
                + "\"onlineStatus\":false,\"showSponsorIcon\":\"F\",\"inRequest\":false,\"outRequest\":false,\"voteRequestSent\":false}";
    }

    /**
     * Two rows, at positions 1 and 2, with user ids 1 and 2. Row 0 has id 1, the same userId the
     * app puts in its own request bodies, which is why the first test finds it drawn as the user's
     * own row. Both rows have friendReqStatus "0".
     */
    static final String LIST = "{\"topList\":[" + top(1, 1, "Asha", "0") + "," + top(2, 2, "Ravi", "0") + "]}";

    /** Home's rating button, then the screen it starts, with its two rows. */
    TopUsers topUsers() throws InterruptedException {
        // Registered before home opens, so the answer is already in place when the screen asks for
        // the list.
        answers.answer("yesbdeTop", LIST);
        NewMainActivity home = home();
        TopUsers screen = open(home, home.findViewById(R.id.rl_rating), TopUsers.class);
        // The row view is not kept; the call only makes the screen reach its two rendered rows
        // before it is returned.
        row(screen.findViewById(R.id.top_user_listview), 2, 0);
        return screen;
    }

    @Test
    public void topUsersHighlightMyRowSendAConnectionRequestAndOpenTheFest() throws Exception {
        // Subtitle and fest banner are read from prefs, so they must be written before the screen
        // opens.
        prefs().edit().putString("superTitleMsg", "Top rated this week").putString("festBanner1", "https://www.service.example/fest/1.png").commit();
        TopUsers screen = topUsers();
        // The list goes through the RestServiceLite prefix, while the friend request below uses
        // LiteApi; each path is checked exactly.
        assertEquals("/RestServiceLite/api/yesbdeTop/1", path("yesbdeTop"));
        assertEquals("Top rated this week", screen.getSupportActionBar().getSubtitle().toString());
        View mine = row(screen.findViewById(R.id.top_user_listview), 2, 0);
        // The own row gets the tint and a hidden connection icon, while the other row keeps its
        // icon, which is tapped next.
        assertEquals(Color.parseColor("#f0f4c3"), ((ColorDrawable) mine.findViewById(R.id.ll_multiple).getBackground()).getColor());
        assertEquals(View.GONE, mine.findViewById(R.id.ivsearchfriendstatus).getVisibility());
        assertEquals("Asha Nair", text(mine, R.id.txtsearchname));

        answers.answer("yesbdeSubmitFriendRequest", "{\"status\":\"success\",\"message\":\"Connection request sent to Ravi Nair\"}");
        // Taps the connection icon on the second row; the answer arrives asynchronously, so the
        // test waits for its message as a toast.
        row(screen.findViewById(R.id.top_user_listview), 2, 1).findViewById(R.id.ivsearchfriendstatus).performClick();
        waitUntil(() -> "Connection request sent to Ravi Nair".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/LiteApi/api/yesbdeSubmitFriendRequest", path("yesbdeSubmitFriendRequest"));
        // The ids go out as numbers, although the list JSON carried them as strings.
        assertEquals("{\"userId\":1,\"friendUserId\":2}", body("yesbdeSubmitFriendRequest"));
        assertFalse(row(screen.findViewById(R.id.top_user_listview), 2, 1).findViewById(R.id.ivsearchfriendstatus).isEnabled());
        assertTrue(open(screen, screen.findViewById(R.id.img_add), YesBDEFestActivity.class) instanceof YesBDEFestActivity);
    }

    @Test
    public void topUsersSendAVoteRequestAndCountIt() throws Exception {
        // showRequestVote puts the rows into vote-request mode, with the send button instead of
        // the connection icon; the counter reads reqVoteCount/maxReqVoteCount, here "2/10".
        prefs().edit().putBoolean("showRequestVote", true).putString("reqVoteCount", "2").putString("maxReqVoteCount", "10").commit();
        TopUsers screen = topUsers();
        assertEquals("2/10", text(screen, R.id.tv_remaing_count));
        View ravi = row(screen.findViewById(R.id.top_user_listview), 2, 1);
        assertEquals(View.GONE, ravi.findViewById(R.id.ivsearchfriendstatus).getVisibility());

        answers.answer("yesbdeSendRequestVotes", "{\"status\":\"success\",\"message\":\"Vote request sent\",\"reqVoteCount\":3}");
        ravi.findViewById(R.id.btn_send).performClick();
        // The counter takes reqVoteCount from the answer, so 3 with the stored maximum 10 gives
        // "3/10".
        waitUntil(() -> "3/10".equals(text(screen, R.id.tv_remaing_count)));
        // The target follows the own user id, comma-separated with a trailing slash: "1,2/".
        assertEquals("/RestServiceLite/api/yesbdeSendRequestVotes/1,2/", path("yesbdeSendRequestVotes"));
        assertEquals(View.VISIBLE, row(screen.findViewById(R.id.top_user_listview), 2, 1).findViewById(R.id.btn_already_send).getVisibility());

        // Replaces the earlier answer for the same endpoint; status "upgrade" opens the upgrade
        // dialog instead of a toast.
        answers.answer("yesbdeSendRequestVotes", "{\"status\":\"upgrade\",\"message\":\"Only POWERED USER can ask for more votes\"}");
        row(screen.findViewById(R.id.top_user_listview), 2, 0).findViewById(R.id.btn_send).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialogBox);
    }
}
