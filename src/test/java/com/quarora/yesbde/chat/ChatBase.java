/*
 * Shared setup for the chat tests. Before each test it signs user "1" in through the preferences
 * and routes the server to a fresh endpoint-keyed Answers. It also gives helpers that wait for a
 * list to hold rows, lay rows out, and read their text.
 */
package com.quarora.yesbde.chat;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarora.yesbde.AppTest;
import com.quarora.yesbde.activities.NewMainActivity;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the chat and inbox tests: a signed-in user, answers by endpoint, and list helpers. */
abstract class ChatBase extends AppTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets empty answers and
     * requests.
     */
    Answers answers = new Answers();

    @Before
    public void signedIn() {
        // userId "1" is the id that ends up in the chat request paths and in the senderId of sent
        // messages.
        RuntimeEnvironment.getApplication().getSharedPreferences("QuaroraPref", Context.MODE_PRIVATE).edit()
                .putString("userId", "1").putString("sound", "off").commit();
        // This replaces the queue of answers with dispatch by endpoint name, for every request in
        // the test.
        server.setDispatcher(answers);
    }

    static NewMainActivity home() {
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    static void shown(RecyclerView list, int count) throws InterruptedException {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The row at a position, laid out. */
    static View shownRow(RecyclerView list, int position) throws InterruptedException {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // 2000 tall leaves room for every row the tests use, so findViewHolderForAdapterPosition
        // finds a holder.
        return layout(list, 2000).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static RecordedRequest last(List<RecordedRequest> requests) {
        // Fails with a message rather than an index error when the endpoint was never called.
        assertFalse("no such request", requests.isEmpty());
        return requests.get(requests.size() - 1);
    }
}
