/*
 * Stand-in for the co-operative's server, payments area: the REST calls that start a payment
 * (gateway token, bank directory, payment init, scheduled payment, guest quick pay) and the payment
 * gateway of api/PaymentAPI_Calls.java, which the app reaches under /pg/ (config TESTGETPROFILE).
 * Written from the app's callers (api/MeridianAPICalls, api/MeridianPaymentAPI), working on the
 * state that StandInServer loads from data.json.
 *
 * State this area keeps (data.json):
 * - "financialInstitutions": [{routingNumber, name}], the bank directory (app and gateway).
 * - "gateway": clientId, merchantId, convenienceFee {CC, EC}, declinedCards {number: message},
 *   "cards" {member: the stored card (CreditCardProfile keys + the gateway's own cardNumber)},
 *   "banks" {member: [stored bank accounts (ECheckProfile keys + the gateway's own fullNumber)]},
 *   nextProfileId, "sales" [every approved sale].
 * - "paymentRequests" {transNo: a payment begun by init or quick pay: memberNumber, accountsToPay
 *   [{accountNumber, paymentAmount}], amount, convenienceFeeAmount, status "initiated"/"paid"}.
 * - an approved sale lowers each paid account's balance (and past due), adds a PaymentHistItem
 *   (payMethod, paymentDate, paymentAmount, accountPayment, arreasCaptureAmount, paymentStatus,
 *   totalPaymentAmount) to "payments" {account: [...]}, and sets the member's
 *   paymentSettings.lastPayment (paymentDate as "d/M/yyyy hh:mm:ss a", as PaymentFragment reads it).
 * - the profile settings' removeStoredCreditData / removeStoredBankData (Accounts' updatesettings)
 *   delete the member's stored card / bank accounts.
 * - a future-dated payment goes to "scheduledPayments" {member: [SchedulePaymentResponse's
 *   ScheduledPayment: transNo, paymentMethod "CHARGE"/"echeck", amount, createdDate, paymentDate,
 *   accountDetails [{accountNumber, accountType, amount}]]}; Bills.java lists and cancels them.
 */
package standin;

