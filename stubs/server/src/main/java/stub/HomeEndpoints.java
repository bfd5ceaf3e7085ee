// Part of the stand-in backend: the home area's endpoints (profile header, online status, clock, counters,
// today's list and its filters, regularity, logout, exchanges and the bottom-bar lists), computed from the
// stored users and today's expressions.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

class HomeEndpoints {

    /** Voting ends at 23:00 and gifting before ten, server time. */
    private static final LocalTime VOTING_ENDS = LocalTime.of(23, 0), GIFTING_ENDS = LocalTime.of(22, 0);

    static void register(Backend backend) {
        JsonObject support = backend.data.getAsJsonObject("support");

        // Unknown users get no profile (HTTP 404), which home reports as an error.
        backend.endpoints.put("yesbdeProfile", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            return user == null ? null : profile(backend, user, support);
        });

        backend.endpoints.put("yesbdeUpdateOnlineStatus", r -> {
            String[] value = r.arg(0).split(",");
            JsonObject user = backend.user("userId", value[0]);
            if (user == null || value.length < 2) {
                return Backend.status("error", "Unknown user");
            }
            user.addProperty("online", value[1].equals("ONLINE"));
            return Backend.status("success", value[1]);
        });

        backend.endpoints.put("yesbdeGatTime", r -> clock(LocalDateTime.now()));

