// Part of the stand-in backend: expression details (read, vote, gift, translate), organisation expressions
// (read, view, rating) and vote requests (sent list, search by name or place, send). Today's expressions keep
// their "voters" and "gifts" ({userId, count}); a user's "voteRequestsSent" holds whom they asked for votes.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

final class ExpressionEndpoints {

    /** Voting ends at 23:00; gifts made from 22:00 on take the smaller after-ten cap. */
    private static final LocalTime VOTING_ENDS = LocalTime.of(23, 0), GIFTING_ENDS = LocalTime.of(22, 0);
    private static final int CAP_BEFORE_TEN = 10000, CAP_AFTER_TEN = 1000, VOTE_BONUS = 5, RATING_BONUS = 5;
    /** The home profile gives every member maxReqVoteCount 10. */
    private static final int MAX_VOTE_REQUESTS = 10;

    private ExpressionEndpoints() {
    }

    static void register(Backend backend) {
        backend.endpoints.put("yesbdeReadView", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject e = expression(backend, r.field("expressionId"));
            if (me == null || e == null) {
                return null;
            }
            JsonObject owner = backend.user("userId", e.get("userId").getAsString());
            JsonObject answer = counts(backend, me, e);
            answer.addProperty("expressionText", e.get("expressionText").getAsString());
            answer.addProperty("expressionLowUrl", e.get("expressionText").getAsString());
            answer.addProperty("language", language(backend, e.get("expressionText").getAsString()));
            answer.addProperty("voted", answer.get("isVoted").getAsBoolean());
            answer.addProperty("numberOfTimesDonation", answer.get("numberOfTimesDonated").getAsInt());
            answer.addProperty("maxDonationBeforeTen", CAP_BEFORE_TEN);
            answer.addProperty("maxDonationAfterTen", CAP_AFTER_TEN);
            answer.addProperty("todaysWinner", false);
            boolean in = request(backend, owner, me), out = request(backend, me, owner);
            answer.addProperty("friendReqStatus", has(me, "connections", owner) ? 2 : in || out ? 1 : 0);
            answer.addProperty("inReqStatus", in);
            return answer;
        });

