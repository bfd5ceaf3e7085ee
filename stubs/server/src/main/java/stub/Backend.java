// The stand-in backend's state and endpoints: a small working replacement of the app's server. State lives in
// memory, seeded from data.json; every answer is computed from the request and that state.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

/**
 * Answers the app's calls from an in-memory copy of data.json, which the constructor reads once.
 * Every endpoint reads and changes that shared JsonObject, so new registrations, tokens and codes
 * last only while the process runs. The constructor fills the endpoints map, first with the
 * sign-in, registration, place and password calls, then through each area's register method.
 * answer looks a name up in that map and gives null when none is stored. Messages and pushes are
 * only printed to standard output, and the static helpers do the lookups, filtering and 20-row
 * paging that the endpoints share.
 */
public class Backend {

    final JsonObject data;
    final JsonArray users;
    private final Random random = new Random();
    /** Endpoint name to answer; each area's class adds its own from the constructor. */
    final Map<String, Function<StubServer.Request, Object>> endpoints = new HashMap<>();

    public Backend() {
        data = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        users = data.getAsJsonArray("users");
        startEndpoints();
        ProfileEndpoints.register(this);
        PrizeEndpoints.register(this);
        HomeEndpoints.register(this);
        PlanEndpoints.register(this);
        ChatEndpoints.register(this);
        MyExpressionEndpoints.register(this);
        ExpressionEndpoints.register(this);
        ConnectionEndpoints.register(this);
    }

    /** The answer to one call, or null for an endpoint this backend doesn't know. */
    Object answer(String name, StubServer.Request request) {
        Function<StubServer.Request, Object> endpoint = endpoints.get(name);
        return endpoint == null ? null : endpoint.apply(request);
    }

    static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    JsonObject user(String key, String value) {
        return find("users", key, value);
    }

