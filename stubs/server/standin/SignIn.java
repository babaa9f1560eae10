/*
 * Stand-in for the co-operative's server, start/sign-in area: the site status and settings, the
 * config lists, sign-in and token refresh, the member's accounts and payment settings, online
 * registration and the forgotten password. Written from the app's callers (api/MeridianAPICalls),
 * working on the state that StandInServer loads from data.json.
 */
package standin;

import static standin.StandInServer.obj;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Fail;
import standin.StandInServer.Raw;
import standin.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class SignIn {
    /** How long an access token is said to last; the app refreshes it two minutes before. */
    static final int EXPIRE_IN_MINUTES = 20;

    /** The keys of each reply, as the app's pojos name them; "a=b" sends the state's b as a. */
    static final String[] ACCOUNT_INFO = {"accountStatus", "derivedStatus", "accountType", "collectMeterReading",
            "viewUsageHistory", "isPrepaidAccount", "serviceAddress", "accountHolderName", "spouseName", "city", "state",
            "zip", "locationId", "meters", "meterNumber", "accountBalance", "netAccountBalance", "billDate", "billAmount",
            "dueDate", "draftDate", "lastPaymentAmount", "lastPaymentDate", "autoPayExists", "pastDueAmount",
            "yearToDateBudgetDifference", "hasArrangement", "billingType", "hasSchedulePayment", "outageStatus",
            "cutOffDate", "activeReturnedItems", "cutOffMsg", "prepaidLabel", "prepaidDisconnectAlert", "meterSenseccUrl"};
    static final String[] CUSTOMER_ACCOUNT = {"accountHolderName", "accountStatus", "serviceAddress", "accountType",
            "spouseName", "prepaidLabel", "arrangementBillType", "derivedStatus", "accountBalance", "minimumPaymentDue",
            "reconnectFee", "disconnectFee", "additionalDeposit", "cutoffAmount", "cutoffDateVerbiage",
            "prepaidReconnectAmount", "overPayAmount", "liabilityConfirmationAmount", "billAmount", "pastDueAmount",
            "arrangementBalance", "netAccountBalance", "isPrepaidAccount", "nomoreCheck", "isCheckEligible", "isCcEligible",
            "showLiabilityConfirmation", "paymentDueDate=dueDate", "currentBillingDate=billDate",
            "currentBillDraftDate=draftDate", "currentBillDueDate=dueDate", "arrangementMessage", "allowedArrangement",
            "autoPayStartEnd"};
    static final String[] ACCOUNT_NUMBER = {"accountName=accountHolderName", "accountBalance", "accountStatus",
            "accountType", "collectMeterReading", "viewUsageHistory", "isPrepaidAccount", "serviceAddress"};

    private SignIn() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/v3/site/maintenance", r -> siteMaintenance(s));
        s.route("GET", "api/v3/site/settings/general", r -> s.state.get("generalSettings"));
        s.route("GET", "api/v3/config/settings", r -> config(s, r, "globalConfig"));
        s.route("GET", "api/v3/config/content/settings", r -> config(s, r, "contentConfig"));
        s.route("GET", "api/v3/config/pg/settings", r -> config(s, r, "paymentConfig"));
        s.route("POST", "api/v2/tokenauth/validatelogin", r -> validateLogin(s, r));
        s.route("POST", "api/v1/tokenauth/refreshtoken", r -> refreshToken(s, r));
        s.route("GET", "api/v1/accounts/member/{}", r -> customerAccounts(s, r));
        s.route("GET", "api/v1/members/{}/accounts", r -> accountList(s, r));
        s.route("GET", "api/v1/accounts/{}", r -> accountInfo(s, r));
        s.route("GET", "api/v1/accounts/member/{}/payments/settings", r -> paymentSettings(s, r));
        s.route("GET", "api/v2/register/account/{}/exists", r -> accountExists(s, r));
        s.route("POST", "api/v2/register/member/verificationcode", r -> sendVerificationCode(s, r));
        s.route("POST", "api/v2/register/member/verification/code/validate", r -> validateVerificationCode(s, r));
        s.route("POST", "api/v2/register/user/create", r -> createUser(s, r));
        s.route("POST", "api/v2/register/user/email", r -> forgetPassword(s, r));
        s.route("POST", "api/v1/register/validatesecretanswer", r -> validateSecretAnswer(s, r));
    }

    // ---- site and config ----

    /** Whether the site is in maintenance; while "unavailable" holds a message, the site refuses. */
    static JsonElement siteMaintenance(StandInServer s) {
        JsonObject site = s.state.getAsJsonObject("site");
        if (str(site, "unavailable") != null) throw new Fail(503, str(site, "unavailable"));
        return site.get("maintenance");
    }

    static JsonElement config(StandInServer s, Req r, String list) {
        s.requireMember(r);
        return s.state.get(list);
    }

    // ---- sign-in ----

    static JsonObject validateLogin(StandInServer s, Req r) {
        s.requireClient(r);
        JsonObject body = r.body();
        JsonObject user = user(s, str(body, "userName"));
        if (user == null || !str(user, "password").equals(str(body, "password"))) {
            throw new Fail(401, "The user ID or password you entered is incorrect.");
        }
        return tokens(s, str(user, "memberNumber"), s.newToken());
    }

    /** A known refresh token gets a new access token; the access token it was sent with stops working. */
    static JsonObject refreshToken(StandInServer s, Req r) {
        JsonObject body = r.body();
        String refresh = str(body, "refreshToken");
        String member = refresh == null ? null : s.refreshTokens.get(refresh);
        if (member == null) throw new Fail(401, "Your session has expired. Please sign in again.");
        String old = str(body, "accessToken");
        if (old != null && member.equals(s.accessTokens.get(old))) s.accessTokens.remove(old);
        return tokens(s, member, refresh);
    }

    static JsonObject tokens(StandInServer s, String member, String refresh) {
        String access = s.newToken();
        s.accessTokens.put(access, member);
        s.refreshTokens.put(refresh, member);
        return obj("accessToken", access, "expireInMinutes", EXPIRE_IN_MINUTES, "refreshToken", refresh,
                "memberNumber", Long.parseLong(member));
    }

    // ---- the member's accounts ----

    static JsonObject customerAccounts(StandInServer s, Req r) {
        String member = ownMember(s, r, r.param(0));
        String primary = str(s.member(member), "primaryAccount");
        JsonArray results = new JsonArray();
        for (JsonElement n : s.member(member).getAsJsonArray("accounts")) {
            JsonObject a = pick(s.account(n.getAsString()), CUSTOMER_ACCOUNT);
            a.addProperty("accountNumber", n.getAsString());
            a.addProperty("isPrimaryAccount", n.getAsString().equals(primary));
            results.add(a);
        }
        return obj("page", 1, "pageSize", results.size(), "totalRecords", results.size(), "results", results);
    }

    static JsonObject accountList(StandInServer s, Req r) {
        JsonArray numbers = s.member(ownMember(s, r, r.param(0))).getAsJsonArray("accounts");
        int page = r.query.containsKey("page") ? Integer.parseInt(r.query.get("page")) : 1;
        int size = r.query.containsKey("page_size") ? Integer.parseInt(r.query.get("page_size")) : numbers.size();
        JsonArray accounts = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < page * size && i < numbers.size(); i++) {
            JsonObject a = pick(s.account(numbers.get(i).getAsString()), ACCOUNT_NUMBER);
            a.addProperty("accountNumber", numbers.get(i).getAsLong());
            accounts.add(a);
        }
        return obj("accounts", accounts);
    }

    static JsonObject accountInfo(StandInServer s, Req r) {
        JsonObject a = pick(s.requireAccount(r, r.param(0)), ACCOUNT_INFO);
        a.addProperty("accountNumber", Long.parseLong(r.param(0)));
        return a;
    }

    static JsonElement paymentSettings(StandInServer s, Req r) {
        return s.member(ownMember(s, r, r.param(0))).get("paymentSettings");
    }

    /** The signed-in member, who must be the member named in the path. */
    static String ownMember(StandInServer s, Req r, String memberNumber) {
        String member = s.requireMember(r);
        if (!member.equals(memberNumber)) throw new Fail(403, "You can only see your own accounts.");
        return member;
    }

    /** The reply's keys taken from a state object. */
    static JsonObject pick(JsonObject from, String[] keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            String[] names = key.split("=");
            JsonElement v = from.get(names[names.length - 1]);
            if (v != null) o.add(names[0], v.deepCopy());
        }
        return o;
    }

    // ---- registration ----

    static JsonObject accountExists(StandInServer s, Req r) {
        s.requireClient(r);
        JsonObject account = registering(s, r.param(0));
        JsonObject member = s.member(str(account, "memberNumber"));
        JsonArray emails = new JsonArray();
        String email = str(member, "email");
        if (email != null) emails.add(obj("email", email, "maskedEmail", maskEmail(email)));
        JsonArray phones = new JsonArray();
        String phone = str(member, "cellPhone");
        if (phone != null) phones.add(obj("phoneNumber", phone, "maskedPhoneNumber", "XXX-XXX-" + phone.substring(phone.length() - 4)));
        return obj("memberNumber", Long.parseLong(str(account, "memberNumber")), "emails", emails, "cellPhones", phones);
    }

    /** Issues a new code for the account and sends it to the chosen e-mail address or phone. */
    static JsonElement sendVerificationCode(StandInServer s, Req r) {
        s.requireClient(r);
        JsonObject body = r.body();
        String accountNumber = str(body, "accountNumber");
        JsonObject member = s.member(str(registering(s, accountNumber), "memberNumber"));
        String to = str(body, "validatorResource");
        if (to == null || !(to.equalsIgnoreCase(str(member, "email")) || to.equals(str(member, "cellPhone")))) {
            throw new Fail(400, "This e-mail address or phone number is not on file for the account.");
        }
        String code = String.valueOf(100000 + StandInServer.RANDOM.nextInt(900000));
        s.state.getAsJsonObject("verificationCodes").add(accountNumber,
                obj("validatorResource", to, "code", code, "verified", false));
        s.send(to, "Your verification code for account " + accountNumber + " is " + code + ".");
        return null;
    }

    static JsonObject validateVerificationCode(StandInServer s, Req r) {
        s.requireClient(r);
        JsonObject body = r.body();
        String accountNumber = str(body, "accountNumber");
        JsonObject pending = s.state.getAsJsonObject("verificationCodes").getAsJsonObject(accountNumber);
        if (pending == null || !str(pending, "validatorResource").equals(str(body, "validatorResource"))
                || !str(pending, "code").equals(str(body, "verificationCode"))) {
            throw new Fail(400, "The verification code you entered is not valid.");
        }
        pending.addProperty("verified", true);
        JsonObject member = s.member(str(s.account(accountNumber), "memberNumber"));
        return obj("email", str(member, "email"), "secretQuestions", s.state.get("secretQuestions"));
    }

    /** Creates the login of a member whose account was verified; the new user can then sign in. */
    static JsonObject createUser(StandInServer s, Req r) {
        s.requireClient(r);
        JsonObject body = r.body();
        String accountNumber = str(body, "accountNumber");
        JsonObject account = registering(s, accountNumber);
        JsonObject pending = s.state.getAsJsonObject("verificationCodes").getAsJsonObject(accountNumber);
        if (!str(account, "memberNumber").equals(str(body, "memberNumber"))
                || pending == null || !pending.get("verified").getAsBoolean()) {
            throw new Fail(400, "Please verify your account before you create a login.");
        }
        String userId = str(body, "userID");
        if (user(s, userId) != null) throw new Fail(409, "The user ID " + userId + " is already taken.");
        s.state.getAsJsonObject("users").add(userId, obj("password", str(body, "password"),
                "memberNumber", str(account, "memberNumber"), "email", str(body, "userName"),
                "secretQuestionId", body.get("secretQuestionId").getAsInt(),
                "secretQuestionAnswer", str(body, "secretQuestionAnswer"),
                "enablePaperlessBilling", body.get("enablePaperlessBilling").getAsBoolean(),
                "enablePaperlessOther", body.get("enablePaperlessOther").getAsBoolean(),
                "allowMarketEmail", body.get("allowMarketEmail").getAsBoolean()));
        s.state.getAsJsonObject("verificationCodes").remove(accountNumber);
        return obj("message", "Your login has been created. You can now sign in with the user ID " + userId + ".");
    }

    /** The account being registered; an unknown one is refused. */
    static JsonObject registering(StandInServer s, String accountNumber) {
        JsonElement a = accountNumber == null ? null : s.state.getAsJsonObject("accounts").get(accountNumber);
        if (a == null) throw new Fail(404, "The account number " + accountNumber + " was not found.");
        return a.getAsJsonObject();
    }

    // ---- forgotten password ----

    static Raw forgetPassword(StandInServer s, Req r) {
        s.requireClient(r);
        String userId = str(r.body(), "userId");
        JsonObject user = user(s, userId);
        if (user == null) throw new Fail(404, "No login with the user ID " + userId + " was found.");
        return new Raw(sendReset(s, user).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    static JsonObject validateSecretAnswer(StandInServer s, Req r) {
        JsonObject body = r.body();
        String name = str(body, "userName");
        JsonObject user = user(s, name) != null ? user(s, name) : userByEmail(s, name);
        if (user == null) throw new Fail(404, "No login with the user name " + name + " was found.");
        String answer = str(body, "secretQuestionAnswer");
        if (answer == null || !answer.trim().equalsIgnoreCase(str(user, "secretQuestionAnswer"))) {
            throw new Fail(400, "The answer to the security question is not correct.");
        }
        return obj("message", sendReset(s, user));
    }

    /** Mails the user a link to reset the password; answers the text to show. */
    static String sendReset(StandInServer s, JsonObject user) {
        String token = s.newToken();
        user.addProperty("resetToken", token);
        String host = str(s.state.getAsJsonObject("generalSettings"), "hostName");
        s.send(str(user, "email"), "To reset your password, open https://" + host + "/resetPassword?token=" + token);
        return "An e-mail with a link to reset your password has been sent to " + maskEmail(str(user, "email")) + ".";
    }

    // ---- helpers ----

    /** The user with this user ID (in any case), or null. */
    static JsonObject user(StandInServer s, String id) {
        if (id == null) return null;
        for (Map.Entry<String, JsonElement> e : s.state.getAsJsonObject("users").entrySet()) {
            if (e.getKey().equalsIgnoreCase(id.trim())) return e.getValue().getAsJsonObject();
        }
        return null;
    }

    /** The user whose e-mail address this is, or null. */
    static JsonObject userByEmail(StandInServer s, String email) {
        for (Map.Entry<String, JsonElement> e : s.state.getAsJsonObject("users").entrySet()) {
            JsonObject u = e.getValue().getAsJsonObject();
            if (email != null && email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    /** "jane.doe@example.com" -> "j******e@example.com". */
    static String maskEmail(String email) {
        int at = email.indexOf('@');
        if (at < 2) return email;
        return email.charAt(0) + "*".repeat(at - 2) + email.substring(at - 1);
    }
}
