/*
 * Signs in as a member with several accounts and checks the usage graph and the bill-and-usage
 * history against the readings, weather and bills stored in the StandIn state. values rebuilds a
 * day-by-day series from that state, newest day first. assertChart waits until the chart's day
 * labels match a period before comparing its first series with those values. Each test moves
 * between periods, chart views, meters and accounts with the app's own buttons and menus, then
 * asserts on the Highcharts options or on text views.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.core.HIChartView;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.BillUsageFragment;
import com.prilano.cfec.fragment.UsageGraphFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The usage graph (80) and bill and usage history (130) of ecarter's accounts. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    /**
     * Fixed once for the class, so all of the tests' own date arithmetic uses one day even if the
     * clock passes midnight during a run.
     */
    private static final LocalDate TODAY = LocalDate.now();
    @Rule
    public final StandIn server = new StandIn(false);
    private JsonObject state;

    @Before
    public void start() throws Exception {
        // Read once per test; meter and the bill loop take their series from it.
        state = server.state();
    }

    private static HIOptions chart(App app) {
        return ((HIChartView) app.view(R.id.hc)).getOptions();
    }

    private static String text(App app, int id) {
        return String.valueOf(((TextView) app.view(id)).getText());
    }

    /** A stored day-by-day series (a meter's readings, or the weather) from one day to another, newest first. */
    private List<Float> values(JsonObject series, String key, LocalDate from, LocalDate to) {
        // The stored series holds one value per day starting at its from date, so a day's index is
        // its distance in days from that date; with from ten days ago, the day three days ago is
        // index 7.
        LocalDate first = LocalDate.parse(series.get("from").getAsString());
        List<Float> list = new ArrayList<>();
        // Walks from the later date back to the earlier one, both included, so it yields the
        // number of days between them plus one values, newest first.
        for (LocalDate d = to; !d.isBefore(from); d = d.minusDays(1)) {
            list.add(series.getAsJsonArray(key).get((int) ChronoUnit.DAYS.between(first, d)).getAsFloat());
        }
        return list;
    }

    private JsonObject meter(String id) {
        return state.getAsJsonObject("readings").getAsJsonObject(id);
    }

    /** Waits for the chart of the days from one date to another, then checks its column against the stored series. */
    private void assertChart(App app, LocalDate from, LocalDate to, JsonObject series, String key) {
        List<String> days = new ArrayList<>();
        // One MM/dd label per day, newest first, both end dates included.
        for (LocalDate d = to; !d.isBefore(from); d = d.minusDays(1)) days.add(d.format(DateTimeFormatter.ofPattern("MM/dd")));
        // Waits until loading has ended and the labels equal this period's days, so the comparison
        // is made on the chart for this period and not on one drawn before the change.
        app.until(() -> !App.loading() && chart(app) != null && days.equals(chart(app).getXAxis().get(0).getCategories()), 10000);
        assertEquals(days, chart(app).getXAxis().get(0).getCategories());
        // Only series 0, the usage column, is compared here; the weather series are checked on
        // their own.
        assertEquals(values(series, key, from, to), chart(app).getSeries().get(0).getData());
    }

    private static App usageGraph() {
        App app = App.signIn("ecarter", "Orchard#31");
        return app.click(R.id.usage_history).until(() -> app.fragment() instanceof UsageGraphFragment, 5000);
    }

    private static App menu(App app, int item) {
        // Opens the chart-options menu, picks the given item and waits for loading to end.
        return app.click(R.id.layout_chartoptions).menu(item).until(() -> !App.loading(), 5000);
    }

    @Test
    public void usagePeriodsArrowsAndRange() {
        App app = usageGraph();
        JsonObject m1 = meter("7804001");
        // The default period is the last week: eight days, seven days ago through today.
        assertChart(app, TODAY.minusDays(7), TODAY, m1, "kWh");
        JsonObject weather = state.getAsJsonObject("weather").getAsJsonObject("62707");
        // Series 1 and 2 must equal the stored low and high weather series over the same days.
        assertEquals(values(weather, "low", TODAY.minusDays(7), TODAY), chart(app).getSeries().get(1).getData());
        assertEquals(values(weather, "high", TODAY.minusDays(7), TODAY), chart(app).getSeries().get(2).getData());

        app.click(R.id.oneMonth);
        assertChart(app, TODAY.minusMonths(1), TODAY, m1, "kWh");
        // Next is disabled while the period ends today; Previous steps back by one whole period.
        assertFalse(app.view(R.id.img_next).isEnabled());
        app.click(R.id.img_previous);
        // Length of the one-month period with both ends counted; if 30 days lie between the dates
        // it is 31, so the earlier period ends 31 days before today, the day before the current
        // period starts.
        int days = (int) ChronoUnit.DAYS.between(TODAY.minusMonths(1), TODAY) + 1;
        assertChart(app, TODAY.minusMonths(1).minusDays(days), TODAY.minusDays(days), m1, "kWh");
        assertTrue(app.view(R.id.img_next).isEnabled());
        app.click(R.id.img_next);
        assertChart(app, TODAY.minusMonths(1), TODAY, m1, "kWh");
        app.click(R.id.threeMonths);
        assertChart(app, TODAY.minusMonths(3), TODAY, m1, "kWh");
        app.click(R.id.sixMonths);
        // Six months is taken as 180 days counted inclusively: 179 days ago through today.
        assertChart(app, TODAY.minusDays(179), TODAY, m1, "kWh");

        app.view(R.id.radiobutton_range).performClick();
        // Range mode opens on a single day, today.
        assertChart(app, TODAY, TODAY, m1, "kWh");
        // A start 91 days back raises the under-90-days alert; a start 40 days back is then
        // accepted.
        app.click(R.id.tv_from).pickDate(TODAY.minusDays(91));
        assertEquals("The range should be less than 90 days.", App.alert());
        LocalDate from = TODAY.minusDays(40);
        app.click(R.id.tv_from).pickDate(from);
        assertChart(app, from, TODAY, m1, "kWh");

        // the screen re-created, as when a tablet is turned: its period fragments are built again
        app.activity.recreate();
        app.settle();
    }

    @Test
    public void usageViewsMetersAndPrepaidSummary() {
        App app = usageGraph();
        LocalDate from = TODAY.minusDays(7);
        assertChart(app, from, TODAY, meter("7804001"), "kWh");
        // The demand view retitles the chart and plots the meter's kW series.
        menu(app, R.id.chart_demand_usage);
        assertEquals("Demand Usage (kW)", text(app, R.id.tv_chartoptions));
        assertChart(app, from, TODAY, meter("7804001"), "kW");

        menu(app, R.id.chart_usage_summary);
        List<Float> week = values(meter("7804001"), "kWh", from, TODAY);
        double total = 0;
        // Each float goes through its decimal string before it is added, so 1.2f counts as 1.2 and
        // not as its wider binary double; the sum is rounded to two places and formatted in US
        // style, for example 1.2 plus 3.45 gives 4.65 kWh.
        for (float v : week) total += Double.parseDouble(Float.toString(v));
        assertEquals(String.format(Locale.US, "%.2f kWh", Math.round(total * 100) / 100.0), text(app, R.id.tv_total_consumption));
        float highest = week.stream().max(Float::compare).get();
        assertEquals(Float.toString(highest) + " kWh", text(app, R.id.tv_summary_highestusage_value));
        // The list is newest first, so the index of the highest value is its age in days; indexOf
        // finds the first match, which on a tie is the most recent day.
        assertEquals(TODAY.minusDays(week.indexOf(highest)).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)),
                text(app, R.id.tv_summary_highestusage_date));

        menu(app, R.id.chart_list);
        ListView rows = app.view(R.id.listview_usage);
        app.until(() -> rows.getChildCount() > 0, 5000);
        // Eight rows, one for each day of the week period with both ends counted; the first row
        // holds today's usage as Float prints it.
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals("" + week.get(0), ((TextView) rows.getChildAt(0).findViewById(R.id.chartlist_usage)).getText().toString());

        menu(app, R.id.chart_usage);
        // Picks the second meter from the meter menu; the chart's first series must switch to that
        // meter's readings.
        app.click(R.id.layout_meters).menu(1);
        assertEquals("Meter: 7804002", text(app, R.id.tv_meter));
        assertEquals(values(meter("7804002"), "kWh", from, TODAY), chart(app).getSeries().get(0).getData());

        // Opens the account popup and picks the account by its text; for it the meter row is
        // expected to be hidden.
        app.click(R.id.layout_header).until(() -> ShadowDialog.getLatestDialog().isShowing(), 5000).clickText("200402");
        app.until(() -> text(app, R.id.account_no).equals("200402") && !App.loading(), 10000);
        assertEquals(View.GONE, app.view(R.id.layout_meters).getVisibility());
        menu(app, R.id.chart_amount);
        // For this account the amount view is compared with its meter's dollars series.
        assertChart(app, from, TODAY, meter("7804201"), "dollars");
        menu(app, R.id.chart_usage_summary);
        assertEquals(View.VISIBLE, app.view(R.id.layout_summarybodyprepaid).getVisibility());
        List<Float> prepaid = values(meter("7804201"), "kWh", from, TODAY);
        float most = prepaid.stream().max(Float::compare).get();
        // The prepaid summary shows the highest day rounded to a whole kWh, not Float's own text
        // as above.
        assertEquals(Math.round(most) + " kWh", text(app, R.id.tv_summary_highestusage_value));
        assertEquals(TODAY.minusDays(prepaid.indexOf(most)).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)),
                text(app, R.id.tv_summary_highestusage_date));
    }

    @Test
    public void billAndUsageHistory() {
        App app = App.signIn("ecarter", "Orchard#31");
        // Waits for the fragment, for loading to end and for the chart to have month labels.
        app.click(R.id.layout_billusage).until(() -> app.fragment() instanceof BillUsageFragment && !App.loading()
                && chart(app) != null && !chart(app).getXAxis().get(0).getCategories().isEmpty(), 10000);
        List<String> months = new ArrayList<>();
        List<Double> usage = new ArrayList<>(), demand = new ArrayList<>(), amount = new ArrayList<>();
        // Builds the expected chart from the bills stored for 200400, in their stored order.
        for (JsonElement b : state.getAsJsonObject("bills").getAsJsonArray("200400")) {
            JsonObject bill = b.getAsJsonObject();
            // billDate is a date-time; its date part ends the bill's period and gives the MMM,
            // yyyy label.
            LocalDate end = LocalDateTime.parse(bill.get("billDate").getAsString()).toLocalDate();
            months.add(end.format(DateTimeFormatter.ofPattern("MMM, yyyy", Locale.US)));
            usage.add(bill.get("usage").getAsDouble());
            amount.add(bill.get("currentCharges").getAsDouble());
            float most = 0;
            for (String m : new String[] {"7804001", "7804002"}) {
                // Expected demand is the highest kW on either meter over the service days, from
                // daysOfService days before the bill date through the day before it; a bill dated
                // the 31st with 30 days of service covers the 1st to the 30th.
                for (float kw : values(meter(m), "kW", end.minusDays(bill.get("daysOfService").getAsInt()), end.minusDays(1))) most = Math.max(most, kw);
            }
            // The same float-to-string step as in the summary, so the expected double equals the
            // decimal the float prints as.
            demand.add(Double.parseDouble(Float.toString(most)));
        }
        assertEquals(months, chart(app).getXAxis().get(0).getCategories());
        assertEquals(usage, chart(app).getSeries().get(0).getData());
        menu(app, R.id.chart_demand_usage);
        assertEquals(demand, chart(app).getSeries().get(0).getData());
        menu(app, R.id.chart_amount);
        assertEquals(amount, chart(app).getSeries().get(0).getData());
        menu(app, R.id.chart_list);
        ListView rows = app.view(R.id.listview_usage);
        app.until(() -> rows.getChildCount() > 0, 5000);
        assertEquals(months.size(), rows.getAdapter().getCount());
        // The first list row must name the month of the first stored bill.
        assertEquals(months.get(0), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_month)).getText().toString());
    }
}
