/*
 * Tests setting up and removing recurring payment drafts for one account and for several, built
 * from static helpers that walk the screens: drafts opens the Payments tab and its draft screen,
 * card and bank fill a payment method, onDay and dateOn fill the date screen, tick checks account
 * rows and setDraft submits. Each helper clicks, waits for the expected fragment or an alert and
 * settles, so the next helper starts on a known screen. rsmith reaches DraftFragment and jdoe
 * reaches DraftMultipleAccountsFragment, which is why drafts takes the expected screen class.
 * After each submit or removal the saved drafts are read back per account number from
 * server.state().
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.DraftCCProfileFragment;
import com.prilano.cfec.fragment.DraftCreateAccsFragment;
import com.prilano.cfec.fragment.DraftCreateAccsSelectedFragment;
import com.prilano.cfec.fragment.DraftECProfileFragment;
import com.prilano.cfec.fragment.DraftMultipleAccountsFragment;
import com.prilano.cfec.fragment.DraftDateFragment;
import com.prilano.cfec.fragment.DraftFragment;
import com.prilano.cfec.fragment.DraftPayMethodFragment;
import com.prilano.cfec.fragment.DraftSuccessFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card and bank drafts of one account (DraftFragment) and of several (DraftMultipleAccountsFragment). */
@RunWith(RobolectricTestRunner.class)
public class DraftTest {
    @Rule
    public final StandIn server = new StandIn(true);

