/*
 * Before each test this resets the shared preferences to a signed-in member and points the
 * inherited server at a new Answers dispatcher, so each test starts with no canned replies. Tests
 * register a JSON reply per endpoint with on before the screen that calls it, then act through
 * click, tapRow and toast.
 */
package com.quarora.yesbde.prizes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the prize-area tests share: a signed-in Indian member, answers by endpoint name, waits. */
abstract class PrizeTestBase extends AppTest {

    Answers answers;

    @Before
    public void signIn() {
        answers = new Answers();
        server.setDispatcher(answers);
        // clear() comes first so values from an earlier test, such as a stored mobile, cannot
        // carry over; commit() writes at once, so a screen opened right after reads these values.
        prefs().edit().clear().putString("userId", "1").putString("countrycode", "IND").putString("sUserType", "1").commit();
    }

    void on(String endpoint, String json) {
        answers.answer(endpoint, json);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
    }

    static void toast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as starting the next screen,
        // before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
