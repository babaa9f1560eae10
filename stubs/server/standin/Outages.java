/*
 * Stand-in for the co-operative's server, outages, alerts and usage area: an account's outage
 * status, reports and the outage history of its service location; the alert settings of an account
 * (contacts, called destinations, pending until their code is verified; devices for push alerts;
 * per-destination switches, times and reminder values of each alert type) and the alerts sent; and
 * the usage graphs, weather, prepaid summaries and bill usage, all worked out from the stored daily
 * readings of the account's meters for the requested range. Written from the app's callers
 * (api/MeridianAPICalls), working on the state that StandInServer loads from data.json.
 */
package standin;

import static standin.StandInServer.obj;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Fail;
import standin.StandInServer.Req;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** The stand-in's endpoints for the outages area (see StandInServer). */
final class Outages {
    static final String[] HISTORY_ITEM = {"outageId", "meterNumber", "serviceLocation", "accountNumber", "actualFault",
            "timeOfInterruption", "timeOfRestored", "interruptionDuration", "outageStatus"};
    /** Transport type ids as the app numbers them; index = id. */
    static final String[] TRANSPORTS = {null, "Email", "SMS", "Voice", "Push"};
    static final String[] AVAILABLE = {null, "isEmailAvailable", "isSmsAvailable", "isVoiceAvailable", "isPushAvailable"};
    static final String[] SUBSCRIBED = {null, "isEmailSubscribed", "isSmsSubscribed", "isVoiceSubscribed", "isPushSubscribed"};
    static final String[] SETTINGS = {"startTime", "endTime", "excessiveUsage", "lowBalanceThreshold",
            "customBillDueDateLeadDays", "arrangementDueDateLeadDays"};
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Outages() {
    }

    static void register(StandInServer s) {
        s.route("GET", "api/v1/outages/accounts/{}/outage/status", r -> obj("active", active(s, s.requireAccount(r, r.param(0))) != null));
        s.route("GET", "api/v1/outages/accounts/{}/member/{}/outages", r -> outageInfo(s, r));
        s.route("POST", "api/v1/outages/reportoutage", r -> reportOutage(s, r));
        s.route("GET", "api/v1/outages/historyof/{}/location", r -> outageHistory(s, r));
        s.route("GET", "api/v2/notifications/account/{}/member/{}", r -> notifications(s, r));
        s.route("POST", "api/v2/notifications/registerdestination", r -> registerDestination(s, r));
        s.route("POST", "api/v2/notifications/verifydestination", r -> verifyDestination(s, r));
        s.route("POST", "api/v2/notifications/updatenotification", r -> updateNotification(s, r));
        s.route("DELETE", "api/v2/notifications/account/{}/member/{}/destination/{}", r -> deleteDestination(s, r));
        s.route("GET", "api/v2/notifications/history/account/{}/member/{}", r -> alertHistory(s, r));
        s.route("GET", "api/v2/device/account/{}", r -> devices(s, s.requireAccount(r, r.param(0)) == null ? null : r.param(0)));
        s.route("POST", "api/v2/device/account/add", r -> addDevice(s, r));
        s.route("GET", "api/v2/usagegraphs/usages/{}/from/{}/to/{}/commodity/{}/{}", r -> usages(s, r));
        s.route("GET", "api/v2/usagegraphs/weatheroverlays/account/{}/from/{}/to/{}/commodity/{}/{}", r -> weather(s, r));
        s.route("GET", "api/v2/usagegraphs/prepaidsummary/account/{}/from/{}/to/{}", r -> prepaidSummary(s, r));
        s.route("GET", "api/v1/accounts/{}/usage", r -> billUsage(s, r));
    }

    // ---- outages ----