    /**
     * The expected screen is passed in because the draft button leads to a different fragment
     * depending on the signed-in user's accounts.
     */
    static App drafts(App app, Class<?> screen) {
        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000).settle();
        return app.click(R.id.draftPay).until(() -> screen.isInstance(app.fragment()), 10000).settle();
    }

    JsonObject draft(String account) throws Exception {
        // Gson's getAsJsonObject yields null when the account has no draft member, which the
        // assertEquals(null, draft(...)) checks after a removal or a decline rely on.
        return server.state().getAsJsonObject("accounts").getAsJsonObject(account).getAsJsonObject("draft");
    }

    /** A card on 35 through the method screen 33. */
    static App card(App app, String number) {
        app.click(R.id.payment_method).until(() -> app.fragment() instanceof DraftPayMethodFragment, 5000).settle();
        app.click(R.id.cc).until(() -> app.fragment() instanceof DraftCCProfileFragment, 5000).settle();
        app.type(R.id.name_on_card, "ROBERT SMITH").type(R.id.card_number, number).type(R.id.exp_date, "9/29")
                .type(R.id.security_code, "123").type(R.id.billing_zip_code, "62563");
        // Saving the card returns to DraftFragment, so this helper suits only the single-account
        // flow; the several-accounts test fills the card form inline because its save returns to
        // DraftMultipleAccountsFragment.
        return app.click(R.id.btn_save).until(() -> app.fragment() instanceof DraftFragment, 5000).settle();
    }

    /** A start date and "on day" of the month on 32, confirmed (an alert stops there). */
    static App onDay(App app, String day) {
        // Opens the date screen from draft_date and hands it to dateOn.
        return dateOn(app.click(R.id.draft_date).until(() -> app.fragment() instanceof DraftDateFragment, 5000).settle(), day);
    }

    static App dateOn(App app, String day) {
        // The start date is picked three days from today through the date picker dialog.
        app.click(R.id.startDateImg).settle().pickDate(LocalDate.now().plusDays(3));
        // Chooses the "on day" option, types the day of the month and confirms.
        app.press(R.id.onday).type(R.id.ontheday, day).click(R.id.confirm);
        // Also stops on an alert, so an invalid day such as 5 leaves the date screen open with its
        // alert, as draftChecks expects.
        return app.until(() -> !(app.fragment() instanceof DraftDateFragment) || App.alert() != null, 5000).settle();
    }

    static App setDraft(App app) {
        // Stops on the success screen or on an alert, so a declined submit returns here with the
        // alert still up for the caller to read.
        return app.click(R.id.setup).until(() -> app.fragment() instanceof DraftSuccessFragment || App.alert() != null, 10000).settle();
    }

    @Test
    public void cardDraftThenRemove() throws Exception {
        App app = card(drafts(App.signIn("rsmith", "Harvest!77"), DraftFragment.class), "5555555555554444");
        // the card form opened again shows the number spaced as the watcher spaces it
        app.click(R.id.payment_method).until(() -> app.fragment() instanceof DraftPayMethodFragment, 5000).settle();
        app.click(R.id.cc).until(() -> app.fragment() instanceof DraftCCProfileFragment, 5000).settle();
        // The saved number 5555555555554444 is shown in groups of four digits when the form opens
        // again.
        assertEquals("5555 5555 5555 4444", ((android.widget.TextView) app.view(R.id.card_number)).getText().toString());
        // The security code is typed again before the reopened form is saved.
        app.type(R.id.security_code, "123").click(R.id.btn_save).until(() -> app.fragment() instanceof DraftFragment, 5000).settle();
        setDraft(onDay(app, "15").press(R.id.terms));
        assertTrue(app.texts(), app.texts().contains("Card ending in 4444") && app.texts().contains("On the 15th day of the month"));
        JsonObject draft = draft("200200");
        // The stored draft records the day-of-month type, day 15 and only the last four card
        // digits behind asterisks.
        assertEquals("DAY_OF_MONTH", draft.get("draftType").getAsString());
        assertEquals(15, draft.get("draftDay").getAsInt());
        assertEquals("****4444", draft.get("draftAccountNumberMasked").getAsString());

        // opened again: the draft is shown read-only and removed
        app.click(R.id.goHome).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
        drafts(app, DraftFragment.class);
        // An existing draft is shown with its type and a Remove action instead of the setup form.
        assertTrue(app.texts(), app.texts().contains("CC Draft") && app.texts().contains("Remove"));
        // setup now removes: the confirmation is answered with REMOVE and the success alert is
        // awaited.
        app.click(R.id.setup).press("REMOVE").until(() -> "Draft deleted successfully.".equals(App.alert()), 8000);
        app.press("Ok").until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
        // After removal the account has no draft member left.
        assertEquals(null, draft("200200"));
    }

    @Test
    public void draftChecks() throws Exception {
        App app = drafts(App.signIn("rsmith", "Harvest!77"), DraftFragment.class);
        // Tapping the terms text shows the authorization wording as an alert.
        app.click(R.id.termstext);
        assertTrue(App.alert(), App.alert().startsWith("I authorize the co-op to draft"));
        app.press("Ok").click(R.id.setup);
        // The setup checks run in order: payment method first, then date, then the authorize
        // checkbox, each stopping at its own alert.
        assertEquals("Please Select Payment Method", App.alert());
        card(app.ok(), "4000000000000002").click(R.id.setup);
        assertEquals("Please Select Date", App.alert());
        // ok() dismisses the current alert before the next step.
        app.ok().click(R.id.draft_date).until(() -> app.fragment() instanceof DraftDateFragment, 5000).settle();
        // no date picked yet: today's, with the whole year as a picked date has it
        assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date()),
                ((android.widget.TextView) app.view(R.id.startDate)).getText().toString());
        dateOn(app, "5");
        // Day 5 is rejected with the range message and the date screen stays open.
        assertEquals("Day of month must be after 8 and before 28.", App.alert());
        // The start date is already picked, so only the day is retyped (15, inside the range) and
        // confirmed without going through dateOn again.
        app.ok().type(R.id.ontheday, "15").click(R.id.confirm).until(() -> app.fragment() instanceof DraftFragment, 5000).settle();
        app.click(R.id.setup);
        assertEquals("Please check the authorize checkbox to submit your draft", App.alert());
        setDraft(app.ok().press(R.id.terms));
        // With this card the submit ends in a Declined alert and no draft is stored for the
        // account.
        assertTrue(App.alert(), App.alert().startsWith("Declined"));
        assertEquals(null, draft("200200"));

        // a date picker open when the screen is re-created closes
        app.ok().click(R.id.draft_date).until(() -> app.fragment() instanceof DraftDateFragment, 5000).settle();
        // Opens the start date picker, then recreates the activity while it is showing.
        app.click(R.id.startDateImg).settle();
        app.activity.recreate();
        app.settle();
        // After recreation no DatePickerDialog may still be showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof android.app.DatePickerDialog && d.isShowing()));
    }

    /** Ticks the account rows of 29 (DraftSelectAccsAdapter) at these positions. */
    static App tick(App app, int... rows) {
        // Checks each row's selectAcc box directly with setChecked rather than clicking the row;
        // the numbers are list positions.
        for (int i : rows) ((android.widget.CheckBox) app.row(R.id.accsList, i).findViewById(R.id.selectAcc)).setChecked(true);
        return app;
    }

    /** A bank account on 36 through the method screen 33. */
    static App bank(App app) {
        app.click(R.id.payment_method).until(() -> app.fragment() instanceof DraftPayMethodFragment, 5000).settle();
        app.click(R.id.bankdraft).until(() -> app.fragment() instanceof DraftECProfileFragment, 5000).settle();
        ((android.widget.Spinner) app.view(R.id.spinnerAccountType)).setSelection(1);
        app.settle().type(R.id.nameOnBankAcc, "JANE DOE").type(R.id.transitNumber, "271071114")
                .type(R.id.bankAccNum, "12345678").type(R.id.re_bankAccNum, "12345678").click(R.id.btn_save);
        // Saving returns to DraftMultipleAccountsFragment, so this helper suits only the
        // several-accounts flow.
        return app.until(() -> app.fragment() instanceof DraftMultipleAccountsFragment, 5000).settle();
    }

    @Test
    public void severalAccountsOneDateThenRemove() throws Exception {
        App app = drafts(App.signIn("jdoe", "Sunrise#2026"), DraftMultipleAccountsFragment.class);
        app.click(R.id.newDraft).until(() -> app.fragment() instanceof DraftCreateAccsFragment, 5000).settle();
        // With samedate pressed, continue goes straight to the date screen and one date applies to
        // both ticked accounts.
        tick(app, 0, 1).press(R.id.samedate).click(R.id.btn_continue).until(() -> app.fragment() instanceof DraftDateFragment, 5000).settle();
        setDraft(bank(dateOn(app, "15")).press(R.id.terms));
        assertTrue(app.texts(), app.texts().contains("Account ending in 5678") && app.texts().contains("On the 15th day of the month"));
        // Both accounts get day 15 and the same masked bank account number.
        for (String account : new String[] {"200100", "200101"}) {
            assertEquals(15, draft(account).get("draftDay").getAsInt());
            assertEquals("****5678", draft(account).get("draftAccountNumberMasked").getAsString());
        }

        // opened again: both drafts are listed; the ticked one is removed
        app.click(R.id.goHome).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
        drafts(app, DraftMultipleAccountsFragment.class);
        // The screen now lists existing drafts with a Remove Draft action.
        assertTrue(app.texts(), app.texts().contains("Remove Draft"));
        // Only the first row is ticked, so only 200100 loses its draft while 200101 keeps day 15.
        tick(app, 0).click(R.id.removeDraft);
        assertEquals("This account will be removed from draft payments.", App.alert());
        app.press("REMOVE").until(() -> "Draft deleted successfully.".equals(App.alert()), 8000);
        assertEquals(null, draft("200100"));
        assertEquals(15, draft("200101").get("draftDay").getAsInt());
    }

    @Test
    public void severalAccountsDatePerAccount() throws Exception {
        App app = drafts(App.signIn("jdoe", "Sunrise#2026"), DraftMultipleAccountsFragment.class);
        app.click(R.id.newDraft).until(() -> app.fragment() instanceof DraftCreateAccsFragment, 5000).settle();
        app.click(R.id.btn_continue);
        // Continue with no account ticked gives an alert and stays on the screen.
        assertEquals("Please select the accounts", App.alert());
        // Without samedate, continue leads to DraftCreateAccsSelectedFragment, where each ticked
        // account has its own row and date.
        tick(app.ok(), 0, 1).click(R.id.btn_continue).until(() -> app.fragment() instanceof DraftCreateAccsSelectedFragment, 5000).settle();
        app.clickRow(R.id.accsList, 0).until(() -> app.fragment() instanceof DraftDateFragment, 5000).settle();
        // Row 0 gets day 15 and row 1 day 10; dateOn returns here after each date is confirmed.
        dateOn(app, "15").clickRow(R.id.accsList, 1).until(() -> app.fragment() instanceof DraftDateFragment, 5000).settle();
        dateOn(app, "10").click(R.id.btn_continue).until(() -> app.fragment() instanceof DraftMultipleAccountsFragment, 5000).settle();
        app.click(R.id.setup);
        // Dates alone are not enough: setup still stops at the payment method check.
        assertEquals("Please Select Payment Method", App.alert());
        app.ok().click(R.id.payment_method).until(() -> app.fragment() instanceof DraftPayMethodFragment, 5000).settle();
        app.click(R.id.cc).until(() -> app.fragment() instanceof DraftCCProfileFragment, 5000).settle();
        app.type(R.id.name_on_card, "JANE DOE").type(R.id.card_number, "5555555555554444").type(R.id.exp_date, "9/29")
                .type(R.id.security_code, "123").type(R.id.billing_zip_code, "62704");
        app.click(R.id.btn_save).until(() -> app.fragment() instanceof DraftMultipleAccountsFragment, 5000).settle();
        setDraft(app.press(R.id.terms));
        assertTrue(app.texts(), app.texts().contains("Card ending in 4444"));
        assertEquals(15, draft("200100").get("draftDay").getAsInt());
        // Each account keeps its own day, 15 and 10, while both share the card's masked number.
        assertEquals(10, draft("200101").get("draftDay").getAsInt());
        assertEquals("****4444", draft("200101").get("draftAccountNumberMasked").getAsString());
    }
}
