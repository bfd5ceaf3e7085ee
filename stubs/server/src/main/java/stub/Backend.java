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
        for (JsonElement user : users) {
            JsonObject u = user.getAsJsonObject();
            if (u.has(key) && u.get(key).getAsString().equalsIgnoreCase(value)) {
                return u;
            }
        }
        return null;
    }

    JsonObject country(int id) {
        for (JsonElement country : data.getAsJsonArray("countries")) {
            if (country.getAsJsonObject().get("id").getAsInt() == id) {
                return country.getAsJsonObject();
            }
        }
        return null;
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

    String otp() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** Stands in for the SMS or mail the real server would send. */
    void send(String to, String text) {
        System.out.println("[message to " + to + "] " + text);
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
            user.addProperty("authToken", UUID.randomUUID().toString());
            JsonObject answer = status("success", "Login successful");
            for (String key : new String[]{"registerId", "userId", "authToken"}) {
                answer.addProperty(key, user.get(key).getAsString());
            }
            answer.addProperty("fullName", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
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
            user.addProperty("authToken", UUID.randomUUID().toString());
            JsonObject answer = status("success", "Your e-mail is verified");
            for (String key : new String[]{"registerId", "userId", "authToken"}) {
                answer.addProperty(key, user.get(key).getAsString());
            }
            return answer;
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

    /** Up to 20 rows, as the given function makes them, from the offset the app sends. */
    static JsonArray page(List<JsonObject> found, String offset, Function<JsonObject, JsonObject> row) {
        JsonArray list = new JsonArray();
        int from = offset.matches("\\d+") ? Integer.parseInt(offset) : 0;
        for (int i = from; i < found.size() && i < from + 20; i++) {
            list.add(row.apply(found.get(i)));
        }
        return list;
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