    /** The account's outage not yet restored (at its service location), or null. */
    static JsonObject active(StandInServer s, JsonObject account) {
        for (JsonElement e : s.state.getAsJsonArray("outages")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "locationId").equals(str(account, "locationId")) && !"Restored".equals(str(o, "outageStatus"))) return o;
        }
        return null;
    }

    static JsonObject outageInfo(StandInServer s, Req r) {
        s.requireAccount(r, r.param(0));
        JsonObject member = s.member(SignIn.ownMember(s, r, r.param(1)));
        JsonArray phones = new JsonArray();
        if (str(member, "cellPhone") != null) {
            phones.add(obj("eCommDetailsId", "1", "eComId", "1", "description", "Cell", "phoneNumber", str(member, "cellPhone"), "extension", ""));
        }
        return obj("contactphones", phones, "problems", s.state.get("outageProblems"));
    }

    /** Records the report and opens an outage at the account's location, unless one is already open. */
    static JsonObject reportOutage(StandInServer s, Req r) {
        JsonObject body = r.body();
        JsonObject account = s.requireAccount(r, str(body, "accountNumber"));
        String reason = str(body, "outageReason");
        boolean known = false;
        for (JsonElement p : s.state.getAsJsonArray("outageProblems")) known |= str(p.getAsJsonObject(), "outageDescription").equals(reason);
        if (!known) return obj("status", "false", "statusmsg", "Please choose one of the listed outage reasons.");
        if (active(s, account) != null) {
            return obj("status", "false", "statusmsg", "An outage has already been reported for this service address.");
        }
        boolean callBack = body.has("callBack") && body.get("callBack").getAsBoolean();
        if (callBack && !String.valueOf(str(body, "callbackNumber")).matches("\\d{3}-?\\d{3}-?\\d{4}")) {
            return obj("status", "false", "statusmsg", "Please enter a valid call back number.");
        }
        String now = LocalDateTime.now().withNano(0).format(ISO);
        JsonArray outages = s.state.getAsJsonArray("outages");
        JsonObject outage = obj("outageId", "OUT-R" + (outages.size() + 1), "locationId", str(account, "locationId"),
                "accountNumber", str(body, "accountNumber"), "meterNumber", str(account, "meterNumber"),
                "serviceLocation", str(account, "locationId"), "actualFault", null, "timeOfInterruption", now,
                "timeOfRestored", null, "interruptionDuration", null, "outageStatus", "Reported");
        outages.add(outage);
        JsonObject report = body.deepCopy();
        report.addProperty("outageId", str(outage, "outageId"));
        report.addProperty("reportedAt", now);
        s.state.getAsJsonArray("outageReports").add(report);
        return obj("status", "true", "statusmsg", "Your outage has been reported.");
    }

    /** The outages at a service location of the member's accounts. */
    static JsonArray outageHistory(StandInServer s, Req r) {
        String member = s.requireMember(r);
        boolean own = false;
        for (JsonObject a : s.accountsOf(member)) own |= r.param(0).equals(str(a, "locationId"));
        if (!own) throw new Fail(403, "This service location does not belong to you.");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.state.getAsJsonArray("outages")) {
            if (r.param(0).equals(str(e.getAsJsonObject(), "locationId"))) list.add(SignIn.pick(e.getAsJsonObject(), HISTORY_ITEM));
        }
        return list;
    }

    // ---- alerts: settings and contacts ----

    /** The alert settings of the account, checked against the signed-in member. */
    static JsonObject subscriber(StandInServer s, Req r, String accountNumber, String memberNumber) {
        JsonObject account = s.requireAccount(r, accountNumber);
        if (!str(account, "memberNumber").equals(memberNumber)) throw new Fail(403, "This account does not belong to you.");
        JsonObject all = s.state.getAsJsonObject("alertSubscribers");
        if (!all.has(accountNumber)) all.add(accountNumber, obj("destinations", new JsonArray()));
        return all.getAsJsonObject(accountNumber);
    }

    static JsonObject notifications(StandInServer s, Req r) {
        JsonArray destinations = subscriber(s, r, r.param(0), r.param(1)).getAsJsonArray("destinations");
        JsonObject types = s.state.getAsJsonObject("alertTypes");
        JsonArray groups = new JsonArray();
        for (JsonElement g : types.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement t : group.getAsJsonArray("notificationTypes")) {
                JsonObject type = t.getAsJsonObject().deepCopy();
                type.add("notifyGroupTypeId", group.get("id"));
                type.add("notifyGroupTypeName", group.get("name"));
                JsonObject settings = null;
                for (int transport = 1; transport <= 4; transport++) type.addProperty(SUBSCRIBED[transport], false);
                for (JsonElement d : destinations) {
                    JsonObject entry = entry(d.getAsJsonObject(), type.get("id").getAsLong());
                    if (entry == null || d.getAsJsonObject().get("statusId").getAsInt() != 2) continue;
                    boolean on = entry.get("isSubscribed").getAsBoolean();
                    if (on) type.addProperty(SUBSCRIBED[d.getAsJsonObject().get("transportTypeId").getAsInt()], true);
                    if (settings == null || on && !settings.get("isSubscribed").getAsBoolean()) settings = entry;
                }
                for (String key : SETTINGS) {
                    if (settings != null && settings.has(key)) type.add(key, settings.get(key));
                }
                list.add(type);
            }
            groups.add(obj("id", group.get("id"), "name", group.get("name"), "notificationTypes", list));
        }
        JsonArray options = new JsonArray();
        for (JsonElement t : types.getAsJsonArray("times")) {
            int hour = Integer.parseInt(t.getAsString().substring(0, 2));
            options.add(obj("value", t.getAsString(), "display", (hour % 12 == 0 ? 12 : hour % 12) + (hour < 12 ? "am" : "pm")));
        }
        JsonArray reply = new JsonArray();
        for (JsonElement d : destinations) {
            JsonObject dest = d.getAsJsonObject().deepCopy();
            dest.remove("verificationCode");
            int transport = dest.get("transportTypeId").getAsInt();
            dest.addProperty("transportTypeName", TRANSPORTS[transport]);
            dest.addProperty("statusName", dest.get("statusId").getAsInt() == 2 ? "Active" : "Pending");
            reply.add(dest);
        }
        return obj("subscriberNotification", obj("id", Long.parseLong(r.param(0)), "name", r.param(0), "isEnabled", true,
                "transportTypes", types.get("transportTypes"), "startEndTime", obj("options", options),
                "notificationGroups", groups, "subscriber", obj("id", Long.parseLong(r.param(1)), "isEnabled", true, "destinations", reply)));
    }

    /** The destination's settings for one alert type, or null. */
    static JsonObject entry(JsonObject destination, long typeId) {
        for (JsonElement e : destination.getAsJsonArray("notificationTypes")) {
            if (e.getAsJsonObject().get("notifyTypeId").getAsLong() == typeId) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject destination(JsonArray destinations, long id) {
        for (JsonElement d : destinations) {
            if (d.getAsJsonObject().get("id").getAsLong() == id) return d.getAsJsonObject();
        }
        return null;
    }

    /**
     * A new e-mail, text or voice contact is pending (status 1) until the code sent to it is
     * verified; a push contact (a device already added to the account) is active at once.
     */
    static JsonObject registerDestination(StandInServer s, Req r) {
        JsonObject body = r.body();
        JsonArray destinations = subscriber(s, r, str(body, "accountNumber"), str(body, "memberNumber")).getAsJsonArray("destinations");
        int transport = 0;
        for (int i = 1; i <= 4; i++) transport = TRANSPORTS[i].equalsIgnoreCase(str(body, "transportType")) ? i : transport;
        String address = str(body, "emailOrPhone") == null ? "" : str(body, "emailOrPhone").trim();
        if (transport == 0) throw new Fail(400, "Unknown transport type " + str(body, "transportType") + ".");
        if (transport == 1 && !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Please enter a valid e-mail address.");
        if ((transport == 2 || transport == 3) && !address.matches("\\d{10}")) throw new Fail(400, "Please enter a valid 10-digit phone number.");
        if (transport == 4 && device(s, str(body, "accountNumber"), address) == null) throw new Fail(400, "This device is not registered for the account.");
        JsonObject dest = null;
        for (JsonElement d : destinations) {
            JsonObject o = d.getAsJsonObject();
            if (o.get("transportTypeId").getAsInt() == transport && str(o, "address").equalsIgnoreCase(address)) dest = o;
        }
        if (dest != null && dest.get("statusId").getAsInt() == 2) throw new Fail(400, "Destination Address is already registered.");
        if (dest == null) {
            int id = s.state.get("nextDestinationId").getAsInt();
            s.state.addProperty("nextDestinationId", id + 1);
            dest = obj("id", id, "address", address, "statusId", 1, "transportTypeId", transport, "notificationTypes", new JsonArray());
            destinations.add(dest);
        }
        if (transport == 4 && body.has("autoVerify") && body.get("autoVerify").getAsBoolean()) {
            dest.addProperty("statusId", 2);
        } else {
            String code = String.valueOf(100000 + StandInServer.RANDOM.nextInt(900000));
            dest.addProperty("verificationCode", code);
            s.send(address, "Your verification code for alerts on account " + str(body, "accountNumber") + " is " + code + ".");
        }
        return obj("code", 2018, "message", "The contact has been registered.");
    }

    static JsonObject verifyDestination(StandInServer s, Req r) {
        JsonObject body = r.body();
        JsonArray destinations = subscriber(s, r, str(body, "accountNumber"), str(body, "memberNumber")).getAsJsonArray("destinations");
        JsonObject dest = destination(destinations, body.get("destinationId").getAsLong());
        if (dest == null || dest.get("statusId").getAsInt() != 1) return obj("code", 2021, "message", "No contact is waiting for this code.");
        if (!str(dest, "verificationCode").equals(str(body, "verificationCode"))) {
            return obj("code", 2021, "message", "The verification code you entered is not valid.");
        }
        dest.remove("verificationCode");
        dest.addProperty("statusId", 2);
        return obj("code", 2020, "message", "The contact has been verified.");
    }

    /** Stores each destination's switch, times and reminder values for the alert types sent. */
    static JsonObject updateNotification(StandInServer s, Req r) {
        JsonObject body = r.body();
        JsonArray destinations = subscriber(s, r, str(body, "accountNumber"), str(body, "memberNumber")).getAsJsonArray("destinations");
        for (JsonElement d : body.getAsJsonArray("destinations")) {
            JsonObject sent = d.getAsJsonObject();
            JsonObject dest = destination(destinations, sent.get("destinationId").getAsLong());
            if (dest == null || dest.get("statusId").getAsInt() != 2) {
                return obj("code", 2017, "message", "The contact " + str(sent, "destinationAddress") + " is not active.");
            }
            for (JsonElement t : sent.getAsJsonArray("notificationTypes")) {
                JsonObject type = t.getAsJsonObject();
                JsonObject entry = entry(dest, type.get("notifyTypeId").getAsLong());
                if (entry == null) {
                    entry = obj("notifyTypeId", type.get("notifyTypeId"));
                    dest.getAsJsonArray("notificationTypes").add(entry);
                }
                entry.add("isSubscribed", type.get("isEnabled"));
                String[] keys = {"startTime", "endTime", "excessiveUsage", "lowBalanceThreshold",
                        "dueDateLeadDays=customBillDueDateLeadDays", "arrangementDueDateLeadDays"};
                for (String key : keys) {
                    String[] names = key.split("=");
                    JsonElement v = type.get(names[0]);
                    if (v != null && !v.isJsonNull()) entry.add(names[names.length - 1], v);
                }
            }
        }
        return obj("code", 2016, "message", "The alert settings have been updated.");
    }

    static JsonObject deleteDestination(StandInServer s, Req r) {
        JsonArray destinations = subscriber(s, r, r.param(0), r.param(1)).getAsJsonArray("destinations");
        JsonObject dest = destination(destinations, Long.parseLong(r.param(2)));
        if (dest == null) throw new Fail(404, "No contact " + r.param(2) + " was found.");
        destinations.remove(dest);
        return obj("code", 2022, "message", "The contact has been removed.");
    }

    /** The alerts sent for the account on the days from startDate to endDate, newest first. */
    static JsonArray alertHistory(StandInServer s, Req r) {
        subscriber(s, r, r.param(0), r.param(1));
        LocalDate from = LocalDate.parse(r.query.get("startdate"));
        LocalDate to = LocalDate.parse(r.query.get("enddate"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("alertHistory")) {
            JsonObject h = e.getAsJsonObject();
            LocalDate day = LocalDateTime.parse(str(h, "sentDate"), ISO).toLocalDate();
            if (r.param(0).equals(str(h, "accountNumber")) && !day.isBefore(from) && !day.isAfter(to)) found.add(h);
        }
        found.sort(Comparator.comparing((JsonObject h) -> str(h, "sentDate")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject h : found) {
            String sent = LocalDateTime.parse(str(h, "sentDate"), ISO).format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US));
            list.add(obj("message", str(h, "message"), "messageType", str(h, "messageType"), "sentDate", sent, "status", str(h, "status")));
        }
        return list;
    }

    static JsonArray devices(StandInServer s, String accountNumber) {
        JsonObject all = s.state.getAsJsonObject("devices");
        if (!all.has(accountNumber)) all.add(accountNumber, new JsonArray());
        return all.getAsJsonArray(accountNumber);
    }

    static JsonObject device(StandInServer s, String accountNumber, String hardwareId) {
        for (JsonElement d : devices(s, accountNumber)) {
            if (str(d.getAsJsonObject(), "hardwareId").equals(hardwareId)) return d.getAsJsonObject();
        }
        return null;
    }

    /** Adds this device to the account (again: its name is updated). */
    static JsonObject addDevice(StandInServer s, Req r) {
        JsonObject body = r.body();
        String accountNumber = str(body, "accountNumber");
        s.requireAccount(r, accountNumber);
        String hardwareId = str(body, "hardwareId");
        if (hardwareId == null || hardwareId.isEmpty()) throw new Fail(400, "The device has no hardware id.");
        JsonObject device = device(s, accountNumber, hardwareId);
        if (device == null) devices(s, accountNumber).add(obj("hardwareId", hardwareId, "profileName", str(body, "profileName")));
        else device.addProperty("profileName", str(body, "profileName"));
        return new JsonObject();
    }

    // ---- usage ----

    /** A meter's stored readings: "from" (the first day), then per day "kWh", "kW", "dollars", "status" (A/E/K). */
    static JsonObject readings(StandInServer s, String meter) {
        JsonElement e = s.state.getAsJsonObject("readings").get(meter);
        return e == null ? null : e.getAsJsonObject();
    }

    /** The day's value of a series, or null when there is none. */
    static Double at(JsonObject series, String key, LocalDate day) {
        if (series == null || !series.has(key)) return null;
        long i = ChronoUnit.DAYS.between(LocalDate.parse(str(series, "from")), day);
        JsonArray values = series.getAsJsonArray(key);
        return i < 0 || i >= values.size() ? null : values.get((int) i).getAsDouble();
    }

    static List<LocalDate> days(String from, String to) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = LocalDate.parse(from); !d.isAfter(LocalDate.parse(to)); d = d.plusDays(1)) days.add(d);
        return days;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Daily usage (and demand) of each meter of the account with readings in the range, and its summary. */
    static JsonObject usages(StandInServer s, Req r) {
        String accountNumber = r.query.get("accountnumber");
        JsonObject account = s.requireAccount(r, accountNumber);
        SignIn.ownMember(s, r, r.param(0));
        JsonArray meters = new JsonArray();
        for (JsonElement m : account.getAsJsonArray("meters")) {
            JsonObject series = readings(s, m.getAsString());
            JsonArray usages = new JsonArray();
            double total = 0, maxDemand = 0;
            int count = 0;
            LocalDate low = null, high = null;
            for (LocalDate day : days(r.param(1), r.param(2))) {
                Double kwh = at(series, "kWh", day);
                if (kwh == null) continue;
                char c = str(series, "status").charAt((int) ChronoUnit.DAYS.between(LocalDate.parse(str(series, "from")), day));
                String status = c == 'E' ? "Estimate" : c == 'K' ? "Keyed" : "Actual";
                String weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY ? "Y" : "N";
                Double dollars = at(series, "dollars", day);
                usages.add(obj("date", day.toString(), "meterId", m.getAsLong(), "usageId", day.toEpochDay(), "usageValue", kwh,
                        "unitOfMeasure", "kWh", "status", status, "isWeekend", weekend, "prepaiddailytotal", dollars == null ? 0 : dollars));
                Double kw = at(series, "kW", day);
                if (kw != null) {
                    usages.add(obj("date", day.toString(), "meterId", m.getAsLong(), "usageId", -day.toEpochDay(), "usageValue", kw,
                            "unitOfMeasure", "kW", "status", status, "isWeekend", weekend));
                    maxDemand = Math.max(maxDemand, kw);
                }
                total += kwh;
                count++;
                if (low == null || kwh < at(series, "kWh", low)) low = day;
                if (high == null || kwh > at(series, "kWh", high)) high = day;
            }
            if (usages.size() == 0) continue;
            JsonObject summary = obj("totalConsumption", round(total), "averageConsumption", round(total / count),
                    "maxDemand", maxDemand, "lowestUsage", at(series, "kWh", low), "lowestUsageDate", low.toString(),
                    "highestUsage", at(series, "kWh", high), "highestUsageDate", high.toString(), "unitOfMeasure", "kWh");
            meters.add(obj("meterId", m.getAsLong(), "summarization", summary, "meterUsages", usages));
        }
        return obj("usagesByMeter", meters);
    }

    /** The account's weather (by its zip code), day by day, with the lowest and highest temperature. */
    static JsonObject weather(StandInServer s, Req r) {
        JsonObject account = s.requireAccount(r, r.param(0));
        JsonElement w = s.state.getAsJsonObject("weather").get(str(account, "zip"));
        JsonObject series = w == null ? null : w.getAsJsonObject();
        JsonArray overlays = new JsonArray();
        LocalDate low = null, high = null;
        for (LocalDate day : days(r.param(1), r.param(2))) {
            Double lo = at(series, "low", day), hi = at(series, "high", day);
            if (lo == null) continue;
            overlays.add(obj("date", day.toString(), "lowTemp", lo, "highTemp", hi, "avgTemp", (lo + hi) / 2));
            if (low == null || lo < at(series, "low", low)) low = day;
            if (high == null || hi > at(series, "high", high)) high = day;
        }
        JsonObject summary = low == null ? null : obj("lowestTemperature", at(series, "low", low).intValue(),
                "lowestTemperatureDate", low.toString(), "highestTemperature", at(series, "high", high).intValue(),
                "highestTemperatureDate", high.toString());
        return obj("weatherOverlays", overlays, "weatherSummarization", summary);
    }

    /** A prepaid account's usage, charges, temperatures and balance over the range. */
    static JsonObject prepaidSummary(StandInServer s, Req r) {
        JsonObject account = s.requireAccount(r, r.param(0));
        if (!account.get("isPrepaidAccount").getAsBoolean()) throw new Fail(400, "Account " + r.param(0) + " is not a prepaid account.");
        JsonElement w = s.state.getAsJsonObject("weather").get(str(account, "zip"));
        JsonObject weather = w == null ? null : w.getAsJsonObject();
        DateTimeFormatter shortDate = DateTimeFormatter.ofPattern("dd-MMM-yy", Locale.US);
        double total = 0, charges = 0, lastUsage = 0, lastCharge = 0;
        int count = 0;
        LocalDate low = null, high = null, cold = null, hot = null;
        Double lowUse = null, highUse = null;
        for (LocalDate day : days(r.param(1), r.param(2))) {
            double use = 0, dollars = 0;
            boolean any = false;
            for (JsonElement m : account.getAsJsonArray("meters")) {
                JsonObject series = readings(s, m.getAsString());
                Double v = at(series, "kWh", day), d = at(series, "dollars", day);
                if (v != null) {
                    any = true;
                    use += v;
                    dollars += d == null ? 0 : d;
                }
            }
            if (!any) continue;
            count++;
            total += use;
            charges += dollars;
            lastUsage = use;
            lastCharge = dollars;
            if (lowUse == null || use < lowUse) { lowUse = use; low = day; }
            if (highUse == null || use > highUse) { highUse = use; high = day; }
            if (at(weather, "low", day) != null && (cold == null || at(weather, "low", day) < at(weather, "low", cold))) cold = day;
            if (at(weather, "high", day) != null && (hot == null || at(weather, "high", day) > at(weather, "high", hot))) hot = day;
        }
        String lastPayment = str(account, "lastPaymentDate") == null ? null
                : LocalDateTime.parse(str(account, "lastPaymentDate"), ISO).format(DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss"));
        return obj("totalConsumption", round(total), "averageConsumption", count == 0 ? 0 : round(total / count),
                "lowestUsage", lowUse == null ? 0 : Math.round(lowUse), "lowestUsageDate", low == null ? null : low.format(shortDate),
                "highestUsage", highUse == null ? 0 : Math.round(highUse), "highestUsageDate", high == null ? null : high.format(shortDate),
                "lowestTemperature", cold == null ? 0 : at(weather, "low", cold).intValue(), "lowestTemperatureDate", cold == null ? null : cold.format(shortDate),
                "highestTemperature", hot == null ? 0 : at(weather, "high", hot).intValue(), "highestTemperatureDate", hot == null ? null : hot.format(shortDate),
                "currentBalance", account.get("accountBalance"), "lastPaymentAmount", account.get("lastPaymentAmount"),
                "lastPaymentDate", lastPayment, "unitOfMeasure", "kWh", "avgDailyChg", count == 0 ? 0 : round(charges / count),
                "lastDailyEnergyChg", round(lastCharge), "lastEnergyUsage", Math.round(lastUsage), "arreCapture", account.get("pastDueAmount"));
    }

    static JsonArray bills(StandInServer s, String accountNumber) {
        JsonElement e = s.state.getAsJsonObject("bills").get(accountNumber);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** One entry per bill: the energy (kWh) and the highest demand (kW) of the account's meters over the bill's days. */
    static JsonArray billUsage(StandInServer s, Req r) {
        JsonObject account = s.requireAccount(r, r.param(0));
        JsonArray list = new JsonArray();
        for (JsonElement b : bills(s, r.param(0))) {
            JsonObject bill = b.getAsJsonObject();
            LocalDate end = LocalDateTime.parse(str(bill, "billDate"), ISO).toLocalDate();
            int daysOfService = bill.get("daysOfService").getAsInt();
            double energy = 0, demand = 0;
            boolean hasDemand = false;
            for (LocalDate day = end.minusDays(daysOfService); day.isBefore(end); day = day.plusDays(1)) {
                for (JsonElement m : account.getAsJsonArray("meters")) {
                    JsonObject series = readings(s, m.getAsString());
                    Double v = at(series, "kWh", day), kw = at(series, "kW", day);
                    energy += v == null ? 0 : v;
                    if (kw != null) {
                        hasDemand = true;
                        demand = Math.max(demand, kw);
                    }
                }
            }
            JsonArray readings = new JsonArray();
            readings.add(obj("usage", round(energy), "readingClass", "KWH", "readingType", "Actual"));
            if (hasDemand) readings.add(obj("usage", demand, "readingClass", "KW", "readingType", "Demand"));
            list.add(obj("readingDate", str(bill, "billDate"), "daysOfService", daysOfService,
                    "meterNumber", account.getAsJsonArray("meters").get(0).getAsLong(), "readings", readings));
        }
        return list;
    }
}
