// Part of the stand-in backend: the profile area's endpoints (profile, edit, password, delivery address,
// profile picture and winner proof), computed from the stored users.
package stub;

import com.google.gson.JsonObject;

import static stub.Backend.*;

class ProfileEndpoints {

    private static final String[] ADDRESS = {"deliveryName", "address", "landMark", "pin", "city", "phoneNo", "state", "country"};

    static void register(Backend backend) {
        // Unknown users get no profile (HTTP 404), which the screen reports as an error.
        backend.endpoints.put("yesbdeUserProfile", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            return user == null ? null : profile(backend, user);
        });

        backend.endpoints.put("yesbdeEditProfile", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            if (user == null) {
                return Backend.status("error", "Unknown user");
            }
            if (r.field("firstName").isEmpty() || r.field("lastName").isEmpty() || !r.field("gender").matches("[MF]")) {
                return Backend.status("error", "Name and gender are required");
            }
            JsonObject country = backend.country(number(user, "countryId"));
            if ("T".equals(country.get("stateEnabled").getAsString())) {
                if (!country.getAsJsonArray("states").contains(backend.state(number(r.body, "stateId"))) || backend.district(r.body) == null) {
                    return Backend.status("error", "Select a valid state and district");
                }
                user.addProperty("stateId", r.field("stateId"));
                user.addProperty("districtId", r.field("districtId"));
            } else if (r.field("city").trim().isEmpty()) {
                return Backend.status("error", "Enter your city");
            } else {
                user.addProperty("city", r.field("city").trim());
            }
            String secondaryKey = registerVia(user).equals("E") ? "mobile" : "email";
            JsonObject other = r.field("secondaryContact").isEmpty() ? null : backend.user(secondaryKey, r.field("secondaryContact"));
            if (other != null && other != user) {
                return Backend.status("error", "This " + secondaryKey + " is already registered");
            }
            user.addProperty(secondaryKey, r.field("secondaryContact"));
            for (String key : new String[]{"firstName", "lastName", "gender"}) {
                user.addProperty(key, r.field(key).trim());
            }
            return Backend.status("success", "Profile updated successfully");
        });

        backend.endpoints.put("yesbdeChangePassword", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            if (user == null || !user.get("password").getAsString().equals(r.field("currentPassword"))) {
                return Backend.status("error", "Current password is wrong");
            }
            if (r.field("newPassword").length() < 4) {
                return Backend.status("error", "Password must contain minimum of 4 characters");
            }
            user.addProperty("password", r.field("newPassword"));
            return Backend.status("success", "Your password has been changed");
        });

        // With no stored address every field is empty.
        backend.endpoints.put("deliveryAddressDetails", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            JsonObject answer = new JsonObject();
            for (String key : ADDRESS) {
                answer.addProperty(key, user != null && user.has("deliveryAddress")
                        ? user.getAsJsonObject("deliveryAddress").get(key).getAsString() : "");
            }
            return answer;
        });

        backend.endpoints.put("addAddress", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            if (user == null) {
                return Backend.status("error", "Unknown user");
            }
            JsonObject address = new JsonObject();
            for (String key : ADDRESS) {
                if (r.field(key).trim().isEmpty()) {
                    return Backend.status("error", "All address fields are required");
                }
                address.addProperty(key, r.field(key).trim());
            }
            user.add("deliveryAddress", address);
            return Backend.status("success", "Delivery address saved");
        });

        // Multipart: userId and the picture as profileImage. A new picture waits for approval (status 2).
        backend.endpoints.put("yesbdeUploadProfileImage", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            if (user == null || number(r.body, "profileImageSize") == 0) {
                return Backend.status("error", "Select a picture to upload");
            }
            user.addProperty("profileImage", "profile/" + user.get("userId").getAsString() + "/" + r.field("profileImageName"));
            user.addProperty("profileImageStatus", 2);
            user.addProperty("profileRejectReason", "");
            return Backend.status("success", "Profile image uploaded. Pending for approval.");
        });

        // Multipart: userId, proofDocId, proofFilename, docType and the document as file; winners only.
        backend.endpoints.put("rest-proof-upload", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            if (user == null || !user.has("bdeWinner") || !user.get("bdeWinner").getAsBoolean()) {
                return Backend.status("error", "Only YesBDE winners upload a proof");
            }
            if ("APPROVED".equals(proofStatus(user))) {
                return Backend.status("error", "Your proof is already approved");
            }
            if (r.field("proofDocId").trim().isEmpty() || number(r.body, "fileSize") == 0) {
                return Backend.status("error", "Enter the document number and attach the document");
            }
            for (String key : new String[]{"proofDocId", "proofFilename", "docType"}) {
                user.addProperty(key, r.field(key));
            }
            user.addProperty("proofStatus", "PENDING");
            user.addProperty("proofMessage", "Your proof is pending for approval");
            return Backend.status("success", "Proof uploaded. Pending for approval.");
        });
    }

    /** "E" for members who registered with an e-mail, "P" for those who registered with a phone. */
    private static String registerVia(JsonObject user) {
        return user.get("email").getAsString().isEmpty() ? "P" : "E";
    }

    private static String proofStatus(JsonObject user) {
        return text(user, "proofStatus", "NOTSUBMITTED");
    }

    private static JsonObject profile(Backend backend, JsonObject user) {
        JsonObject country = backend.country(number(user, "countryId"));
        JsonObject state = backend.state(number(user, "stateId"));
        JsonObject district = country.getAsJsonArray("states").contains(state) ? backend.district(user) : null;
        boolean byEmail = registerVia(user).equals("E");
        JsonObject p = new JsonObject();
        p.addProperty("registrationId", user.get("registerId").getAsString());
        p.addProperty("profileImageStatus", user.has("profileImageStatus") ? number(user, "profileImageStatus") : 1);
        for (String key : new String[]{"firstName", "lastName", "gender", "dob", "profileRejectReason"}) {
            p.addProperty(key, text(user, key));
        }
        p.addProperty("countryName", country.get("name").getAsString());
        p.addProperty("countryId", country.get("id").getAsInt());
        p.addProperty("stateEnabled", country.get("stateEnabled").getAsString());
        p.addProperty("stateName", state == null ? "" : state.get("stateName").getAsString());
        p.addProperty("stateId", number(user, "stateId"));
        p.addProperty("districtName", district == null ? "" : district.get("districtName").getAsString());
        p.addProperty("districtId", number(user, "districtId"));
        p.addProperty("cityName", text(user, "city"));
        p.addProperty("registerVia", registerVia(user));
        p.addProperty("primaryContact", text(user, byEmail ? "email" : "mobile"));
        p.addProperty("secondaryContact", text(user, byEmail ? "mobile" : "email"));
        p.addProperty("profileImagePath", text(user, "profileImage"));
        p.addProperty("profileImagePathLow", text(user, "profileImage"));
        p.addProperty("bdeWinner", user.has("bdeWinner") && user.get("bdeWinner").getAsBoolean());
        p.addProperty("proofApprovedStatus", proofStatus(user));
        p.addProperty("proofApprovalMessage", text(user, "proofMessage"));
        p.addProperty("deliveryAddressStatus", user.has("deliveryAddress") ? "EXIST" : "NOTEXIST");
        return p;
    }
}
