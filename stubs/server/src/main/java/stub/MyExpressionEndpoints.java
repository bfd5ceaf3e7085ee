// Part of the stand-in backend: the user's own birthday expression (load with its review status, category list,
// multipart submit). A submitted expression is kept on the user as "myExpression" and waits for review.
package stub;

import com.google.gson.JsonObject;

class MyExpressionEndpoints {

    static void register(Backend backend) {
        backend.endpoints.put("yesbdeExpCategoryList", r -> backend.data.get("expressionCategories"));

        backend.endpoints.put("yesbdeExpression", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            if (user == null) {
                return null;
            }
            JsonObject exp = user.has("myExpression") ? user.getAsJsonObject("myExpression") : new JsonObject();
            String status = exp.has("expressionStatus") ? exp.get("expressionStatus").getAsString() : "YET TO SUBMIT";
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", user.get("userId").getAsInt());
            answer.addProperty("birthDay", user.get("dob").getAsString());
            answer.addProperty("expressionStatus", status);
            answer.addProperty("canSubmitExp", status.equals("APPROVED") ? "F" : "T");
            answer.addProperty("bottomMessage", status.equals("YET TO SUBMIT") ? "Submit your expression before your birthday"
                    : status.equals("SUBMITTED") ? "Your expression is waiting for review"
                    : status.equals("APPROVED") ? "Your expression goes live on your birthday"
                    : "Your expression was rejected. Please submit a new one");
            answer.addProperty("expressionType", exp.has("expressionType") ? exp.get("expressionType").getAsString() : "");
            answer.addProperty("expressionText", exp.has("expressionText") ? exp.get("expressionText").getAsString() : "");
            answer.addProperty("optOut", exp.has("optOut") && exp.get("optOut").getAsBoolean());
            answer.addProperty("expCategoryId", exp.has("expCategoryId") ? exp.get("expCategoryId").getAsInt() : 0);
            answer.addProperty("expCategory", exp.has("expCategory") ? exp.get("expCategory").getAsString() : "");
            return answer;
        });

        // Multipart: userId, expressionType T/I/A/V, optOut, expCategoryId, expressionText (T) or expressionFile (I/A/V).
        backend.endpoints.put("yesbdeSubmitBde", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            if (user == null) {
                return Backend.status("error", "Unknown user");
            }
            JsonObject old = user.getAsJsonObject("myExpression");
            if (old != null && old.get("expressionStatus").getAsString().equals("APPROVED")) {
                return Backend.status("error", "Your expression is approved and can no longer be changed");
            }
            JsonObject category = backend.find("expressionCategories", "id", r.field("expCategoryId"));
            if (category == null) {
                return Backend.status("error", "Please select an expression category");
            }
            String type = r.field("expressionType");
            String text;
            if (type.equals("T")) {
                text = r.field("expressionText").trim();
                if (text.isEmpty() || text.length() > 1000) {
                    return Backend.status("error", "Please enter an expression of up to 1000 characters");
                }
            } else if (type.matches("[IAV]")) {
                if (!r.body.has("expressionFileSize") || r.body.get("expressionFileSize").getAsInt() == 0) {
                    return Backend.status("error", "Please attach the expression file");
                }
                text = "expressions/" + user.get("userId").getAsString() + "/" + r.field("expressionFileName");
            } else {
                return Backend.status("error", "Unknown expression type");
            }
            JsonObject exp = new JsonObject();
            exp.addProperty("expressionType", type);
            exp.addProperty("expressionText", text);
            exp.addProperty("expCategoryId", category.get("id").getAsInt());
            exp.addProperty("expCategory", category.get("name").getAsString());
            exp.addProperty("optOut", r.field("optOut").equals("true"));
            exp.addProperty("expressionStatus", "SUBMITTED");
            user.add("myExpression", exp);
            return Backend.status("success", "Your birthday expression has been submitted. It will be reviewed before it goes live.");
        });
    }
}
