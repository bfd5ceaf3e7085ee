// Part of the stand-in backend: connections (near and dear), top users and vote transfer.
// Each user keeps the ids of its "connections"; a waiting request is a row {userId: from, friendUserId: to} of
// "connectionRequests" (out for one user, in for the other); "accumulatedVotes" is a user's vote bank.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
                counters.addProperty("fNfCounter", ids(me, "connections").size());
                counters.addProperty("inReqCounter", requests(backend, me, "friendUserId").size());
                counters.addProperty("outReqCounter", requests(backend, me, "userId").size());
                answer.add(counters);
            }
            return answer;
        });

        backend.endpoints.put("yesbdeUserFriends", r -> {
            JsonObject me = backend.user("userId", r.arg(0));
            return friendRows(backend, me, me == null ? new ArrayList<>() : users(backend, ids(me, "connections")));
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
            if (contains(me, "connections", friend)) {
                return reply(backend, me, "error", "You are already connected with " + name);
            }
            if (request(backend, me, friend) != null) {
                return reply(backend, me, "error", "Your request to " + name + " is waiting for approval");
            }
            if (birthdayToday(friend)) {
                return reply(backend, me, "birthday", "Connection requests can't be sent to " + name + " on their birthday");
            }
            if (ids(me, "connections").size() >= MAX_CONNECTIONS) {
                return reply(backend, me, "upgrade", "You have " + MAX_CONNECTIONS + " connections. Upgrade Now!");
            }
            if (request(backend, friend, me) != null) {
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
                    if (!contains(me, "connections", friend)) {
                        return reply(backend, me, "error", "You are not connected with " + name);
                    }
                    if (birthdayToday(friend)) {
                        return reply(backend, me, "birthday", name + " can't be unlinked on their birthday");
                    }
                    remove(me, friend);
                    remove(friend, me);
                    return reply(backend, me, "success", name + " is unlinked");
                case "ACCEPT":
                    if (request(backend, friend, me) == null) {
                        return reply(backend, me, "error", "This request is no longer waiting");
                    }
                    if (birthdayToday(friend)) {
                        return reply(backend, me, "birthday", "Requests from " + name + " can't be accepted on their birthday");
                    }
                    if (ids(me, "connections").size() >= MAX_CONNECTIONS) {
                        return reply(backend, me, "upgrade", "You have " + MAX_CONNECTIONS + " connections. Upgrade Now!");
                    }
                    return connect(backend, me, friend);
                case "REJECT":
                    if (request(backend, friend, me) == null) {
                        return reply(backend, me, "error", "This request is no longer waiting");
                    }
                    backend.data.getAsJsonArray("connectionRequests").remove(request(backend, friend, me));
                    return reply(backend, me, "success", "Request from " + name + " rejected");
                default:
                    return reply(backend, me, "error", "Unknown reply");
            }
        });

        backend.endpoints.put("yesbdeCancelRequest", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject friend = backend.user("userId", r.field("friendId"));
            if (me == null || friend == null || request(backend, me, friend) == null) {
                return Backend.status("error", "This request is no longer waiting");
            }
            backend.data.getAsJsonArray("connectionRequests").remove(request(backend, me, friend));
            return reply(backend, me, "success", "Request to " + name(friend) + " cancelled");
        });

        // "text,userId,offset"; the text may itself hold commas.
        backend.endpoints.put("yesbdeSearchNearDear", r -> {
            String arg = r.arg(0);
            int last = arg.lastIndexOf(',');
            int middle = last < 0 ? -1 : arg.lastIndexOf(',', last - 1);
            JsonObject me = middle < 0 ? null : backend.user("userId", arg.substring(middle + 1, last));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : backend.others(me)) {
                if (name(u).toLowerCase().contains(arg.substring(0, Math.max(middle, 0)).trim().toLowerCase())) {
                    found.add(u);
                }
            }
            return Backend.page(found, arg.substring(last + 1), u -> memberRow(backend, me, u));
        });

        backend.endpoints.put("yesbdefNfFilterSearch", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : backend.others(me)) {
                if (matches(r.field("countryId"), text(u, "countryId")) && matches(r.field("stateId"), text(u, "stateId"))
                        && matches(r.field("districtId"), text(u, "districtId"))
                        && matches(r.field("starRating"), String.valueOf((int) Math.floor(rating(u))))) {
                    found.add(u);
                }
            }
            return Backend.page(found, r.field("pageNo"), u -> memberRow(backend, me, u));
        });

        // "userId,friendId": the friend's connections other than me.
        backend.endpoints.put("yesbdeFriendOfFriend", r -> {
            String[] ids = r.arg(0).split(",");
            JsonObject me = backend.user("userId", ids[0]);
            JsonObject friend = ids.length < 2 ? null : backend.user("userId", ids[1]);
            JsonArray list = new JsonArray();
            if (me != null && friend != null) {
                for (JsonObject u : users(backend, ids(friend, "connections"))) {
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
                row.addProperty("voteRequestSent", me != null && contains(me, "voteRequestsSent", u));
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
            String text = comma < 0 ? "" : r.arg(0).substring(0, comma).trim().toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject u : backend.others(me)) {
                if (name(u).toLowerCase().contains(text)) {
                    list.add(memberRow(backend, me, u));
                }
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
            JsonObject answer = Backend.status("success", "YesBDE ID of " + name(to) + " verified");
            answer.addProperty("urlPath", text(to, "profileImage"));
            answer.addProperty("verifiedUserId", id(to));
            answer.addProperty("verifiedUserName", name(to));
            answer.addProperty("verifiedRegisterId", text(to, "registerId"));
            answer.addProperty("verifiedUserType", text(to, "userType").isEmpty() ? "0" : text(to, "userType"));
            return answer;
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
            if (text(me, "userType").isEmpty() || text(me, "userType").equals("0")) {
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
        backend.data.getAsJsonArray("connectionRequests").remove(request(backend, friend, me));
        backend.data.getAsJsonArray("connectionRequests").remove(request(backend, me, friend));
        ids(me, "connections").add(id(friend));
        ids(friend, "connections").add(id(me));
        return reply(backend, me, "success", "You are now connected with " + name(friend));
    }

    /** A status with my counters, as the request, reply and cancel answers carry them. */
    private static JsonObject reply(Backend backend, JsonObject me, String status, String message) {
        JsonObject answer = Backend.status(status, message);
        answer.addProperty("friendCounter", ids(me, "connections").size());
        answer.addProperty("inReqCounter", requests(backend, me, "friendUserId").size());
        answer.addProperty("outReqCounter", requests(backend, me, "userId").size());
        return answer;
    }

    /** The waiting request from one user to another, or null. */
    private static JsonObject request(Backend backend, JsonObject from, JsonObject to) {
        for (JsonElement row : backend.data.getAsJsonArray("connectionRequests")) {
            JsonObject q = row.getAsJsonObject();
            if (q.get("userId").getAsInt() == id(from) && q.get("friendUserId").getAsInt() == id(to)) {
                return q;
            }
        }
        return null;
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
            row.addProperty("todayBirthday", birthdayToday(friend));
            row.addProperty("starRating", String.valueOf(rating(friend)));
            row.addProperty("onlineStatus", online(friend));
            row.addProperty("showSponsorIcon", sponsor(friend));
            row.addProperty("profileExist", !text(friend, "profileImage").isEmpty());
            row.addProperty("friendImageUrl", text(friend, "profileImage"));
            row.addProperty("friendImageUrlLow", text(friend, "profileImage"));
            row.addProperty("friendCountryFlagUrl", "");
            list.add(row);
        }
        return list;
    }

    /** A member as the search, suggestion, top and transfer lists show one, with its link state towards me. */
    private static JsonObject memberRow(Backend backend, JsonObject me, JsonObject u) {
        boolean in = me != null && request(backend, u, me) != null;
        boolean out = me != null && request(backend, me, u) != null;
        JsonObject row = new JsonObject();
        row.addProperty("userId", id(u));
        row.addProperty("registerId", text(u, "registerId"));
        row.addProperty("firstName", text(u, "firstName"));
        row.addProperty("lastName", text(u, "lastName"));
        row.addProperty("city", city(backend, u));
        row.addProperty("country", countryName(backend, u));
        row.addProperty("flagPath", "");
        row.addProperty("profileImage", text(u, "profileImage"));
        row.addProperty("profileImageLow", text(u, "profileImage"));
        row.addProperty("userRequestRating", rating(u));
        row.addProperty("onlineStatus", online(u));
        row.addProperty("showSponsorIcon", sponsor(u));
        row.addProperty("friendReqStatus", me != null && contains(me, "connections", u) ? 2 : in || out ? 1 : 0);
        row.addProperty("inRequest", in);
        row.addProperty("outRequest", out);
        return row;
    }

    /** A filter value of "0" (or nothing) matches everything. */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(value);
    }

    private static JsonArray ids(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    private static boolean contains(JsonObject user, String key, JsonObject other) {
        for (JsonElement id : ids(user, key)) {
            if (id.getAsInt() == id(other)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonObject user, JsonObject other) {
        JsonArray ids = ids(user, "connections");
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsInt() == id(other)) {
                ids.remove(i);
            }
        }
    }

    private static int id(JsonObject user) {
        return user.get("userId").getAsInt();
    }

    private static String name(JsonObject user) {
        return text(user, "firstName") + " " + text(user, "lastName");
    }

    private static String text(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsString() : "";
    }

    private static int number(JsonObject user, String key) {
        return text(user, key).matches("\\d+") ? Integer.parseInt(text(user, key)) : 0;
    }

    private static double rating(JsonObject user) {
        return user.has("rating") ? user.get("rating").getAsDouble() : 0;
    }

    private static boolean online(JsonObject user) {
        return user.has("online") && user.get("online").getAsBoolean();
    }

    private static String sponsor(JsonObject user) {
        return "T".equals(text(user, "showSponsorIcon")) ? "T" : "F";
    }

    private static boolean birthdayToday(JsonObject user) {
        return text(user, "dob").startsWith(new SimpleDateFormat("dd-MM").format(new Date()));
    }

    /** The app writes city and country side by side, so a non-empty place ends with ", ". */
    private static String city(Backend backend, JsonObject user) {
        String city = text(user, "city");
        JsonObject state = backend.state(number(user, "stateId"));
        if (city.isEmpty() && state != null) {
            for (JsonElement district : state.getAsJsonArray("districts")) {
                if (district.getAsJsonObject().get("districtId").getAsString().equals(text(user, "districtId"))) {
                    city = district.getAsJsonObject().get("districtName").getAsString();
                }
            }
        }
        return city.isEmpty() ? "" : city + ", ";
    }

    private static String countryName(Backend backend, JsonObject user) {
        JsonObject country = backend.country(number(user, "countryId"));
        return country == null ? "" : country.get("name").getAsString();
    }
}
