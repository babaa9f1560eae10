package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.Login;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.app_data.AppData;
import com.prilano.cfec.fragment.AccountProfileNewFragment;
import com.prilano.cfec.fragment.AccountSummaryFragment;
import com.prilano.cfec.fragment.BillingAddressFragment;
import com.prilano.cfec.fragment.ChangePasswordFragment;
import com.prilano.cfec.fragment.ChangeUsernameFragment;
import com.prilano.cfec.fragment.DepositsFragment;
import com.prilano.cfec.fragment.EmailAddressFragment;
import com.prilano.cfec.fragment.HelpCenterFragment;
import com.prilano.cfec.fragment.MemberDocsFragment;
import com.prilano.cfec.fragment.NameUpdateFragment;
import com.prilano.cfec.fragment.PaperlessFragment;
import com.prilano.cfec.fragment.PhoneNumbersFragment;
import com.prilano.cfec.fragment.ProfileFragment;
import com.prilano.cfec.fragment.ServiceRequestMenuFragment;
import com.prilano.cfec.fragment.ServiceRequestsFragment;
import com.prilano.cfec.fragment.UsernameAndPasswordFragment;
import com.prilano.cfec.fragment.ViewWebPageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account-info tab (6) and the screens it opens: profile, sign-in details, paperless, documents, deposits, services. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {
    /**
     * A fresh server process per test, so edits like the username or password change never carry
     * over to other tests.
     */
    @Rule
    public final StandIn server = new StandIn(false);

    /** Signs in and opens the account-info tab. */
    static App accountInfo(String user, String password) {
        // Waits up to 3000 ms for the account-info fragment and settles, so callers can click its
        // rows at once.
        App app = App.signIn(user, password);
        return app.click(R.id.menu_4).until(() -> app.fragment() instanceof AccountProfileNewFragment, 3000).settle();
    }

    /** Opens the profile (43) from the account-info tab. */
    static App profile() {
        App app = accountInfo("jdoe", "Sunrise#2026");
        // Waits for the "Email: " text rather than the fragment type, so the contact details are
        // on screen when the caller reads them.
        return app.click(R.id.profile).until(() -> app.texts().contains("Email: "), 5000);
    }

    /**
     * Follows each key into a nested object of the server state, e.g. ("contacts", "200100") gives
     * state.contacts["200100"]; with no keys it returns the whole state, and a missing key yields
     * null and then fails on the next key.
     */
    JsonObject state(String... path) throws Exception {
        JsonObject o = server.state();
        for (String key : path) o = o.getAsJsonObject(key);
        return o;
    }

    /**
     * Keeps the button pressed only for the click, so a listener that reads isPressed() sees the
     * change as a tap rather than a programmatic check.
     */
    static void tap(CompoundButton b) {
        b.setPressed(true);
        b.performClick();
        b.setPressed(false);
    }

    @Test
    public void accountInfoShowsTheHeaderAndTheRowsTheSettingsSwitchOn() {
        App app = accountInfo("jdoe", "Sunrise#2026");
        String shown = app.texts();
        for (String s : new String[]{"JANE DOE", "200100", "Active", "Member Documents"}) {
            assertTrue(s + " in " + shown, shown.contains(s + "\n"));
        }
        for (int row : new int[]{R.id.layout_paperless, R.id.layout_roundup, R.id.layout_averagebilling, R.id.service_request_menu,
                R.id.layout_servicerequest, R.id.layout_deposits, R.id.layout_member_doc, R.id.layout_services}) {
            // The resource entry name in the message tells which row was not visible.
            assertEquals(app.activity.getResources().getResourceEntryName(row), View.VISIBLE, app.view(row).getVisibility());
        }
    }

    @Test
    public void profileShowsTheContactAndANameUpdateIsKept() throws Exception {
        App app = profile();
        String shown = app.texts();
        for (String s : new String[]{"JANE DOE", "1402 Cedar Ln\nSpringfield, IL 62704", "Home: (555) 010-4321",
                "Cellular: (555) 010-1234", "Email: jane.doe@example.com"}) {
            assertTrue(s + " in " + shown, shown.contains(s + "\n"));
        }
        // The business row stays hidden because this contact has no business phone.
        assertEquals(View.GONE, app.view(R.id.business).getVisibility());

        app.click(R.id.edit_name).until(() -> app.fragment() instanceof NameUpdateFragment, 3000);
        // Save waits up to 8000 ms for the server's reply alert.
        app.type(R.id.firstName, "Janet").click(R.id.save).until(() -> App.alert() != null, 8000);
        assertEquals("Your contact information has been updated.", App.alert());
        app.press("OK").until(() -> app.texts().contains("Email: "), 5000);
        assertTrue(app.texts(), app.texts().contains("JANET DOE\n"));
        // The first name is stored on contact 200100 and the account holder name becomes "JANET
        // DOE", while contact 200101 keeps "Jane", so the update touches only the signed-in
        // account's contact.
        assertEquals("Janet", state("contacts", "200100").get("firstName").getAsString());
        assertEquals("JANET DOE", state("accounts", "200100").get("accountHolderName").getAsString());
        assertEquals("Jane", state("contacts", "200101").get("firstName").getAsString());
    }

    @Test
    public void emailUpdateIsStoredAndShownAgain() throws Exception {
        App app = profile();
        app.click(R.id.edit_email).until(() -> app.fragment() instanceof EmailAddressFragment, 3000).settle();
        // The edit field starts with the stored address.
        assertEquals("jane.doe@example.com", app.<android.widget.TextView>view(R.id.email_add1).getText().toString());
        app.type(R.id.email_add1, "jane.d@example.org").click(R.id.save)
                .until(() -> app.texts().contains("Email: jane.d@example.org\n"), 8000);
        assertTrue(app.fragment() instanceof ProfileFragment);
        // The new email is stored on the user jdoe rather than on the contact.
        assertEquals("jane.d@example.org", state("users", "jdoe").get("email").getAsString());
    }

    @Test
    public void phoneNumbersAreStoredByTypeAndShownAgain() throws Exception {
        App app = profile();
        app.click(R.id.edit_phone).until(() -> app.fragment() instanceof PhoneNumbersFragment, 3000);
        // Edit fields hold the bare 10 digits that the profile shows formatted, e.g. 5550104321 as
        // (555) 010-4321.
        assertEquals("5550104321", app.<android.widget.TextView>view(R.id.homePhoneNumber).getText().toString());
        assertEquals("5550101234", app.<android.widget.TextView>view(R.id.mobilePhoneNumber).getText().toString());
        assertEquals("", app.<android.widget.TextView>view(R.id.businessPhoneNumber).getText().toString());
        // Clearing the home number and filling in business should drop one entry and add another.
        app.type(R.id.homePhoneNumber, "").type(R.id.businessPhoneNumber, "5550109999").click(R.id.save)
                .until(() -> App.alert() != null, 8000);
        assertEquals("Your contact information has been updated.", App.alert());
        app.press("OK").until(() -> app.texts().contains("Email: "), 5000);
        assertTrue(app.texts(), app.texts().contains("Business: (555) 010-9999\n"));
        assertFalse(app.texts(), app.texts().contains("Home: "));
        // The home entry is gone, cellular keeps its ids and business is added with
        // eCommunicationId 2; the exact JSON also fixes the key order and the empty extension.
        assertEquals("[{\"eCommunicationDetailId\":2,\"eCommunicationId\":3,\"eCommunicationDescription\":\"Cellular\","
                        + "\"phoneNumber\":\"5550101234\",\"extension\":\"\"},{\"eCommunicationDetailId\":3,\"eCommunicationId\":2,"
                        + "\"eCommunicationDescription\":\"Business\",\"phoneNumber\":\"5550109999\",\"extension\":\"\"}]",
                state("contacts", "200100").get("contactPhones").toString());
    }

    @Test
    public void billingAddressUpdateIsStoredAndShownAgain() throws Exception {
        App app = profile();
        app.click(R.id.edit_add).until(() -> app.fragment() instanceof BillingAddressFragment, 3000);
        // A 9-digit zip is shown as ZIP+4, 627040001 as 62704-0001, but stored without the dash.
        app.type(R.id.streetNumber, "77").type(R.id.streetName, "Elm").type(R.id.streetType, "St").type(R.id.zipCode, "627040001")
                .click(R.id.save).until(() -> App.alert() != null, 8000);
        app.press("OK").until(() -> app.texts().contains("Email: "), 5000);
        assertTrue(app.texts(), app.texts().contains("77 Elm St\nSpringfield, IL 62704-0001\n"));
        JsonObject contact = state("contacts", "200100");
        assertEquals("77 Elm St 627040001", contact.get("streetNumber").getAsString() + " " + contact.get("streetName").getAsString()
                + " " + contact.get("streetType").getAsString() + " " + contact.get("zip").getAsString());
        // The address save leaves the two existing phone entries in place.
        assertEquals(2, contact.getAsJsonArray("contactPhones").size());
    }

    @Test
    public void usernameChangeIsRefusedWhenTakenAndOtherwiseReplacesTheOldOne() throws Exception {
        App app = accountInfo("jdoe", "Sunrise#2026");
        app.click(R.id.username_password).until(() -> app.texts().contains("jdoe\n"), 5000);
        app.click(R.id.edit_username).until(() -> app.fragment() instanceof ChangeUsernameFragment, 3000);
        // Cancel returns to the sign-in details screen, and the editor is opened again for the
        // real attempt.
        app.click(R.id.cancel).until(() -> app.fragment() instanceof UsernameAndPasswordFragment, 3000).settle();
        app.click(R.id.edit_username).until(() -> app.fragment() instanceof ChangeUsernameFragment, 3000);
        app.type(R.id.username, "rsmith").click(R.id.save).until(() -> App.alert() != null, 5000);
        // rsmith already exists on the server, so the change is refused with the taken name in the
        // message.
        assertEquals("The username rsmith is already taken.", App.alert());
        app.press("OK").type(R.id.username, "janedoe").click(R.id.save).until(() -> "Username saved successfully.".equals(App.alert()), 5000);
        app.press("OK").until(() -> app.texts().contains("janedoe\n"), 5000);
        assertTrue(app.fragment() instanceof UsernameAndPasswordFragment);
        JsonObject users = state("users");
        // The rename moves the user record: the new key exists, the old is gone and the member
        // number 10001 is carried over.
        assertTrue(users.has("janedoe") && !users.has("jdoe"));
        assertEquals("10001", users.getAsJsonObject("janedoe").get("memberNumber").getAsString());
    }

    @Test
    public void passwordChangeLogsOutAndOnlyTheNewPasswordSignsIn() {
        App app = accountInfo("jdoe", "Sunrise#2026");
        app.click(R.id.username_password).until(() -> app.texts().contains("jdoe\n"), 5000);
        app.click(R.id.edit_password).until(() -> app.fragment() instanceof ChangePasswordFragment, 3000).settle();
        // Sunrise#2025 is not the current password, so save must refuse the change.
        app.type(R.id.current_password, "Sunrise#2025").type(R.id.new_password, "Moonrise#2027").type(R.id.confirm_password, "Moonrise#2027");
        app.click(R.id.save);
        // Read right after the click with no wait, and matched against the app's own string
        // resource.
        assertEquals(app.activity.getString(R.string.current_password_unmatch_alert), App.alert());
        app.press("OK").type(R.id.current_password, "Sunrise#2026").click(R.id.save)
                .until(() -> "Password updated successfully.".equals(App.alert()), 5000);
        // Success logs out: OK leads back to the sign-in form and AppData marks the session logged
        // out.
        app.press("OK").until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.username) != null, 10000);
        assertTrue(AppData.getInstance().isLoggedOut());

        // The old password is now refused, and the new one reaches the account summary within
        // 15000 ms.
        app.type(R.id.username, "jdoe").type(R.id.password, "Sunrise#2026").click(R.id.submit_phone).until(() -> App.alert() != null, 8000);
        assertEquals("The user ID or password you entered is incorrect.", App.alert());
        app.press("OK").type(R.id.password, "Moonrise#2027").click(R.id.submit_phone)
                .until(() -> app.fragment() instanceof AccountSummaryFragment, 15000);
        assertEquals("AccountMemberActivity / AccountSummaryFragment", app.describe());
    }

    @Test
    public void paperlessSwitchIsStoredForTheMemberAndLeavesTheAccountsOwn() throws Exception {
        App app = accountInfo("jdoe", "Sunrise#2026");
        // The paperless screen has loaded once the member's email is shown.
        app.click(R.id.paperless).until(() -> app.texts().contains("jane.doe@example.com"), 5000);
        CompoundButton eBilling = app.view(R.id.eBilling);
        assertEquals("E-Billing", eBilling.getText().toString());
        assertFalse(eBilling.isChecked());
        tap(eBilling);
        // A condition that is never true just runs the app for 1500 ms, giving the save request
        // time to reach the server.
        app.until(() -> false, 1500);
        assertTrue(state("users", "jdoe").get("enablePaperlessBilling").getAsBoolean());
        JsonObject account = state("accounts", "200100");
        // The account's own flag is either absent or still false, so the switch changes only the
        // user record.
        assertFalse(account.has("hasEmailBillNotice") && account.get("hasEmailBillNotice").getAsBoolean());
    }

    @Test
    public void memberDocumentsOpenInTheWebViewAndBackLeadsToTheList() {
        App app = accountInfo("jdoe", "Sunrise#2026");
        app.click(R.id.layout_member_doc).until(() -> app.fragment() instanceof MemberDocsFragment, 5000).settle();
        // The list keeps the server's order, so row 1 is the annual report.
        assertTrue(app.texts(), app.texts().contains("Bylaws\nAnnual Report 2026\n"));
        app.clickRow(R.id.listview, 1).until(() -> app.fragment() instanceof ViewWebPageFragment, 3000);
        // The Robolectric shadow gives the last URL the web view was asked to load.
        assertEquals("https://www.coop.example/documents/annual-report-2026.pdf", shadowOf((WebView) app.view(R.id.webview)).getLastLoadedUrl());
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof MemberDocsFragment, 3000);
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof AccountProfileNewFragment, 3000).settle();
        assertEquals("AccountMemberActivity / AccountProfileNewFragment", app.describe());

        // a document open when the screen is re-created
        app.click(R.id.layout_member_doc).until(() -> app.fragment() instanceof MemberDocsFragment, 5000).settle();
        app.clickRow(R.id.listview, 1).until(() -> app.fragment() instanceof ViewWebPageFragment, 3000);
        app.activity.recreate();
        app.settle();
    }

    @Test
    public void depositsShowTheAccountsDepositOrSayThereIsNone() {
        App app = accountInfo("jdoe", "Sunrise#2026");
        app.click(R.id.layout_deposits).until(() -> app.texts().contains("Residential Electric\n"), 5000);
        // The labels and values of the deposit appear in this order, each on its own line.
        assertTrue(app.texts(), app.texts().contains("Deposit Amount\n$150.00\nPaid Amount\n$150.00\nDisposition\nHeld until 12/01/2027\n"));
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof AccountProfileNewFragment, 3000).settle();

        // The second account has no deposit, so opening deposits gives an alert instead of the
        // screen.
        app.click(R.id.layout_header).settle().clickRow(R.id.accListview, 1).until(() -> app.texts().contains("88 Old Mill Road\n"), 5000).settle();
        app.click(R.id.layout_deposits).until(() -> App.alert() != null, 5000);
        assertEquals("There are no deposits available.", App.alert());
        // This alert's button is "Ok", unlike the "OK" elsewhere, and press matches the text
        // exactly.
        app.press("Ok").until(() -> app.fragment() instanceof AccountProfileNewFragment, 3000);
        // Dismissing returns to account info with the switched account 200101 still selected.
        assertTrue(app.texts(), app.texts().contains("200101\n"));
    }

    @Test
    public void serviceRequestIsRecordedWithItsTypePhoneAndComment() throws Exception {
        App app = accountInfo("jdoe", "Sunrise#2026");
        app.click(R.id.layout_servicerequest).until(() -> app.fragment() instanceof ServiceRequestsFragment, 3000).settle();
        Spinner types = app.view(R.id.spinnerServiceType);
        // Five entries, where index 0 counts as no selection, as the validation test below shows;
        // index 4 is Tree Trimming.
        assertEquals(5, types.getCount());
        types.setSelection(4);
        app.type(R.id.edt_phonenumber, "5550102222").type(R.id.edt_comment, "Limbs over the line by the barn.");
        // Settling first lets the spinner's selection and typed text reach the fragment before the
        // request is sent.
        app.settle().click(R.id.btn_request).until(() -> App.alert() != null, 5000);
        assertEquals("Your request for Tree Trimming on account 200100 has been received. Your service order number is SO-1001.", App.alert());
        app.press("Ok").until(() -> app.fragment() instanceof AccountProfileNewFragment, 3000);
        // The first order on a fresh server is SO-1001, with the selection stored as work type
        // SO-TREE.
        assertEquals("{\"orderNumber\":\"SO-1001\",\"accountNumber\":\"200100\",\"workType\":\"SO-TREE\",\"phone\":\"5550102222\","
                + "\"comments\":\"Limbs over the line by the barn.\",\"status\":\"Open\"}", server.state().getAsJsonArray("serviceOrders").get(0).toString());
    }

    @Test
    public void servicePageOpensItsAddressAndBackLeadsToAccountInfo() {
        App app = accountInfo("jdoe", "Sunrise#2026");
        app.click(R.id.layout_start_service).until(() -> app.fragment() instanceof ServiceRequestMenuFragment, 3000);
        // The service page loads its address into a web view at once, before any further input.
        assertEquals("https://www.coop.example/connect-or-disconnect-services", shadowOf((WebView) app.view(R.id.webview)).getLastLoadedUrl());
        assertTrue(app.texts(), app.texts().contains("Start Service\n"));
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof AccountProfileNewFragment, 3000);
        assertEquals("AccountMemberActivity / AccountProfileNewFragment", app.describe());
    }

    @Test
    public void helpCenterOpensFromAccountInfo() {
        App app = accountInfo("jdoe", "Sunrise#2026");
        app.click(R.id.helpCenter).until(() -> app.fragment() instanceof HelpCenterFragment, 5000).settle();
        // The help center opens as an activity of its own, HelpCenter, outside the hub.
        assertEquals("HelpCenter / HelpCenterFragment", app.describe());
        assertTrue(app.texts(), app.texts().contains("(555) 010-2000\n"));
    }

    @Test
    public void profileEditsAreCheckedBeforeTheyAreSent() {
        App app = profile();
        app.click(R.id.edit_name).until(() -> app.fragment() instanceof NameUpdateFragment, 3000);
        // A first name of a single space is refused as empty, so blank input counts as missing.
        app.type(R.id.firstName, " ").click(R.id.save);
        assertEquals("First Name: The required field is empty.", App.alert());
        app.press("OK").type(R.id.firstName, "Jane").type(R.id.lastName, "").click(R.id.save);
        assertEquals("Last Name: The required field is empty.", App.alert());
        app.press("OK").click(R.id.cancel).until(() -> app.texts().contains("Email: "), 5000);

        app.click(R.id.edit_email).until(() -> app.fragment() instanceof EmailAddressFragment, 3000).settle();
        app.type(R.id.email_add1, "").click(R.id.save);
        assertEquals("Email Address: The required field is empty.", App.alert());
        app.press("OK").type(R.id.email_add1, "jane.doe@").click(R.id.save);
        // An address with nothing after the @ passes the empty check but fails the format check.
        assertEquals("Error: Invalid email address format. Please try again.", App.alert());
        app.press("OK").click(R.id.cancel).until(() -> app.texts().contains("Email: "), 5000);

        app.click(R.id.edit_add).until(() -> app.fragment() instanceof BillingAddressFragment, 3000);
        // A 4-digit zip is refused; the 5-digit one then lets the empty city check run.
        app.type(R.id.zipCode, "6270").click(R.id.save);
        assertEquals("Zip Code: Invalid Zip Code format.", App.alert());
        app.press("OK").type(R.id.zipCode, "62704").type(R.id.city, "").click(R.id.save);
        assertEquals("City: The required field is empty.", App.alert());
        app.press("OK").click(R.id.cancel).until(() -> app.texts().contains("Email: "), 5000);

        app.click(R.id.edit_phone).until(() -> app.fragment() instanceof PhoneNumbersFragment, 3000);
        app.type(R.id.businessPhoneNumber, "555010").click(R.id.save);
        // Six digits fail the length rule; the field label comes from the app's string resource.
        assertEquals(app.activity.getString(R.string.business_phone_number) + ": Length should be 10 digits", App.alert());
        // Unlike the other checks, this alert's OK leaves the phone editor for the profile, so the
        // editor is opened again.
        app.press("OK").until(() -> app.fragment() instanceof ProfileFragment && app.texts().contains("Email: "), 5000);
        app.click(R.id.edit_phone).until(() -> app.fragment() instanceof PhoneNumbersFragment, 3000);
        app.type(R.id.mobilePhoneNumber, "").click(R.id.save);
        // An empty mobile number gets its own message rather than the length rule.
        assertEquals("Please enter Mobile Number to save.", App.alert());
    }

    @Test
    public void serviceRequestIsCheckedBeforeItIsSent() {
        App app = accountInfo("jdoe", "Sunrise#2026");
        app.click(R.id.layout_servicerequest).until(() -> app.fragment() instanceof ServiceRequestsFragment, 3000).settle();
        // With no service type chosen the type is checked first.
        app.click(R.id.btn_request);
        assertEquals("Service Type: please select service type.", App.alert());
        app.<Spinner>view(R.id.spinnerServiceType).setSelection(1);
        // Index 1 passes the type check, so the next alert is about the empty phone.
        app.press("OK").settle().click(R.id.btn_request);
        assertEquals("Phone Number: this field cannot be empty.", App.alert());
        app.press("OK").type(R.id.edt_phonenumber, "555010222").click(R.id.btn_request);
        // Nine digits are refused as not a valid phone number.
        assertEquals("Phone Number: Not a valid phone number.", App.alert());
    }
}
