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

import static stub.Backend.*;

final class ExpressionEndpoints {

    /** Voting ends at 23:00; gifts made from 22:00 on take the smaller after-ten cap. */
    static final LocalTime VOTING_ENDS = LocalTime.of(23, 0), GIFTING_ENDS = LocalTime.of(22, 0);
    private static final int CAP_BEFORE_TEN = 10000, CAP_AFTER_TEN = 1000, VOTE_BONUS = 5, RATING_BONUS = 5;
    /** The home profile gives every member maxReqVoteCount 10. */
    static final int MAX_VOTE_REQUESTS = 10;

    private ExpressionEndpoints() {
    }

    static void register(Backend backend) {
        backend.endpoints.put("yesbdeReadView", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject e = backend.find("expressions", "expressionId", r.field("expressionId"));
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
            answer.addProperty("friendReqStatus", backend.friendStatus(me, owner));
            answer.addProperty("inReqStatus", backend.request(owner, me) != null);
            // The vote and gift answers' keys that the read answer does not have.
            for (String key : new String[]{"position", "expressionVotes", "numberOfTimesDonated", "isVoted", "todaysTotalDonation",
                    "todayEarnedVotes"}) {
                answer.remove(key);
            }
            return answer;
        });

        backend.endpoints.put("yesbdeVote", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            JsonObject e = backend.find("expressions", "expressionId", r.field("expressionId"));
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
            JsonObject e = backend.find("expressions", "expressionId", r.field("expressionId"));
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
            JsonObject t = backend.find("translations", "text", r.arg(0).trim());
            return t == null ? Backend.status("No translation is available for this text", "")
                    : Backend.status("success", t.get("english").getAsString());
        });

        // ?param=orgExpressionId&param=userId
        backend.endpoints.put("adMsgReadView", r -> {
            JsonObject org = backend.find("orgExpressions", "orgExpressionId", r.query.get(0));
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
            JsonObject org = ids.length < 2 ? null : backend.find("orgExpressions", "orgExpressionId", ids[1]);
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
            JsonObject org = backend.find("orgExpressions", "orgExpressionId", r.query.get(0));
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
            return Backend.page(backend.named(me, query[0]), query.length < 3 ? "0" : query[2], u -> member(backend, me, u));
        });

        // {countryId, stateId, districtId, city, pageNo, starRating, userId}; "0" matches any, rating n is n.0 to n.9
        backend.endpoints.put("yesbdeReqVoteFilterSearch", r -> {
            JsonObject me = backend.user("userId", r.field("userId"));
            return Backend.page(backend.filtered(me, r), r.field("pageNo"), u -> member(backend, me, u));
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
        String owner = text(backend.user("userId", e.get("userId").getAsString()), "firstName");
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
        JsonObject t = backend.find("translations", "text", text.trim());
        return t == null ? "ENGLISH" : t.get("language").getAsString();
    }

    /** A member as the vote-request lists show one, with whether I asked them already. */
    private static JsonObject member(Backend backend, JsonObject me, JsonObject u) {
        JsonObject country = backend.country(number(u, "countryId"));
        JsonObject row = new JsonObject();
        row.addProperty("userId", id(u));
        row.addProperty("firstName", text(u, "firstName"));
        row.addProperty("lastName", text(u, "lastName"));
        row.addProperty("starRating", rating(u));
        row.addProperty("city", text(u, "city").isEmpty() ? "" : text(u, "city") + ", ");
        row.addProperty("countryCode", country == null ? "" : country.get("code").getAsString());
        row.addProperty("flagPath", backend.flag(u));
        row.addProperty("userPhotoUrl", text(u, "profileImage"));
        row.addProperty("userPhotoUrlLow", text(u, "profileImage"));
        row.addProperty("onlineStatus", online(u));
        row.addProperty("showSponsorIcon", backend.sponsor(u));
        row.addProperty("reqSend", has(me, "voteRequestsSent", u) ? "T" : "F");
        row.addProperty("limtOver", array(me, "voteRequestsSent").size() >= MAX_VOTE_REQUESTS ? "T" : "F");
        return row;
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
}
