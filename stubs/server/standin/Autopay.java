/*
 * Stand-in for the co-operative's server, autopay area: Operation RoundUp, payment arrangements,
 * average (levelized) billing, autopay and bank/card drafts. Written from the app's
 * callers (api/MeridianAPICalls), working on the state that StandInServer loads from data.json.
 */
package standin;

import static standin.StandInServer.obj;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class Autopay {
    static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("MM/dd/yy");

    private Autopay() {
    }

    static void register(StandInServer s) {
        // Operation RoundUp
        s.route("GET", "api/v1/accounts/member/{}/roundupaccounts", r -> roundUpAccounts(s, r));
        s.route("POST", "api/v1/accounts/roundup/update/member/{}", r -> roundUpUpdate(s, r));
        // payment arrangements
        s.route("GET", "api/v2/arrangement/config", r -> arrangementConfig(s, r));
        s.route("GET", "api/v2/arrangement/account/{}/member/{}/iseligible", r -> arrangementEligible(s, r));
        s.route("GET", "api/v2/arrangement/member/{}/account/{}/inquiry", r -> arrangementInquiry(s, r));
        s.route("GET", "api/v2/arrangement/member/{}/account/{}/balance", r -> arrangementBalance(s, r));
        s.route("GET", "api/v2/arrangement/account/{}/member/{}", r -> arrangementList(s, r));
        s.route("GET", "api/v2/arrangement/arrangementid/{}/member/{}/details", r -> arrangementDetail(s, r));
        s.route("POST", "api/v2/arrangement/member/{}/create", r -> arrangementCreate(s, r));
        // average billing
        s.route("GET", "api/v1/accounts/levelized/member/{}", r -> averageBilling(s, r));
        s.route("POST", "api/v1/accounts/levelized/member/{}", r -> averageBillingUpdate(s, r));
        // autopay
        s.route("GET", "api/v2/payments/member/{}/autopayments", r -> autoPayList(s, r));
        s.route("POST", "api/v2/payments/autopay/cc", r -> autoPaySet(s, r, true));
        s.route("POST", "api/v2/payments/autopay/echeck", r -> autoPaySet(s, r, false));
        s.route("DELETE", "api/v2/payments/member/{}/autopay/transno/{}", r -> autoPayRemove(s, r));
        // drafts (the card draft's init is Payments.init's, handed on to draftInit)
        s.route("GET", "api/v1/accounts/member/{}/payments/draft", r -> draftList(s, r));
        s.route("GET", "api/v1/accounts/payments/draftoptions", r -> {
            s.requireMember(r);
            return s.state.get("draftOptions");
        });
        s.route("POST", "api/v1/accounts/member/update/multipleaccountdrafts", r -> draftBank(s, r));
    }

    // ---- Operation RoundUp: kept on the account as operationRoundup, operationRoundupAmount
    // (the "plus" amount, "0.00"-free) and operationRoundupExpiration ("yyyy-MM-dd") ----

    static JsonArray roundUpAccounts(StandInServer s, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement n : s.member(SignIn.ownMember(s, r, r.param(0))).getAsJsonArray("accounts")) {
            JsonObject a = s.account(n.getAsString());
            String expiration = str(a, "operationRoundupExpiration");
            list.add(obj("accountNumber", n.getAsString(), "operationRoundup", isTrue(a, "operationRoundup"),
                    "operationRoundupAmount", str(a, "operationRoundupAmount"),
                    "operationRoundupExpiration", expiration == null ? null : LocalDate.parse(expiration).format(SHORT)));
        }
        return list;
    }

    /** Each entry switches round-up on or off; an amount above zero adds "plus" until its date. */
    static JsonObject roundUpUpdate(StandInServer s, Req r) {
        SignIn.ownMember(s, r, r.param(0));
        JsonArray entries = r.bodyArray();
        if (entries.size() == 0) throw new Fail(400, "Please select at least one account.");
        List<String> on = new ArrayList<>(), off = new ArrayList<>();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject a = s.requireAccount(r, str(entry, "accountNumber"));
            boolean roundUp = entry.has("isRoundUp") && entry.get("isRoundUp").getAsBoolean();
            BigDecimal amount = roundUp ? amount(str(entry, "amount")) : BigDecimal.ZERO;
            String expire = amount.signum() > 0 ? str(entry, "expireDate") : null;
            if (expire != null && LocalDate.parse(expire).isBefore(LocalDate.now())) {
                throw new Fail(400, "The round-up amount must expire on a future date.");
            }
            a.addProperty("operationRoundup", roundUp);
            a.add("operationRoundupAmount", amount.signum() > 0 ? StandInServer.text(amount.setScale(2).toPlainString()) : JsonNull.INSTANCE);
            a.add("operationRoundupExpiration", expire == null ? JsonNull.INSTANCE : StandInServer.text(expire));
            (roundUp ? on : off).add(str(entry, "accountNumber"));
        }
        String message = (on.isEmpty() ? "" : "Operation RoundUp is on for account " + String.join(", ", on) + ".")
                + (on.isEmpty() || off.isEmpty() ? "" : " ")
                + (off.isEmpty() ? "" : "Operation RoundUp is off for account " + String.join(", ", off) + ".");
        return obj("message", message);
    }

    /** "1,234.50" -> 1234.50; empty is zero; anything else is refused. */
    static BigDecimal amount(String text) {
        if (text == null || text.trim().isEmpty()) return BigDecimal.ZERO;
        try {
            BigDecimal amount = new BigDecimal(text.trim().replace(",", ""));
            if (amount.signum() < 0) throw new NumberFormatException();
            return amount;
        } catch (NumberFormatException e) {
            throw new Fail(400, "The amount " + text + " is not valid.");
        }
    }

    static boolean isTrue(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    // ---- payment arrangements: "arrangementConfig" and "arrangements" in the state ----

    static JsonObject arrangementConfig(StandInServer s, Req r) {
        s.requireMember(r);
        return s.state.getAsJsonObject("arrangementConfig");
    }

    /** The account (path param i) of the member (path param j), both checked against the token. */
    static JsonObject arrangementAccount(StandInServer s, Req r, int account, int member) {
        SignIn.ownMember(s, r, r.param(member));
        return s.requireAccount(r, r.param(account));
    }

    static List<JsonObject> arrangementsOf(StandInServer s, String accountNumber) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("arrangements")) {
            if (accountNumber.equals(str(e.getAsJsonObject(), "accountNumber"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static boolean hasActive(StandInServer s, String accountNumber) {
        for (JsonObject a : arrangementsOf(s, accountNumber)) {
            if (!LocalDate.parse(str(a, "expireDate")).isBefore(LocalDate.now())) return true;
        }
        return false;
    }

    /** Eligible: the account allows arrangements, has no active one and is under the yearly count. */
    static JsonObject arrangementEligible(StandInServer s, Req r) {
        JsonObject account = arrangementAccount(s, r, 0, 1);
        JsonObject config = s.state.getAsJsonObject("arrangementConfig");
        int allowed = config.get("allowedArrangements").getAsInt();
        LocalDate lookBack = LocalDate.now().minusMonths(config.get("lookBackMonths").getAsInt());
        int actual = 0;
        for (JsonObject a : arrangementsOf(s, r.param(0))) {
            if (!LocalDate.parse(str(a, "createdOn")).isBefore(lookBack)) actual++;
        }
        boolean active = hasActive(s, r.param(0));
        return obj("hasActiveArrangement", active, "isEligible", isTrue(account, "allowedArrangement") && !active && actual < allowed,
                "allowedArrangements", allowed, "actualArrangements", actual, "lookBackDate", lookBack + "T00:00:00");
    }

    static JsonObject arrangementInquiry(StandInServer s, Req r) {
        JsonObject account = arrangementAccount(s, r, 1, 0);
        BigDecimal fee = s.state.getAsJsonObject("arrangementConfig").get("feeAmount").getAsBigDecimal();
        boolean cutoff = account.has("cutOffDate");
        return obj("accountNumber", r.param(1), "cutoffStatus", cutoff ? "Scheduled" : "None", "isAccountCutoff", false,
                "serviceOrderNumber", str(account, "cutoffServiceOrder"), "maxDueDate", str(account, "arrangementMaxDueDate"),
                "hasFee", fee.signum() > 0, "feeAmount", fee.toPlainString(), "marksAsBilled", false, "useSpecialArrangement", false);
    }

    /** The amount an arrangement of the type would cover: arrears, the whole balance or the deposit. */
    static JsonObject arrangementBalance(StandInServer s, Req r) {
        JsonObject account = arrangementAccount(s, r, 1, 0);
        String type = r.query.get("arrtype");
        String key = "Arrears".equals(type) ? "pastDueAmount" : "Total Balance".equals(type) ? "accountBalance"
                : "Deposit".equals(type) ? "additionalDeposit" : null;
        if (key == null) throw new Fail(400, "Unknown arrangement type: " + type);
        BigDecimal balance = account.get(key).getAsBigDecimal();
        BigDecimal credit = account.get("accountBalance").getAsBigDecimal().min(BigDecimal.ZERO);
        return obj("arBalance", balance.toPlainString(), "creditMemoBalance", credit.toPlainString());
    }

    static JsonArray arrangementList(StandInServer s, Req r) {
        arrangementAccount(s, r, 0, 1);
        JsonArray list = new JsonArray();
        for (JsonObject a : arrangementsOf(s, r.param(0))) {
            list.add(obj("arrangementId", str(a, "arrangementId"), "startDate", str(a, "startDate") + "T00:00:00",
                    "expireDate", str(a, "expireDate") + "T00:00:00", "amount", str(a, "amount")));
        }
        return list;
    }

    /** One row per installment: its date, the amount it adds, nothing paid yet, the running balance. */
    static JsonArray arrangementDetail(StandInServer s, Req r) {
        String member = SignIn.ownMember(s, r, r.param(1));
        for (JsonElement e : s.state.getAsJsonArray("arrangements")) {
            JsonObject a = e.getAsJsonObject();
            if (!r.param(0).equals(str(a, "arrangementId")) || !member.equals(str(a, "memberNumber"))) continue;
            JsonArray rows = new JsonArray();
            JsonArray installments = a.getAsJsonArray("installments");
            BigDecimal balance = BigDecimal.ZERO;
            for (int i = 0; i < installments.size(); i++) {
                JsonObject p = installments.get(i).getAsJsonObject();
                balance = balance.add(p.get("amount").getAsBigDecimal());
                rows.add(obj("creationDate", str(p, "date") + "T00:00:00",
                        "description", "Installment " + (i + 1) + " of " + installments.size(),
                        "charges", str(p, "amount"), "payments", "0.00", "balance", balance.toPlainString()));
            }
            return rows;
        }
        throw new Fail(404, "No arrangement " + r.param(0) + " was found.");
    }

    /**
     * Creates the arrangement from the request's installments. The app sends the account number
     * where the path names the member, so either is taken there.
     */
    static JsonObject arrangementCreate(StandInServer s, Req r) {
        String member = s.requireMember(r);
        JsonObject body = r.body();
        JsonObject arrangement = body.getAsJsonObject("arrangement");
        String accountNumber = str(arrangement, "accountNumber");
        JsonObject account = s.requireAccount(r, accountNumber);
        if (!r.param(0).equals(member) && !r.param(0).equals(accountNumber)) throw new Fail(403, "This account does not belong to you.");
        if (hasActive(s, accountNumber) || !isTrue(account, "allowedArrangement")) {
            throw new Fail(400, "Account " + accountNumber + " is not eligible for an arrangement.");
        }
        BigDecimal amount = amount(str(arrangement, "amount"));
        JsonArray installments = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        LocalDate first = null, last = null;
        for (JsonElement e : body.getAsJsonArray("paymentProfiles")) {
            LocalDate date = LocalDate.parse(str(e.getAsJsonObject(), "date"));
            BigDecimal part = amount(str(e.getAsJsonObject(), "amount")).setScale(2);
            if (date.isBefore(LocalDate.now()) || (last != null && date.isBefore(last))) {
                throw new Fail(400, "Installment dates must be in order and not in the past.");
            }
            first = first == null ? date : first;
            last = date;
            total = total.add(part);
            installments.add(obj("date", date.toString(), "amount", part.toPlainString()));
        }
        if (installments.size() == 0 || amount.signum() <= 0 || total.compareTo(amount) != 0) {
            throw new Fail(400, "The installments must add up to the arrangement amount.");
        }
        String id = String.valueOf(5001 + s.state.getAsJsonArray("arrangements").size());
        s.state.getAsJsonArray("arrangements").add(obj("arrangementId", id, "accountNumber", accountNumber,
                "memberNumber", member, "type", str(arrangement, "type"), "createdOn", LocalDate.now().toString(),
                "startDate", first.toString(), "expireDate", last.toString(), "amount", total.toPlainString(),
                "installments", installments));
        account.addProperty("hasArrangement", true);
        account.addProperty("arrangementBalance", total);
        return obj("arrangementId", id);
    }

    // ---- average billing: the account's billingType is "Average" while enrolled, else null ----

    static String notEligible(JsonObject account) {
        if (isTrue(account, "isPrepaidAccount")) return "Prepaid accounts can't join average billing.";
        if (account.get("pastDueAmount").getAsDouble() > 0) return "Pay the past due amount before joining average billing.";
        return null;
    }

    static JsonArray averageBilling(StandInServer s, Req r) {
        int settlementMonth = s.state.getAsJsonObject("averageBilling").get("settlementMonth").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement n : s.member(SignIn.ownMember(s, r, r.param(0))).getAsJsonArray("accounts")) {
            JsonObject a = s.account(n.getAsString());
            String why = notEligible(a);
            list.add(obj("accountNumber", n.getAsLong(), "serviceAddress", str(a, "serviceAddress"),
                    "billingDate", str(a, "billDate"), "balance", a.get("accountBalance"),
                    "estimatedAmount", a.has("averageBillEstimate") ? a.get("averageBillEstimate") : a.get("billAmount"),
                    "billingType", str(a, "billingType"), "isEligible", why == null, "notEligibleMessage", why,
                    "defaultSettlementMonth", settlementMonth));
        }
        return list;
    }

    /** Action 0 enrols the account (billing type 1), action 1 takes it off (billing type 0). */
    static JsonObject averageBillingUpdate(StandInServer s, Req r) {
        SignIn.ownMember(s, r, r.param(0));
        JsonArray entries = r.bodyArray();
        if (entries.size() == 0) throw new Fail(400, "Please select at least one Account");
        List<String> messages = new ArrayList<>();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            String number = str(entry, "accountNumber");
            JsonObject a = s.requireAccount(r, number);
            boolean enrol = entry.get("action").getAsInt() == 0;
            if (enrol && notEligible(a) != null) throw new Fail(400, "Account " + number + ": " + notEligible(a));
            if (enrol == (str(a, "billingType") != null)) {
                throw new Fail(400, "Account " + number + (enrol ? " is already" : " is not") + " on average billing.");
            }
            a.add("billingType", enrol ? StandInServer.text("Average") : JsonNull.INSTANCE);
            if (enrol) a.add("settlementMonth", entry.get("settlementMonth"));
            messages.add("Account " + number + (enrol ? " is now on average billing." : " is back on regular billing."));
        }
        return obj("message", String.join(" ", messages));
    }

    // ---- autopay: "autoPayments" {member: [AutoPayListItem as the app reads it]} ----

    static JsonArray autoPayments(StandInServer s, String member) {
        return Payments.list(s, "autoPayments", member);
    }

    static JsonArray autoPayList(StandInServer s, Req r) {
        return autoPayments(s, SignIn.ownMember(s, r, r.param(0)));
    }

    /**
     * Sets or updates (an entry with its transNo) autopay for each account, paid with the member's
     * saved card (by its token) or bank account (by its profile id).
     */
    static JsonObject autoPaySet(StandInServer s, Req r, boolean card) {
        String member = s.requireMember(r);
        JsonObject body = r.body();
        if (!member.equals(str(body, "memberNumber"))) throw new Fail(403, "You can only set autopay for your own accounts.");
        String profile = str(body, "tokenLastFour");
        JsonElement stored = Payments.gateway(s).getAsJsonObject("cards").get(member);
        JsonObject bank = card ? null : Payments.bankById(s, member, profile);
        if (card ? stored == null || !profile.equals(str(stored.getAsJsonObject(), "token")) : bank == null) {
            throw new Fail(400, "Autopay needs a saved payment method.");
        }
        JsonObject method = card ? obj("token", profile)
                : obj("profileId", profile, "bankAccountNumberMasked", str(bank, "bankAccountNumber").replace("*", ""));
        JsonArray list = autoPayments(s, member);
        for (JsonElement e : body.getAsJsonArray("autoPayAccounts")) {
            JsonObject in = e.getAsJsonObject();
            String number = str(in, "accountNumber");
            JsonObject account = s.requireAccount(r, number);
            if (!account.getAsJsonObject("autoPayStartEnd").get("autoPayEdit").getAsBoolean()) {
                throw new Fail(400, "Autopay of account " + number + " cannot be changed at this time.");
            }
            boolean prepay = isTrue(account, "isPrepaidAccount");
            JsonObject old = autoPayOf(list, number);
            if (old != null && !str(old, "transNo").equals(str(in, "transNo"))) throw new Fail(409, "Account " + number + " already has autopay.");
            JsonObject item = obj("memberNumber", Integer.valueOf(member), "accountNumber", Long.valueOf(number), "isPrepay", prepay,
                    "paymentMethod", card ? "CC" : "EC", "status", 1, "transNo", old != null ? old.get("transNo").getAsInt() : Payments.nextTransNo(s));
            if (prepay) {
                BigDecimal amount = amount(str(in, "prepayAmount")), threshold = amount(str(in, "prepayThresholdAmount"));
                if (amount.signum() <= 0 || threshold.signum() <= 0) throw new Fail(400, "Please enter a payment amount and a threshold amount.");
                item.add("prepayAmount", in.get("prepayAmount"));
                item.add("prepayThresholdAmount", in.get("prepayThresholdAmount"));
            } else {
                BigDecimal max = in.has("maximumThresholdAmount") ? amount(str(in, "maximumThresholdAmount")) : BigDecimal.ZERO;
                item.addProperty("maximumThresholdAmount", max);
                item.add("paymentAmount", in.get("paymentAmount"));
                String day = str(in, "paymentDate");
                item.addProperty("paymentDate", day == null ? null : usDate(day, "payment date") + "T00:00:00");
            }
            LocalDate end = str(in, "autoPayEndDate") == null ? null : usDate(str(in, "autoPayEndDate"), "end date");
            if (end != null && !end.isAfter(LocalDate.now())) throw new Fail(400, "The autopay end date must be in the future.");
            item.addProperty("autoPayEndDate", end == null ? null : end + "T00:00:00");
            item.add("autoPayStartEnd", account.get("autoPayStartEnd"));
            item.add(card ? "ccProfile" : "echeckProfileModel", method);
            if (old != null) list.remove(old);
            list.add(item);
            account.addProperty("autoPayExists", true);
        }
        return obj("message", "Autopay is set.");
    }

    static JsonObject autoPayOf(JsonArray list, String account) {
        for (JsonElement e : list) if (account.equals(str(e.getAsJsonObject(), "accountNumber"))) return e.getAsJsonObject();
        return null;
    }

    /** "M/d/yyyy" (or "MM/dd/yyyy") as a date; anything else is refused. */
    static LocalDate usDate(String text, String what) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("M/d/yyyy"));
        } catch (RuntimeException e) {
            throw new Fail(400, "The " + what + " " + text + " is not valid.");
        }
    }

    static JsonObject autoPayRemove(StandInServer s, Req r) {
        JsonArray list = autoPayments(s, SignIn.ownMember(s, r, r.param(0)));
        for (JsonElement e : list) {
            if (r.param(1).equals(str(e.getAsJsonObject(), "transNo"))) {
                list.remove(e);
                s.account(str(e.getAsJsonObject(), "accountNumber")).addProperty("autoPayExists", false);
                return obj("message", "Autopay is removed.");
            }
        }
        throw new Fail(404, "No autopay " + r.param(1) + " was found.");
    }

    // ---- drafts: kept on the account as "draft" {draftType, draftStartDate, draftDay,
    // draftAccountType, draftAccountNumberMasked}, absent when the account has none ----

    static JsonObject draftList(StandInServer s, Req r) {
        JsonArray results = new JsonArray();
        for (JsonElement n : s.member(SignIn.ownMember(s, r, r.param(0))).getAsJsonArray("accounts")) {
            JsonObject a = s.account(n.getAsString());
            int[] window = draftWindow(s, a);
            results.add(obj("accountNumber", n.getAsString(), "accountType", str(a, "accountType"), "serviceAddress", str(a, "serviceAddress"),
                    "isPrepaidAccount", isTrue(a, "isPrepaidAccount"), "prepaidLabel", str(a, "prepaidLabel"),
                    "pastDueAmount", a.get("pastDueAmount"), "allowAfterBilledDay", window[0],
                    "allowBeforeBilledDay", window[1], "draft", a.has("draft") ? a.get("draft") : JsonNull.INSTANCE));
        }
        return obj("results", results);
    }

    /** A day-of-month draft falls after the bill's day and before that day plus MAXDRAFTDAYS (at most the 28th). */
    static int[] draftWindow(StandInServer s, JsonObject account) {
        int billDay = LocalDate.parse(str(account, "billDate").substring(0, 10)).getDayOfMonth();
        return new int[] {billDay, Math.min(29, billDay + maxDraftDays(s))};
    }

    static int maxDraftDays(StandInServer s) {
        for (JsonElement e : s.state.getAsJsonArray("globalConfig")) {
            if ("MAXDRAFTDAYS".equals(str(e.getAsJsonObject(), "key"))) return Integer.parseInt(str(e.getAsJsonObject(), "value"));
        }
        return 0;
    }

    /** Adds or removes the drafts of a DRAFT init (card drafts; the card profile follows at the gateway). */
    static JsonObject draftInit(StandInServer s, Req r, String member, JsonObject body) {
        boolean remove = body.has("removeDraft") && body.get("removeDraft").getAsBoolean();
        if (!remove && !"CreditCardDraft".equals(str(body, "draftOption")) && !"BankDraft".equals(str(body, "draftOption"))) {
            throw new Fail(400, "Please select a draft payment method.");
        }
        int transNo = Payments.nextTransNo(s);
        JsonArray entries = body.getAsJsonArray("accountsToDraft");
        if (remove) {
            draftAccounts(s, r, entries, null, null);
        } else {
            checkDrafts(s, r, entries);
        }
        Payments.requests(s).add(String.valueOf(transNo), obj("memberNumber", member, "paymentType", "DRAFT",
                "accountsToDraft", entries, "status", remove ? "removed" : "initiated"));
        JsonObject gateway = Payments.gateway(s);
        return obj("transNo", transNo, "clientId", str(gateway, "clientId"), "merchantId", str(gateway, "merchantId"), "status", 1);
    }

    /**
     * A card or bank profile stored at the gateway for "member-account" with the transNo of a DRAFT
     * init (CustomData) sets that account's draft.
     */
    static void draftProfile(StandInServer s, String transNo, String customer, String accountType, String last4) {
        JsonElement e = transNo == null ? null : Payments.requests(s).get(transNo);
        JsonObject request = e == null ? null : e.getAsJsonObject();
        if (request == null || !"DRAFT".equals(str(request, "paymentType")) || !"initiated".equals(str(request, "status"))) return;
        for (JsonElement a : request.getAsJsonArray("accountsToDraft")) {
            String number = str(a.getAsJsonObject(), "accountNumber");
            if (!customer.equals(str(request, "memberNumber") + "-" + number)) continue;
            JsonArray one = new JsonArray();
            one.add(a);
            draftAccounts(s, null, one, accountType, last4);
        }
    }

    /** A bank draft sent to the co-operative's own draft file. */
    static JsonObject draftBank(StandInServer s, Req r) {
        String member = s.requireMember(r);
        JsonObject body = r.body();
        if (!member.equals(str(body, "memberNumber"))) throw new Fail(403, "You can only set drafts for your own accounts.");
        String number = String.valueOf(str(body, "bankAccountNumber"));
        if (Payments.bankName(s, str(body, "routingNumber")) == null) throw new Fail(400, "The routing number " + str(body, "routingNumber") + " is not known.");
        if (!number.matches("\\d{4,17}")) throw new Fail(400, "The bank account number is not valid.");
        draftAccounts(s, r, body.getAsJsonArray("draftAccounts"), str(body, "draftType"), number.substring(number.length() - 4));
        return obj("message", "Your draft is set.");
    }

    /** ADD sets each account's draft, REMOVE takes it off; all are checked before any is changed. */
    static void draftAccounts(StandInServer s, Req r, JsonArray entries, String accountType, String last4) {
        checkDrafts(s, r, entries);
        for (JsonElement e : entries) {
            JsonObject in = e.getAsJsonObject();
            JsonObject account = s.account(str(in, "accountNumber"));
            if ("REMOVE".equals(str(in, "action"))) {
                account.remove("draft");
                String customer = str(account, "memberNumber") + "-" + str(in, "accountNumber");
                Payments.gateway(s).getAsJsonObject("cards").remove(customer);
                Payments.gateway(s).getAsJsonObject("banks").remove(customer);
                continue;
            }
            account.add("draft", obj("draftType", str(in, "draftMethod"), "draftStartDate", str(in, "draftStartDate"),
                    "draftDay", draftDay(in),
                    "draftAccountType", accountType, "draftAccountNumberMasked", last4 == null ? null : "****" + last4));
        }
    }

    static int draftDay(JsonObject entry) {
        return entry.has("draftDay") && !entry.get("draftDay").isJsonNull() ? entry.get("draftDay").getAsInt() : 0;
    }

    /** The entries' accounts are the caller's (unless r is null: the gateway's postback), and each ADD or REMOVE can be done. */
    static void checkDrafts(StandInServer s, Req r, JsonArray entries) {
        if (entries == null || entries.size() == 0) throw new Fail(400, "Please Select Accounts");
        int maxDays = maxDraftDays(s);
        for (JsonElement e : entries) {
            JsonObject in = e.getAsJsonObject();
            String number = str(in, "accountNumber");
            JsonObject account = r == null ? s.account(number) : s.requireAccount(r, number);
            if ("REMOVE".equals(str(in, "action"))) {
                if (!account.has("draft")) throw new Fail(400, "Account " + number + " has no draft.");
                continue;
            }
            if (account.has("draft")) throw new Fail(409, "Account " + number + " already has a draft.");
            if (isTrue(account, "isPrepaidAccount")) throw new Fail(400, "Draft setup is not allowed on account " + number + ".");
            String method = str(in, "draftMethod");
            int day = draftDay(in);
            int[] window = draftWindow(s, account);
            if ("DAY_OF_MONTH".equals(method) && (day <= window[0] || day >= window[1])) throw new Fail(400, "Please select a draft day for account " + number + ".");
            if ("DAYS_AFTER_BILLING".equals(method) && (day < 1 || day > maxDays)) throw new Fail(400, "Draft days must be 1 to " + maxDays + ".");
        }
    }
}
