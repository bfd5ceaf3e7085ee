// Part of the stand-in backend: the prizes area's endpoints (today's prizes and participation, prize details,
// winners by date, the winners gallery, T&C lists, sponsor offers, info images), computed from the stored rows.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static stub.Backend.*;

class PrizeEndpoints {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
    /** Seed fields of a prize row that are not part of the today list's rows. */
    private static final String[] STORED_ONLY = {"day", "conditions"};

    static void register(Backend backend) {
        JsonObject data = backend.data;

        // Prize rows carry "day": 0 for today, -1 for yesterday and so on.
        backend.endpoints.put("yesbdePrizesList", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return null;
            }
            JsonObject answer = Backend.status("success", "");
            answer.addProperty("liveDate", LocalDate.now().format(SHOWN));
            answer.addProperty("remainingCount", remaining(data, user));
            JsonArray list = new JsonArray();
            for (JsonObject prize : prizesOn(data, 0)) {
                JsonObject row = prize.deepCopy();
                for (String key : STORED_ONLY) {
                    row.remove(key);
                }
                row.addProperty("participated", participated(data, user, prize));
                row.addProperty("eligible", eligible(user, prize));
                list.add(row);
            }
            answer.add("todayPrizeList", list);
            return answer;
        });

        backend.endpoints.put("yesbdeParticipatePrize", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            JsonObject prize = backend.find("prizes", "prizeId", r.field("prizeId"));
            if (user == null || prize == null || prize.get("day").getAsInt() != 0 || !prize.get("luckyDonor").getAsBoolean()) {
                return Backend.status("error", "This prize is not open for participation today");
            }
            if (participated(data, user, prize)) {
                return Backend.status("error", "You have already selected this prize");
            }
            if (prize.get("sponsorUserId").getAsInt() == id(user)) {
                return Backend.status("error", "You cannot participate in a prize you sponsor");
            }
            if (!eligible(user, prize)) {
                return Backend.status("error", "As a BASIC user you can participate in L1 or L2 prize only");
            }
            if (remaining(data, user) == 0) {
                return Backend.status("error", "Participation limit over");
            }
            JsonObject participation = new JsonObject();
            participation.addProperty("userId", id(user));
            participation.addProperty("prizeId", prize.get("prizeId").getAsInt());
            participation.addProperty("sponsorType", r.field("sponsorType"));
            data.getAsJsonArray("prizeParticipations").add(participation);
            JsonObject answer = Backend.status("success", "You have selected " + prize.get("skuShortDesc").getAsString());
            answer.addProperty("remainingCount", remaining(data, user));
            return answer;
        });

        backend.endpoints.put("yesbdePrizeReadView", r -> {
            JsonObject prize = backend.find("prizes", "prizeId", r.field("prizeDetailsId"));
            if (prize == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("prizeDetailsId", prize.get("prizeId").getAsInt());
            answer.addProperty("category", prize.get("prizeCategoryDesc").getAsString());
            answer.addProperty("prize", prize.get("skuShortDesc").getAsString());
            answer.addProperty("longDesc", prize.get("skuLongDesc").getAsString());
            answer.addProperty("date", date(prize).format(SHOWN));
            answer.addProperty("sponsorName", prize.get("sponsorName").getAsString());
            answer.addProperty("prizeImagePath", prize.get("skuImageUrl").getAsString());
            answer.addProperty("prizeBannerPath", prize.get("sponsorBanneUrl").getAsString());
            answer.addProperty("luckyDonor", prize.get("luckyDonor").getAsBoolean());
            answer.add("conditionsList", prize.get("conditions"));
            return answer;
        });

        // The value is "<userId>,<yyyy-MM-dd>"; only days already over have results.
        backend.endpoints.put("yesbdeWinsList", r -> {
            String[] value = r.arg(0).split(",");
            JsonObject user = backend.user("userId", value[0]);
            if (user == null || value.length < 2) {
                return null;
            }
            LocalDate day = LocalDate.parse(value[1]);
            JsonObject answer = Backend.status("success", "");
            answer.addProperty("winnerDate", day.format(SHOWN));
            JsonArray list = new JsonArray();
            int offset = (int) ChronoUnit.DAYS.between(LocalDate.now(), day);
            for (JsonObject prize : offset < 0 ? prizesOn(data, offset) : new ArrayList<JsonObject>()) {
                list.add(winsRow(backend, user, prize));
            }
            answer.add("todayWinsList", list);
            return answer;
        });

        // Winners of the past expression-of-the-day ("BDE") prizes, newest first, one entry per month.
        backend.endpoints.put("yesbdeGalleryItems", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return null;
            }
            List<JsonObject> won = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("prizes")) {
                JsonObject prize = element.getAsJsonObject();
                if (prize.get("prizeCategory").getAsString().equals("BDE") && prize.get("day").getAsInt() < 0
                        && prize.has("winnerUserId")) {
                    won.add(prize);
                }
            }
            won.sort((a, b) -> b.get("day").getAsInt() - a.get("day").getAsInt());
            JsonArray gallery = new JsonArray();
            JsonObject month = null;
            for (JsonObject prize : won) {
                String name = date(prize).format(MONTH);
                if (month == null || !month.get("month").getAsString().equals(name)) {
                    month = new JsonObject();
                    month.addProperty("month", name);
                    month.add("winnerList", new JsonArray());
                    gallery.add(month);
                }
                month.getAsJsonArray("winnerList").add(galleryRow(backend, user, prize));
            }
            JsonObject answer = new JsonObject();
            answer.add("gallery", gallery);
            return answer;
        });

        backend.endpoints.put("importantTermsConditions", r -> data.get("importantTC"));

        backend.endpoints.put("onlineShopingSiteNames", r -> {
            JsonObject answer = new JsonObject();
            answer.add("siteNames", data.get("shoppingSites"));
            return answer;
        });

        // Type "I" (individual: a prize of at least Rs.200) or "O" (organization: business and contact); stored.
        backend.endpoints.put("sponserInterest", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            String type = r.field("type");
            if (user == null || !type.matches("[IO]")) {
                return Backend.status("error", "Unknown sponsor request");
            }
            if (!r.field("phoneNo").matches("\\d{10}")) {
                return Backend.status("error", "Please enter a valid mobile number");
            }
            if (type.equals("I") && (r.field("prizeName").isEmpty() || r.field("prizeDesc").isEmpty()
                    || !r.field("prizeMRP").matches("\\d{3,7}") || Integer.parseInt(r.field("prizeMRP")) < 200)) {
                return Backend.status("error", "Sponsored prize must have a name, a description and a cost of Rs.200 or above");
            }
            if (type.equals("O") && (r.field("businessName").isEmpty() || r.field("contactPerson").isEmpty()
                    || r.field("designation").isEmpty())) {
                return Backend.status("error", "Please enter the business name, contact person and designation");
            }
            data.getAsJsonArray("sponsorOffers").add(r.body.deepCopy());
            return Backend.status("success", "Thank you for your sponsorship offer. Our team will call you on " + r.field("phoneNo"));
        });

        backend.endpoints.put("yesbdeInfoImageUrls", r -> {
            JsonObject answer = new JsonObject();
            answer.add("infoImageUrl", backend.user("userId", r.arg(0)) == null ? new JsonArray() : data.get("infoImages"));
            return answer;
        });
    }

    private static List<JsonObject> prizesOn(JsonObject data, int day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("prizes")) {
            if (element.getAsJsonObject().get("day").getAsInt() == day) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static LocalDate date(JsonObject prize) {
        return LocalDate.now().plusDays(prize.get("day").getAsInt());
    }

    /** A basic user (type 0) may take L1 or L2 prizes only. */
    private static boolean eligible(JsonObject user, JsonObject prize) {
        return number(user, "userType") != 0 || prize.get("prizeCategory").getAsString().matches("L[12]");
    }

    private static boolean participated(JsonObject data, JsonObject user, JsonObject prize) {
        for (JsonElement element : data.getAsJsonArray("prizeParticipations")) {
            JsonObject p = element.getAsJsonObject();
            if (p.get("userId").getAsInt() == id(user) && p.get("prizeId").getAsInt() == prize.get("prizeId").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** One of today's prizes for a basic user, three for a powered one, less those already taken. */
    private static int remaining(JsonObject data, JsonObject user) {
        int left = number(user, "userType") == 0 ? 1 : 3;
        for (JsonObject prize : prizesOn(data, 0)) {
            if (participated(data, user, prize)) {
                left--;
            }
        }
        return Math.max(left, 0);
    }

    private static JsonObject winsRow(Backend backend, JsonObject user, JsonObject prize) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"prizeCategory", "prizeCategoryDesc", "sponsorName", "sponsorLogoUrl", "sponsorLocation", "prizeStatus"}) {
            row.add(key, prize.get(key));
        }
        row.addProperty("prizeName", prize.get("skuShortDesc").getAsString());
        row.addProperty("prizeImageUrl", prize.get("skuImageUrl").getAsString());
        row.addProperty("sponsorMessage", prize.get("sponsorTxtMsg").getAsString());
        row.addProperty("showSponsorIcon", prize.get("sponsorUserId").getAsInt() > 0 ? "T" : "F");
        row.addProperty("userParticipated", participated(backend.data, user, prize));
        JsonObject winner = prize.has("winnerUserId") ? backend.user("userId", prize.get("winnerUserId").getAsString()) : null;
        row.addProperty("winnerPresent", winner != null);
        row.addProperty("userWinner", winner == user);
        if (winner == null) {
            row.addProperty("noWinnerMsg", "No winner for this prize on " + date(prize).format(SHOWN));
            return row;
        }
        row.addProperty("winnerUserId", id(winner));
        row.addProperty("winnerName", name(winner));
        row.addProperty("winnerQuaroraId", winner.get("registerId").getAsString());
        row.addProperty("winnerImgUrl", text(winner, "profileImage"));
        row.addProperty("winnerLocation", place(backend, winner) + ", " + backend.country(winner.get("countryId").getAsInt()).get("name").getAsString());
        row.add("noOfTimesDonated", prize.get("noOfTimesDonated"));
        row.add("avgDonation", prize.get("avgDonation"));
        return row;
    }

    private static JsonObject galleryRow(Backend backend, JsonObject user, JsonObject prize) {
        JsonObject winner = backend.user("userId", prize.get("winnerUserId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("participantId", id(winner));
        row.addProperty("firstName", text(winner, "firstName"));
        row.addProperty("lastName", text(winner, "lastName"));
        row.addProperty("profileImage", text(winner, "profileImage"));
        row.addProperty("profileImageLow", text(winner, "profileImage"));
        // The app shows city and country run together.
        row.addProperty("city", place(backend, winner) + ", ");
        row.addProperty("country", backend.country(winner.get("countryId").getAsInt()).get("name").getAsString());
        row.addProperty("flagExists", !backend.flag(winner).isEmpty());
        row.addProperty("dateOfParticipation", date(prize).format(SHOWN));
        row.add("participantVotes", prize.get("winnerVotes"));
        row.addProperty("showSponsorIcon", backend.sponsor(winner));
        String proof = text(winner, "proofStatus", "NOTSUBMITTED");
        row.addProperty("documentsApproved", proof.equals("APPROVED"));
        row.addProperty("documentMessage", proof.equals("APPROVED") ? "Your documents are approved"
                : text(winner, "proofMessage", "Upload your ID proof from your profile to claim the prize"));
        row.addProperty("friendReqStatus", backend.friendStatus(user, winner));
        row.addProperty("inRequest", backend.request(winner, user) != null);
        row.addProperty("outRequest", backend.request(user, winner) != null);
        return row;
    }

    /** The district (with stateEnabled) or the city. */
    private static String place(Backend backend, JsonObject user) {
        JsonObject district = backend.district(user);
        return district == null ? text(user, "city") : district.get("districtName").getAsString();
    }
}
