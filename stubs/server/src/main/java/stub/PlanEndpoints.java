// Part of the stand-in backend: the plans area's endpoints (upgrade plans, magic plans and their beneficiaries,
// promo codes, vote packs, payment orders), computed from the stored plans, codes, users and orders.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import static stub.Backend.*;

class PlanEndpoints {

    static void register(Backend backend) {
        backend.endpoints.put("getUpgradePlan", r -> plans(backend, r.arg(0), "upgradePlans"));

        backend.endpoints.put("yesbdeBasicToPower", r -> {
            JsonObject plan = backend.find("upgradePlans", "subscriptionTypeId", r.field("subscriptionType"));
            if (plan == null || backend.user("userId", r.field("userId")) == null) {
                return Backend.status("error", "Unknown plan");
            }
            JsonObject row = validity(plan);
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", Integer.parseInt(r.field("userId")));
            answer.addProperty("subscriptionType", plan.get("subscriptionTypeId").getAsInt());
            answer.addProperty("finalAmount", plan.get("subscriptionFee").getAsInt());
            answer.addProperty("validDays", plan.get("days").getAsInt());
            answer.addProperty("validFrom", row.get("validFrom").getAsString());
            answer.addProperty("validTo", row.get("setValidTo").getAsString());
            answer.add("conditionsList", plan.get("conditionArray"));
            return answer;
        });

        backend.endpoints.put("yesbdeValidateCoupon", r -> {
            JsonObject coupon = r.query.size() < 2 ? null : backend.find("coupons", "code", r.query.get(1).trim());
            if (coupon == null || backend.user("userId", r.query.get(0)) == null) {
                return Backend.status("error", "Invalid promo code");
            }
            JsonObject answer = Backend.status("success", "Promo code applied");
            answer.addProperty("couponValue", coupon.get("couponValue").getAsLong());
            return answer;
        });

        backend.endpoints.put("getSpecialPlan", r -> plans(backend, r.arg(0), "specialPlans"));

        backend.endpoints.put("splYooActivatedUserList", r -> {
            int used = 0;
            int total = 0;
            JsonArray list = new JsonArray();
            for (JsonElement element : backend.data.getAsJsonArray("splYooSubscriptions")) {
                JsonObject holding = element.getAsJsonObject();
                if (holding.get("payerUserId").getAsString().equals(r.arg(0))) {
                    total += backend.find("specialPlans", "subscriptionTypeId", holding.get("subscriptionTypeId").getAsString()).get("beneficiaries").getAsInt();
                    for (JsonElement payee : holding.getAsJsonArray("payees")) {
                        JsonObject user = backend.user("userId", payee.getAsString());
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"firstName", "lastName"}) {
                            row.add(key, user.get(key));
                        }
                        row.add("registrationId", user.get("registerId"));
                        row.addProperty("profileImage", text(user, "profileImage"));
                        row.addProperty("profileImageLow", text(user, "profileImage"));
                        list.add(row);
                        used++;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("usedBeneficiary", String.valueOf(used));
            answer.addProperty("totalBeneficiary", String.valueOf(total));
            answer.add("userDetailList", list);
            return answer;
        });

        backend.endpoints.put("verifyUserForUpgrade", r -> {
            JsonObject payer = backend.user("userId", r.field("userId"));
            JsonObject user = backend.user("registerId", r.field("registerId").trim());
            if (payer == null || number(payer, "userType") == 0) {
                return Backend.status("error", "Only POWERED USER can upgrade other members");
            }
            if (user == null) {
                return Backend.status("error", "No member has this YesBDE ID");
            }
            return user == payer ? Backend.status("error", "Enter the YesBDE ID of another member")
                    : Backend.verified(user, "Member verified");
        });

        // A basic payee becomes POWERED; an already powered one gets the 5000 bonus votes the app promises.
        backend.endpoints.put("activateSplYooPlan", r -> {
            JsonObject holding = holding(backend, r.field("payerUserId"), r.field("payerSubType"));
            JsonObject plan = backend.find("specialPlans", "subscriptionTypeId", r.field("payerSubType"));
            JsonObject payee = backend.user("userId", r.field("payeeUserId"));
            if (holding == null || !plan.get("paymentFor").getAsString().equals(r.field("splPaymetFor"))) {
                return Backend.status("error", "You have no active plan of this kind");
            }
            if (payee == null || r.field("payeeUserId").equals(r.field("payerUserId"))) {
                return Backend.status("error", "This member can't be added");
            }
            JsonArray payees = holding.getAsJsonArray("payees");
            for (JsonElement added : payees) {
                if (added.getAsString().equals(r.field("payeeUserId"))) {
                    return Backend.status("error", "This member is already added");
                }
            }
            if (payees.size() >= plan.get("beneficiaries").getAsInt()) {
                return Backend.status("error", "All places of this plan are used");
            }
            payees.add(payee.get("userId").getAsInt());
            if (number(payee, "userType") == 0) {
                payee.addProperty("userType", 1);
                return Backend.status("success", name(payee) + " is now a POWERED USER");
            }
            payee.addProperty("accumulatedVotes", number(payee, "accumulatedVotes") + 5000);
            return Backend.status("success", name(payee) + " got a bonus of 5000 votes");
        });

        backend.endpoints.put("yesbdePurchasePlanInfo", r -> {
            JsonObject user = backend.user("userId", r.arg(0));
            JsonArray packs = new JsonArray();
            for (JsonElement element : backend.data.getAsJsonArray("votePacks")) {
                JsonObject pack = element.getAsJsonObject();
                if (user != null) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"planId", "planType", "votes", "rating"}) {
                        row.add(key, pack.get(key));
                    }
                    row.add("amount", pack.get(indian(backend, user) ? "inr" : "usd"));
                    packs.add(row);
                }
            }
            return packs;
        });

        // An order is priced from the stored plan, pack or missed regularity, less a stored promo code's value
        // and the wallet amount.
        backend.endpoints.put("yesbdePaymentRequest", r -> {
            JsonObject user = backend.user("userId", r.field("userId"));
            String payee = r.field("payerUserId").isEmpty() ? "0" : r.field("payerUserId");
            if (user == null || !payee.equals("0") && backend.user("userId", payee) == null) {
                return Backend.status("error", "Unknown member");
            }
            boolean indian = indian(backend, user);
            String id = r.field("subscriptionType");
            int price;
            boolean couponAllowed = true;
            if (r.field("paymentFor").equals("BASICTOPOWERED") || r.field("paymentFor").equals("SPECIALYOO")) {
                boolean upgrade = r.field("paymentFor").equals("BASICTOPOWERED");
                JsonObject plan = backend.find(upgrade ? "upgradePlans" : "specialPlans", "subscriptionTypeId", id);
                if (plan == null || upgrade && !plan.get("countryCode").getAsString().equals(indian ? "IND" : "")) {
                    return Backend.status("error", "Unknown plan");
                }
                price = plan.get(upgrade ? "subscriptionFee" : indian ? "inr" : "usd").getAsInt();
                couponAllowed = !plan.get("couponEnabled").getAsString().equals("F");
            } else if (r.field("paymentFor").equals("VOTES")) {
                JsonObject pack = backend.find("votePacks", "planId", id);
                if (pack == null) {
                    return Backend.status("error", "Unknown vote pack");
                }
                price = pack.get(indian ? "inr" : "usd").getAsInt();
            } else if (r.field("paymentFor").equals("REGULARITY")) {
                int missed = number(user, "regularityMissed");
                if (missed == 0) {
                    return Backend.status("error", "You have no missed regularity to relink");
                }
                price = missed * backend.data.getAsJsonObject("support").get("regularityFee").getAsInt();
            } else {
                return Backend.status("error", "Unknown payment");
            }
            String code = r.field("couponCode");
            if (!code.isEmpty() && !code.equals("no")) {
                JsonObject coupon = backend.find("coupons", "code", code);
                if (coupon == null || !couponAllowed) {
                    return Backend.status("error", "Invalid promo code");
                }
                price = Math.max(0, price - coupon.get("couponValue").getAsInt());
            }
            // The wallet pays what the app took from it, up to the member's stored balance.
            int wallet = r.field("yesWalletAmount").isEmpty() ? 0 : Integer.parseInt(r.field("yesWalletAmount"));
            if (wallet > number(user, "yesWallet")) {
                return Backend.status("error", "Your wallet holds less than that");
            }
            price = Math.max(0, price - wallet);
            JsonObject order = new JsonObject();
            order.addProperty("txnId", UUID.randomUUID().toString().replace("-", ""));
            order.addProperty("userId", user.get("userId").getAsInt());
            order.addProperty("payeeUserId", payee.equals("0") ? user.get("userId").getAsString() : payee);
            for (String key : new String[]{"paymentFor", "email", "mobile", "gatewayType"}) {
                order.addProperty(key, r.field(key));
            }
            order.addProperty("planId", id);
            order.addProperty("couponCode", code);
            order.addProperty("amount", price);
            order.addProperty("state", "PENDING");
            if (!backend.data.has("orders")) {
                backend.data.add("orders", new JsonArray());
            }
            backend.data.getAsJsonArray("orders").add(order);
            JsonObject answer = Backend.status("success", "Order created for " + (indian ? "\u20B9" : "US$ ") + price);
            answer.add("txnId", order.get("txnId"));
            return answer;
        });

        // This backend can reach no gateway to confirm a payment, so no order is ever recorded as paid:
        // a cancelled one is closed as cancelled and every other one as failed.
        backend.endpoints.put("yesbdePaymentResponse", r -> {
            JsonObject order = backend.data.has("orders") ? backend.find("orders", "txnId", r.field("txnId")) : null;
            JsonObject answer;
            if (order == null || !order.get("state").getAsString().equals("PENDING")) {
                answer = Backend.status("failure", "This transaction is not open");
            } else if (r.field("status").equals("cancel")) {
                order.addProperty("state", "CANCELLED");
                answer = Backend.status("cancel", "No amount was charged. Transaction id " + r.field("txnId"));
            } else {
                order.addProperty("state", "FAILED");
                answer = Backend.status("failure", "The payment was not received. Transaction id " + r.field("txnId"));
            }
            answer.addProperty("redirectTo", order != null && order.get("paymentFor").getAsString().equals("SPECIALYOO") ? "SPECIALYOO" : "");
            return answer;
        });
    }

    /**
     * The plans of one kind as the plan screens list them, without their stored-only keys. Upgrade plans are kept per
     * country: "IND" plans for Indian members, the others for everyone else; magic plans are priced in the member's
     * currency, and their add-users button shows on the plans this member holds.
     */
    private static JsonObject plans(Backend backend, String userId, String kind) {
        JsonObject user = backend.user("userId", userId);
        boolean special = kind.equals("specialPlans");
        JsonArray plans = new JsonArray();
        for (JsonElement element : backend.data.getAsJsonArray(kind)) {
            JsonObject plan = element.getAsJsonObject();
            if (user != null && (special || plan.get("countryCode").getAsString().equals(indian(backend, user) ? "IND" : ""))) {
                JsonObject row = validity(plan);
                if (special) {
                    row.addProperty("subscriptionFee", plan.get(indian(backend, user) ? "inr" : "usd").getAsString());
                    row.addProperty("floatingBtnEnabled", holding(backend, userId, row.get("subscriptionTypeId").getAsString()) != null ? "T" : "F");
                }
                row.addProperty("walletEnabled", indian(backend, user) ? "T" : "F");
                for (String key : new String[]{"countryCode", "days", "inr", "usd", "beneficiaries"}) {
                    row.remove(key);
                }
                plans.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("subscriptionTypeArray", plans);
        return answer;
    }

    private static JsonObject holding(Backend backend, String payerUserId, String subscriptionTypeId) {
        for (JsonElement element : backend.data.getAsJsonArray("splYooSubscriptions")) {
            JsonObject holding = element.getAsJsonObject();
            if (holding.get("payerUserId").getAsString().equals(payerUserId)
                    && holding.get("subscriptionTypeId").getAsString().equals(subscriptionTypeId)) {
                return holding;
            }
        }
        return null;
    }

    /** A copy of the plan with its validity from today; a plan of 0 days is for life time (validFrom ""). */
    private static JsonObject validity(JsonObject plan) {
        JsonObject row = plan.deepCopy();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Calendar day = Calendar.getInstance();
        int days = plan.get("days").getAsInt();
        row.addProperty("validFrom", days == 0 ? "" : format.format(day.getTime()));
        day.add(Calendar.DATE, days);
        row.addProperty("setValidTo", days == 0 ? "" : format.format(day.getTime()));
        return row;
    }

    private static boolean indian(Backend backend, JsonObject user) {
        JsonObject country = backend.country(number(user, "countryId"));
        return country != null && country.get("code").getAsString().equals("IND");
    }
}
