/*
 * Shared fixture for the home-screen tests. Before each test it clears the answer table and
 * registers canned JSON for the endpoints home calls on start. It installs that table as the mock
 * server's dispatcher and stores user 1 as signed in. Tests then replace single answers before
 * calling home(), which builds the activity and waits until its list is bound or shown as empty.
 * with() rewrites chosen keys of a payload through Gson, so a test can vary one field of PROFILE
 * or ORG without copying the whole string. next() ties an action to the request it causes by
 * counting calls to an endpoint before and after the action.
 */
package com.quarora.yesbde.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home's backend answering by endpoint name (404 for the rest), what the screens sent, and waits. */
abstract class HomeBase extends AppTest {

    /**
     * Static, so every test in every subclass shares it; serve() must clear it first, or answers
     * registered by an earlier test would still be served.
     */
    static final Answers answers = new Answers().singleQuotes();

    /**
     * Tests assert the header against these values: accumulatedVotes 120, todayEarned 5 and
     * todayDonated 3 appear as "120 5 3", and yesWallet 50 appears as the wallet amount.
     * pageAfterLogin HOME and birthToday false keep home from routing elsewhere; the routing tests
     * change them through with().
     */
    static final String PROFILE = "{'userType':1,'firstName':'Asha','lastName':'Nair','countryCode':'IND','registrationId':'YB1001',"
            + "'profileImagePath':'','shareText':'Join me','rating':5,'showRequestVote':false,'birthToday':false,"
            + "'userFlagUrl':'','customerCareNo':'1800 100','whatsAppNo':'+91 900','pageAfterLogin':'HOME',"
            + "'subscribeMessage':'Powered till May','showSponsorIcon':'F','accumulatedVotes':120,'todayEarned':5,"
            + "'todayDonated':3,'yesWallet':50,'festBanner3':''}";
    /**
     * Every counter is zero; counters() overrides only the keys a test names.
     */
    static final String COUNTER = "{'bonusCount':0,'inReqCounter':0,'inboxCounter':0,'unreadChatCount':0,'myXchangeCounter':0,"
            + "'autoRoutingCounter':0,'voteRequestCounter':0,'friendBirthdayCounter':0,'totalAutoRoutingCounter':0}";
    /**
     * Told apart from birthday rows by expCategory 'adv'. Its orgName, orgExpressionId 901,
     * orgExpType and orgLogoPathLow are the values the list test expects in the organisation
     * details intent.
     */
    static final String ORG = "{'expCategory':'adv','orgName':'Green Trust','fullName':'Green Trust','orgLogoPath':'o.png','orgLogoPathLow':'ol.png',"
            + "'orgExpType':'T','orgExpressionId':901}";

    /** A birthday row as every list of this area sends it. */
    static String row(int userId, String name) {
        // The derived fields make each row distinct. For userId 3 the expressionId is 503,
        // voteCount is 17 and position is 3, which is the "17 3 503 3" the row-click test expects.
        // The name is spliced in raw, so a name containing a single quote would break the JSON.
        return "{'expCategory':'bde','userId':" + userId + ",'expressionId':" + (500 + userId) + ",'expressionType':'T',"
                + "'fullName':'" + name + "','city':'Leeds','countryName':'UK','voteCount':" + (20 - userId) + ",'position':"
                + userId + ",'birthdayPhotoUrl':'p.jpg','birthdayPhotoUrlLow':'pl.jpg','flagExists':true,'flagPath':'f.png',"
                + "'onlineStatus':true,'automatic':true,'friendReqStatus':2,'inRequest':false,'showSponsorIcon':'F'}";
    }

    /**
     * Two birthday rows and one organisation row, so the bound adapter reports 3 items.
     */
    static final String LIST = "{'todaysList':[" + row(2, "Ravi Menon") + "," + row(3, "Emma Stone") + "," + ORG + "]}";

    /**
     * The counter endpoint is answered with a one-element array. With no arguments this returns
     * the all-zero COUNTER.
     */
    static String counters(Object... keyValues) {
        return "[" + with(COUNTER, keyValues) + "]";
    }

    /** The JSON with the given keys set (key, value, key, value...). */
    static String with(String json, Object... keyValues) {
        // Gson's JsonParser accepts the single-quoted strings used here; toString() then writes
        // the object back with double quotes.
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        // Arguments are read in pairs. An odd count throws ArrayIndexOutOfBoundsException on the
        // last key, and a key that is not a String throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            // toJsonTree keeps the value's JSON type, so true becomes a boolean, 5 a number and
            // "GBR" a string; add() replaces a key that already exists.
            o.add((String) keyValues[i], new Gson().toJsonTree(keyValues[i + 1]));
        }
        return o.toString();
    }

    /**
     * Runs before each test method, so a test that registers its own answer for one of these
     * endpoint names does so on top of these defaults.
     */
    @Before
    public void serve() {
        answers.clear();
        // Two help images; the tests expect list_helps to hold 2 entries and the help pager to
        // show 2 pages.
        answers.answer("yesbdeHelp", "[{'path':'h1.png'},{'path':'h2.png'}]");
        answers.answer("yesbdeProfile", PROFILE);
        answers.answer("yesbdeNotificationCounter", counters());
        answers.answer("yesbdeTodayFilter", LIST);
        // An empty array means no regularity alert, so no regularity dialog appears unless a test
        // overrides this answer.
        answers.answer("yesbdeCheckUserRegularity", "[]");
        answers.answer("yesbdeUpdateOnlineStatus", "{}");
        server.setDispatcher(answers);
        // commit() writes synchronously, so the signed-in user id is stored before the activity
        // starts and reads it into request paths such as "/yesbdeProfile/1/".
        prefs("QuaroraPref").edit().putString("userId", "1").putString("loginStatus", "true").commit();
        // A static field outlives a single test in the same JVM, so it is reset to keep one test's
        // saved list position from reaching the next.
        NewMainActivity.scrollPosition = 0;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The request to the endpoint that the action makes. */
    static RecordedRequest next(String endpoint, Runnable action) throws InterruptedException {
        // Taking the count first means a request the activity already made, such as the one on
        // start, is not mistaken for the one the action triggers.
        int before = answers.count(endpoint);
        action.run();
        waitUntil(() -> answers.count(endpoint) > before);
        // If the action triggered more than one request to the endpoint, this is the latest.
        return answers.last(endpoint);
    }

    static void idle() {
        // With Robolectric's paused main looper, posted work runs only when idled; this runs the
        // tasks due now without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home as sign-in starts it, once its list has arrived. */
    static ActivityController<NewMainActivity> home() throws InterruptedException {
        // setup() drives the activity through create, start, post-create, resume and visible, as a
        // launch from sign-in would.
        ActivityController<NewMainActivity> home = Robolectric.buildActivity(NewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class)).setup();
        // Either outcome ends the wait. A non-empty list binds an adapter, and an empty one shows
        // the no-item panel, so tests that serve an empty list do not wait forever.
        waitUntil(() -> ((RecyclerView) home.get().findViewById(R.id.rv_today)).getAdapter() != null
                || home.get().findViewById(R.id.ll_no_item).getVisibility() == View.VISIBLE);
        return home;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String screen(Intent intent) {
        // getComponent() is null for implicit intents such as the rate link or the share chooser,
        // so those tests check the data or action instead of calling this.
        return intent.getComponent().getClassName();
    }
}
