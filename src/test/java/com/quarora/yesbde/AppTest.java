package com.quarora.yesbde;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.quarora.yesbde.base.MyFirebaseMessagingService;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: a mock backend that the server setting points at, and waits for its answers. */
public abstract class AppTest {

    protected static MockWebServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new MockWebServer();
        server.start();
        System.setProperty("yesbde.server", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.shutdown();
    }

    protected static void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    protected static RecordedRequest request() throws InterruptedException {
        return server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Idles the main looper in 50 ms steps until the condition holds, or fails after 100 steps. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil(condition, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** Like waitUntil, but lets the main looper's clock run 50 ms a step (frames and delayed posts included). */
    protected static void waitWithClock(BooleanSupplier condition) throws InterruptedException {
        waitUntil(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
    }

    private static void waitUntil(BooleanSupplier condition, Runnable step) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            step.run();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }

    /** Idles the main looper until the activity starts another screen, or fails after a few seconds. */
    protected static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started by " + activity.getClass().getSimpleName());
    }

    /** Builds the screen with this intent. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Takes the screen the activity started, checks it is this one and builds it with that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = nextScreen(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Clicks the link and opens the screen that it starts. */
    protected static <T extends Activity> T open(Activity from, View link, Class<T> screen) throws InterruptedException {
        link.performClick();
        return next(from, screen);
    }

    protected static <T extends Activity> T open(Activity from, int link, Class<T> screen) throws InterruptedException {
        return open(from, from.findViewById(link), screen);
    }

    /**
     * Hands a push with these data (key, value, ...) to the app's messaging service, as the phone would, and gives
     * the intent that a tap on the notification it posted starts, or null when it posted none.
     */
    protected static Intent pushTapped(String... data) {
        Map<String, String> message = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            message.put(data[i], data[i + 1]);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.isEmpty() ? null : shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    /** Measures and lays the list out 480 wide in a window of this height. */
    protected static RecyclerView layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    /** Pulls the list down as a user does: the indicator shows and the screen's refresh listener runs. */
    protected static void pull(SwipeRefreshLayout swipe) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of one row of the list, laid out 480 x 4000. */
    protected static View row(RecyclerView list, int position) {
        return layout(list, 4000).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The endpoint a request calls: the path segment after "api", or else the first one. */
    protected static String endpoint(RecordedRequest request) {
        String[] segments = request.getPath().split("\\?")[0].split("/");
        for (int i = 1; i < segments.length - 1; i++) {
            if (segments[i].equals("api")) {
                return URLDecoder.decode(segments[i + 1], StandardCharsets.UTF_8).trim();
            }
        }
        return segments.length > 1 ? segments[1] : "";
    }

    /** Takes requests until one to this endpoint arrives; requests to other endpoints are skipped. */
    protected static RecordedRequest takeRequest(String endpoint) throws InterruptedException {
        for (RecordedRequest r = request(); r != null; r = request()) {
            if (endpoint(r).equals(endpoint)) {
                return r;
            }
        }
        throw new AssertionError("nothing sent to " + endpoint);
    }

    /** Answers the mock server by endpoint name; other endpoints get 404. Keeps every request. */
    protected static class Answers extends Dispatcher {

        public Answers() {
        }

        private final Map<String, String> bodies = new HashMap<>();
        private final List<RecordedRequest> requests = new ArrayList<>();
        private boolean singleQuotes;

        /** Lets the answers write ' for " in their JSON. */
        public Answers singleQuotes() {
            singleQuotes = true;
            return this;
        }

        public synchronized Answers answer(String endpoint, String json) {
            bodies.put(endpoint, json);
            return this;
        }

        /** Makes calls to the endpoint fail as a dropped connection does. */
        public Answers drop(String endpoint) {
            return answer(endpoint, null);
        }

        /** The endpoint gets 404 again. */
        public synchronized void remove(String endpoint) {
            bodies.remove(endpoint);
        }

        /** Forgets the answers and the requests. */
        public synchronized void clear() {
            bodies.clear();
            requests.clear();
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            String name = endpoint(request);
            synchronized (this) {
                requests.add(request);
                if (!bodies.containsKey(name)) {
                    return new MockResponse().setResponseCode(404);
                }
                String body = bodies.get(name);
                return body == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        : new MockResponse().setBody(singleQuotes ? body.replace('\'', '"') : body);
            }
        }

        /** The requests made to the endpoint so far, in order. */
        public synchronized List<RecordedRequest> sent(String endpoint) {
            List<RecordedRequest> list = new ArrayList<>();
            for (RecordedRequest request : requests) {
                if (endpoint(request).equals(endpoint)) {
                    list.add(request);
                }
            }
            return list;
        }

        public int count(String endpoint) {
            return sent(endpoint).size();
        }

        /** The last request made to the endpoint, or null. */
        public RecordedRequest last(String endpoint) {
            List<RecordedRequest> sent = sent(endpoint);
            return sent.isEmpty() ? null : sent.get(sent.size() - 1);
        }

        /** The last request made to the endpoint, waiting a few seconds for one. */
        public RecordedRequest awaitLast(String endpoint) throws InterruptedException {
            waitUntil(() -> last(endpoint) != null);
            return last(endpoint);
        }
    }
}
