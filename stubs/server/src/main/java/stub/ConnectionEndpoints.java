// Part of the stand-in backend: connections (near and dear), top users and vote transfer.
// Each user keeps the ids of its "connections"; a waiting request is a row {userId: from, friendUserId: to} of
// "connectionRequests" (out for one user, in for the other); "accumulatedVotes" is a user's vote bank.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.Backend.*;

final class ConnectionEndpoints {

    /** The connections screen shows "Number of connections: N/999". */
    private static final int MAX_CONNECTIONS = 999;

    private ConnectionEndpoints() {
    }

    static void register(Backend backend) {
        backend.endpoints.put("yesbdeFnfCounter", r -> {
            JsonObject me = backend.user("userId", r.arg(0));
            JsonArray answer = new JsonArray();
            if (me != null) {
                JsonObject counters = new JsonObject();
                counters.addProperty("fNfCounter", array(me, "connections").size());
                counters.addProperty("inReqCounter", requests(backend, me, "friendUserId").size());
                counters.addProperty("outReqCounter", requests(backend, me, "userId").size());
                answer.add(counters);
            }
            return answer;
        });

        backend.endpoints.put("yesbdeUserFriends", r -> {
            JsonObject me = backend.user("userId", r.arg(0));
            return friendRows(backend, me, me == null ? new ArrayList<>() : users(backend, array(me, "connections")));
        });
        backend.endpoints.put("yesbdeIncomingRequest", r -> {
            JsonObject me = backend.user("userId", r.arg(0));
            return friendRows(backend, me, me == null ? new ArrayList<>() : requests(backend, me, "friendUserId"));
        });
        backend.endpoints.put("yesbdePendingRequest", r -> {
            JsonObject me = backend.user("userId", r.arg(0));
            return friendRows(backend, me, me == null ? new ArrayList<>() : requests(backend, me, "userId"));
        });

        // Asking someone who already asked you connects you both.
        backend.endpoints.put("yesbdeSubmitFriendRequest", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject friend = backend.user("userId", r.field("friendUserId"));
            if (me == null || friend == null || me == friend) {
                return Backend.status("error", "Unknown member");
            }
            String name = name(friend);
            if (has(me, "connections", friend)) {
                return reply(backend, me, "error", "You are already connected with " + name);
            }
            if (backend.request(me, friend) != null) {
                return reply(backend, me, "error", "Your request to " + name + " is waiting for approval");
            }
            if (backend.birthdayToday(friend)) {
                return reply(backend, me, "birthday", "Connection requests can't be sent to " + name + " on their birthday");
            }
            if (array(me, "connections").size() >= MAX_CONNECTIONS) {
                return reply(backend, me, "upgrade", "You have " + MAX_CONNECTIONS + " connections. Upgrade Now!");
            }
            if (backend.request(friend, me) != null) {
                return connect(backend, me, friend);
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", id(me));
            row.addProperty("friendUserId", id(friend));
            backend.data.getAsJsonArray("connectionRequests").add(row);
            return reply(backend, me, "success", "Connection request sent to " + name);
        });

        backend.endpoints.put("yesbdeFriendRequestReply", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject friend = backend.user("userId", r.field("friendUserId"));
            if (me == null || friend == null) {
                return Backend.status("error", "Unknown member");
            }
            String name = name(friend);
            switch (r.field("replyType")) {
                case "UNLINK":
                    if (!has(me, "connections", friend)) {
                        return reply(backend, me, "error", "You are not connected with " + name);
                    }
                    if (backend.birthdayToday(friend)) {
                        return reply(backend, me, "birthday", name + " can't be unlinked on their birthday");
                    }
                    remove(me, friend);
                    remove(friend, me);
                    return reply(backend, me, "success", name + " is unlinked");
                case "ACCEPT":
                    if (backend.request(friend, me) == null) {
                        return reply(backend, me, "error", "This request is no longer waiting");
                    }
                    if (backend.birthdayToday(friend)) {
                        return reply(backend, me, "birthday", "Requests from " + name + " can't be accepted on their birthday");
                    }
                    if (array(me, "connections").size() >= MAX_CONNECTIONS) {
                        return reply(backend, me, "upgrade", "You have " + MAX_CONNECTIONS + " connections. Upgrade Now!");
                    }
                    return connect(backend, me, friend);
                case "REJECT":
                    if (backend.request(friend, me) == null) {
                        return reply(backend, me, "error", "This request is no longer waiting");
                    }
                    backend.data.getAsJsonArray("connectionRequests").remove(backend.request(friend, me));
                    return reply(backend, me, "success", "Request from " + name + " rejected");
                default:
                    return reply(backend, me, "error", "Unknown reply");
            }
        });