        backend.endpoints.put("yesbdeLogout", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            if (user == null) {
                return Backend.status("error", "Unknown user");
            }
            user.remove("authToken");
            user.addProperty("online", false);
            return Backend.status("success", "You have signed out successfully");
        });

        // A bonus due is reported once and then credited to the vote bank.
        backend.endpoints.put("yesbdeNotificationCounter", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return null;
            }
            int me = user.get("userId").getAsInt(), bonus = number(user, "bonusDue");
            user.addProperty("bonusDue", 0);
            user.addProperty("todayEarned", number(user, "todayEarned") + bonus);
            user.addProperty("accumulatedVotes", number(user, "accumulatedVotes") + bonus);
            int auto = rows(backend, user, (e, owner) -> ids(e, "autoVoters").contains(me)).size();
            JsonObject counters = new JsonObject();
            counters.addProperty("bonusCount", bonus);
            counters.addProperty("inReqCounter", count(backend.data, "connectionRequests", "friendUserId", me, null));
            counters.addProperty("inboxCounter", count(backend.data, "alerts", "userId", me, null));
            counters.addProperty("newImageCount", 0);
            counters.addProperty("unreadChatCount", count(backend.data, "chats", "receiverId", me, "READ"));
            counters.addProperty("myXchangeCounter", rows(backend, user, (e, owner) -> exchanged(e, me)).size());
            counters.addProperty("autoRoutingCounter", auto);
            counters.addProperty("totalAutoRoutingCounter", auto);
            counters.addProperty("voteRequestCounter", rows(backend, user, (e, owner) -> requested(owner, me)).size());
            counters.addProperty("friendBirthdayCounter", rows(backend, user, (e, owner) -> friendStatus(backend, me, owner) == 2).size());
            JsonArray answer = new JsonArray();
            answer.add(counters);
            return answer;
        });

        // filterBy GLOBAL, USER_COUNTRY, USER_STATE, or OTHER_COUNTRY (OTHERS) with filterData
        // "country,state,district" where "0" means any.
        backend.endpoints.put("yesbdeTodayFilter", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            if (user == null) {
                return null;
            }
            String[] place = r.field("filterData").split(",");
            String filterBy = r.field("filterBy");
            JsonArray list = rows(backend, user, (e, owner) ->
                    filterBy.equals("USER_COUNTRY") ? same(owner, user, "countryId")
                    : filterBy.equals("USER_STATE") ? same(owner, user, "countryId") && same(owner, user, "stateId")
                    : filterBy.equals("OTHER_COUNTRY") || filterBy.equals("OTHERS")
                    ? in(owner, "countryId", place, 0) && in(owner, "stateId", place, 1) && in(owner, "districtId", place, 2)
                    : true);
            // Organisations' expressions come along with any birthday row.
            JsonArray orgs = list.size() == 0 ? new JsonArray() : backend.data.getAsJsonArray("orgExpressions");
            for (JsonElement org : orgs) {
                JsonObject row = org.getAsJsonObject().deepCopy();
                row.remove("expressionText");
                row.addProperty("expCategory", "adv");
                row.addProperty("orgLogoPathLow", row.get("orgLogoPath").getAsString());
                row.addProperty("fullName", row.get("orgName").getAsString());
                list.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("todaysList", list);
            answer.addProperty("loadMore", false);
            return answer;
        });

        backend.endpoints.put("yesbdeCheckUserRegularity", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return null;
            }
            int missed = number(user, "regularityMissed");
            JsonObject check = new JsonObject();
            check.addProperty("alertStatus", missed > 0 && !user.has("regularityShown") ? "F" : "T");
            check.addProperty("missedCount", missed);
            check.addProperty("regularityAmount", missed * support.get("regularityFee").getAsInt());
            check.addProperty("regularityMsg", "You missed " + missed + " days of regularity. Relink them to keep your benefits.");
            JsonArray answer = new JsonArray();
            answer.add(check);
            return answer;
        });

        backend.endpoints.put("yesbdeUpdateUserRegularityShown", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return Backend.status("error", "Unknown user");
            }
            user.addProperty("regularityShown", true);
            return Backend.status("success", "Regularity alert shown");
        });

        backend.endpoints.put("yesbdeAddPhoneNo", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            String phone = r.field("phoneNo").trim();
            if (user == null || phone.length() < 10) {
                return Backend.status("error", "Enter a valid mobile number");
            }
            JsonObject other = backend.user("mobile", phone);
            if (other != null && other != user) {
                return Backend.status("error", "This mobile number is already registered");
            }
            user.addProperty("mobile", phone);
            return Backend.status("success", "Your mobile number has been added");
        });

        // Exchanges: today's expressions I voted for or gifted to, and my gifts' count and average.
        backend.endpoints.put("yesbdeDefaultExchange", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return null;
            }
            int me = user.get("userId").getAsInt(), gifts = 0, votes = 0;
            for (JsonElement e : backend.data.getAsJsonArray("expressions")) {
                for (JsonElement gift : e.getAsJsonObject().getAsJsonArray("gifts")) {
                    if (gift.getAsJsonObject().get("userId").getAsInt() == me) {
                        gifts++;
                        votes += gift.getAsJsonObject().get("count").getAsInt();
                    }
                }
            }
            JsonObject donations = new JsonObject();
            donations.addProperty("donationsPerformed", gifts);
            donations.addProperty("avgDonation", gifts == 0 ? 0 : votes / gifts);
            JsonArray details = new JsonArray();
            details.add(donations);
            JsonObject answer = new JsonObject();
            answer.add("exchangeList", rows(backend, user, (e, owner) -> exchanged(e, me)));
            answer.add("userDonationDetails", details);
            return answer;
        });

        list(backend, "exchangeAutoRouting", "exchangeAutoRoutingList", (me, e, owner) -> ids(e, "autoVoters").contains(me));
        list(backend, "exchangeFnfBirthday", "exchangeFnfBdayList", (me, e, owner) -> friendStatus(backend, me, owner) == 2);
        list(backend, "exchangeInVoteRequest", "exchangeVoteReqList", (me, e, owner) -> requested(owner, me));
    }

    interface Pick {
        boolean test(int me, JsonObject expression, JsonObject owner);
    }

    /** An endpoint answering {key: [today's rows that pick keeps for the caller]}. */
    private static void list(Backend backend, String endpoint, String key, Pick pick) {
        backend.endpoints.put(endpoint, r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return null;
            }
            int me = user.get("userId").getAsInt();
            JsonObject answer = new JsonObject();
            answer.add(key, rows(backend, user, (e, owner) -> pick.test(me, e, owner)));
            return answer;
        });
    }

    static JsonObject clock(LocalDateTime now) {
        JsonObject at = part(Duration.ofSeconds(now.toLocalTime().toSecondOfDay()));
        // Day and month as two digits: the chat screen stores "dd-MM-yyyy HH:mm:ss" from them.
        at.addProperty("day", now.format(DateTimeFormatter.ofPattern("dd")));
        at.addProperty("month", now.format(DateTimeFormatter.ofPattern("MM")));
        at.addProperty("year", String.valueOf(now.getYear()));
        JsonObject time = new JsonObject();
        time.add("GATDateTime", at);
        time.add("votingTimeLeft", part(left(now.toLocalTime(), VOTING_ENDS)));
        time.add("donationTimeLeft", part(left(now.toLocalTime(), GIFTING_ENDS)));
        return time;
    }

    private static Duration left(LocalTime now, LocalTime end) {
        return now.isBefore(end) ? Duration.between(now.withNano(0), end) : Duration.ZERO;
    }

    private static JsonObject part(Duration d) {
        JsonObject part = new JsonObject();
        part.addProperty("hr", String.valueOf(d.toHours()));
        part.addProperty("min", String.valueOf(d.toMinutesPart()));
        part.addProperty("sec", String.valueOf(d.toSecondsPart()));
        return part;
    }

    /** Today's birthday expressions kept by pick, as the list rows the app reads, ranked by votes. */
    private static JsonArray rows(Backend backend, JsonObject viewer, BiPredicate<JsonObject, JsonObject> pick) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("expressions")) {
            ranked.add(e.getAsJsonObject());
        }
        ranked.sort((a, b) -> b.get("voteCount").getAsInt() - a.get("voteCount").getAsInt());
        int me = viewer.get("userId").getAsInt(), rank = 0;
        JsonArray list = new JsonArray();
        for (JsonObject e : ranked) {
            boolean optOut = e.has("optOut") && e.get("optOut").getAsBoolean();
            rank += optOut ? 0 : 1;
            JsonObject owner = backend.user("userId", e.get("userId").getAsString());
            if (!pick.test(e, owner)) {
                continue;
            }
            JsonObject country = backend.country(number(owner, "countryId"));
            int friend = friendStatus(backend, me, owner), gifts = 0;
            for (JsonElement gift : e.getAsJsonArray("gifts")) {
                gifts += gift.getAsJsonObject().get("userId").getAsInt() == me ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("expCategory", "bde");
            row.addProperty("userId", owner.get("userId").getAsInt());
            row.addProperty("expressionId", e.get("expressionId").getAsInt());
            row.addProperty("expressionType", e.get("expressionType").getAsString());
            row.addProperty("fullName", owner.get("firstName").getAsString() + " " + owner.get("lastName").getAsString());
            row.addProperty("city", text(owner, "city", ""));
            row.addProperty("countryName", country.get("name").getAsString());
            row.addProperty("flagExists", true);
            row.addProperty("flagPath", "flags/" + country.get("code").getAsString() + ".png");
            row.addProperty("birthdayPhotoUrl", text(owner, "profileImage", ""));
            row.addProperty("birthdayPhotoUrlLow", text(owner, "profileImage", ""));
            row.addProperty("voteCount", e.get("voteCount").getAsInt());
            row.addProperty("position", optOut ? 0 : rank);
            row.addProperty("todaysWinner", false);
            row.addProperty("onlineStatus", owner.has("online") && owner.get("online").getAsBoolean());
            row.addProperty("voted", ids(e, "voters").contains(me));
            row.addProperty("numberOfTimesDonation", gifts);
            row.addProperty("automatic", ids(e, "autoVoters").contains(me));
            row.addProperty("requestVote", requested(owner, me));
            row.addProperty("friendReqStatus", friend);
            row.addProperty("inRequest", friend == 1 && requestFrom(backend, owner.get("userId").getAsInt(), me));
            row.addProperty("showSponsorIcon", text(owner, "showSponsorIcon", "F"));
            list.add(row);
        }
        return list;
    }

    private static JsonObject profile(Backend backend, JsonObject user, JsonObject support) {
        JsonObject country = backend.country(number(user, "countryId"));
        int me = user.get("userId").getAsInt(), type = number(user, "userType");
        boolean birthday = false;
        for (JsonElement e : backend.data.getAsJsonArray("expressions")) {
            birthday |= e.getAsJsonObject().get("userId").getAsInt() == me;
        }
        JsonObject p = new JsonObject();
        p.addProperty("userType", type);
        p.addProperty("firstName", user.get("firstName").getAsString());
        p.addProperty("lastName", user.get("lastName").getAsString());
        p.addProperty("countryCode", country.get("code").getAsString());
        p.addProperty("registrationId", user.get("registerId").getAsString());
        p.addProperty("profileImagePath", text(user, "profileImage", ""));
        p.addProperty("shareText", "Join me on YesBDE with my invitation code " + user.get("registerId").getAsString());
        p.addProperty("rating", Double.parseDouble(text(user, "rating", "0")));
        p.addProperty("showRequestVote", birthday);
        p.addProperty("birthToday", birthday);
        p.addProperty("userFlagUrl", "flags/" + country.get("code").getAsString() + ".png");
        p.addProperty("customerCareNo", support.get("customerCareNo").getAsString());
        p.addProperty("whatsAppNo", support.get("whatsAppNo").getAsString());
        p.addProperty("pageAfterLogin", text(user, "pageAfterLogin", text(user, "mobile", "").isEmpty() ? "PHONE_NUMBER" : "HOME"));
        p.addProperty("subscribeMessage", text(user, "subscribeMessage", type == 0 ? "Upgrade to Powered for more votes" : "Powered membership active"));
        p.addProperty("activeSubscriptions", type == 0 ? 0 : 1);
        p.addProperty("showSponsorIcon", text(user, "showSponsorIcon", "F"));
        for (String key : new String[]{"accumulatedVotes", "todayEarned", "todayDonated", "yesWallet"}) {
            p.addProperty(key, number(user, key));
        }
        p.addProperty("contactNumber", text(user, "mobile", ""));
        p.addProperty("email", text(user, "email", ""));
        p.addProperty("maxReqVoteCount", "10");
        p.addProperty("reqVoteCount", text(user, "reqVoteCount", "0"));
        p.addProperty("superTitleMsg", "Top voters of the day");
        p.addProperty("showMagicPlan", text(user, "showMagicPlan", "F"));
        for (String key : new String[]{"festBanner1", "festBanner2", "festBanner3"}) {
            p.addProperty(key, "");
        }
        return p;
    }

    private static boolean exchanged(JsonObject expression, int me) {
        boolean gifted = false;
        for (JsonElement gift : expression.getAsJsonArray("gifts")) {
            gifted |= gift.getAsJsonObject().get("userId").getAsInt() == me;
        }
        return gifted || ids(expression, "voters").contains(me);
    }

    /** 2 when connected, 1 while a request waits either way, else 0. */
    private static int friendStatus(Backend backend, int me, JsonObject owner) {
        int other = owner.get("userId").getAsInt();
        return ids(owner, "connections").contains(me) ? 2 : requestFrom(backend, me, other) || requestFrom(backend, other, me) ? 1 : 0;
    }

    private static boolean requestFrom(Backend backend, int from, int to) {
        JsonArray requests = backend.data.getAsJsonArray("connectionRequests");
        for (int i = 0; requests != null && i < requests.size(); i++) {
            JsonObject q = requests.get(i).getAsJsonObject();
            if (q.get("userId").getAsInt() == from && q.get("friendUserId").getAsInt() == to) {
                return true;
            }
        }
        return false;
    }

    /** Whether the owner of a today's expression asked me for a vote. */
    private static boolean requested(JsonObject owner, int me) {
        return ids(owner, "voteRequestsSent").contains(me);
    }

    /** Rows of a top-level list whose key holds me (and whose msgStatus isn't skip). */
    private static int count(JsonObject data, String listKey, String key, int me, String skip) {
        int n = 0;
        JsonArray list = data.getAsJsonArray(listKey);
        for (int i = 0; list != null && i < list.size(); i++) {
            JsonObject row = list.get(i).getAsJsonObject();
            if (row.get(key).getAsString().equals(String.valueOf(me)) && (skip == null || !skip.equals(text(row, "msgStatus", "")))) {
                n++;
            }
        }
        return n;
    }

    private static List<Integer> ids(JsonObject row, String key) {
        List<Integer> ids = new ArrayList<>();
        if (row.has(key)) {
            for (JsonElement id : row.getAsJsonArray(key)) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return text(a, key, "").equals(text(b, key, ""));
    }

    /** Whether the user's key matches the i-th part of a filter; "0" or a missing part matches any. */
    private static boolean in(JsonObject user, String key, String[] place, int i) {
        return i >= place.length || place[i].equals("0") || place[i].isEmpty() || place[i].equals(text(user, key, ""));
    }

    private static String text(JsonObject row, String key, String otherwise) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : otherwise;
    }

    /** A stored number; registration stores ids as text, possibly empty. */
    private static int number(JsonObject row, String key) {
        return text(row, key, "").matches("\\d+") ? Integer.parseInt(text(row, key, "")) : 0;
    }
}
