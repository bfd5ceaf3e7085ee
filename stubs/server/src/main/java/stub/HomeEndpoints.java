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

import static stub.Backend.*;

class HomeEndpoints {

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
            int me = id(user), bonus = number(user, "bonusDue");
            user.addProperty("bonusDue", 0);
            user.addProperty("todayEarned", number(user, "todayEarned") + bonus);
            user.addProperty("accumulatedVotes", number(user, "accumulatedVotes") + bonus);
            int auto = rows(backend, user, (e, owner) -> has(e, "autoVoters", user)).size();
            JsonObject counters = new JsonObject();
            counters.addProperty("bonusCount", bonus);
            counters.addProperty("inReqCounter", count(backend.data, "connectionRequests", "friendUserId", me, null));
            counters.addProperty("inboxCounter", count(backend.data, "alerts", "userId", me, null));
            counters.addProperty("newImageCount", 0);
            counters.addProperty("unreadChatCount", count(backend.data, "chats", "receiverId", me, "READ"));
            counters.addProperty("myXchangeCounter", rows(backend, user, (e, owner) -> exchanged(e, user)).size());
            counters.addProperty("autoRoutingCounter", auto);
            counters.addProperty("totalAutoRoutingCounter", auto);
            counters.addProperty("voteRequestCounter", rows(backend, user, (e, owner) -> has(owner, "voteRequestsSent", user)).size());
            counters.addProperty("friendBirthdayCounter", rows(backend, user, (e, owner) -> backend.friendStatus(user, owner) == 2).size());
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
                for (String key : new String[]{"expressionText", "ratings", "viewers"}) {
                    row.remove(key);
                }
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
            int gifts = 0, votes = 0;
            for (JsonElement e : backend.data.getAsJsonArray("expressions")) {
                for (JsonElement gift : e.getAsJsonObject().getAsJsonArray("gifts")) {
                    if (gift.getAsJsonObject().get("userId").getAsInt() == id(user)) {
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
            answer.add("exchangeList", rows(backend, user, (e, owner) -> exchanged(e, user)));
            answer.add("userDonationDetails", details);
            return answer;
        });

        list(backend, "exchangeAutoRouting", "exchangeAutoRoutingList", (me, e, owner) -> has(e, "autoVoters", me));
        list(backend, "exchangeFnfBirthday", "exchangeFnfBdayList", (me, e, owner) -> backend.friendStatus(me, owner) == 2);
        list(backend, "exchangeInVoteRequest", "exchangeVoteReqList", (me, e, owner) -> has(owner, "voteRequestsSent", me));
    }

    interface Pick {
        boolean test(JsonObject me, JsonObject expression, JsonObject owner);
    }

