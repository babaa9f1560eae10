/*
 * Stand-in for the co-operative's server, account hub, summary, profile and settings area: the
 * bills and a bill's PDF, the MyMeter link, the member's profile and its settings (e-mail, user
 * ID, password, security question, paperless and e-mail switches), the account's contact record
 * (name, billing address, phones), deposits, member documents and service requests. Written from
 * the app's callers (api/MeridianAPICalls), working on the state that StandInServer loads from
 * data.json.
 */
package standin;

import static standin.StandInServer.obj;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stand-in's endpoints for the account hub, summary, profile and settings area (see StandInServer). */
final class Accounts {
    private Accounts() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/v1/members/{}/account/{}/mymeter/link", r -> myMeterLink(s, r));
        s.route("GET", "api/v1/members/member/{}/details", r -> profile(s, SignIn.ownMember(s, r, r.param(0))));
        s.route("POST", "api/v1/members/updatesettings", r -> updateSettings(s, r));
        s.route("GET", "api/v1/accounts/{}/member/{}/contacts", r -> contacts(s, r));
        s.route("POST", "api/v1/accounts/contacts/update", r -> updateContacts(s, r));
        s.route("GET", "api/v1/accounts/{}/deposits", r -> s.requireAccount(r, r.param(0)) == null ? null : list(s, "deposits", r.param(0)));
        s.route("GET", "api/v2/memberinfodoc", r -> s.requireMember(r) == null ? null : s.state.get("memberDocs"));
        s.route("GET", "api/v2/applicationforservice/serviceordertypes/{}", r -> s.requireAccount(r, r.param(0)) == null ? null : s.state.get("serviceOrderTypes"));
        s.route("POST", "api/v2/applicationforservice/processserviceorder", r -> serviceOrder(s, r));
    }

    /** The account's entries of a per-account list in the state (deposits), or none. */
    static JsonArray list(StandInServer s, String key, String accountNumber) {
        JsonElement e = s.state.getAsJsonObject(key).get(accountNumber);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** A one-time sign-in link to the MyMeter portal for the member's account. */
    static JsonObject myMeterLink(StandInServer s, Req r) {
        String member = SignIn.ownMember(s, r, r.param(0));
        s.requireAccount(r, r.param(1));
        String token = s.newToken();
        s.state.getAsJsonObject("myMeterLinks").addProperty(token, r.param(1));
        return obj("link", "https://mymeter.coop.example/sso?member=" + member + "&account=" + r.param(1) + "&token=" + token);
    }

    // ---- the member's profile and settings ----

    /** The login of the member, and its user ID. */
    static Map.Entry<String, JsonElement> login(StandInServer s, String member) {
        for (Map.Entry<String, JsonElement> e : s.state.getAsJsonObject("users").entrySet()) {
            if (member.equals(str(e.getValue().getAsJsonObject(), "memberNumber"))) return e;
        }
        throw new Fail(404, "Member " + member + " has no login.");
    }

    static boolean flag(JsonObject o, String key, boolean otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsBoolean();
    }

    /** Copies a switch of the request onto the state when the request carries it. */
    static void copyFlag(JsonObject from, String key, JsonObject to, String toKey) {
        JsonElement e = from.get(key);
        if (e != null && !e.isJsonNull()) to.addProperty(toKey, e.getAsBoolean());
    }

    static JsonObject profile(StandInServer s, String member) {
        Map.Entry<String, JsonElement> login = login(s, member);
        JsonObject user = login.getValue().getAsJsonObject();
        JsonArray accounts = new JsonArray();
        for (JsonElement n : s.member(member).getAsJsonArray("accounts")) {
            JsonObject a = s.account(n.getAsString());
            accounts.add(obj("accountNumber", n.getAsLong(), "accountType", str(a, "accountType"),
                    "address", str(a, "serviceAddress"), "hasPaperlessBilling", flag(a, "hasPaperlessBilling", false),
                    "hasEmailBillNotice", flag(a, "hasEmailBillNotice", false),
                    "hasOtherPaperlessBillinge", flag(a, "hasOtherPaperlessBilling", false),
                    "operationRoundup", flag(a, "operationRoundup", false),
                    "operationRoundupAmount", a.has("operationRoundupAmount") ? a.get("operationRoundupAmount") : null,
                    "operationRoundupExpiration", str(a, "operationRoundupExpiration")));
        }
        String question = user.get("secretQuestionId").getAsString();
        String questionText = null;
        for (JsonElement q : s.state.getAsJsonArray("secretQuestions")) {
            if (question.equals(str(q.getAsJsonObject(), "id"))) questionText = str(q.getAsJsonObject(), "description");
        }
        return obj("memberNumber", Long.parseLong(member), "loginId", login.getKey(), "userName", str(user, "email"),
                "secretQuestionId", question, "secretQuestionAnswer", str(user, "secretQuestionAnswer"),
                "secretQuestionDesc", questionText, "paymentEmailReceived", flag(user, "paymentEmailReceived", true),
                "hasPaperlessBilling", flag(user, "enablePaperlessBilling", false),
                "hasPaperlessOther", flag(user, "enablePaperlessOther", false),
                "serviceOrderEmailReceived", flag(user, "serviceOrderEmailReceived", false),
                "electronicKit", flag(user, "electronicKit", false), "marketingEmail", flag(user, "allowMarketEmail", false),
                "phoneNumberMask", flag(user, "phoneNumberMask", false), "paymentTypes", new JsonArray(),
                "accounts", accounts, "secretQuestions", s.state.get("secretQuestions"));
    }

    /**
     * Saves the profile settings the request carries: e-mail, user ID, password, security question
     * and answer, the member's switches and each account's paperless and round-up settings. All
     * checks run before anything is stored. A user ID or password change takes effect at the next
     * sign-in.
     */
    static JsonElement updateSettings(StandInServer s, Req r) {
        String member = s.requireMember(r);
        JsonObject body = r.body();
        if (!member.equals(str(body, "memberNumber"))) throw new Fail(403, "You can only change your own settings.");
        Map.Entry<String, JsonElement> login = login(s, member);
        JsonObject user = login.getValue().getAsJsonObject();
        String loginId = str(body, "loginId");
        boolean rename = loginId != null && !loginId.equals(login.getKey());
        if (rename && !loginId.matches("[A-Za-z0-9._@-]{4,50}")) {
            throw new Fail(400, "A username is 4 to 50 letters, digits or . _ - @.");
        }
        JsonObject other = rename ? SignIn.user(s, loginId) : null;
        if (other != null && other != user) throw new Fail(409, "The username " + loginId + " is already taken.");
        String email = str(body, "userName");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            throw new Fail(400, "Email Address: " + email + " is not a valid e-mail address.");
        }
        String password = str(body, "password");
        if (password != null && password.length() < 8) throw new Fail(400, "A password must be at least 8 characters long.");
        String question = str(body, "securityQuestionId");
        if (question != null && !question.equals(str(user, "secretQuestionId"))) {
            boolean known = false;
            for (JsonElement q : s.state.getAsJsonArray("secretQuestions")) known |= question.equals(str(q.getAsJsonObject(), "id"));
            if (!known) throw new Fail(400, "Please choose one of the security questions.");
        }
        String answer = str(body, "securityQuestionAnswer");
        if (answer != null && answer.trim().isEmpty()) throw new Fail(400, "Please answer the security question.");
        List<JsonObject> paperless = owned(s, member, body.getAsJsonArray("paperlessAccounts"));
        List<JsonObject> roundup = owned(s, member, body.getAsJsonArray("roundupAccounts"));

        if (email != null) user.addProperty("email", email);
        if (password != null) user.addProperty("password", password);
        if (question != null) user.addProperty("secretQuestionId", Integer.parseInt(question));
        if (answer != null) user.addProperty("secretQuestionAnswer", answer.trim());
        copyFlag(body, "receivePaymentEmail", user, "paymentEmailReceived");
        copyFlag(body, "isPaperlessBilling", user, "enablePaperlessBilling");
        copyFlag(body, "isPaperlessOther", user, "enablePaperlessOther");
        copyFlag(body, "isMarketEmail", user, "allowMarketEmail");
        copyFlag(body, "receiveServiceOrderEmail", user, "serviceOrderEmailReceived");
        copyFlag(body, "annualMarketingElectricKit", user, "electronicKit");
        copyFlag(body, "canMaskPhone", user, "phoneNumberMask");
        for (int i = 0; i < paperless.size(); i++) {
            JsonObject p = body.getAsJsonArray("paperlessAccounts").get(i).getAsJsonObject();
            copyFlag(p, "isEmail", paperless.get(i), "hasEmailBillNotice");
            copyFlag(p, "isPaperless", paperless.get(i), "hasPaperlessBilling");
            copyFlag(p, "isPaperlessOther", paperless.get(i), "hasOtherPaperlessBilling");
        }
        for (int i = 0; i < roundup.size(); i++) {
            JsonObject p = body.getAsJsonArray("roundupAccounts").get(i).getAsJsonObject();
            copyFlag(p, "isRoundup", roundup.get(i), "operationRoundup");
            if (p.has("amount")) roundup.get(i).add("operationRoundupAmount", p.get("amount"));
            if (p.has("expiration")) roundup.get(i).add("operationRoundupExpiration", p.get("expiration"));
        }
        if (rename) {
            s.state.getAsJsonObject("users").remove(login.getKey());
            s.state.getAsJsonObject("users").add(loginId, user);
        }
        return null;
    }

    /** The state's accounts named in the request's list, each of which must be the member's. */
    static List<JsonObject> owned(StandInServer s, String member, JsonArray entries) {
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonElement e : entries == null ? new JsonArray() : entries) {
            JsonObject account = s.account(str(e.getAsJsonObject(), "accountNumber"));
            if (!member.equals(str(account, "memberNumber"))) throw new Fail(403, "This account does not belong to you.");
            accounts.add(account);
        }
        return accounts;
    }

    // ---- the account's contact record ----

    static JsonObject contactOf(StandInServer s, String accountNumber) {
        JsonElement c = s.state.getAsJsonObject("contacts").get(accountNumber);
        if (c == null) throw new Fail(404, "No contact information is on file for account " + accountNumber + ".");
        return c.getAsJsonObject();
    }

    static JsonObject contacts(StandInServer s, Req r) {
        String member = SignIn.ownMember(s, r, r.param(1));
        s.requireAccount(r, r.param(0));
        JsonObject reply = contactOf(s, r.param(0)).deepCopy();
        reply.addProperty("memberNumber", Long.parseLong(member));
        reply.addProperty("accountNumber", Long.parseLong(r.param(0)));
        for (JsonElement p : reply.getAsJsonArray("contactPhones")) p.getAsJsonObject().addProperty("isDelete", false);
        reply.add("phoneTypes", s.state.get("phoneTypes").deepCopy());
        return reply;
    }

    /**
     * Updates the account's contact record. "ONE" changes the name alone; "ALL" also replaces the
     * billing address and the phones (those marked isDelete are removed, new ones get an id). The
     * account holder's name follows the contact's.
     */
    static JsonObject updateContacts(StandInServer s, Req r) {
        String member = s.requireMember(r);
        JsonObject body = r.body();
        String accountNumber = str(body, "accountNumber");
        JsonObject account = s.requireAccount(r, accountNumber);
        if (!member.equals(str(body, "memberNumber"))) throw new Fail(403, "You can only change your own contact information.");
        JsonObject contact = contactOf(s, accountNumber);
        required(body, "firstName", "First Name");
        required(body, "lastName", "Last Name");
        boolean all = "ALL".equals(str(body, "updateIndicator"));
        if (!all && !"ONE".equals(str(body, "updateIndicator"))) throw new Fail(400, "The update indicator must be ONE or ALL.");
        JsonArray phones = new JsonArray();
        if (all) {
            required(body, "streetName", "Street Name");
            required(body, "city", "City");
            required(body, "state", "State");
            if (str(body, "zip") == null || !str(body, "zip").matches("\\d{5}|\\d{9}")) throw new Fail(400, "Zip Code: a zip code is 5 or 9 digits.");
            long next = 1;
            for (JsonElement p : contact.getAsJsonArray("contactPhones")) {
                next = Math.max(next, p.getAsJsonObject().get("eCommunicationDetailId").getAsLong() + 1);
            }
            for (JsonElement e : body.getAsJsonArray("contactPhones")) {
                JsonObject p = e.getAsJsonObject();
                if (flag(p, "isDelete", false)) continue;
                String type = phoneType(s, p.get("eCommunicationId").getAsLong());
                if (str(p, "phoneNumber") == null || !str(p, "phoneNumber").matches("\\d{10}")) {
                    throw new Fail(400, type + ": a phone number is 10 digits.");
                }
                long id = p.get("eCommunicationDetailId").getAsLong();
                phones.add(obj("eCommunicationDetailId", id == 0 ? next++ : id, "eCommunicationId", p.get("eCommunicationId").getAsLong(),
                        "eCommunicationDescription", type, "phoneNumber", str(p, "phoneNumber"), "extension", str(p, "extension")));
            }
        }
        for (String key : new String[]{"firstName", "middleName", "lastName"}) contact.addProperty(key, str(body, key));
        if (all) {
            for (String key : new String[]{"streetNumber", "streetName", "streetType", "unit", "city", "state", "zip"}) {
                contact.addProperty(key, str(body, key));
            }
            contact.add("contactPhones", phones);
        }
        account.addProperty("accountHolderName", (str(body, "firstName").trim() + " " + str(body, "lastName").trim()).toUpperCase());
        return obj("message", "Your contact information has been updated.");
    }

    static void required(JsonObject body, String key, String label) {
        if (str(body, key) == null || str(body, key).trim().isEmpty()) throw new Fail(400, label + ": The required field is empty.");
    }

    static String phoneType(StandInServer s, long id) {
        for (JsonElement t : s.state.getAsJsonArray("phoneTypes")) {
            if (t.getAsJsonObject().get("eCommunicationId").getAsLong() == id) return str(t.getAsJsonObject(), "description");
        }
        throw new Fail(400, "Unknown phone type " + id + ".");
    }

    // ---- service requests ----

    /** Records a service order for one of the member's accounts. */
    static JsonObject serviceOrder(StandInServer s, Req r) {
        JsonObject body = r.body();
        String accountNumber = str(body, "accountNumber");
        s.requireAccount(r, accountNumber);
        String description = null;
        for (JsonElement t : s.state.getAsJsonArray("serviceOrderTypes")) {
            if (t.getAsJsonObject().get("workTypeID").getAsString().equals(str(body, "workType"))) {
                description = str(t.getAsJsonObject(), "description");
            }
        }
        if (description == null) throw new Fail(400, "Service Type: please select service type.");
        if (str(body, "phone") == null || !str(body, "phone").matches("\\d{10}")) throw new Fail(400, "Phone Number: Not a valid phone number.");
        JsonArray orders = s.state.getAsJsonArray("serviceOrders");
        String number = "SO-" + (1001 + orders.size());
        orders.add(obj("orderNumber", number, "accountNumber", accountNumber, "workType", str(body, "workType"),
                "phone", str(body, "phone"), "comments", str(body, "comments"), "status", "Open"));
        return obj("message", "Your request for " + description + " on account " + accountNumber
                + " has been received. Your service order number is " + number + ".");
    }
}
