/*
 * Drives the chat screens against endpoint-keyed mock answers. Home's chat button opens
 * ChatActivity with a live list and a history list, and a tapped row opens ChatHistory. Pushes
 * handed to the messaging service reach the open conversation or post a notification. chatAnswers
 * runs before each test body, and a test overrides an answer before building any screen, since the
 * screens call the server during setup. The ChatHistory controller is kept in chat, so closeChat
 * can tear it down afterwards.
 */
package com.quarora.yesbde.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.NewMainActivity;
import com.quarora.yesbde.activities.chat.ChatActivity;
import com.quarora.yesbde.activities.chat.ChatHistory;
import com.quarora.yesbde.base.DataBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ChatBase {

    /**
     * Two friends: Ravi is online with one unread message, and Emma is offline with a birthday
     * today. The search, unread-count and birthday-badge checks rest on these values.
     */
    static final String LIVE = "[{\"friendId\":2,\"name\":\"Ravi Menon\",\"location\":\"Karnataka, India\",\"onlineStatus\":true,"
            + "\"unreadCount\":1,\"todayBirthday\":false},{\"friendId\":3,\"name\":\"Emma Stone\",\"location\":\"Leeds, United Kingdom\","
            + "\"onlineStatus\":false,\"unreadCount\":0,\"todayBirthday\":true}]";
    /**
     * One IN and one OUT message. They fill positions 0 and 1 with the incoming and outgoing row
     * layouts.
     */
    static final String CONVERSATION = "[{\"msgId\":1,\"message\":\"Hi Asha\",\"msgStatus\":\"READ\",\"msgType\":\"IN\",\"timestamp\":\"11-12-2024 09:00:00\"},"
            + "{\"msgId\":2,\"message\":\"Hi Ravi\",\"msgStatus\":\"DELIVERED\",\"msgType\":\"OUT\",\"timestamp\":\"11-12-2024 09:01:00\"}]";

    /**
     * Null when a test opens no conversation. A test that reopens one destroys the first itself,
     * because the field is overwritten.
     */
    ActivityController<ChatHistory> chat;

    @Before
    public void chatAnswers() {
        // AppTest.endpoint names "/json/" "json", since the path has no "api" segment. Its answer
        // supplies the address later sent as ipAddress.
        answers.answer("json", "{\"ip\":\"device-address\"}")
                .answer("yesbdeLiveChatList", LIVE)
                .answer("yesbdeChatHistoryList", "[{\"friendId\":3,\"name\":\"Emma Stone\",\"onlineStatus\":false}]")
                .answer("yesbdeGatTime", time("10", "20", "30"))
                .answer("yesbdeSingleChatHistory", CONVERSATION)
                .answer("yesbdeSendChatMessage", "{\"status\":\"success\",\"userOnline\":false}");
    }

    @After
    public void closeChat() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
    }

    /**
     * Builds a time answer for 11-12-2024 at the given clock, with voting and donation time left
     * at zero. Values just before an hour or midnight let the ticking clock cross it.
     */
    static String time(String hr, String min, String sec) {
        return "{\"GATDateTime\":{\"hr\":\"" + hr + "\",\"min\":\"" + min + "\",\"sec\":\"" + sec
                + "\",\"day\":\"11\",\"month\":\"12\",\"year\":\"2024\"},\"votingTimeLeft\":{\"hr\":\"0\",\"min\":\"0\",\"sec\":\"0\"},"
                + "\"donationTimeLeft\":{\"hr\":\"0\",\"min\":\"0\",\"sec\":\"0\"}}";
    }

    /** Home's chat button, then ChatActivity with the intent it started. */
    ChatActivity openChatList() throws InterruptedException {
        NewMainActivity home = home();
        home.findViewById(R.id.rl_chat).performClick();
        // nextScreen idles the main looper until the click's started activity is recorded.
        Intent intent = nextScreen(home);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Opens the chat list from home, taps the first row of one tab and opens the conversation it starts. */
    ChatHistory openConversation(int list) throws InterruptedException {
        ChatActivity chats = openChatList();
        shownRow(chats.findViewById(list), 0).performClick();
        chat = Robolectric.buildActivity(ChatHistory.class, nextScreen(chats)).setup();
        // Waits for the clock footer to fill, so the time answer has been applied before the test
        // acts.
        waitUntil(() -> ((TextView) chat.get().findViewById(R.id.tv_gat_time)).length() > 0);
        return chat.get();
    }

    /** A chat message from the sender reaches the app as a push; gives what its notification's tap opens, or null. */
    static Intent push(String message, String sender) {
        // The push data carry screen "chat" and the sender's id. pushTapped gives null when the
        // service posted no notification.
        return pushTapped("screen", "chat", "senderID", sender, "title", "Emma Stone", "body", message);
    }

    @Test
    public void homeChatButtonShowsLiveListWithSearchAndHistoryList() throws Exception {
        ChatActivity chats = openChatList();
        RecyclerView live = chats.findViewById(R.id.rv_chat_one);
        RecyclerView history = chats.findViewById(R.id.rv_chat_two);
        View ravi = shownRow(live, 0);
        assertEquals("Ravi Menon", text(ravi, R.id.tv_name));
        assertEquals("Karnataka, India", text(ravi, R.id.tv_location));
        assertEquals("1", text(ravi, R.id.tv_unread));
        assertEquals(View.VISIBLE, shownRow(live, 1).findViewById(R.id.tv_birthday).getVisibility());
        assertEquals("Emma Stone", text(shownRow(history, 0), R.id.tv_name));
        // The list paths end with the signed-in userId "1".
        assertEquals("/Lite/api/yesbdeLiveChatList/1/", last(answers.sent("yesbdeLiveChatList")).getPath());
        assertEquals("/Lite/api/yesbdeChatHistoryList/1/", last(answers.sent("yesbdeChatHistoryList")).getPath());
        assertEquals("/json/", last(answers.sent("json")).getPath());
        // The address lands in a static field of ChatActivity after the json answer arrives, so
        // the test polls for it.
        waitUntil(() -> ChatActivity.publicIPAdress.equals("device-address"));

        EditText search = chats.findViewById(R.id.edt_search);
        // The count is checked right after setText, so the filter applies as the text changes.
        // "EMM" matches "Emma Stone", so case is ignored.
        search.setText("EMM");
        assertEquals(1, live.getAdapter().getItemCount());
        assertEquals("Emma Stone", text(shownRow(live, 0), R.id.tv_name));
        chats.findViewById(R.id.iv_clear).performClick();
        assertEquals(2, live.getAdapter().getItemCount());

        shownRow(live, 0).performClick();
        // Read without idling: the row click records the started conversation at once.
        Intent conversation = shadowOf(chats).getNextStartedActivity();
        assertEquals(ChatHistory.class.getName(), conversation.getComponent().getClassName());
        assertEquals("2", conversation.getStringExtra("friendId"));
        assertEquals("live", conversation.getStringExtra("from"));
        // Ravi's onlineStatus true travels as the extra "Online"; a history row sends from
        // "history" instead.
        assertEquals("Online", conversation.getStringExtra("onlineStatus"));
        shownRow(history, 0).performClick();
        conversation = shadowOf(chats).getNextStartedActivity();
        assertEquals("3", conversation.getStringExtra("friendId"));
        assertEquals("history", conversation.getStringExtra("from"));
        // Taken before the push, so the wait needs a reload that the chat push itself caused.
        int loads = answers.count("yesbdeLiveChatList");
        push("Hi", "2");
        waitUntil(() -> answers.count("yesbdeLiveChatList") > loads);
    }

    @Test
    public void conversationLoadsKeepsRowsAndSendsAMessage() throws Exception {
        ChatHistory history = openConversation(R.id.rv_chat_one);
        RecyclerView list = history.findViewById(R.id.rv_list);
        shown(list, 2);
        // The conversation path joins the user and friend ids, "1,2".
        assertEquals("/api/yesbdeSingleChatHistory/1,2/", last(answers.sent("yesbdeSingleChatHistory")).getPath());
        assertEquals("Hi Asha", text(shownRow(list, 0), R.id.tv_chat_in));
        assertEquals("Hi Ravi", text(shownRow(list, 1), R.id.tv_chat_out));
        assertEquals(2, new DataBase(history).getChat().size());
        assertEquals("Ravi Menon", text(history, R.id.tv_name));
        assertEquals("Online", text(history, R.id.tv_online_status));
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_footer).getVisibility());
        EditText input = history.findViewById(R.id.edt_msg_field);
        assertTrue(input.isEnabled());

        // Whitespace alone is not sent. The single send request checked later shows that only the
        // second click went out.
        input.setText("   ");
        history.findViewById(R.id.rl_send).performClick();
        input.setText("See you at the party");
        // The clock is read just before sending, because the send uses the same text without its
        // prefix as chatTime.
        String clock = text(history, R.id.tv_gat_time);
        history.findViewById(R.id.rl_send).performClick();
        // The send answer has userOnline false, so the status turns Offline. Waiting on that shows
        // the send was handled.
        waitUntil(() -> text(history, R.id.tv_online_status).equals("Offline"));

        assertEquals(1, answers.sent("yesbdeSendChatMessage").size());
        RecordedRequest sent = last(answers.sent("yesbdeSendChatMessage"));
        assertEquals("/api/yesbdeSendChatMessage/", sent.getPath());
        JsonObject body = JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject();
        assertEquals("1", body.get("senderId").getAsString());
        assertEquals("2", body.get("receiverId").getAsString());
        assertEquals("See you at the party", body.get("message").getAsString());
        // Only hours and minutes are fixed, since the seconds tick on from 30.
        assertTrue(clock.startsWith("Global YesBDE Time :11-12-2024 10:20:"));
        assertEquals(clock.replace("Global YesBDE Time :", ""), body.get("chatTime").getAsString());
        assertEquals("device-address", body.get("ipAddress").getAsString());
        // After a send the input is cleared, the message becomes the third, outgoing row, and it
        // is stored locally.
        assertEquals("", input.getText().toString());
        assertEquals("See you at the party", text(shownRow(list, 2), R.id.tv_chat_out));
        assertEquals(3, new DataBase(history).getChat().size());
    }

    @Test
    public void messageArrivingFromTheFriendIsShownAndMarksOnline() throws Exception {
        ChatHistory history = openConversation(R.id.rv_chat_one);
        RecyclerView list = history.findViewById(R.id.rv_list);
        shown(list, 2);
        ((TextView) history.findViewById(R.id.tv_online_status)).setText("Offline");
        // Sender 3 is not the open friend, so a notification is posted. Its tap opens that
        // friend's conversation, named from the push title, with from "push".
        Intent other = push("Are you there?", "3");
        // The open friend's message posts no notification and is added to the list as a third row.
        assertNull(push("Are you there?", "2"));
        shown(list, 3);
        assertEquals(ChatHistory.class.getName(), other.getComponent().getClassName());
        assertEquals("3", other.getStringExtra("friendId"));
        assertEquals("Emma Stone", other.getStringExtra("friendName"));
        assertEquals("push", other.getStringExtra("from"));
        assertEquals("Are you there?", text(shownRow(list, 2), R.id.tv_chat_in));
        assertEquals("Online", text(history, R.id.tv_online_status));
        assertEquals("IN", new DataBase(history).getChat().get(2).getMsgType());
    }

    @Test
    public void historyRowOpensTheConversationReadOnly() throws Exception {
        // The first history row is Emma, friend 3. That conversation has its footer gone, so no
        // message can be written.
        ChatHistory history = openConversation(R.id.rv_chat_two);
        shown(history.findViewById(R.id.rv_list), 2);
        assertEquals("/api/yesbdeSingleChatHistory/1,3/", last(answers.sent("yesbdeSingleChatHistory")).getPath());
        assertEquals(View.GONE, history.findViewById(R.id.ll_footer).getVisibility());
        assertEquals("Offline", text(history, R.id.tv_online_status));
    }

    @Test
    public void clockFooterTicksAndTheDaysEndReopensHome() throws Exception {
        // The clock starts one second before midnight. The screen is expected to finish, start
        // home and toast about birthdays.
        answers.answer("yesbdeGatTime", time("23", "59", "59"));
        ChatHistory history = openConversation(R.id.rv_chat_one);
        assertTrue(history.isFinishing());
        assertEquals(NewMainActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Loading today's birthday expressions", ShadowToast.getTextOfLatestToast());
        // Destroyed here because the next openConversation overwrites chat.
        chat.pause().stop().destroy();

        // 22:59:59 ticks to 23:00:00, which the footer shows along with the voting-ended toast.
        answers.answer("yesbdeGatTime", time("22", "59", "59"));
        history = openConversation(R.id.rv_chat_one);
        assertTrue(history.isFinishing());
        assertEquals("Voting has ended for the day", ShadowToast.getTextOfLatestToast());
        assertEquals("Global YesBDE Time :11-12-2024 23:00:00", text(history, R.id.tv_gat_time));
    }

    // The rules and error paths the jobs rest on.

    @Test
    public void emptyListsShowTheirNoItemsPanels() throws Exception {
        // Empty arrays for both lists bring up each list's no-items panel and hide the main list
        // and the search.
        answers.answer("yesbdeLiveChatList", "[]").answer("yesbdeChatHistoryList", "[]");
        Activity chats = openChatList();
        waitUntil(() -> chats.findViewById(R.id.ll_no_item).getVisibility() == View.VISIBLE
                && chats.findViewById(R.id.tv_no_item_two).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chats.findViewById(R.id.ll_main).getVisibility());
        assertEquals(View.GONE, chats.findViewById(R.id.search_nd_view).getVisibility());
    }

    @Test
    public void sendingAfterAMessageArrivedInAnEmptyConversationShowsBoth() throws Exception {
        answers.answer("yesbdeSingleChatHistory", "[]");
        ChatHistory history = openConversation(R.id.rv_chat_one);
        // The input becomes enabled once the empty history has loaded.
        waitUntil(() -> history.findViewById(R.id.edt_msg_field).isEnabled());
        RecyclerView list = history.findViewById(R.id.rv_list);
        // The push arrives before any send, and the sent row must follow it rather than replace
        // it.
        push("Hello!", "2");
        shown(list, 1);
        ((EditText) history.findViewById(R.id.edt_msg_field)).setText("Hi Ravi");
        history.findViewById(R.id.rl_send).performClick();
        shown(list, 2);
        assertEquals("Hello!", text(shownRow(list, 0), R.id.tv_chat_in));
        assertEquals("Hi Ravi", text(shownRow(list, 1), R.id.tv_chat_out));
    }

    @Test
    public void messageOfAnotherTypeIsShownAsAnOutgoingRow() throws Exception {
        // msgType INFO is neither IN nor OUT, and such a row is drawn with the outgoing layout.
        answers.answer("yesbdeSingleChatHistory", "[{\"msgId\":7,\"message\":\"Chat started\",\"msgStatus\":\"READ\",\"msgType\":\"INFO\",\"timestamp\":\"t\"}]");
        ChatHistory history = openConversation(R.id.rv_chat_one);
        RecyclerView list = history.findViewById(R.id.rv_list);
        shown(list, 1);
        assertEquals("Chat started", text(shownRow(list, 0), R.id.tv_chat_out));
    }

    @Test
    public void failedHistoryKeepsInputDisabledAndFailedSendSaysSo() throws Exception {
        // Without an answer the history call gets 404. The progress bar hides while the input
        // stays disabled.
        answers.remove("yesbdeSingleChatHistory");
        ChatHistory history = openConversation(R.id.rv_chat_one);
        waitUntil(() -> history.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertFalse(history.findViewById(R.id.edt_msg_field).isEnabled());
        chat.pause().stop().destroy();

        // drop makes the send fail as a dropped connection. The history answer is restored so the
        // input is enabled.
        answers.answer("yesbdeSingleChatHistory", CONVERSATION).drop("yesbdeSendChatMessage");
        ChatHistory next = openConversation(R.id.rv_chat_one);
        shown(next.findViewById(R.id.rv_list), 2);
        ((EditText) next.findViewById(R.id.edt_msg_field)).setText("Anyone?");
        next.findViewById(R.id.rl_send).performClick();
        waitUntil(() -> "Something went wrong. Try after sometime".equals(ShadowToast.getTextOfLatestToast()));
        // Three stored messages: the two loaded ones plus the message whose send failed.
        assertEquals(3, new DataBase(next).getChat().size());
    }
}
