/*
 * Stand-in for the co-operative's server, bills and histories area: an account's bills and any
 * bill's PDF (made here from the bill's data), an account's payment history, and the member's
 * scheduled payments with their cancelling. Written from the app's callers (api/MeridianAPICalls),
 * working on the state's "bills" and "payments" (per account) and "scheduledPayments" (per member).
 */
package standin;

import static standin.StandInServer.obj;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The stand-in's endpoints for bills, payment history and scheduled payments (see StandInServer). */
final class Bills {
    private Bills() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/v1/account/{}/bills", r -> bills(s, r));
        s.route("GET", "api/v1/account/bill/pdf/{}", r -> billPdf(s, r));
        s.route("GET", "api/v1/accounts/{}/payments", r -> paymentHistory(s, r));
        s.route("GET", "api/v1/accounts/member/{}/payments/scheduledpayments", r -> scheduledPayments(s, r));
        s.route("DELETE", "api/v1/accounts/member/{}/payments/id/{}", r -> cancelScheduledPayment(s, r));
    }

    /** The account's bills, newest first. */
    static JsonArray bills(StandInServer s, Req r) {
        s.requireAccount(r, r.param(0));
        return newestFirst(list(s, "bills", r.param(0)), "billDate");
    }

    /** The bill that the download path names, as a PDF made from its data, in Base64. */
    static JsonObject billPdf(StandInServer s, Req r) {
        for (Map.Entry<String, JsonElement> e : map(s, "bills").entrySet()) {
            for (JsonElement b : e.getValue().getAsJsonArray()) {
                JsonObject bill = b.getAsJsonObject();
                if (!r.param(0).equals(str(bill, "billViewDownLoadUrl"))) continue;
                JsonObject account = s.requireAccount(r, e.getKey());
                byte[] pdf = pdf(statement(s, e.getKey(), account, bill));
                return obj("billViewUrlFileBytes", java.util.Base64.getEncoder().encodeToString(pdf));
            }
        }
        throw new Fail(404, "The PDF bill was not found.");
    }

    /** One page of the account's payments, newest first; pages count from 1. */
    static JsonObject paymentHistory(StandInServer s, Req r) {
        s.requireAccount(r, r.param(0));
        int page = number(r, "page");
        int size = number(r, "pagesize");
        if (page < 1 || size < 1) throw new Fail(400, "The page and the page size must be at least 1.");
        JsonArray all = newestFirst(list(s, "payments", r.param(0)), "paymentDate");
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) results.add(all.get(i));
        return obj("results", results);
    }

    static JsonObject scheduledPayments(StandInServer s, Req r) {
        String member = SignIn.ownMember(s, r, r.param(0));
        return obj("scheduledPaymentsList", list(s, "scheduledPayments", member).deepCopy());
    }

    /** Cancels a scheduled payment: it leaves the member's list. */
    static JsonObject cancelScheduledPayment(StandInServer s, Req r) {
        String member = SignIn.ownMember(s, r, r.param(0));
        JsonArray list = list(s, "scheduledPayments", member);
        for (int i = 0; i < list.size(); i++) {
            if (r.param(1).equals(str(list.get(i).getAsJsonObject(), "transNo"))) {
                list.remove(i);
                return new JsonObject();
            }
        }
        throw new Fail(404, "No scheduled payment " + r.param(1) + " was found.");
    }

    /** The list kept under the given top-level key for an account or member (created empty). */
    static JsonArray list(StandInServer s, String key, String owner) {
        JsonObject all = map(s, key);
        if (!all.has(owner)) all.add(owner, new JsonArray());
        return all.getAsJsonArray(owner);
    }

    static JsonObject map(StandInServer s, String key) {
        if (!s.state.has(key)) s.state.add(key, new JsonObject());
        return s.state.getAsJsonObject(key);
    }

    static JsonArray newestFirst(JsonArray items, String dateKey) {
        List<JsonElement> sorted = new ArrayList<>();
        items.forEach(e -> sorted.add(e.deepCopy()));
        sorted.sort(Comparator.comparing((JsonElement e) -> String.valueOf(str(e.getAsJsonObject(), dateKey))).reversed());
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    static int number(Req r, String name) {
        try {
            return Integer.parseInt(r.query.getOrDefault(name, ""));
        } catch (NumberFormatException e) {
            throw new Fail(400, "The " + name + " must be a number.");
        }
    }

    /** The statement's lines, from the account and the bill. */
    static List<String> statement(StandInServer s, String accountNumber, JsonObject account, JsonObject bill) {
        List<String> lines = new ArrayList<>();
        lines.add(str(s.state.getAsJsonObject("generalSettings").getAsJsonObject("siteSettings"), "coopName"));
        lines.add("Statement " + str(bill, "statementID") + " for account " + accountNumber);
        lines.add(str(account, "accountHolderName"));
        lines.add(str(account, "serviceAddress") + ", " + str(account, "city") + ", " + str(account, "state") + " " + str(account, "zip"));
        lines.add("Bill date: " + day(str(bill, "billDate")) + "    Due date: " + day(str(bill, "dueDate")));
        lines.add("Previous balance: $" + money(bill, "previousBalance"));
        lines.add("Payments received: " + str(bill, "numberOfPayments"));
        lines.add("Current charges: $" + money(bill, "currentCharges"));
        lines.add("Amount due: $" + money(bill, "endingBalance"));
        lines.add("Usage: " + Math.round(bill.get("usage").getAsDouble()) + " kWh over " + str(bill, "daysOfService") + " days");
        return lines;
    }

    static String day(String date) {
        return date == null || date.length() < 10 ? "" : date.substring(5, 7) + "/" + date.substring(8, 10) + "/" + date.substring(0, 4);
    }

    static String money(JsonObject o, String key) {
        return String.format(java.util.Locale.US, "%.2f", o.get(key).getAsDouble());
    }

    /** A one-page PDF (Helvetica text), with its cross-reference table. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 72 720 Td 18 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
