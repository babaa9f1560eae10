/*
 * Robolectric tests that drive the Alerts tab as the user jdoe. They cover alert-type settings,
 * delivery rows, adding, verifying and deleting contacts, registering this device, and filtering
 * alert history. Most steps open a screen by its visible text and wait for the expected fragment
 * and for loading to end. Results are then checked on screen and in server.state(), using helpers
 * that find jdoe's account 200100. These helpers are setting and contact, by destination and type
 * or by address. The verify helper matches a verification code in the state against the outbox
 * before typing it in.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AlertAddContactFragment;
import com.prilano.cfec.fragment.AlertConfigMainFragment;
import com.prilano.cfec.fragment.AlertConfigToggleFragment;
import com.prilano.cfec.fragment.AlertContactFragment;
import com.prilano.cfec.fragment.AlertContactHomeFragment;
import com.prilano.cfec.fragment.AlertHistoryDetailFragment;
import com.prilano.cfec.fragment.AlertHistoryFilterHomeFragment;
import com.prilano.cfec.fragment.AlertHistoryFragment;
import com.prilano.cfec.fragment.AlertManageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/**
 * Each test signs in again through alertsTab, so tests do not depend on the order they run in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen, so that whole lists show
public class AlertsTest {
    @Rule
    public final StandIn server = new StandIn(false);

    /** Signs in as jdoe and opens the Alerts tab once its settings have loaded. */
    private static App alertsTab() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        app.click(R.id.menu_3);
        // Waiting for loading to finish as well keeps later clicks from landing on a screen that
        // is still filling in.
        return app.until(() -> app.shows("Manage Alerts") && !App.loading(), 10000);
    }

    private static App open(App app, String text, BooleanSupplier shown) {
        // clickText picks the target by its visible label, so a renamed label breaks the step at
        // this point.
        return app.clickText(text).until(() -> shown.getAsBoolean() && !App.loading(), 10000);
    }

    private static String text(App app, int id) {
        // String.valueOf turns a null text into "null" instead of throwing, so an empty view fails
        // the equality check with a readable message.
        return String.valueOf(((TextView) app.view(id)).getText());
    }

    private static boolean checked(App app, String label) {
        // Only the rows the ListView has laid out are searched, which is why the class asks for a
        // tall screen.
        ListView list = app.view(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkBox);
            if (box.getText().toString().equals(label)) return box.isChecked();
        }
        // A missing label fails the test rather than reading as unchecked.
        throw new AssertionError("no delivery option " + label);
    }

    /** The state's settings of one alert type at one destination of jdoe's account 200100. */
    private JsonObject setting(long destinationId, long typeId) throws Exception {
        JsonObject account = server.state().getAsJsonObject("alertSubscribers").getAsJsonObject("200100");
        for (JsonElement d : account.getAsJsonArray("destinations")) {
            // Destinations with another id are skipped, and only the first matching type inside
            // the chosen destination is returned.
            if (d.getAsJsonObject().get("id").getAsLong() != destinationId) continue;
            for (JsonElement t : d.getAsJsonObject().getAsJsonArray("notificationTypes")) {
                if (t.getAsJsonObject().get("notifyTypeId").getAsLong() == typeId) return t.getAsJsonObject();
            }
        }
        // Callers dereference the result, so an absent setting fails as a NullPointerException.
        return null;
    }

    @Test
    public void manageAndConfigureAnAlertType() throws Exception {
        App app = alertsTab();
        // The account number must appear as a line of its own on the tab.
        assertTrue(app.texts().contains("200100\n"));
        open(app, "Manage Alerts", () -> app.fragment() instanceof AlertManageFragment);
        // texts() joins the visible strings with newlines. The expected block fixes the order:
        // each category heading, then each type with its On or Off state and its arrow.
        assertTrue(app.texts(), app.texts().contains("BILLING\nBill Ready\nOn\n>\nCustom Bill Due Date Reminder\nOn\n>\n"
                + "Payment Received\nOff\n>\nOUTAGE\nOutage Reported\nOn\n>\nOutage Restored\nOn\n>\n"));

        // Waiting for Save as well as the fragment makes sure the form has been filled before its
        // fields are read.
        open(app, "Custom Bill Due Date Reminder", () -> app.fragment() instanceof AlertConfigMainFragment && app.shows("Save"));
        assertEquals("CUSTOM BILL DUE DATE REMINDER", text(app, R.id.tv_title));
        assertEquals("Reminder Days", text(app, R.id.tv_reminder));
        assertEquals("3", text(app, R.id.edt_reminder));
        Spinner start = app.view(R.id.spinner_starttime), end = app.view(R.id.spinner_endtime);
        assertEquals("8 AM", start.getSelectedItem());
        assertEquals("8 PM", end.getSelectedItem());
        assertTrue(checked(app, "Email: jane.doe@example.com"));
        assertFalse(checked(app, "Text: (555) 010-1234"));

        // The empty and zero checks run on the device, so App.alert() can be read straight away
        // without waiting.
        app.type(R.id.edt_reminder, "").click(R.id.btn_save);
        assertEquals("Reminder Days: The required field is empty.", App.alert());
        app.type(R.id.edt_reminder, "0").click(R.id.btn_save);
        assertEquals("Reminder Days: The field should have a value greater than 0.", App.alert());
        start.setSelection(22); // 9 PM: the end time is cleared
        // Reminder days is set to 5 first so that the end time is the only field left failing, and
        // its message is the one shown.
        app.settle().type(R.id.edt_reminder, "5").click(R.id.btn_save);
        assertEquals("End Time: The required field is empty.", App.alert());

        start.setSelection(8); // 7 AM, then 6 PM
        // Settling after the start time lets the end spinner react before an end time is chosen;
        // the end time is then picked afterwards.
        app.settle();
        end.setSelection(11);
        // Clicking the Text row checks it, so the save covers both delivery options.
        app.settle().clickText("Text: (555) 010-1234").click(R.id.btn_save);
        app.until(() -> "Custom Bill Due Date Reminder notification updated".equals(App.alert()), 10000);
        open(app, "OK", () -> app.fragment() instanceof AlertManageFragment);
        // Destinations 1 and 2 both receive the setting, since both options are checked. The
        // choices are stored in 24-hour form: 7 AM becomes 07:00 and 6 PM becomes 18:00.
        for (long destination : new long[] {1, 2}) {
            JsonObject saved = setting(destination, 12);
            assertTrue(saved.get("isSubscribed").getAsBoolean());
            assertEquals("07:00", saved.get("startTime").getAsString());
            assertEquals("18:00", saved.get("endTime").getAsString());
            assertEquals(5, saved.get("customBillDueDateLeadDays").getAsInt());
        }
    }

    @Test
    public void deliveryRowOpensTheToggleScreenOfItsTransport() throws Exception {
        App app = alertsTab();
        open(app, "Manage Alerts", () -> app.fragment() instanceof AlertManageFragment);
        open(app, "Outage Restored", () -> app.fragment() instanceof AlertConfigMainFragment && app.shows("Save"));
        // The Text option starts unchecked, so the checked state later on can only come from the
        // toggle screen.
        assertFalse(checked(app, "Text: (555) 010-1234"));

        // clickRow clicks the row itself rather than its checkbox label, which opens the toggle
        // screen for that transport instead of just flipping the box.
        app.clickRow("Text: (555) 010-1234").until(() -> app.fragment() instanceof AlertConfigToggleFragment, 5000);
        assertEquals("Outage Restored", text(app, R.id.tv_head));
        assertEquals("Mobile Number", text(app, R.id.tv_title));
        ListView toggles = app.view(R.id.toggle_listview);
        // The first toggle row is the single mobile number on file.
        assertEquals("(555) 010-1234", ((TextView) toggles.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        toggles.getChildAt(0).findViewById(R.id.switch_config).performClick();

        app.click(R.id.layout_back).until(() -> app.fragment() instanceof AlertConfigMainFragment && app.shows("Save") && !App.loading(), 10000);
        // Going back shows the switch result as a checked option, but nothing reaches the server
        // until Save is pressed.
        assertTrue(checked(app, "Text: (555) 010-1234"));
        app.click(R.id.btn_save).until(() -> "Outage Restored notification updated".equals(App.alert()), 10000);
        // Destination 2 with type 22 is the record the Outage Restored save is checked against. It
        // is read twice, once for the subscription and once for the stored start time.
        assertTrue(setting(2, 22).get("isSubscribed").getAsBoolean());
        assertEquals("06:00", setting(2, 22).get("startTime").getAsString());
    }

    /** The contact of jdoe's account 200100 at this address, or null. */
    private JsonObject contact(String address) throws Exception {
        JsonObject account = server.state().getAsJsonObject("alertSubscribers").getAsJsonObject("200100");
        for (JsonElement d : account.getAsJsonArray("destinations")) {
            // The match is on the exact stored address, so a mobile number must be given as
            // digits, without formatting.
            if (d.getAsJsonObject().get("address").getAsString().equals(address)) return d.getAsJsonObject();
        }
        // A null result is what the delete test expects once a contact has been removed.
        return null;
    }

    /** Enters the code the server sent to the address into the verify dialog. */
    private void verify(App app, String address) throws Exception {
        // The code is read from the stored contact, so the contact must already exist when this
        // runs.
        String code = contact(address).get("verificationCode").getAsString();
        boolean sent = false;
        for (JsonElement m : server.state().getAsJsonArray("outbox")) {
            JsonObject mail = m.getAsJsonObject();
            // The |= keeps any match across the whole outbox, so one message to this address
            // ending in " is <code>." is enough.
            sent |= mail.get("to").getAsString().equals(address) && mail.get("text").getAsString().endsWith(" is " + code + ".");
        }
        assertTrue(sent);
        ((EditText) app.dialogView(R.id.edt_verifycode)).setText(code);
        app.dialogView(R.id.btn_verify).performClick();
        // Verifying returns to the contact list, and the wait covers its reload.
        app.until(() -> app.fragment() instanceof AlertContactFragment && !App.loading(), 10000);
    }

    @Test
    public void addVerifyAndRemoveAnEmailContact() throws Exception {
        App app = alertsTab();
        open(app, "Contacts", () -> app.shows("Push Notification"));
        assertTrue(app.texts(), app.texts().contains("Email\n>\nText Message\n>\nVoice Call\n>\nPush Notification\n"));
        open(app, "Email", () -> app.shows("jane.doe@example.com"));
        assertEquals("Email Address", text(app, R.id.tv_title));
        assertTrue(app.shows("jane.doe@example.com"));

        open(app, "+ Add", () -> app.fragment() instanceof AlertAddContactFragment);
        app.click(R.id.btn_save);
        // The empty check runs on the device, before any request is sent.
        assertEquals("Email Address: The required field is empty.", App.alert());
        app.type(R.id.edt_contact, "jane@").click(R.id.btn_save);
        assertEquals("Error: Invalid email address format. Please enter valid email address.", App.alert());
        app.type(R.id.edt_contact, "jane.doe@example.com").click(R.id.btn_save);
        // Entering the address already on file is refused by the server, so the test waits for its
        // message.
        app.until(() -> "Email address is already registered.".equals(App.alert()), 10000);

        app.type(R.id.edt_contact, "jane.work@example.com").click(R.id.btn_save);
        app.until(() -> app.dialogView(R.id.edt_verifycode) != null, 10000);
        assertEquals("Enter the verification code sent to jane.work@example.com", ((TextView) app.dialogView(R.id.tv_verify_head)).getText().toString());
        // Status 1 is stored before verification and status 2 after, as checked below.
        assertEquals(1, contact("jane.work@example.com").get("statusId").getAsInt());
        app.dialogView(R.id.btn_verify).performClick();
        assertEquals("Verification Code: The required field is empty.", App.alert());
        ((EditText) app.dialogView(R.id.edt_verifycode)).setText("000000");
        app.dialogView(R.id.btn_verify).performClick();
        // A wrong code such as 000000 gets through the device check and is then rejected by the
        // server.
        app.until(() -> "The verification code you entered is not valid.".equals(App.alert()), 10000);
        verify(app, "jane.work@example.com");
        assertTrue(app.shows("jane.work@example.com"));
        assertEquals(2, contact("jane.work@example.com").get("statusId").getAsInt());

        ListView list = app.view(R.id.contact_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals("jane.work@example.com")) {
                // The edit control of the matching row is clicked; the loop goes on to the end,
                // but only one row has this name.
                list.getChildAt(i).findViewById(R.id.layout_edit).performClick();
            }
        }
        // On an existing contact, the save button asks for deletion rather than saving.
        app.until(() -> app.fragment() instanceof AlertAddContactFragment, 5000).click(R.id.btn_save);
        assertEquals("Are you sure you want to delete the contact?", App.alert());
        app.clickText("Yes").until(() -> app.fragment() instanceof AlertContactFragment && !App.loading(), 10000);
        assertFalse(app.shows("jane.work@example.com"));
        // The contact must be gone from both the list and the stored destinations.
        assertEquals(null, contact("jane.work@example.com"));
    }

    @Test
    public void addAMobileNumberAndThisDevice() throws Exception {
        // A fixed ANDROID_ID lets the device record's hardwareId be compared exactly further down.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        // The notification permission is granted up front, so the Register Device step runs with
        // it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        App app = alertsTab();
        open(app, "Contacts", () -> app.shows("Text Message"));
        open(app, "Text Message", () -> app.shows("(555) 010-1234"));
        assertTrue(app.shows("(555) 010-1234"));
        open(app, "+ Add", () -> app.fragment() instanceof AlertAddContactFragment);
        assertEquals("Mobile Number", text(app, R.id.tv_title));
        app.click(R.id.btn_save);
        assertEquals("Mobile Number: The required field is empty.", App.alert());
        // typeKeys is used instead of type so the field's live formatting runs; 5550109999 is
        // shown as 555-010-9999.
        app.typeKeys(R.id.edt_contact, "5550109999");
        assertEquals("555-010-9999", text(app, R.id.edt_contact));
        app.click(R.id.btn_save).until(() -> app.dialogView(R.id.edt_verifycode) != null, 10000);
        // The contact is stored as bare digits, so verify looks it up as 5550109999, while the
        // list shows (555) 010-9999.
        verify(app, "5550109999");
        assertTrue(app.shows("(555) 010-9999"));
        // The mobile contact is stored with transport type 2.
        assertEquals(2, contact("5550109999").get("transportTypeId").getAsInt());

        app.click(R.id.layout_back).until(() -> app.fragment() instanceof AlertContactHomeFragment, 5000);
        open(app, "Push Notification", () -> app.fragment() instanceof AlertContactFragment);
        assertEquals("Device", text(app, R.id.tv_title));
        open(app, "+ Add", () -> app.fragment() instanceof AlertAddContactFragment);
        assertEquals("Device Name", text(app, R.id.tv_title));
        // The device is registered straight from the add screen, without a verification dialog.
        open(app, "Register Device", () -> app.fragment() instanceof AlertContactFragment);
        assertTrue(app.shows(android.os.Build.MODEL));
        // With a device registered, the add button is no longer offered.
        assertFalse(app.shows("+ Add"));
        JsonObject device = server.state().getAsJsonObject("devices").getAsJsonArray("200100").get(0).getAsJsonObject();
        assertEquals("5e1f0a2b3c4d5e6f", device.get("hardwareId").getAsString());
        assertEquals(4, contact("5e1f0a2b3c4d5e6f").get("transportTypeId").getAsInt());
        // The device contact gets transport type 4 and is already at status 2 without a code being
        // entered.
        assertEquals(2, contact("5e1f0a2b3c4d5e6f").get("statusId").getAsInt());
    }

    @Test
    public void alertHistoryFilterListAndDetail() {
        App app = alertsTab();
        open(app, "Alert History", () -> app.fragment() instanceof AlertHistoryFilterHomeFragment);
        app.click(R.id.btn_search);
        // Searching with no delivery type checked is refused on the device.
        assertEquals("Please choose a delivery type", App.alert());
        app.view(R.id.chk_email).performClick();
        app.view(R.id.chk_text).performClick();
        ((TabLayout) app.view(R.id.filter_tablayout)).getTabAt(1).select();
        app.settle().click(R.id.tv_from).pickDate(LocalDate.of(2026, 12, 16)).click(R.id.tv_to).pickDate(LocalDate.of(2026, 12, 10)).click(R.id.btn_search);
        // From 12/16 with To 12/10 is rejected because From falls after To.
        assertEquals("From Date: Must be before To Date.", App.alert());
        app.click(R.id.tv_from).pickDate(LocalDate.of(2026, 11, 1)).click(R.id.tv_to).pickDate(LocalDate.of(2026, 12, 17)).click(R.id.btn_search);
        app.until(() -> app.fragment() instanceof AlertHistoryFragment && !App.loading(), 10000);
        // For 11/01 to 12/17, the email and text results are grouped under month headings, newest
        // first, and the <b> tags show as literal text.
        assertTrue(app.texts(), app.texts().contains("DECEMBER, 2026\nOutage reported near 1402 Cedar Lane. Crews are on the way.\n12/16/2026 09:32 PM\n"
                + "Your bill of $142.37 is ready. <b>View it in the app.</b>\n12/10/2026 09:15 AM\n"
                + "NOVEMBER, 2026\nWe received your payment of $118.90. Thank you!\n11/20/2026 09:20 AM\n"));
        // The 11/21 message, which appears later once push is included, is absent from this
        // search.
        assertFalse(app.shows("Outage restored at 1402 Cedar Lane."));

        app.click(R.id.filter_layout).until(() -> app.fragment() instanceof AlertHistoryFilterHomeFragment, 5000);
        ((TabLayout) app.view(R.id.filter_tablayout)).getTabAt(2).select();
        // Tab 2 takes a keyword. The results below come from December and August and all mention
        // Outage.
        app.settle().type(R.id.edt_keyword, "Outage");
        app.view(R.id.chk_email).performClick();
        app.view(R.id.chk_text).performClick();
        app.view(R.id.chk_voice).performClick();
        app.click(R.id.btn_search).until(() -> app.fragment() instanceof AlertHistoryFragment && !App.loading(), 10000);
        assertTrue(app.texts(), app.texts().contains("DECEMBER, 2026\nOutage reported near 1402 Cedar Lane. Crews are on the way.\n"
                + "12/16/2026 09:32 PM\nAUGUST, 2026\nOutage restored in your area.\n08/14/2026 07:10 PM\n"
                + "Outage reported in your area.\n08/14/2026 04:25 PM\n"));
        assertFalse(app.shows("Your bill of $142.37 is ready. <b>View it in the app.</b>"));

        app.clickText("Outage restored in your area.").until(() -> app.fragment() instanceof AlertHistoryDetailFragment, 5000);
        // The detail screen writes the date as "at" between the day and the time, unlike the list.
        assertTrue(app.texts(), app.texts().contains("Message\nOutage restored in your area.\nDate\n08/14/2026 at 07:10 PM\n"
                + "Status\nDelivered\nType\nEmail\n"));
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof AlertHistoryFragment && !App.loading(), 10000);

        app.click(R.id.filter_layout).until(() -> app.fragment() instanceof AlertHistoryFilterHomeFragment, 5000);
        app.view(R.id.chk_push).performClick();
        // A single date, 11/21, returns only that day's message, so the 11/20 payment notice drops
        // out.
        app.click(R.id.tv_date).pickDate(LocalDate.of(2026, 11, 21)).click(R.id.btn_search);
        app.until(() -> app.fragment() instanceof AlertHistoryFragment && !App.loading(), 10000);
        assertTrue(app.texts(), app.texts().contains("NOVEMBER, 2026\nOutage restored at 1402 Cedar Lane.\n11/21/2026 07:05 AM\n"));
        assertFalse(app.shows("We received your payment of $118.90. Thank you!"));

        // the filter re-created, as when a tablet is turned: its tabs are built again
        app.click(R.id.filter_layout).until(() -> app.fragment() instanceof AlertHistoryFilterHomeFragment, 5000);
        app.activity.recreate();
        // No assertion follows, so the test fails here only if rebuilding the filter screen
        // throws.
        app.settle();
    }
}
