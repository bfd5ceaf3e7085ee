package com.quarora.yesbde.plans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarora.yesbde.AppTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The plans tests' mock backend: answers by endpoint name (404 for others) and keeps the requests. */
abstract class PlansTestBase extends AppTest {

    final Map<String, String> answers = new HashMap<>();
    final List<RecordedRequest> sent = new ArrayList<>();

    @Before
    public void signedIn() {
        prefs("userId", "1", "countrycode", "IND", "sUserType", "1", "email", "asha@mail.com", "mobile", "9876543210");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (sent) {
                    sent.add(request);
                }
                String body = answers.get(endpoint(request));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
    }

    static void prefs(String... pairs) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        editor.commit();
    }

    static String endpoint(RecordedRequest request) {
        String[] segments = request.getPath().split("\\?")[0].split("/");
        for (int i = 0; i < segments.length - 1; i++) {
            if (segments[i].equals("api")) {
                return segments[i + 1];
            }
        }
        return "";
    }

    /** The last request made to an endpoint, waiting for it a few seconds. */
    RecordedRequest sent(String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (sent) {
                for (int j = sent.size() - 1; j >= 0; j--) {
                    if (endpoint(sent.get(j)).equals(name)) {
                        return sent.get(j);
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("nothing sent to " + name);
    }

    boolean wasSent(String name) {
        synchronized (sent) {
            for (RecordedRequest request : sent) {
                if (endpoint(request).equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the screen did not get there");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out and taps one row, as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }
}