    /** The first row of a top-level list whose field equals the value (ignoring case), or null. */
    JsonObject find(String list, String field, String value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject row = element.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    JsonObject country(int id) {
        return find("countries", "id", String.valueOf(id));
    }

    JsonObject state(int stateId) {
        for (JsonElement country : data.getAsJsonArray("countries")) {
            for (JsonElement state : country.getAsJsonObject().getAsJsonArray("states")) {
                if (state.getAsJsonObject().get("stateId").getAsInt() == stateId) {
                    return state.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The district of a row's "stateId" and "districtId", or null. */
    JsonObject district(JsonObject row) {
        JsonObject state = state(number(row, "stateId"));
        if (state != null) {
            for (JsonElement district : state.getAsJsonArray("districts")) {
                if (district.getAsJsonObject().get("districtId").getAsString().equals(text(row, "districtId"))) {
                    return district.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The path of the flag of the user's country, or "" for a user with no known country. */
    String flag(JsonObject user) {
        JsonObject country = country(number(user, "countryId"));
        return country == null ? "" : "flags/" + country.get("code").getAsString() + ".png";
    }

    /** "T" for a member who sponsors one of the stored prizes, else "F". */
    String sponsor(JsonObject user) {
        for (JsonElement prize : data.getAsJsonArray("prizes")) {
            if (prize.getAsJsonObject().get("sponsorUserId").getAsInt() == id(user)) {
                return "T";
            }
        }
        return "F";
    }

    /** The waiting connection request from one user to another, or null. */
    JsonObject request(JsonObject from, JsonObject to) {
        for (JsonElement row : data.getAsJsonArray("connectionRequests")) {
            JsonObject q = row.getAsJsonObject();
            if (q.get("userId").getAsInt() == id(from) && q.get("friendUserId").getAsInt() == id(to)) {
                return q;
            }
        }
        return null;
    }

    /** My link to another member: 2 when connected, 1 while a request waits either way, else 0. */
    int friendStatus(JsonObject me, JsonObject other) {
        return has(me, "connections", other) ? 2 : request(me, other) != null || request(other, me) != null ? 1 : 0;
    }

    String otp() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** Stands in for the SMS or mail the real server would send. */
    void send(String to, String text) {
        System.out.println("[message to " + to + "] " + text);
    }

    /** Stands in for the push the real server would send to the user's registered device: prints its data. */
    void push(JsonObject user, JsonObject data) {
        if (user.has("pushToken")) {
            System.out.println("[push to " + user.get("pushToken").getAsString() + "] " + data);
        }
    }

    private void startEndpoints() {
        endpoints.put("yesbdeAppVersion", r -> data.get("appVersion"));

        endpoints.put("yesbdeLogin", r -> {
            JsonObject user = user("registerId", r.field("registerId"));
            if (user == null || !user.get("password").getAsString().equals(r.field("password"))) {
                return status("error", "Invalid ID or password");
            }
            if (!user.get("active").getAsBoolean()) {
                return status("error", "Verify your account first");
            }
            JsonObject answer = signIn(user, "Login successful");
            answer.addProperty("fullName", name(user));
            return answer;
        });

        endpoints.put("yesbdePushNotification", r -> {
            JsonObject user = user("userId", r.field("userId"));
            if (user == null) {
                return status("error", "Unknown user");
            }
            user.addProperty("pushToken", r.field("tokenId"));
            user.addProperty("deviceId", r.field("deviceId"));
            return status("sucesss", "Device registered");
        });

        endpoints.put("yesbdeForgotRegId", r -> {
            String contactKey = r.field("registrationMode").equals("P") ? "mobile" : "email";
            for (JsonElement element : users) {
                JsonObject u = element.getAsJsonObject();
                if (u.get("firstName").getAsString().equalsIgnoreCase(r.field("name").trim())
                        && u.get("dob").getAsString().equals(r.field("dob"))
                        && u.get(contactKey).getAsString().equalsIgnoreCase(r.field("primaryContact").trim())) {
                    return status("success", u.get("registerId").getAsString());
                }
            }
            return status("error", "No member matches these details");
        });

        endpoints.put("portalVerifyUser", r -> {
            String[] link = r.arg(0).split(",");
            JsonObject user = user("emailCode", link[0]);
            if (user == null) {
                return status("error", "This link is not valid");
            }
            user.remove("emailCode");
            user.addProperty("active", true);
            return signIn(user, "Your e-mail is verified");
        });

        Function<StubServer.Request, Object> countries = r -> {
            JsonArray list = new JsonArray();
            for (JsonElement country : data.getAsJsonArray("countries")) {
                JsonObject row = country.getAsJsonObject().deepCopy();
                row.remove("states");
                list.add(row);
            }
            return list;
        };
        endpoints.put("yesbdeGetCountries", countries);
        endpoints.put("todayListGetCountries", countries);

        Function<StubServer.Request, Object> states = r -> {
            JsonArray list = new JsonArray();
            JsonObject country = country(Integer.parseInt(r.arg(0)));
            if (country != null) {
                for (JsonElement state : country.getAsJsonArray("states")) {
                    JsonObject row = state.getAsJsonObject().deepCopy();
                    row.remove("districts");
                    list.add(row);
                }
            }
            return list;
        };
        endpoints.put("yesbdeGetStates", states);
        endpoints.put("todayListGetStates", states);

        Function<StubServer.Request, Object> districts = r -> {
            JsonObject state = state(Integer.parseInt(r.arg(0)));
            return state == null ? new JsonArray() : state.getAsJsonArray("districts");
        };
        endpoints.put("yesbdeGetDistricts", districts);
        endpoints.put("todayListGetDistricts", districts);

        endpoints.put("yesbdeDob", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("validStatus", isPastDate(r.arg(0)) ? "Valid" : "Invalid");
            return answer;
        });

        endpoints.put("yesbdeReferals", r -> user("registerId", r.arg(0)) == null
                ? status("error", "This invitation code is not valid")
                : status("success", "Invitation code accepted"));

        endpoints.put("yesbdeVerifyUser", r -> {
            String[] code = r.arg(0).split(",");
            JsonObject user = user("otp", code[0]);
            if (user == null) {
                return status("error", "You have entered a wrong OTP number");
            }
            user.remove("otp");
            user.addProperty("active", true);
            JsonObject answer = status("success", "Your mobile number is verified");
            answer.addProperty("userId", user.get("userId").getAsInt());
            answer.addProperty("registerId", user.get("registerId").getAsString());
            return answer;
        });

        endpoints.put("yesbdeResendOtp", r -> {
            JsonObject user = user("mobile", r.arg(0).split(",")[0]);
            if (user == null || !user.has("otp")) {
                return status("error", "No registration waits for this number");
            }
            user.addProperty("otp", otp());
            send(user.get("mobile").getAsString(), "Your YesBDE OTP is " + user.get("otp").getAsString());
            return status("success", "A new OTP has been sent");
        });

        endpoints.put("yesbdeHelp", r -> data.get("help"));

        endpoints.put("yesbdeCheckMobileExist", r -> r.arg(0).trim().length() < 6 ? status("error", "Enter a valid mobile number")
                : user("mobile", r.arg(0).trim()) != null ? status("error", "This mobile number is already registered")
                : status("success", "Mobile number available"));

        endpoints.put("yesbdeCheckValidEmail", r -> !r.arg(0).matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? status("error", "Enter a valid email id")
                : user("email", r.arg(0)) != null ? status("error", "This email id is already registered")
                : status("success", "Email id available"));

        endpoints.put("yesbdeRegister", r -> {
            boolean byPhone = r.field("registerMode").equals("P");
            String contact = byPhone ? r.field("phoneNo") : r.field("email");
            if (contact.isEmpty() || user(byPhone ? "mobile" : "email", contact) != null) {
                return status("error", "This contact is already registered");
            }
            if (!isPastDate(r.field("dob")) || r.field("password").length() < 4) {
                return status("error", "Registration details are not valid");
            }
            int userId = users.size() + 1;
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("registerId", "YB" + (100000000 + userId));
            for (String key : new String[]{"password", "firstName", "lastName", "gender", "dob", "email", "city", "referredByCode"}) {
                user.addProperty(key, r.field(key));
            }
            user.addProperty("mobile", r.field("phoneNo"));
            user.addProperty("countryId", r.field("country"));
            user.addProperty("stateId", r.field("state"));
            user.addProperty("districtId", r.field("district"));
            user.addProperty("active", false);
            if (byPhone) {
                user.addProperty("otp", otp());
                send(contact, "Your YesBDE OTP is " + user.get("otp").getAsString());
            } else {
                user.addProperty("emailCode", UUID.randomUUID().toString());
                send(contact, "Verify: https://www.app-portal.example/PortalLite//verify?code=" + user.get("emailCode").getAsString());
            }
            users.add(user);
            return status("success", "Registration received");
        });

        endpoints.put("yesbdeForgotPasswordNew", r -> {
            JsonObject user = user("registerId", r.field("registerId").trim());
            if (user == null) {
                return status("error", "No member has this ID");
            }
            boolean byPhone = user.get("email").getAsString().isEmpty();
            user.addProperty("resetCode", byPhone ? otp() : UUID.randomUUID().toString());
            send(byPhone ? user.get("mobile").getAsString() : user.get("email").getAsString(), byPhone
                    ? "Your YesBDE password OTP is " + user.get("resetCode").getAsString()
                    : "Reset: https://www.app-portal.example/PortalLite//resetPassword?code=" + user.get("resetCode").getAsString());
            JsonObject answer = status("success", byPhone ? "An OTP has been sent to your mobile" : "A reset link has been sent to your email");
            answer.addProperty("registerVia", byPhone ? "P" : "E");
            return answer;
        });

        endpoints.put("verifyPasswordOtp", r -> {
            JsonObject user = r.query.isEmpty() ? null : user("resetCode", r.query.get(0));
            if (user == null) {
                return status("error", "The code is not valid");
            }
            user.remove("resetCode");
            user.addProperty("resetAllowed", true);
            JsonObject answer = status("success", "Code verified");
            answer.addProperty("userId", user.get("userId").getAsString());
            return answer;
        });

        endpoints.put("yesbdeOTPChangePassword", r -> {
            JsonObject user = user("userId", r.field("userId"));
            if (user == null || !user.has("resetAllowed") || r.field("newPassword").length() < 4) {
                return status("error", "Password could not be changed");
            }
            user.remove("resetAllowed");
            user.addProperty("password", r.field("newPassword"));
            return status("success", "Your password has been changed");
        });
    }

    /** Gives the user a new auth token; the answer carries it with the user's ids. */
    private JsonObject signIn(JsonObject user, String message) {
        user.addProperty("authToken", UUID.randomUUID().toString());
        JsonObject answer = status("success", message);
        for (String key : new String[]{"registerId", "userId", "authToken"}) {
            answer.addProperty(key, user.get(key).getAsString());
        }
        return answer;
    }

    /** Active members other than me, in id order. */
    List<JsonObject> others(JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement u : users) {
            if (me != null && u != me && u.getAsJsonObject().get("active").getAsBoolean()) {
                list.add(u.getAsJsonObject());
            }
        }
        return list;
    }

    /** Active members other than me whose full name holds the text. */
    List<JsonObject> named(JsonObject me, String text) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : others(me)) {
            if (name(u).toLowerCase().contains(text.trim().toLowerCase())) {
                found.add(u);
            }
        }
        return found;
    }

    /** Active members other than me in the request's countryId, stateId, districtId and starRating ("0" matches any). */
    List<JsonObject> filtered(JsonObject me, StubServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : others(me)) {
            if (matches(r.field("countryId"), text(u, "countryId")) && matches(r.field("stateId"), text(u, "stateId"))
                    && matches(r.field("districtId"), text(u, "districtId"))
                    && matches(r.field("starRating"), String.valueOf((int) Math.floor(rating(u))))) {
                found.add(u);
            }
        }
        return found;
    }

    /** A filter value of "0" (or nothing) matches everything; a star rating n matches n.0 to n.9. */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(value);
    }

    /** Up to 20 rows, as the given function makes them, from the offset the app sends. */
    static JsonArray page(List<JsonObject> found, String offset, Function<JsonObject, JsonObject> row) {
        JsonArray list = new JsonArray();
        int from = offset.matches("\\d+") ? Integer.parseInt(offset) : 0;
        for (int i = from; i < found.size() && i < from + 20; i++) {
            list.add(row.apply(found.get(i)));
        }
        return list;
    }

    /** A success answer naming the verified member, as the vote-transfer and upgrade-other screens read it. */
    static JsonObject verified(JsonObject user, String message) {
        JsonObject answer = status("success", message);
        answer.addProperty("urlPath", text(user, "profileImage"));
        answer.addProperty("verifiedUserId", id(user));
        answer.addProperty("verifiedUserName", name(user));
        answer.addProperty("verifiedRegisterId", text(user, "registerId"));
        answer.addProperty("verifiedUserType", String.valueOf(number(user, "userType")));
        return answer;
    }

    static String text(JsonObject row, String key) {
        return text(row, key, "");
    }

    static String text(JsonObject row, String key, String otherwise) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : otherwise;
    }

    /** A stored number; registration stores ids as text, possibly empty. */
    static int number(JsonObject row, String key) {
        return text(row, key).matches("-?\\d+") ? Integer.parseInt(text(row, key)) : 0;
    }

    static int id(JsonObject user) {
        return user.get("userId").getAsInt();
    }

    static String name(JsonObject user) {
        return text(user, "firstName") + " " + text(user, "lastName");
    }

    static double rating(JsonObject user) {
        return user.has("rating") ? user.get("rating").getAsDouble() : 0;
    }

    static boolean online(JsonObject user) {
        return user.has("online") && user.get("online").getAsBoolean();
    }

    /** A member has his birthday today when his birthday expression is in today's list. */
    boolean birthdayToday(JsonObject user) {
        for (JsonElement e : data.getAsJsonArray("expressions")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == id(user)) {
                return true;
            }
        }
        return false;
    }

    /** A row's list of user ids, added empty when missing. */
    static JsonArray array(JsonObject row, String key) {
        if (!row.has(key)) {
            row.add(key, new JsonArray());
        }
        return row.getAsJsonArray(key);
    }

    /** Whether a row's list of user ids holds the user. */
    static boolean has(JsonObject row, String key, JsonObject user) {
        for (JsonElement id : row.has(key) ? row.getAsJsonArray(key) : new JsonArray()) {
            if (id.getAsInt() == id(user)) {
                return true;
            }
        }
        return false;
    }

    static boolean isPastDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setLenient(false);
        try {
            return format.parse(text).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
