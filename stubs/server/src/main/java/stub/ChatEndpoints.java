// Part of the stand-in backend: the chat and inbox endpoints, and the external-IP lookup the chat screen makes.
// Messages live in data "chats" and are pushed to the receiver, alerts in data "alerts"; a user's open
// conversation is kept as "chatWith".
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import static stub.Backend.*;

final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(Backend backend) {
        JsonArray chats = backend.data.getAsJsonArray("chats");
        JsonArray alerts = backend.data.getAsJsonArray("alerts");

        // The server only listens on the loopback interface, so that is the caller's address.
        backend.endpoints.put("json", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("ip", InetAddress.getLoopbackAddress().getHostAddress());
            return answer;
        });

        // Live chat list: the user's connections, with their unread messages.
        backend.endpoints.put("yesbdeLiveChatList", r -> {
            JsonArray list = new JsonArray();
            JsonObject me = backend.user("userId", r.arg(0));
            if (me == null || !me.has("connections")) {
                return list;
            }
            for (JsonElement id : me.getAsJsonArray("connections")) {
                JsonObject friend = backend.user("userId", id.getAsString());
                JsonObject row = friendRow(friend);
                JsonObject country = backend.country(friend.get("countryId").getAsInt());
                JsonObject state = backend.state(friend.get("stateId").getAsInt());
                row.addProperty("registerId", friend.get("registerId").getAsString());
                row.addProperty("birthDay", friend.get("dob").getAsString());
                row.addProperty("todayBirthday", backend.birthdayToday(friend));
                row.addProperty("countryCode", country == null ? "" : country.get("code").getAsString());
                row.addProperty("friendCountryFlagUrl", backend.flag(friend));
                row.addProperty("location", (state == null ? friend.get("city").getAsString() : state.get("stateName").getAsString())
                        + (country == null ? "" : ", " + country.get("name").getAsString()));
                int unread = 0;
                for (JsonElement chat : chats) {
                    JsonObject c = chat.getAsJsonObject();
                    if (c.get("senderId").getAsString().equals(id.getAsString()) && c.get("receiverId").getAsString().equals(r.arg(0))
                            && c.get("msgStatus").getAsString().equals("DELIVERED")) {
                        unread++;
                    }
                }
                row.addProperty("unreadCount", unread);
                list.add(row);
            }
            return list;
        });

        // Chat history list: everyone the user has exchanged messages with, latest conversation first.
        backend.endpoints.put("yesbdeChatHistoryList", r -> {
            JsonArray list = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (int i = chats.size() - 1; i >= 0; i--) {
                JsonObject c = chats.get(i).getAsJsonObject();
                String other = c.get("senderId").getAsString().equals(r.arg(0)) ? c.get("receiverId").getAsString()
                        : c.get("receiverId").getAsString().equals(r.arg(0)) ? c.get("senderId").getAsString() : null;
                if (other != null && !seen.contains(other) && backend.user("userId", other) != null) {
                    seen.add(other);
                    list.add(friendRow(backend.user("userId", other)));
                }
            }
            return list;
        });

        // One conversation, as "userId,friendId"; reading it marks the friend's messages read and opens the chat.
        backend.endpoints.put("yesbdeSingleChatHistory", r -> {
            String[] ids = r.arg(0).split(",");
            JsonArray list = new JsonArray();
            JsonObject me = backend.user("userId", ids[0]);
            if (me == null || ids.length < 2) {
                return list;
            }
            me.addProperty("chatWith", ids[1]);
            for (JsonElement chat : chats) {
                JsonObject c = chat.getAsJsonObject();
                boolean out = c.get("senderId").getAsString().equals(ids[0]) && c.get("receiverId").getAsString().equals(ids[1]);
                boolean in = c.get("senderId").getAsString().equals(ids[1]) && c.get("receiverId").getAsString().equals(ids[0]);
                if (in) {
                    c.addProperty("msgStatus", "READ");
                }
                if (in || out) {
                    JsonObject row = new JsonObject();
                    row.addProperty("msgId", c.get("msgId").getAsInt());
                    row.addProperty("message", c.get("message").getAsString());
                    row.addProperty("msgStatus", c.get("msgStatus").getAsString());
                    row.addProperty("msgType", out ? "OUT" : "IN");
                    row.addProperty("timestamp", c.get("chatTime").getAsString());
                    list.add(row);
                }
            }
            return list;
        });

        // A message is stored; userOnline says whether the receiver has this conversation open.
        backend.endpoints.put("yesbdeSendChatMessage", r -> {
            JsonObject receiver = backend.user("userId", r.field("receiverId"));
            JsonObject sender = backend.user("userId", r.field("senderId"));
            if (sender == null || receiver == null || r.field("message").trim().isEmpty()) {
                return Backend.status("error", "The message could not be sent");
            }
            boolean open = receiver.has("chatWith") && receiver.get("chatWith").getAsString().equals(r.field("senderId"));
            JsonObject chat = new JsonObject();
            chat.addProperty("msgId", chats.size() == 0 ? 1 : chats.get(chats.size() - 1).getAsJsonObject().get("msgId").getAsInt() + 1);
            for (String key : new String[]{"senderId", "receiverId", "message", "chatTime", "ipAddress"}) {
                chat.addProperty(key, r.field(key));
            }
            chat.addProperty("msgStatus", open ? "READ" : "DELIVERED");
            chats.add(chat);
            // The receiver's device gets every message: an open conversation shows it, else it is notified.
            JsonObject push = new JsonObject();
            push.addProperty("screen", "chat");
            push.addProperty("senderID", r.field("senderId"));
            push.addProperty("title", name(sender));
            push.addProperty("body", r.field("message"));
            if (sender.has("profileImage")) {
                push.addProperty("senderImage", sender.get("profileImage").getAsString());
            }
            backend.push(receiver, push);
            JsonObject answer = Backend.status("success", "Message sent");
            answer.addProperty("userOnline", open);
            return answer;
        });

        // Leaving a conversation, as "userId,friendId".
        backend.endpoints.put("yesbdeSetSenderChatOffline", r -> {
            String[] ids = r.arg(0).split(",");
            JsonObject me = backend.user("userId", ids[0]);
            if (me == null || ids.length < 2) {
                return Backend.status("error", "Unknown user");
            }
            if (me.has("chatWith") && me.get("chatWith").getAsString().equals(ids[1])) {
                me.remove("chatWith");
            }
            return Backend.status("success", "Chat closed");
        });

        // The user's alerts, newest first.
        backend.endpoints.put("yesbdeAlerts", r -> {
            JsonArray list = new JsonArray();
            for (int i = alerts.size() - 1; i >= 0; i--) {
                JsonObject alert = alerts.get(i).getAsJsonObject();
                if (alert.get("userId").getAsString().equals(r.arg(0))) {
                    list.add(alert);
                }
            }
            return list;
        });

        backend.endpoints.put("yesbdeRemoveAlert", r -> removeAlert(alerts, r.field("messageId"))
                ? Backend.status("success", "Alert deleted") : Backend.status("error", "This alert no longer exists"));

        // The app sends its org.json.JSONArray as Gson writes it: {"CONTACTS":{"values":["id",...]}}.
        backend.endpoints.put("multipleAlertDelete", r -> {
            int removed = 0;
            for (JsonElement id : r.body.getAsJsonObject("CONTACTS").getAsJsonArray("values")) {
                removed += removeAlert(alerts, id.getAsString()) ? 1 : 0;
            }
            return Backend.status("success", removed + " alerts deleted");
        });
    }

    private static JsonObject friendRow(JsonObject friend) {
        JsonObject row = new JsonObject();
        row.addProperty("friendId", id(friend));
        row.addProperty("name", name(friend));
        row.addProperty("onlineStatus", online(friend));
        if (friend.has("profileImage")) {
            row.addProperty("friendImageUrl", friend.get("profileImage").getAsString());
            row.addProperty("friendImageUrlLow", friend.get("profileImage").getAsString());
        }
        return row;
    }

    private static boolean removeAlert(JsonArray alerts, String messageId) {
        for (int i = 0; i < alerts.size(); i++) {
            if (alerts.get(i).getAsJsonObject().get("messageId").getAsString().equals(messageId)) {
                alerts.remove(i);
                return true;
            }
        }
        return false;
    }
}
