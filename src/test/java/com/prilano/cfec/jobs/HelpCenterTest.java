/*
 * Opens the help center from Login's trouble-signing-in message, checks the contact details shown,
 * then taps each contact button and checks the intent it sends, collected in app.external. The
 * first tap on the emergency number only requests CALL_PHONE; after the permission is granted the
 * taps produce one intent each, which are matched as action plus data.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.prilano.cfec.App;
import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.Login;
import com.prilano.cfec.R;
import com.prilano.cfec.Splash;
import com.prilano.cfec.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {
    @Rule
    public final StandIn server = new StandIn(false);

    @Test
    public void theHelpCenterShowsTheCoOpsContactsAndOpensThem() {
        App app = App.launch(Splash.class);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.tv_trouble_login_message) != null, 10000);
        app.click(R.id.tv_trouble_login_message).until(() -> app.activity instanceof HelpCenter && app.fragment() != null, 5000);
        assertTrue(app.texts(), app.texts().contains("Emergency / Outages\n(555) 010-2911\nPhone\n(555) 010-2000\n"
                + "Email\nmemberservices@coop.example\nAddress\n100 Main Street\n Springfield IL 62701\n"
                + "Office Hours\nMonday - Friday 8:00 AM - 4:30 PM\nPhone (555) 010-2000\nContact Form\n"));
        // The pinterest button is hidden.
        assertEquals(View.GONE, app.view(R.id.pinterest).getVisibility());

        // Without the CALL_PHONE permission a tap asks for it; with it, the number is dialled.
        app.click(R.id.emergency).until(() -> !app.external.isEmpty(), 2000);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(app.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.external.remove(0).getAction());
        // The permission is granted so the emergency tap in the loop dials directly.
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        for (int id : new int[] {R.id.emergency, R.id.tv_email, R.id.btn_feedback, R.id.address, R.id.btn_website,
                R.id.layout_contactform, R.id.facebook}) {
            app.click(id);
        }
        String[] opened = {"android.intent.action.CALL tel:5550102911",
                "android.intent.action.VIEW mailto:memberservices@coop.example?subject=&body=",
                "android.intent.action.VIEW mailto:memberservices@coop.example?subject=Mobile%20App%20Feedback",
                "android.intent.action.VIEW geo:0,0?q=100 Main Street\n Springfield IL 62701",
                "android.intent.action.VIEW https://www.coop.example|",
                "android.intent.action.VIEW https://www.coop.example/contact",
                "android.intent.action.VIEW https://www.facebook.com/coop.example"};
        app.until(() -> app.external.size() == opened.length, 3000);
        // The count is asserted after the wait as well, so anything other than seven intents fails
        // here.
        assertEquals(opened.length, app.external.size());
        StringBuilder sent = new StringBuilder();
        for (Intent i : app.external) sent.append(i.getAction()).append(' ').append(i.getData()).append('|');
        for (String o : opened) assertTrue(sent.toString(), sent.toString().contains(o));
    }
}