    /** An endpoint answering {key: [today's rows that pick keeps for the caller]}. */
    private static void list(Backend backend, String endpoint, String key, Pick pick) {
        backend.endpoints.put(endpoint, r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add(key, rows(backend, user, (e, owner) -> pick.test(user, e, owner)));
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
        time.add("votingTimeLeft", part(left(now.toLocalTime(), ExpressionEndpoints.VOTING_ENDS)));
        time.add("donationTimeLeft", part(left(now.toLocalTime(), ExpressionEndpoints.GIFTING_ENDS)));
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
        int rank = 0;
        JsonArray list = new JsonArray();
        for (JsonObject e : ranked) {
            boolean optOut = e.has("optOut") && e.get("optOut").getAsBoolean();
            rank += optOut ? 0 : 1;
            JsonObject owner = backend.user("userId", e.get("userId").getAsString());
            if (!pick.test(e, owner)) {
                continue;
            }
            JsonObject country = backend.country(number(owner, "countryId"));
            int friend = backend.friendStatus(viewer, owner), gifts = 0;
            for (JsonElement gift : e.getAsJsonArray("gifts")) {
                gifts += gift.getAsJsonObject().get("userId").getAsInt() == id(viewer) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("expCategory", "bde");
            row.addProperty("userId", id(owner));
            row.addProperty("expressionId", e.get("expressionId").getAsInt());
            row.addProperty("expressionType", e.get("expressionType").getAsString());
            row.addProperty("fullName", name(owner));
            row.addProperty("city", ConnectionEndpoints.city(backend, owner));
            row.addProperty("countryName", country.get("name").getAsString());
            row.addProperty("flagExists", !backend.flag(owner).isEmpty());
            row.addProperty("flagPath", backend.flag(owner));
            row.addProperty("birthdayPhotoUrl", text(owner, "profileImage"));
            row.addProperty("birthdayPhotoUrlLow", text(owner, "profileImage"));
            row.addProperty("voteCount", e.get("voteCount").getAsInt());
            row.addProperty("position", optOut ? 0 : rank);
            row.addProperty("todaysWinner", false);
            row.addProperty("onlineStatus", online(owner));
            row.addProperty("voted", has(e, "voters", viewer));
            row.addProperty("numberOfTimesDonation", gifts);
            row.addProperty("automatic", has(e, "autoVoters", viewer));
            row.addProperty("requestVote", has(owner, "voteRequestsSent", viewer));
            row.addProperty("friendReqStatus", friend);
            row.addProperty("inRequest", friend == 1 && backend.request(owner, viewer) != null);
            row.addProperty("showSponsorIcon", backend.sponsor(owner));
            list.add(row);
        }
        return list;
    }

    private static JsonObject profile(Backend backend, JsonObject user, JsonObject support) {
        JsonObject country = backend.country(number(user, "countryId"));
        int type = number(user, "userType");
        boolean birthday = backend.birthdayToday(user);
        JsonObject p = new JsonObject();
        p.addProperty("userType", type);
        p.addProperty("firstName", user.get("firstName").getAsString());
        p.addProperty("lastName", user.get("lastName").getAsString());
        p.addProperty("countryCode", country.get("code").getAsString());
        p.addProperty("registrationId", user.get("registerId").getAsString());
        p.addProperty("profileImagePath", text(user, "profileImage"));
        p.addProperty("shareText", "Join me on YesBDE with my invitation code " + user.get("registerId").getAsString());
        p.addProperty("rating", Double.parseDouble(text(user, "rating", "0")));
        p.addProperty("showRequestVote", birthday);
        p.addProperty("birthToday", birthday);
        p.addProperty("userFlagUrl", backend.flag(user));
        p.addProperty("customerCareNo", support.get("customerCareNo").getAsString());
        p.addProperty("whatsAppNo", support.get("whatsAppNo").getAsString());
        p.addProperty("pageAfterLogin", text(user, "pageAfterLogin", text(user, "mobile").isEmpty() ? "PHONE_NUMBER" : "HOME"));
        p.addProperty("subscribeMessage", type == 0 ? "Upgrade to Powered for more votes" : "Powered membership active");
        p.addProperty("activeSubscriptions", type == 0 ? 0 : 1);
        p.addProperty("showSponsorIcon", backend.sponsor(user));
        for (String key : new String[]{"accumulatedVotes", "todayEarned", "todayDonated", "yesWallet"}) {
            p.addProperty(key, number(user, key));
        }
        p.addProperty("contactNumber", text(user, "mobile"));
        p.addProperty("email", text(user, "email"));
        p.addProperty("maxReqVoteCount", String.valueOf(ExpressionEndpoints.MAX_VOTE_REQUESTS));
        p.addProperty("reqVoteCount", text(user, "reqVoteCount", "0"));
        p.addProperty("superTitleMsg", "Top voters of the day");
        p.addProperty("showMagicPlan", "F");
        JsonArray banners = backend.data.getAsJsonArray("festBanners");
        for (int i = 0; i < banners.size(); i++) {
            p.addProperty("festBanner" + (i + 1), banners.get(i).getAsString());
        }
        return p;
    }

    private static boolean exchanged(JsonObject expression, JsonObject me) {
        boolean gifted = false;
        for (JsonElement gift : expression.getAsJsonArray("gifts")) {
            gifted |= gift.getAsJsonObject().get("userId").getAsInt() == id(me);
        }
        return gifted || has(expression, "voters", me);
    }

    /** Rows of a top-level list whose key holds me (and whose msgStatus isn't skip). */
    private static int count(JsonObject data, String listKey, String key, int me, String skip) {
        int n = 0;
        for (JsonElement element : data.getAsJsonArray(listKey)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get(key).getAsString().equals(String.valueOf(me)) && (skip == null || !skip.equals(text(row, "msgStatus")))) {
                n++;
            }
        }
        return n;
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return text(a, key).equals(text(b, key));
    }

    /** Whether the user's key matches the i-th part of a filter; "0" or a missing part matches any. */
    private static boolean in(JsonObject user, String key, String[] place, int i) {
        return i >= place.length || place[i].equals("0") || place[i].isEmpty() || place[i].equals(text(user, key));
    }
}
