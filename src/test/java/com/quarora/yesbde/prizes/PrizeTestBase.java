package com.quarora.yesbde.prizes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowToast;

/** What the prize-area tests share: a signed-in Indian member, answers by endpoint name, waits. */
abstract class PrizeTestBase extends AppTest {

    /** Answers by endpoint name (the path segment after "api"); unknown ones get 404. Keeps the requests. */
    static class Answers extends Dispatcher {
        final Map<String, String> bodies = new HashMap<>();
        final List<RecordedRequest> requests = new ArrayList<>();

        @Override
        public synchronized MockResponse dispatch(RecordedRequest request) {
            requests.add(request);
            String body = bodies.get(endpoint(request));
            return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
        }

        synchronized RecordedRequest last(String endpoint) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (endpoint(requests.get(i)).equals(endpoint)) {
                    return requests.get(i);
                }
            }
            return null;
        }

        static String endpoint(RecordedRequest request) {
            String[] segments = request.getPath().split("\\?")[0].split("/");
            for (int i = 1; i < segments.length - 1; i++) {
                if (segments[i].equals("api")) {
                    return URLDecoder.decode(segments[i + 1], StandardCharsets.UTF_8).trim();
                }
            }
            return "";
        }
    }

    Answers answers;

    @Before
    public void signIn() {
        answers = new Answers();
        server.setDispatcher(answers);
        prefs().edit().clear().putString("userId", "1").putString("countrycode", "IND").putString("sUserType", "1").commit();
    }

    void on(String endpoint, String json) {
        answers.bodies.put(endpoint, json);
    }

    /** The last request to the endpoint, waiting for it to arrive. */
    RecordedRequest sent(String endpoint) throws InterruptedException {
        until(() -> answers.last(endpoint) != null);
        return answers.last(endpoint);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE);
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }

    static void toast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Takes the screen the activity started and builds it with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = nextScreen(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out and returns the view of one of its rows. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
