package com.quarora.yesbde.plans;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.quarora.yesbde.AppTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The plans tests' mock backend: answers by endpoint name (404 for others) and keeps the requests. */
abstract class PlansTestBase extends AppTest {

    final Answers answers = new Answers();

    @Before
    public void signedIn() {
        prefs("userId", "1", "countrycode", "IND", "sUserType", "1", "email", "asha@mail.com", "mobile", "9876543210");
        server.setDispatcher(answers);
    }

    static void prefs(String... pairs) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        editor.commit();
    }

    /** Lays the list out and taps one row, as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }
}