        backend.endpoints.put("yesbdeVote", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject e = expression(backend, r.field("expressionId"));
            if (me == null || e == null) {
                return Backend.status("error", "Unknown expression");
            }
            String refusal = !LocalTime.now().isBefore(VOTING_ENDS) ? "Voting has ended for the day"
                    : e.get("userId").getAsInt() == id(me) ? "You can't vote for your own expression"
                    : has(e, "voters", me) ? "You have already voted for this expression"
                    : votesToday(backend, me) >= voteQuota(me) ? "You have used today's votes" : null;
            if (refusal != null) {
                return Backend.status("error", refusal);
            }
            e.getAsJsonArray("voters").add(id(me));
            e.addProperty("voteCount", e.get("voteCount").getAsInt() + 1);
            add(me, "accumulatedVotes", VOTE_BONUS);
            add(me, "todayEarned", VOTE_BONUS);
            JsonObject answer = counts(backend, me, e);
            answer.addProperty("status", "success");
            answer.addProperty("bonusCount", VOTE_BONUS);
            return answer;
        });

        backend.endpoints.put("yesbdeDonate", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject e = expression(backend, r.field("expressionId"));
            if (me == null || e == null) {
                return refusal("error", "Unknown expression");
            }
            int count = Integer.parseInt(r.field("count"));
            int cap = LocalTime.now().isBefore(GIFTING_ENDS) ? CAP_BEFORE_TEN : CAP_AFTER_TEN;
            int gifts = gifts(e, me).size();
            if (!LocalTime.now().isBefore(VOTING_ENDS)) {
                return refusal("error", "Gifting has ended for the day");
            }
            if (e.get("userId").getAsInt() == id(me)) {
                return refusal("error", "You can't gift votes to your own expression");
            }
            if (count < 5 || count > cap) {
                return refusal("error", "Gift between 5 and " + cap + " votes");
            }
            if (count > number(me, "accumulatedVotes")) {
                return refusal("error", "You have only " + number(me, "accumulatedVotes") + " votes");
            }
            if (gifts >= 2) {
                return refusal("error", "You have already gifted votes twice to this expression");
            }
            if (gifts >= 1 && number(me, "userType") == 0) {
                return refusal("upgrade", "Only POWERED USER can gift votes twice to an expression. Upgrade Now!");
            }
            JsonObject gift = new JsonObject();
            gift.addProperty("userId", id(me));
            gift.addProperty("count", count);
            e.getAsJsonArray("gifts").add(gift);
            e.addProperty("voteCount", e.get("voteCount").getAsInt() + count);
            add(me, "accumulatedVotes", -count);
            add(me, "todayDonated", count);
            JsonObject answer = counts(backend, me, e);
            answer.addProperty("status", "success");
            answer.addProperty("bonusCount", 0);
            return answer;
        });

        backend.endpoints.put("yesbdeTranslateMsg", r -> {
            for (JsonElement t : backend.data.getAsJsonArray("translations")) {
                if (t.getAsJsonObject().get("text").getAsString().equalsIgnoreCase(r.arg(0).trim())) {
                    return Backend.status("success", t.getAsJsonObject().get("english").getAsString());
                }
            }
            return Backend.status("No translation is available for this text", "");
        });

        // ?param=orgExpressionId&param=userId
        backend.endpoints.put("adMsgReadView", r -> {
            JsonObject org = org(backend, r.query.get(0));
            if (org == null) {
                return null;
            }
            JsonObject ratings = object(org, "ratings");
            double sum = 0;
            for (String rater : ratings.keySet()) {
                sum += ratings.get(rater).getAsInt();
            }
            String text = org.get("expressionText").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("myRating", ratings.has(r.query.get(1)) ? ratings.get(r.query.get(1)).getAsString() : "");
            answer.addProperty("orgExpRating", ratings.size() == 0 ? "0" : String.format("%.1f", sum / ratings.size()));
            answer.addProperty("totalViews", String.valueOf(array(org, "viewers").size()));
            answer.addProperty("highExpUrl", text);
            answer.addProperty("medExpUrl", text);
            answer.addProperty("lowExpUrl", text);
            answer.addProperty("createdBy", org.get("orgName").getAsString());
            answer.addProperty("orgExpLang", language(backend, text));
            return answer;
        });

        // "userId,orgExpressionId": one view per member
        backend.endpoints.put("yesbdeOrgExpressionView", r -> {
            String[] ids = r.arg(0).split(",");
            JsonObject me = backend.user("userId", ids[0]);
            JsonObject org = ids.length < 2 ? null : org(backend, ids[1]);
            if (me == null || org == null) {
                return Backend.status("error", "Unknown expression");
            }
            if (!has(org, "viewers", me)) {
                array(org, "viewers").add(id(me));
            }
            return Backend.status("success", array(org, "viewers").size() + " views");
        });

        // ?param=orgExpressionId&param=userId&param=rating
        backend.endpoints.put("adMsgRating", r -> {
            JsonObject org = org(backend, r.query.get(0));
            JsonObject me = backend.user("userId", r.query.get(1));
            if (org == null || me == null || !r.query.get(2).matches("[1-5]")) {
                return Backend.status("error", "Pick a rating from 1 to 5");
            }
            JsonObject ratings = object(org, "ratings");
            if (ratings.has(r.query.get(1))) {
                return Backend.status("error", "You have already rated this expression");
            }
            ratings.addProperty(r.query.get(1), r.query.get(2));
            add(me, "accumulatedVotes", RATING_BONUS);
            add(me, "todayEarned", RATING_BONUS);
            return Backend.status("success", "Thank you for rating " + org.get("orgName").getAsString()
                    + ". You earned " + RATING_BONUS + " bonus votes.");
        });

        // The members I asked for votes today.
        backend.endpoints.put("yesbdeDefaultRequestVotes", r -> {
            JsonObject me = backend.user("userId", r.arg(0));
            JsonArray list = new JsonArray();
            for (JsonElement id : me == null ? new JsonArray() : array(me, "voteRequestsSent")) {
                list.add(member(backend, me, backend.user("userId", id.getAsString())));
            }
            return list;
        });

        // "text,userId,offset": members whose name holds the text
        backend.endpoints.put("yesbdeSearchRequestVotes", r -> {
            String[] query = r.arg(0).split(",");
            JsonObject me = query.length < 3 ? null : backend.user("userId", query[1]);
            String text = query[0].trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : backend.others(me)) {
                if ((u.get("firstName").getAsString() + " " + u.get("lastName").getAsString()).toLowerCase().contains(text)) {
                    found.add(u);
                }
            }
            return Backend.page(found, query.length < 3 ? "0" : query[2], u -> member(backend, me, u));
        });

        // {countryId, stateId, districtId, city, pageNo, starRating, userId}; "0" matches any, rating n is n.0 to n.9
        backend.endpoints.put("yesbdeReqVoteFilterSearch", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            int stars = Integer.parseInt(r.field("starRating"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : backend.others(me)) {
                double rating = u.has("rating") ? u.get("rating").getAsDouble() : 0;
                if (matches(r.field("countryId"), u, "countryId") && matches(r.field("stateId"), u, "stateId")
                        && matches(r.field("districtId"), u, "districtId") && (stars == 0 || (int) Math.floor(rating) == stars)) {
                    found.add(u);
                }
            }
            return Backend.page(found, r.field("pageNo"), u -> member(backend, me, u));
        });

        // "userId,receiverId"
        backend.endpoints.put("yesbdeSendRequestVotes", r -> {
            String[] ids = r.arg(0).split(",");
            JsonObject me = backend.user("userId", ids[0]);
            JsonObject to = ids.length < 2 ? null : backend.user("userId", ids[1]);
            if (me == null || to == null || me == to) {
                return Backend.status("error", "Unknown member");
            }
            JsonArray sent = array(me, "voteRequestsSent");
            JsonObject answer = has(me, "voteRequestsSent", to) ? Backend.status("error", "You have already asked " + to.get("firstName").getAsString() + " for votes")
                    : sent.size() >= MAX_VOTE_REQUESTS ? Backend.status("limit", "You have sent all your " + MAX_VOTE_REQUESTS + " vote requests for today")
                    : number(me, "userType") == 0 && number(me, "countryId") != number(to, "countryId")
                    ? Backend.status("upgrade", "Only POWERED USER can request votes from members of other countries. Upgrade Now!")
                    : null;
            if (answer == null) {
                sent.add(id(to));
                me.addProperty("reqVoteCount", String.valueOf(sent.size()));
                answer = Backend.status("success", "Vote request sent to " + to.get("firstName").getAsString());
            }
            answer.addProperty("reqVoteCount", sent.size());
            return answer;
        });
    }

    /** What a read, a vote and a gift all answer about one expression and the viewer. */
    private static JsonObject counts(Backend backend, JsonObject me, JsonObject e) {
        int given = 0;
        for (JsonObject gift : gifts(e, me)) {
            given += gift.get("count").getAsInt();
        }
        int times = gifts(e, me).size(), most = number(me, "userType") == 0 ? 1 : 2;
        String owner = backend.user("userId", e.get("userId").getAsString()).get("firstName").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "You gifted " + given + " votes");
        answer.addProperty("userMessage", times < most ? "You can gift votes to " + owner + " " + (most - times) + " more time(s) today"
                : "You have gifted votes to " + owner + " as often as you can today");
        answer.addProperty("voteBankMessage", "Vote bank: " + number(me, "accumulatedVotes") + " votes");
        answer.addProperty("position", position(backend, e));
        answer.addProperty("expressionVotes", e.get("voteCount").getAsInt());
        answer.addProperty("accumulatedCount", number(me, "accumulatedVotes"));
        answer.addProperty("numberOfTimesDonated", times);
        // 2 tells the app that today's votes are used up.
        answer.addProperty("dailyVoteQuota", votesToday(backend, me) >= voteQuota(me) ? 2 : 1);
        answer.addProperty("isVoted", has(e, "voters", me));
        answer.addProperty("todaysTotalDonation", number(me, "todayDonated"));
        answer.addProperty("todayEarnedVotes", number(me, "todayEarned"));
        return answer;
    }

    private static JsonObject refusal(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("errorMessage", message);
        return answer;
    }

    /** Rank by votes among today's expressions; an opted-out one has rank 0. */
    private static int position(Backend backend, JsonObject e) {
        if (e.has("optOut") && e.get("optOut").getAsBoolean()) {
            return 0;
        }
        int rank = 1;
        for (JsonElement other : backend.data.getAsJsonArray("expressions")) {
            JsonObject o = other.getAsJsonObject();
            if (o.get("voteCount").getAsInt() > e.get("voteCount").getAsInt() && !(o.has("optOut") && o.get("optOut").getAsBoolean())) {
                rank++;
            }
        }
        return rank;
    }

    /** BASIC members have 2 votes a day, POWERED ones 4. */
    private static int voteQuota(JsonObject me) {
        return number(me, "userType") == 0 ? 2 : 4;
    }

    private static int votesToday(Backend backend, JsonObject me) {
        int votes = 0;
        for (JsonElement e : backend.data.getAsJsonArray("expressions")) {
            votes += has(e.getAsJsonObject(), "voters", me) ? 1 : 0;
        }
        return votes;
    }

    private static List<JsonObject> gifts(JsonObject e, JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement gift : e.getAsJsonArray("gifts")) {
            if (gift.getAsJsonObject().get("userId").getAsInt() == id(me)) {
                mine.add(gift.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The language of a stored translation's text; any other text is English. */
    private static String language(Backend backend, String text) {
        for (JsonElement t : backend.data.getAsJsonArray("translations")) {
            if (t.getAsJsonObject().get("text").getAsString().equalsIgnoreCase(text.trim())) {
                return t.getAsJsonObject().get("language").getAsString();
            }
        }
        return "ENGLISH";
    }

    private static boolean request(Backend backend, JsonObject from, JsonObject to) {
        JsonArray requests = backend.data.getAsJsonArray("connectionRequests");
        for (int i = 0; requests != null && i < requests.size(); i++) {
            JsonObject q = requests.get(i).getAsJsonObject();
            if (q.get("userId").getAsInt() == id(from) && q.get("friendUserId").getAsInt() == id(to)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject expression(Backend backend, String id) {
        for (JsonElement e : backend.data.getAsJsonArray("expressions")) {
            if (e.getAsJsonObject().get("expressionId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject org(Backend backend, String id) {
        for (JsonElement org : backend.data.getAsJsonArray("orgExpressions")) {
            if (org.getAsJsonObject().get("orgExpressionId").getAsString().equals(id)) {
                return org.getAsJsonObject();
            }
        }
        return null;
    }

    /** A member as the vote-request lists show one, with whether I asked them already. */
    private static JsonObject member(Backend backend, JsonObject me, JsonObject u) {
        JsonObject country = backend.country(number(u, "countryId"));
        JsonObject row = new JsonObject();
        row.addProperty("userId", id(u));
        row.addProperty("firstName", u.get("firstName").getAsString());
        row.addProperty("lastName", u.get("lastName").getAsString());
        row.addProperty("starRating", u.has("rating") ? u.get("rating").getAsDouble() : 0);
        row.addProperty("city", text(u, "city").isEmpty() ? "" : text(u, "city") + ", ");
        row.addProperty("countryCode", country == null ? "" : country.get("code").getAsString());
        row.addProperty("flagPath", country == null ? "" : "flags/" + country.get("code").getAsString() + ".png");
        row.addProperty("userPhotoUrl", text(u, "profileImage"));
        row.addProperty("userPhotoUrlLow", text(u, "profileImage"));
        row.addProperty("onlineStatus", u.has("online") && u.get("online").getAsBoolean());
        row.addProperty("showSponsorIcon", "T".equals(text(u, "showSponsorIcon")) ? "T" : "F");
        row.addProperty("reqSend", has(me, "voteRequestsSent", u) ? "T" : "F");
        row.addProperty("limtOver", array(me, "voteRequestsSent").size() >= MAX_VOTE_REQUESTS ? "T" : "F");
        return row;
    }

    private static boolean matches(String filter, JsonObject u, String key) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(text(u, key));
    }

    private static boolean has(JsonObject row, String key, JsonObject user) {
        for (JsonElement id : array(row, key)) {
            if (id.getAsInt() == id(user)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray array(JsonObject row, String key) {
        if (!row.has(key)) {
            row.add(key, new JsonArray());
        }
        return row.getAsJsonArray(key);
    }

    private static JsonObject object(JsonObject row, String key) {
        if (!row.has(key)) {
            row.add(key, new JsonObject());
        }
        return row.getAsJsonObject(key);
    }

    private static void add(JsonObject user, String key, int amount) {
        user.addProperty(key, number(user, key) + amount);
    }

    private static int id(JsonObject user) {
        return user.get("userId").getAsInt();
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** A stored number; registration stores ids as text, possibly empty. */
    private static int number(JsonObject row, String key) {
        return text(row, key).matches("-?\\d+") ? Integer.parseInt(text(row, key)) : 0;
    }
}
