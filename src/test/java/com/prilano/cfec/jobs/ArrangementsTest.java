/*
 * Drives the payment-arrangement screens of the app under Robolectric, then reads the server
 * rule's state back to check what was stored. Each test reaches the calculate screen through
 * openCreate. choose then goes out to a picker screen and back, so every step ends on the
 * calculate screen before the next begins. The first test builds a two-installment arrangement,
 * finds it in the list and in its detail, and sees a second one refused. The second test checks
 * that a reversed date range and a schedule with no installments are both refused and that nothing
 * is stored.
 */
package com.prilano.cfec.jobs;

import static com.prilano.cfec.jobs.RoundUpTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.ArrangementCalculateFragment;
import com.prilano.cfec.fragment.ArrangementChooseDateFragment;
import com.prilano.cfec.fragment.ArrangementChooseFreqFragment;
import com.prilano.cfec.fragment.ArrangementChooseTypeFragment;
import com.prilano.cfec.fragment.ArrangementCreateFragment;
import com.prilano.cfec.fragment.ArrangementsDetailFragment;
import com.prilano.cfec.fragment.ArrangementsViewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class ArrangementsTest {
    @Rule
    public final StandIn server = new StandIn(false);

    /** Sign-in, then the summary's "create arrangement" row (shown once eligibility is known). */
    private static App openCreate() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        // Waiting for the row first keeps the click from landing before the row is on screen.
        app.until(() -> app.view(R.id.layout_createarrangement).isShown(), 5000);
        app.click(R.id.layout_createarrangement).until(() -> app.fragment() instanceof ArrangementCalculateFragment, 5000);
        return app;
    }

    /** Opens a choice screen from the create screen, taps its row and continues back. */
    private static void choose(App app, int rowId, Class<?> screen, int position) {
        // The picker is given time to settle, so its list is in place before the row at the given
        // position is fetched.
        app.click(rowId).until(() -> screen.isInstance(app.fragment()), 3000).settle();
        // The press goes to the row's accLay child. Continue then commits the pick and leads back
        // to the calculate screen, which the next line waits for.
        app.press(app.row(R.id.accsList, position).findViewById(R.id.accLay)).click(R.id.btn_continue);
        app.until(() -> app.fragment() instanceof ArrangementCalculateFragment, 3000);
    }

    @Test
    public void createAnArrangementThenListItAndSeeItsDetail() throws Exception {
        App app = openCreate();
        // the type shown first, arrears, comes to nothing on 200100
        shows(app, "Cannot create an Arrangement on a zero or credit balance.");
        // Type row 1 replaces the zero-balance default, and the amount 142.37 then appears on the
        // calculate screen.
        choose(app, R.id.layout_choosetype, ArrangementChooseTypeFragment.class, 1);
        app.until(() -> app.texts().contains("142.37\n"), 5000);
        // Frequency row 3 is the choice that, as the stored installments below show, spaces the
        // two installments 30 days apart.
        choose(app, R.id.layout_choosefrequency, ArrangementChooseFreqFragment.class, 3);
        // The date screen is opened and left with Continue untouched, so its default start and end
        // dates stand.
        app.click(R.id.layout_choosepaydate).until(() -> app.fragment() instanceof ArrangementChooseDateFragment, 3000);
        app.click(R.id.btn_continue).until(() -> app.fragment() instanceof ArrangementCalculateFragment, 3000);

        app.click(R.id.btn_calculate).until(() -> app.fragment() instanceof ArrangementCreateFragment, 3000).settle();
        // The first installment falls today, formatted the way the create screen shows it.
        String first = LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yy"));
        // Worked split: 142.37 / 2 = 71.185, so the first installment takes 71.19 and the second
        // 71.18, which add back to 142.37. The screen text is the assertion message, so a failure
        // prints what was shown.
        assertTrue(app.texts(), app.texts().contains(first + "\n$71.19\n"));
        assertTrue(app.texts().contains("$71.18\n"));
        app.click(R.id.btn_continue);
        shows(app, "Arrangement created successfully.");
        // Index 0 of the arrangements array in server state must be the new arrangement.
        JsonObject arrangement = server.state().getAsJsonArray("arrangements").get(0).getAsJsonObject();
        assertEquals("200100", arrangement.get("accountNumber").getAsString());
        assertEquals("142.37", arrangement.get("amount").getAsString());
        JsonArray installments = arrangement.getAsJsonArray("installments");
        assertEquals(LocalDate.now().toString(), installments.get(0).getAsJsonObject().get("date").getAsString());
        // The second installment date is exactly 30 days after the first.
        assertEquals(LocalDate.now().plusDays(30).toString(), installments.get(1).getAsJsonObject().get("date").getAsString());

        // the summary now lists it: the list, its detail, and no second one
        app.until(() -> app.view(R.id.layout_arrangements).isShown(), 5000);
        app.click(R.id.layout_arrangements).until(() -> app.fragment() instanceof ArrangementsViewFragment, 3000);
        app.until(() -> app.texts().contains("$142.37"), 5000).settle();
        app.press(app.row(R.id.accsList, 0).findViewById(R.id.tv_viewdetails));
        app.until(() -> app.fragment() instanceof ArrangementsDetailFragment, 5000).settle();
        // The detail shows the last installment's charge of 71.18, with nothing paid and the whole
        // 142.37 still owed.
        assertTrue(app.texts(), app.texts().contains("Installment 2 of 2\nCharges\n$71.18\nPayments\n$0.00\nBalance\n$142.37\n"));
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof ArrangementsViewFragment, 3000).settle();
        app.click(R.id.btn_create).until(() -> app.fragment() instanceof ArrangementCalculateFragment, 3000);
        // With one arrangement already on the account, a second create is refused.
        shows(app, "Arrangement can not be created.");
    }

    @Test
    public void refusesAnEndBeforeTheStartAndAScheduleWithoutInstallments() throws Exception {
        App app = openCreate();
        shows(app, "Cannot create an Arrangement on a zero or credit balance.");
        app.click(R.id.layout_choosepaydate).until(() -> app.fragment() instanceof ArrangementChooseDateFragment, 3000);
        // The end date shown before any pick is kept, to prove that a refused pick leaves it
        // unchanged.
        String end = app.<android.widget.TextView>view(R.id.tv_enddate).getText().toString();
        app.click(R.id.tv_startdate).pickDate(LocalDate.now().plusDays(3));
        app.click(R.id.tv_enddate).pickDate(LocalDate.now().plusDays(1));
        // A start of today + 3 and an end of today + 1 puts the end two days before the start.
        shows(app, "End Date should be greater than or equal to Start Date.");
        assertEquals(end, app.<android.widget.TextView>view(R.id.tv_enddate).getText().toString());
        app.click(R.id.btn_continue).until(() -> app.fragment() instanceof ArrangementCalculateFragment, 3000);

        // 200101's arrangements must end by 12/01/26, which is past: no installment fits
        app.click(R.id.layout_header).settle().pickAccount(1);
        app.until(() -> app.texts().contains("35.20\n"), 5000);
        choose(app, R.id.layout_choosefrequency, ArrangementChooseFreqFragment.class, 0);
        app.click(R.id.btn_calculate).until(() -> app.fragment() instanceof ArrangementCreateFragment, 3000);
        app.click(R.id.btn_continue);
        // The refusal only comes on Continue after calculate. The assertion below confirms that no
        // arrangement reached the server.
        shows(app, "No valid installments");
        assertEquals(0, server.state().getAsJsonArray("arrangements").size());
    }
}
