package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AutoPayAmountFragment;
import com.prilano.cfec.fragment.AutoPayRemoveSuccess;
import com.prilano.cfec.fragment.AutoPaySuccessFragment;
import com.prilano.cfec.fragment.AutopayDateFragment;
import com.prilano.cfec.fragment.AutopayFragment;
import com.prilano.cfec.fragment.PayMethodFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Autopay (17) from the payments home: set, update and remove; its terms and checks. */
@RunWith(RobolectricTestRunner.class)
public class AutopayTest {
    private StandIn server;

    @Before
    public void start() throws Exception {
        server = StandIn.start(true);
    }

    @After
    public void stop() {
        server.close();
    }

    static App autopay(App app) {
        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000).settle();
        return app.click(R.id.autoPay).until(() -> app.fragment() instanceof AutopayFragment, 10000).settle();
    }

    JsonArray autoPayments(String member) throws Exception {
        JsonObject all = server.state().getAsJsonObject("autoPayments");
        return all.has(member) ? all.getAsJsonArray(member) : new JsonArray();
    }

    /** Picks the saved method showing this text (60): its page's Continue returns to 17. */
    static App method(App app, String text) {
        app.click(R.id.payMethod).until(() -> app.fragment() instanceof PayMethodFragment, 5000).settle();
        android.view.View row = app.withText(text);
        while (row.findViewById(R.id.profileSelect) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.profileSelect).performClick();
        while (row.findViewById(R.id.btn_continue) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.btn_continue).performClick();
        return app.until(() -> app.fragment() instanceof AutopayFragment, 5000).settle();
    }

    /** A fixed amount (or the total balance when null) on 20. */
    static App amount(App app, String fixed) {
        app.click(R.id.pay_amount).until(() -> app.fragment() instanceof AutoPayAmountFragment, 5000).settle();
        if (fixed == null) {
            app.press(R.id.totalBalance);
        } else {
            app.press(R.id.payAmount).type(R.id.payAmountVal, fixed);
        }
        return app.click(R.id.btnContinue).until(() -> app.fragment() instanceof AutopayFragment || App.alert() != null, 5000).settle();
    }

    /** A day of the month on 21 (0 is the due date). */
    static App day(App app, int day) {
        app.click(R.id.pay_date).until(() -> app.fragment() instanceof AutopayDateFragment, 5000).settle();
        ((android.widget.Spinner) app.view(R.id.date)).setSelection(day);
        return app.settle().click(R.id.confirm).until(() -> app.fragment() instanceof AutopayFragment || App.alert() != null, 5000).settle();
    }

    /** Go Home finishes AutoPayActivity: back on the payments home of the activity below it. */
    static App goHome(App app, android.app.Activity below) {
        app.click(R.id.goHome).until(() -> app.activity.isFinishing(), 5000);
        app.activity = below;
        return app.until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
    }

    static App submit(App app, int button, Class<?> next) {
        return app.click(button).until(() -> next.isInstance(app.fragment()) || App.alert() != null, 10000).settle();
    }

    @Test
    public void setUpdateRemove() throws Exception {
        App app = App.signIn("jdoe", "Sunrise#2026");
        android.app.Activity home = app.activity;
        day(amount(method(autopay(app), "1111"), "75"), 15);
        assertTrue(app.texts(), app.texts().contains("Autopay CC") && app.texts().contains("15th of every month"));
        submit(app, R.id.setAutoPay, AutoPaySuccessFragment.class);
        assertTrue(app.texts(), app.texts().contains("15th of every month"));
        JsonObject set = autoPayments("10001").get(0).getAsJsonObject();
        assertEquals(200100, set.get("accountNumber").getAsLong());
        assertEquals(75.0, set.get("maximumThresholdAmount").getAsDouble(), 0.001);
        assertTrue(set.get("paymentDate").getAsString().matches("\\d{4}-\\d\\d-15T00:00:00"));
        assertEquals("1111", set.getAsJsonObject("ccProfile").get("token").getAsString());

        // opened again: the autopay as set, now updated to the bank account and the total balance
        goHome(app, home);
        autopay(app);
        assertTrue(app.texts(), app.texts().contains("$ 75") && app.view(R.id.removeAutoPay).isShown());
        submit(amount(method(app, "6789"), null), R.id.updateAutoPay, AutoPaySuccessFragment.class);
        JsonArray list = autoPayments("10001");
        assertEquals(1, list.size());
        JsonObject updated = list.get(0).getAsJsonObject();
        assertEquals(set.get("transNo"), updated.get("transNo"));
        assertEquals(0.0, updated.get("maximumThresholdAmount").getAsDouble(), 0.001);
        assertEquals("101", updated.getAsJsonObject("echeckProfileModel").get("profileId").getAsString());

        // and removed
        goHome(app, home);
        autopay(app);
        assertTrue(app.texts(), app.texts().contains("Autopay EC"));
        app.click(R.id.removeAutoPay).press("REMOVE").until(() -> app.fragment() instanceof AutoPayRemoveSuccess, 8000);
        assertEquals(0, autoPayments("10001").size());
        goHome(app, home);
    }
}