import static standin.StandInServer.obj;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Payments {
    /** Gateway token (handed out by the REST token calls) -> the customer (member number, or member-account for a draft) it is for. */
    static final Map<String, String> GATEWAY_TOKENS = new HashMap<>();
    /** Quick-pay token -> {member, account} of the guest who verified the account. */
    static final Map<String, String[]> QUICK_PAY = new HashMap<>();
    static final String[] CARD_KEYS = {"token", "nameOnCard", "cardTypeName", "cardType", "expMonth", "expYear", "billingAddrZip"};
    static final String[] BANK_KEYS = {"ProfileId", "nameOnBankAccount", "bankTransitNumber", "bankAccountNumber", "AccountType",
            "CustomerAccountNumber"};
    static final String[] QUICK_PAY_ACCOUNT = {"accountStatus", "accountType", "serviceAddress", "prepaidLabel", "accountHolderName",
            "spouseName", "derivedStatus", "arrangementMessage", "accountBalance", "minimumPaymentDue", "reconnectFee", "disconnectFee",
            "additionalDeposit", "cutoffAmount", "prepaidReconnectAmount", "overPayAmount", "liabilityConfirmationAmount", "billAmount",
            "pastDueAmount", "arrangementBalance", "netAccountBalance", "isPrepaidAccount", "nomoreCheck", "isEcheckEligible=isCheckEligible",
            "isCcEligible", "showLiabilityConfirmation", "dueDate", "draftDate", "allowedArrangement", "city", "state", "zip"};

    private Payments() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/v1/accounts/payments/pg/customer/token", r -> token(r, s.requireMember(r)));
        s.route("GET", "api/v1/accounts/payments/financialinstitutions", r -> {
            s.requireMember(r);
            return s.state.get("financialInstitutions");
        });
        s.route("POST", "api/v1/accounts/{}/member/{}/payments/init", r -> init(s, r));
        s.route("POST", "api/v1/accounts/payments/schedule", r -> schedule(s, r));
        s.route("POST", "api/v3/quick-pay/verify/account/phone", r -> quickPayVerify(s, r));
        s.route("GET", "api/v3/quick-pay/member/{}/payments/settings", r -> quickPaySettings(s, r));
        s.route("GET", "api/v3/quick-pay/payments/customer/token", r -> token(r, quickPayMember(r, r.query.get("customerid"))[0]));
        s.route("POST", "api/v3/quick-pay/member/{}/pay", r -> quickPay(s, r));

        String pg = "pg/api/payments/";
        s.route("GET", pg + "cc/{}/profile/{}", r -> publicCard(card(s, r, r.param(1))));
        s.route("POST", pg + "cc/{}/profile", r -> createCard(s, r));
        s.route("PUT", pg + "cc/{}/profile/{}", r -> updateCard(s, r));
        s.route("DELETE", pg + "cc/{}/profile/{}", r -> {
            card(s, r, r.param(1));
            gateway(s).getAsJsonObject("cards").remove(r.param(1));
            return new JsonObject();
        });
        s.route("POST", pg + "cc/{}/sale", r -> cardSale(s, r, false));
        s.route("POST", pg + "cc/{}/saleWithProfile", r -> cardSale(s, r, true));
        s.route("GET", pg + "{}/{}/application/{}/fee/{}", r -> fee(s, r));
        s.route("GET", pg + "ec/{}/profile/{}", r -> publicBanks(banks(s, r, r.param(1), true)));
        s.route("POST", pg + "ec/{}/profile", r -> createBank(s, r));
        s.route("PUT", pg + "ec/{}/profile", r -> updateBank(s, r));
        s.route("DELETE", pg + "ec/{}/profile/{}/{}", r -> {
            banks(s, r, r.param(1), true).remove(bank(s, r, r.param(1), r.param(2)));
            return new JsonObject();
        });
        s.route("POST", pg + "ec/{}/sale", r -> bankSale(s, r, null));
        s.route("POST", pg + "ec/{}/saleWithProfile/{}", r -> bankSale(s, r, r.param(1)));
    }

    // ---- REST: token, init, schedule ----

    /** A gateway token for the customer, who must be the caller (a draft's customer is member-account). */
    static JsonObject token(Req r, String member) {
        String customer = String.valueOf(r.query.get("customerid"));
        if (!member.equals(customer) && !customer.startsWith(member + "-")) throw new Fail(403, "You can only pay for your own accounts.");
        String token = java.util.UUID.randomUUID().toString();
        GATEWAY_TOKENS.put(token, customer);
        return obj("paymentToken", token);
    }

    /** Begins a payment of the member's accounts: the gateway's sale then refers to its transNo. */
    static JsonObject init(StandInServer s, Req r) {
        String member = SignIn.ownMember(s, r, r.param(1));
        s.requireAccount(r, r.param(0));
        JsonObject body = r.body();
        if ("DRAFT".equals(str(body, "paymentType"))) return Autopay.draftInit(s, r, member, body);
        return begin(s, member, body.getAsJsonArray("accountsToPay"), body.get("amount").getAsDouble(),
                body.get("convenienceFeeAmount").getAsDouble());
    }

    static JsonObject begin(StandInServer s, String member, JsonArray accountsToPay, double amount, double fee) {
        JsonArray accounts = new JsonArray();
        double sum = 0;
        for (JsonElement e : accountsToPay == null ? new JsonArray() : accountsToPay) {
            String number = str(e.getAsJsonObject(), "accountNumber");
            double paid = e.getAsJsonObject().get("paymentAmount").getAsDouble();
            if (!member.equals(str(s.account(number), "memberNumber"))) throw new Fail(403, "Account " + number + " does not belong to you.");
            if (paid <= 0) continue;
            accounts.add(obj("accountNumber", number, "paymentAmount", paid));
            sum += paid;
        }
        if (accounts.size() == 0 || amount <= 0) throw new Fail(400, "The payment amount can not be zero.");
        if (Math.abs(sum - amount) > 0.005) throw new Fail(400, "The amounts of the accounts do not add up to the payment amount.");
        int transNo = nextTransNo(s);
        JsonObject gateway = s.state.getAsJsonObject("gateway");
        requests(s).add(String.valueOf(transNo), obj("memberNumber", member, "accountsToPay", accounts, "amount", amount,
                "convenienceFeeAmount", fee, "status", "initiated"));
        return obj("transNo", transNo, "clientId", str(gateway, "clientId"), "merchantId", str(gateway, "merchantId"),
                "applicationId", 12, "status", 1);
    }

    /** A future-dated payment with a saved card or bank account: kept until its day (or cancelled). */
    static JsonObject schedule(StandInServer s, Req r) {
        String member = s.requireMember(r);
        JsonObject body = r.body();
        if (!member.equals(str(body, "memberNumber"))) throw new Fail(403, "You can only pay for your own accounts.");
        LocalDate day = LocalDate.parse(str(body, "paymentDate").substring(0, 10));
        if (!day.isAfter(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(60))) {
            throw new Fail(400, "A scheduled payment must be dated within the next 60 days.");
        }
        boolean card = "Credit".equalsIgnoreCase(str(body, "transactionType"));
        String token = str(body, "token");
        JsonObject stored = card ? gateway(s).getAsJsonObject("cards").getAsJsonObject(member) : null;
        if (card ? stored == null || !str(stored, "token").equals(token) : bankById(s, member, token) == null) {
            throw new Fail(400, "Future dated payments need a saved payment method.");
        }
        JsonArray details = new JsonArray();
        double sum = 0;
        for (JsonElement e : body.getAsJsonArray("accountsToPay")) {
            String number = str(e.getAsJsonObject(), "accountNumber");
            double paid = e.getAsJsonObject().get("paymentAmount").getAsDouble();
            JsonObject account = s.account(number);
            if (!member.equals(str(account, "memberNumber"))) throw new Fail(403, "Account " + number + " does not belong to you.");
            if (paid <= 0) continue;
            details.add(obj("accountNumber", number, "accountType", str(account, "accountType"), "amount", paid));
            sum += paid;
        }
        if (details.size() == 0) throw new Fail(400, "The payment amount can not be zero.");
        int transNo = nextTransNo(s);
        list(s, "scheduledPayments", member).add(obj("transNo", transNo, "paymentMethod", card ? "CHARGE" : "echeck",
                "amount", round(sum), "createdDate", now("yyyy-MM-dd'T'HH:mm:ss"), "paymentDate", day + "T00:00:00",
                "accountDetails", details));
        return obj("message", "Your payment of $" + String.format(Locale.US, "%.2f", sum) + " is scheduled for "
                + String.format("%02d/%02d/%d", day.getMonthValue(), day.getDayOfMonth(), day.getYear()) + ".");
    }

    // ---- REST: guest quick pay ----

    /** The account number and the last four digits of the member's phone must go together. */
    static JsonObject quickPayVerify(StandInServer s, Req r) {
        s.requireClient(r);
        JsonObject body = r.body();
        String number = str(body, "accountNumber");
        JsonElement a = number == null ? null : s.state.getAsJsonObject("accounts").get(number);
        String member = a == null ? null : str(a.getAsJsonObject(), "memberNumber");
        String phone = member == null ? null : str(s.member(member), "cellPhone");
        if (phone == null || !phone.endsWith(String.valueOf(str(body, "phoneLastFourDigits")))) {
            throw new Fail(404, "We could not find an account with this account number and phone number.");
        }
        String token = s.newToken();
        QUICK_PAY.put(token, new String[] {member, number});
        return obj("account", quickPayAccount(s, number), "memberNumber", member, "encryptedAccount",
                java.util.Base64.getEncoder().encodeToString(number.getBytes()), "quickPayToken", token);
    }

    static JsonObject quickPayAccount(StandInServer s, String number) {
        JsonObject account = SignIn.pick(s.account(number), QUICK_PAY_ACCOUNT);
        account.addProperty("accountNumber", Long.parseLong(number));
        return account;
    }

    static JsonObject quickPaySettings(StandInServer s, Req r) {
        String member = quickPayMember(r, r.param(0))[0];
        JsonObject settings = s.member(member).getAsJsonObject("paymentSettings").deepCopy();
        JsonObject gateway = gateway(s);
        String pgUrl = null;
        for (JsonElement e : s.state.getAsJsonArray("paymentConfig")) {
            if ("TESTGETPROFILE".equals(str(e.getAsJsonObject(), "key"))) pgUrl = str(e.getAsJsonObject(), "value");
        }
        return obj("utilityName", str(s.state.getAsJsonObject("generalSettings").getAsJsonObject("siteSettings"), "coopName"),
                "pgClientId", str(gateway, "clientId"), "pgApiBaseUrl", pgUrl, "paymentSettings", settings,
                "lastPayment", settings.remove("lastPayment"), "enforceNoMoreEchecks", true);
    }

    /** The guest's payment: the account the quick-pay token was given for, then the gateway sale. */
    static JsonObject quickPay(StandInServer s, Req r) {
        String[] guest = quickPayMember(r, r.param(0));
        String account = new String(java.util.Base64.getDecoder().decode(String.valueOf(r.query.get("encryptedaccount"))));
        if (!account.equals(guest[1])) throw new Fail(403, "This account was not verified for quick pay.");
        JsonObject body = r.body();
        for (JsonElement e : body.getAsJsonArray("accountsToPay")) {
            if (!guest[1].equals(str(e.getAsJsonObject(), "accountNumber"))) throw new Fail(403, "This account was not verified for quick pay.");
        }
        JsonObject init = begin(s, guest[0], body.getAsJsonArray("accountsToPay"), body.get("amount").getAsDouble(),
                body.get("convenienceFeeAmount").getAsDouble());
        init.addProperty("transNo", String.valueOf(init.get("transNo")));
        return obj("paymentRequisitionSettings", init, "configuration", obj("pgClientId", str(init, "clientId")));
    }

    /** {member, account} of the quick-pay token sent, which must be the given member's. */
    static String[] quickPayMember(Req r, String member) {
        String auth = r.header("Authorization");
        String[] guest = auth != null && auth.startsWith("Bearer ") ? QUICK_PAY.get(auth.substring(7)) : null;
        if (guest == null) throw new Fail(401, "Your quick pay session has expired. Please start again.");
        if (!guest[0].equals(member)) throw new Fail(403, "This account was not verified for quick pay.");
        return guest;
    }

    /** The profile settings' "remove stored card/bank data" switches: the gateway forgets the member's card or bank accounts. */
    static void removeStoredData(StandInServer s, String member, JsonObject settings) {
        if (Accounts.flag(settings, "removeStoredCreditData", false)) gateway(s).getAsJsonObject("cards").remove(member);
        if (Accounts.flag(settings, "removeStoredBankData", false)) gateway(s).getAsJsonObject("banks").remove(member);
    }

    // ---- the gateway: card profiles ----

    /** The customer's stored card; the caller must hold a gateway token for that customer. */
    static JsonObject card(StandInServer s, Req r, String customer) {
        JsonElement c = gateway(s, r, customer).getAsJsonObject("cards").get(customer);
        if (c == null) throw new Fail(404, "Profile not found");
        return c.getAsJsonObject();
    }

    static JsonObject publicCard(JsonObject card) {
        return SignIn.pick(card, CARD_KEYS);
    }

    static JsonObject createCard(StandInServer s, Req r) {
        JsonObject body = r.body();
        String customer = str(body, "CustomerAccountNumber");
        JsonObject cards = gateway(s, r, customer).getAsJsonObject("cards");
        if (cards.has(customer)) throw new Fail(409, "A card is already saved for this customer: update it instead.");
        JsonObject card = checkCard(s, body, !customer.contains("-")); // a draft's card is stored without its code
        cards.add(customer, card);
        Autopay.draftProfile(s, str(body, "CustomData"), customer, "Credit Card", str(card, "token"));
        return obj("CustomerAccountNumber", customer, "LastFourDigitsOfCard", str(card, "token"), "NameOnCard", str(card, "nameOnCard"),
                "ExpiryMonth", card.get("expMonth"), "ExpiryYear", card.get("expYear"), "CardType", str(body, "CardType"),
                "Zip", str(card, "billingAddrZip"), "CustomData", str(body, "CustomData"));
    }

    static JsonObject updateCard(StandInServer s, Req r) {
        JsonObject body = r.body();
        String customer = r.param(1);
        card(s, r, customer);
        if (!customer.equals(str(body, "CustomerAccountNumber"))) throw new Fail(400, "The profile is not this customer's.");
        gateway(s).getAsJsonObject("cards").add(customer, checkCard(s, body, false));
        return new JsonObject();
    }

    static final String[][] CARD_TYPES = {{"VI", "VISA", "4"}, {"MC", "MASTER", "5"}, {"AX", "AMEX", "3"}, {"DI", "DISCOVER", "6"}};

    /** A card as the gateway stores it, from a profile or sale body; a card that is not valid is declined. */
    static JsonObject checkCard(StandInServer s, JsonObject body, boolean cvvRequired) {
        String number = String.valueOf(str(body, "CardAccountNumber"));
        int type = -1;
        for (int i = 0; i < CARD_TYPES.length; i++) {
            if (number.startsWith(CARD_TYPES[i][2]) || i == 1 && number.startsWith("2")) type = i;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = Character.digit(number.charAt(number.length() - 1 - i), 10);
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (type < 0 || !number.matches("\\d{13,16}") || sum % 10 != 0) {
            throw new Fail(402, "Declined: the card number is not valid.");
        }
        int month = body.get("ExpiryMonth").getAsInt();
        int year = body.get("ExpiryYear").getAsInt() % 100;
        checkExpiry(month, year);
        String cvv = str(body, "Cvv") == null ? "" : str(body, "Cvv");
        if ((cvvRequired || !cvv.isEmpty()) && !cvv.matches(type == 2 ? "\\d{4}" : "\\d{3}")) {
            throw new Fail(402, "Declined: the security code is not valid.");
        }
        String declined = str(gateway(s).getAsJsonObject("declinedCards"), number);
        if (declined != null) throw new Fail(402, declined);
        String name = str(body, "NameOnCard");
        if (name == null || name.trim().isEmpty()) throw new Fail(400, "The name on the card is required.");
        return obj("token", number.substring(number.length() - 4), "nameOnCard", name, "cardTypeName", CARD_TYPES[type][1],
                "cardType", type + 1, "expMonth", month, "expYear", year, "billingAddrZip", str(body, "Zip"), "cardNumber", number);
    }

    /** A card past its month (two-digit year) is declined, a stored one too. */
    static void checkExpiry(int month, int year) {
        LocalDate today = LocalDate.now();
        if (month < 1 || month > 12 || year * 12 + month < today.getYear() % 100 * 12 + today.getMonthValue()) {
            throw new Fail(402, "Declined: the card has expired.");
        }
    }

    // ---- the gateway: bank profiles ----

    /** The customer's stored bank accounts; with none, "Profile does not exist" if asked to refuse. */
    static JsonArray banks(StandInServer s, Req r, String customer, boolean refuseNone) {
        JsonObject all = gateway(s, r, customer).getAsJsonObject("banks");
        if (!all.has(customer)) all.add(customer, new JsonArray());
        JsonArray list = all.getAsJsonArray(customer);
        if (refuseNone && list.size() == 0) throw new Fail(404, "Profile does not exist");
        return list;
    }

    static JsonObject bank(StandInServer s, Req r, String customer, String profileId) {
        banks(s, r, customer, false);
        JsonObject bank = bankById(s, customer, profileId);
        if (bank == null) throw new Fail(404, "Profile does not exist");
        return bank;
    }

    static JsonObject bankById(StandInServer s, String customer, String profileId) {
        JsonElement list = gateway(s).getAsJsonObject("banks").get(customer);
        for (JsonElement e : list == null ? new JsonArray() : list.getAsJsonArray()) {
            if (String.valueOf(profileId).equals(str(e.getAsJsonObject(), "ProfileId"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonArray publicBanks(JsonArray banks) {
        JsonArray out = new JsonArray();
        for (JsonElement e : banks) out.add(SignIn.pick(e.getAsJsonObject(), BANK_KEYS));
        return out;
    }

    static JsonObject createBank(StandInServer s, Req r) {
        JsonObject body = r.body();
        String customer = str(body, "CustomerAccountNumber");
        JsonArray list = banks(s, r, customer, false);
        JsonObject gateway = gateway(s);
        int id = gateway.get("nextProfileId").getAsInt();
        gateway.addProperty("nextProfileId", id + 1);
        JsonObject bank = checkBank(s, body, id, customer);
        list.add(bank);
        Autopay.draftProfile(s, str(body, "CustomData"), customer, str(bank, "AccountType"), str(bank, "bankAccountNumber").replace("*", ""));
        return SignIn.pick(bank, BANK_KEYS);
    }

    static JsonObject updateBank(StandInServer s, Req r) {
        JsonObject body = r.body();
        String customer = str(body, "CustomerAccountNumber");
        JsonArray list = banks(s, r, customer, false);
        JsonObject old = bank(s, r, customer, str(body, "ProfileId"));
        list.set(indexOf(list, old), checkBank(s, body, old.get("ProfileId").getAsInt(), customer));
        return obj("ProfileId", old.get("ProfileId"), "message", "The bank account was updated.");
    }

    static int indexOf(JsonArray list, JsonElement e) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == e) return i;
        return -1;
    }

    /** A bank account as the gateway stores it; an unknown routing number or a bad number is refused. */
    static JsonObject checkBank(StandInServer s, JsonObject body, int id, String customer) {
        String routing = bankName(s, str(body, "bankTransitNumber")) == null ? null : str(body, "bankTransitNumber");
        if (routing == null) throw new Fail(400, "Declined: the routing number " + str(body, "bankTransitNumber") + " is not known.");
        String number = String.valueOf(str(body, "bankAccountNumber"));
        if (!number.matches("\\d{4,17}")) throw new Fail(400, "Declined: the bank account number is not valid.");
        String type = str(body, "AccountType");
        if (!"Checking".equalsIgnoreCase(type) && !"Savings".equalsIgnoreCase(type)) throw new Fail(400, "The account type is not valid.");
        return obj("ProfileId", id, "nameOnBankAccount", str(body, "nameOnBankAccount"), "bankTransitNumber", routing,
                "bankAccountNumber", "****" + number.substring(number.length() - 4), "AccountType", type,
                "CustomerAccountNumber", customer, "fullNumber", number);
    }

    static String bankName(StandInServer s, String routing) {
        for (JsonElement e : s.state.getAsJsonArray("financialInstitutions")) {
            if (e.getAsJsonObject().get("routingNumber").getAsString().equals(routing)) return str(e.getAsJsonObject(), "name");
        }
        return null;
    }

    // ---- the gateway: fee and sales ----

    static JsonObject fee(StandInServer s, Req r) {
        gateway(s, r, r.param(1), null);
        JsonElement fee = gateway(s).getAsJsonObject("convenienceFee").get(r.param(0).toUpperCase());
        if (fee == null) throw new Fail(404, "No such payment type: " + r.param(0));
        return obj("ConvenienceFee", fee);
    }

    /** A card sale, with the card in the body or the customer's stored card; approved with 200 only. */
    static JsonObject cardSale(StandInServer s, Req r, boolean withProfile) {
        JsonObject body = r.body();
        String customer = str(body, "CustomerAccountNumber");
        JsonObject card = withProfile ? card(s, r, customer) : checkCard(s, body, true);
        checkExpiry(card.get("expMonth").getAsInt(), card.get("expYear").getAsInt());
        JsonObject request = request(s, r, customer, str(body, "ClientReferenceId"), body.get("BillAmount").getAsDouble(),
                body.get("ConvenienceFee").getAsDouble());
        if (!withProfile && body.has("CreateProfile") && body.get("CreateProfile").getAsBoolean()) {
            gateway(s).getAsJsonObject("cards").add(customer, card);
        }
        String code = String.valueOf(100000 + StandInServer.RANDOM.nextInt(900000));
        JsonObject reply = obj("ClientReferenceNumber", str(body, "ClientReferenceId"), "StatusCode", 0, "StatusMessage", "Approved",
                "SedcTrackingId", "T" + str(body, "ClientReferenceId"), "HostTransactionId", s.newToken().substring(0, 12),
                "NameOnCard", str(card, "nameOnCard"), "Zip", str(card, "billingAddrZip"), "ExpiryMonth", card.get("expMonth"),
                "ExpiryYear", card.get("expYear"), "CardTypeName", str(card, "cardTypeName"), "CustomerAccountNumber", customer,
                "LastFourDigitsOfCard", str(card, "token"), "AuthorizationCode", code);
        return pay(s, request, reply, "CC", str(card, "token"), code);
    }

    /** A bank sale: a refused account answers 200 with Status "Declined", as the app reads it. */
    static JsonObject bankSale(StandInServer s, Req r, String profileId) {
        JsonObject body = r.body();
        String customer = str(body, "customerAccountNumber");
        JsonObject bank;
        try {
            bank = profileId != null ? bank(s, r, customer, profileId) : checkBank(s, obj("bankTransitNumber",
                    body.get("bankTransitNumber"), "bankAccountNumber", body.get("bankAccountNumber"), "AccountType",
                    body.get("accountType"), "nameOnBankAccount", body.get("nameOnBankAccount")), 0, customer);
        } catch (Fail f) {
            if (f.status != 400) throw f;
            return obj("Status", "Declined", "ResponseMessage", f.getMessage(), "CustomerAccountNumber", customer);
        }
        JsonObject request = request(s, r, customer, str(body, "clientReferenceId"), body.get("billAmount").getAsDouble(),
                body.get("convenienceFee").getAsDouble());
        if (profileId == null && body.has("createProfile") && body.get("createProfile").getAsBoolean()) {
            JsonObject gateway = gateway(s);
            int id = gateway.get("nextProfileId").getAsInt();
            gateway.addProperty("nextProfileId", id + 1);
            bank.addProperty("ProfileId", id);
            banks(s, r, customer, false).add(bank);
        }
        String last4 = str(bank, "bankAccountNumber").replace("*", "");
        String code = String.valueOf(100000 + StandInServer.RANDOM.nextInt(900000));
        JsonObject reply = obj("Status", "Approved", "ResponseMessage", "Approved", "ProfileId", bank.get("ProfileId"),
                "SedcTrackingId", "T" + str(body, "clientReferenceId"), "ApprovalCode", code, "AccountType", str(bank, "AccountType"),
                "BankAccountNumber", last4, "TransactionTimeStamp", now("yyyy-MM-dd'T'HH:mm:ss"),
                "NameOnAccount", str(bank, "nameOnBankAccount"), "CustomerAccountNumber", customer,
                "ClientReferenceId", str(body, "clientReferenceId"));
        return pay(s, request, reply, "EC", last4, code);
    }

    /** The begun payment that a sale refers to: the customer's, not yet paid, for the same amounts. */
    static JsonObject request(StandInServer s, Req r, String customer, String transNo, double billAmount, double fee) {
        gateway(s, r, customer);
        JsonElement e = transNo == null ? null : requests(s).get(transNo);
        JsonObject request = e == null ? null : e.getAsJsonObject();
        if (request == null || !customer.equals(str(request, "memberNumber"))) throw new Fail(404, "No payment " + transNo + " was begun.");
        if (!"initiated".equals(str(request, "status"))) throw new Fail(409, "This payment has already been processed.");
        if (Math.abs(billAmount - request.get("amount").getAsDouble()) > 0.005
                || Math.abs(fee - request.get("convenienceFeeAmount").getAsDouble()) > 0.005) {
            throw new Fail(400, "The amount does not match the payment that was begun.");
        }
        return request;
    }

    /** Records an approved sale: balances, payment history, the member's last payment. */
    static JsonObject pay(StandInServer s, JsonObject request, JsonObject reply, String type, String last4, String code) {
        double amount = request.get("amount").getAsDouble();
        double fee = request.get("convenienceFeeAmount").getAsDouble();
        String member = str(request, "memberNumber");
        request.addProperty("status", "paid");
        String now = now("yyyy-MM-dd'T'HH:mm:ss");
        for (JsonElement e : request.getAsJsonArray("accountsToPay")) {
            String number = str(e.getAsJsonObject(), "accountNumber");
            double paid = e.getAsJsonObject().get("paymentAmount").getAsDouble();
            JsonObject account = s.account(number);
            for (String key : new String[] {"accountBalance", "netAccountBalance", "minimumPaymentDue"}) {
                if (account.has(key)) account.addProperty(key, round(account.get(key).getAsDouble() - paid));
            }
            for (String key : new String[] {"pastDueAmount", "cutoffAmount"}) {
                if (account.has(key)) account.addProperty(key, round(Math.max(0, account.get(key).getAsDouble() - paid)));
            }
            if (account.get("pastDueAmount").getAsDouble() == 0 && "Past Due".equals(str(account, "derivedStatus"))) {
                account.addProperty("derivedStatus", str(account, "accountStatus"));
            }
            account.addProperty("lastPaymentAmount", paid);
            account.addProperty("lastPaymentDate", now.substring(0, 10) + "T00:00:00");
            list(s, "payments", number).add(obj("payMethod", type.equals("CC") ? "Credit Card" : "E-Check", "paymentDate", now,
                    "paymentAmount", paid, "accountPayment", paid, "arreasCaptureAmount", 0.0, "paymentStatus", "Approved",
                    "totalPaymentAmount", round(amount + fee)));
        }
        JsonObject gateway = gateway(s);
        s.member(member).getAsJsonObject("paymentSettings").add("lastPayment", obj("approvalCode", code,
                "cardOrBankAccountNumber", last4, "clientID", str(gateway, "clientId"), "customerID", member,
                "isPostbackSuccessful", true, "paymentAmount", round(amount + fee), "paymentDate", now("d/M/yyyy hh:mm:ss a"),
                "paymentType", type));
        reply.addProperty("Amount", round(amount + fee));
        reply.addProperty("BillAmount", amount);
        reply.addProperty("ConvenienceFee", fee);
        JsonObject sale = reply.deepCopy();
        sale.addProperty("type", type);
        gateway.getAsJsonArray("sales").add(sale);
        return reply;
    }

    // ---- helpers ----

    static JsonObject gateway(StandInServer s) {
        return s.state.getAsJsonObject("gateway");
    }

    static JsonObject gateway(StandInServer s, Req r, String customer) {
        return gateway(s, r, r.param(0), customer);
    }

    /** The gateway, for the known client and a caller with a gateway token for the customer (any customer if null). */
    static JsonObject gateway(StandInServer s, Req r, String client, String customer) {
        String auth = r.header("Authorization");
        String holder = auth != null && auth.startsWith("Bearer ") ? GATEWAY_TOKENS.get(auth.substring(7)) : null;
        if (holder == null) throw new Fail(401, "The payment session has expired. Please try again.");
        if (customer != null && !holder.equals(customer)) throw new Fail(403, "This profile does not belong to you.");
        if (!client.equals(str(gateway(s), "clientId"))) throw new Fail(404, "Unknown client " + client + ".");
        return gateway(s);
    }

    static JsonObject requests(StandInServer s) {
        if (!s.state.has("paymentRequests")) s.state.add("paymentRequests", new JsonObject());
        return s.state.getAsJsonObject("paymentRequests");
    }

    /** The next transaction number, after every begun and scheduled payment. */
    static int nextTransNo(StandInServer s) {
        int max = 6000;
        for (String key : requests(s).keySet()) max = Math.max(max, Integer.parseInt(key));
        if (s.state.has("scheduledPayments")) {
            for (Map.Entry<String, JsonElement> m : s.state.getAsJsonObject("scheduledPayments").entrySet()) {
                for (JsonElement e : m.getValue().getAsJsonArray()) max = Math.max(max, e.getAsJsonObject().get("transNo").getAsInt());
            }
        }
        return max + 1;
    }

    /** The list kept under a top-level key for an account or member (created empty). */
    static JsonArray list(StandInServer s, String key, String owner) {
        if (!s.state.has(key)) s.state.add(key, new JsonObject());
        JsonObject all = s.state.getAsJsonObject(key);
        if (!all.has(owner)) all.add(owner, new JsonArray());
        return all.getAsJsonArray(owner);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