        backend.endpoints.put("yesbdeCancelRequest", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject friend = backend.user("userId", r.field("friendId"));
            if (me == null || friend == null || backend.request(me, friend) == null) {
                return Backend.status("error", "This request is no longer waiting");
            }
            backend.data.getAsJsonArray("connectionRequests").remove(backend.request(me, friend));
            return reply(backend, me, "success", "Request to " + name(friend) + " cancelled");
        });

        // "text,userId,offset"; the text may itself hold commas.
        backend.endpoints.put("yesbdeSearchNearDear", r -> {
            String arg = r.arg(0);
            int last = arg.lastIndexOf(',');
            int middle = last < 0 ? -1 : arg.lastIndexOf(',', last - 1);
            JsonObject me = middle < 0 ? null : backend.user("userId", arg.substring(middle + 1, last));
            return Backend.page(backend.named(me, arg.substring(0, Math.max(middle, 0))), arg.substring(last + 1), u -> memberRow(backend, me, u));
        });

        backend.endpoints.put("yesbdefNfFilterSearch", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            return Backend.page(backend.filtered(me, r), r.field("pageNo"), u -> memberRow(backend, me, u));
        });

        // "userId,friendId": the friend's connections other than me.
        backend.endpoints.put("yesbdeFriendOfFriend", r -> {
            String[] ids = r.arg(0).split(",");
            JsonObject me = backend.user("userId", ids[0]);
            JsonObject friend = ids.length < 2 ? null : backend.user("userId", ids[1]);
            JsonArray list = new JsonArray();
            if (me != null && friend != null) {
                for (JsonObject u : users(backend, array(friend, "connections"))) {
                    if (u != me) {
                        list.add(memberRow(backend, me, u));
                    }
                }
            }
            return list;
        });

        // Every active member, best rated first.
        backend.endpoints.put("yesbdeTop", r -> {
            JsonObject me = backend.user("userId", r.arg(0));
            List<JsonObject> top = new ArrayList<>();
            for (JsonElement u : backend.users) {
                if (u.getAsJsonObject().get("active").getAsBoolean()) {
                    top.add(u.getAsJsonObject());
                }
            }
            top.sort((a, b) -> Double.compare(rating(b), rating(a)));
            JsonArray list = new JsonArray();
            for (JsonObject u : top) {
                JsonObject row = memberRow(backend, me, u);
                row.addProperty("userPosition", list.size() + 1);
                row.addProperty("bday", text(u, "dob"));
                row.addProperty("voteRequestSent", me != null && has(me, "voteRequestsSent", u));
                list.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("topList", list);
            return answer;
        });

        // "text,userId"
        backend.endpoints.put("yesbdeSearchTransferVotes", r -> {
            int comma = r.arg(0).lastIndexOf(',');
            JsonObject me = backend.user("userId", r.arg(0).substring(comma + 1));
            JsonArray list = new JsonArray();
            for (JsonObject u : backend.named(me, comma < 0 ? "" : r.arg(0).substring(0, comma))) {
                list.add(memberRow(backend, me, u));
            }
            return list;
        });

        backend.endpoints.put("yesbdeVerifyTransfer", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject to = backend.user("registerId", r.field("registerId").trim());
            if (me == null || to == null || !to.get("active").getAsBoolean()) {
                return Backend.status("error", "No member has this YesBDE ID");
            }
            if (me == to) {
                return Backend.status("error", "This is your own YesBDE ID");
            }
            return Backend.verified(to, "YesBDE ID of " + name(to) + " verified");
        });

        // Moves whole votes from the sender's vote bank to the recipient's; only POWERED users transfer.
        backend.endpoints.put("yesbdeShareVotes", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject to = backend.user("registerId", r.field("registerId").trim());
            if (me == null || to == null || me == to) {
                return Backend.status("error", "No member has this YesBDE ID");
            }
            double count = r.body.get("votecount").getAsDouble();
            if (count < 50 || count != Math.floor(count)) {
                return Backend.status("error", "Transfer a whole number of at least 50 votes");
            }
            if (number(me, "userType") == 0) {
                return Backend.status("upgrade", "Only POWERED USER can transfer votes. Upgrade Now!");
            }
            int votes = (int) count;
            int balance = number(me, "accumulatedVotes");
            if (votes > balance) {
                return Backend.status("error", "You have only " + balance + " votes");
            }
            me.addProperty("accumulatedVotes", balance - votes);
            to.addProperty("accumulatedVotes", number(to, "accumulatedVotes") + votes);
            JsonObject answer = Backend.status("success", votes + " votes transferred to " + name(to));
            answer.addProperty("accumulatedVotes", balance - votes);
            return answer;
        });
    }

    /** Both become connections and no request waits between them any more. */
    private static JsonObject connect(Backend backend, JsonObject me, JsonObject friend) {
        backend.data.getAsJsonArray("connectionRequests").remove(backend.request(friend, me));
        backend.data.getAsJsonArray("connectionRequests").remove(backend.request(me, friend));
        array(me, "connections").add(id(friend));
        array(friend, "connections").add(id(me));
        return reply(backend, me, "success", "You are now connected with " + name(friend));
    }

    /** A status with my counters, as the request, reply and cancel answers carry them. */
    private static JsonObject reply(Backend backend, JsonObject me, String status, String message) {
        JsonObject answer = Backend.status(status, message);
        answer.addProperty("friendCounter", array(me, "connections").size());
        answer.addProperty("inReqCounter", requests(backend, me, "friendUserId").size());
        answer.addProperty("outReqCounter", requests(backend, me, "userId").size());
        return answer;
    }

    /** The other users of my waiting requests: mine are those whose "userId" (out) or "friendUserId" (in) is me. */
    private static List<JsonObject> requests(Backend backend, JsonObject me, String myKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : backend.data.getAsJsonArray("connectionRequests")) {
            JsonObject q = row.getAsJsonObject();
            if (q.get(myKey).getAsInt() == id(me)) {
                list.add(backend.user("userId", q.get(myKey.equals("userId") ? "friendUserId" : "userId").getAsString()));
            }
        }
        return list;
    }

    private static List<JsonObject> users(Backend backend, JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            list.add(backend.user("userId", id.getAsString()));
        }
        return list;
    }

    private static JsonArray friendRows(Backend backend, JsonObject me, List<JsonObject> friends) {
        JsonArray list = new JsonArray();
        for (JsonObject friend : friends) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", id(me));
            row.addProperty("friendId", id(friend));
            row.addProperty("friendRegId", text(friend, "registerId"));
            row.addProperty("name", name(friend));
            row.addProperty("city", city(backend, friend));
            row.addProperty("countryName", countryName(backend, friend));
            row.addProperty("birthDay", text(friend, "dob"));
            row.addProperty("todayBirthday", backend.birthdayToday(friend));
            row.addProperty("starRating", String.valueOf(rating(friend)));
            row.addProperty("onlineStatus", online(friend));
            row.addProperty("showSponsorIcon", backend.sponsor(friend));
            row.addProperty("profileExist", !text(friend, "profileImage").isEmpty());
            row.addProperty("friendImageUrl", text(friend, "profileImage"));
            row.addProperty("friendImageUrlLow", text(friend, "profileImage"));
            row.addProperty("friendCountryFlagUrl", backend.flag(friend));
            list.add(row);
        }
        return list;
    }

    /** A member as the search, suggestion, top and transfer lists show one, with its link state towards me. */
    private static JsonObject memberRow(Backend backend, JsonObject me, JsonObject u) {
        boolean in = me != null && backend.request(u, me) != null;
        boolean out = me != null && backend.request(me, u) != null;
        JsonObject row = new JsonObject();
        row.addProperty("userId", id(u));
        row.addProperty("registerId", text(u, "registerId"));
        row.addProperty("firstName", text(u, "firstName"));
        row.addProperty("lastName", text(u, "lastName"));
        row.addProperty("city", city(backend, u));
        row.addProperty("country", countryName(backend, u));
        row.addProperty("flagPath", backend.flag(u));
        row.addProperty("profileImage", text(u, "profileImage"));
        row.addProperty("profileImageLow", text(u, "profileImage"));
        row.addProperty("userRequestRating", rating(u));
        row.addProperty("onlineStatus", online(u));
        row.addProperty("showSponsorIcon", backend.sponsor(u));
        row.addProperty("friendReqStatus", me == null ? 0 : backend.friendStatus(me, u));
        row.addProperty("inRequest", in);
        row.addProperty("outRequest", out);
        return row;
    }

    private static void remove(JsonObject user, JsonObject other) {
        JsonArray ids = array(user, "connections");
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsInt() == id(other)) {
                ids.remove(i);
            }
        }
    }

    /** The app writes city and country side by side, so a non-empty place ends with ", ". */
    static String city(Backend backend, JsonObject user) {
        JsonObject district = text(user, "city").isEmpty() ? backend.district(user) : null;
        String city = district == null ? text(user, "city") : district.get("districtName").getAsString();
        return city.isEmpty() ? "" : city + ", ";
    }

    private static String countryName(Backend backend, JsonObject user) {
        JsonObject country = backend.country(number(user, "countryId"));
        return country == null ? "" : country.get("name").getAsString();
    }
}
