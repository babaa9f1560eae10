/*
 * Walks the guest home reached from Login's continue-as-guest button and checks its full text,
 * then opens each entry in turn: Quick Pay and the outage map web page, each left with
 * layout_back, then the terms in the Privacy activity and the help center.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.prilano.cfec.App;
import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.Login;
import com.prilano.cfec.Privacy;
import com.prilano.cfec.R;
import com.prilano.cfec.Splash;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.ContinueAsGuestFragment;
import com.prilano.cfec.fragment.HelpCenterFragment;
import com.prilano.cfec.fragment.QuickPayInputFragment;
import com.prilano.cfec.fragment.ViewWebPageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestHomeTest {
    @Rule
    public final StandIn server = new StandIn(false);

    @Test
    public void theGuestHomeOpensQuickPayTheOutageMapTheTermsAndTheHelpCenter() throws Exception {
        App app = App.launch(Splash.class);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.continueasguest) != null, 10000);
        app.click(R.id.continueasguest).until(() -> app.fragment() instanceof ContinueAsGuestFragment, 5000);
        // The guest activity is kept because Privacy opens a new activity; the test later points
        // app.activity back at it instead of navigating back.
        Activity guest = app.activity;
        // The whole screen text is compared, so any added, removed or reordered row fails this
        // check.
        assertEquals("‹ Back\nContinue as Guest\nPayments\nQuick Pay\nOutages\nOutage Map\nMore\nPrivacy Policy\nContact Us\n",
                app.texts());

        app.click(R.id.layout_quickpay).until(() -> app.fragment() instanceof QuickPayInputFragment, 3000);
        assertEquals("QuickPayActivity / QuickPayInputFragment", app.describe());
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof ContinueAsGuestFragment, 3000);

        app.click(R.id.layout_outagemap).until(() -> app.fragment() instanceof ViewWebPageFragment, 3000);
        assertTrue(app.texts().contains("View Outage Map"));
        // The web view's last loaded URL is checked through its shadow instead of page content.
        assertEquals("https://outages.coop.example/map", shadowOf((WebView) app.view(R.id.webview)).getLastLoadedUrl());
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof ContinueAsGuestFragment, 3000);

        app.click(R.id.layout_policy).until(() -> app.activity instanceof Privacy && app.fragment() != null, 3000);
        String terms = server.state().getAsJsonObject("generalSettings").getAsJsonObject("siteSettings").get("legalContent").getAsString();
        // The terms screen shows exactly the legalContent setting from the server state under its
        // title.
        assertEquals("‹ Back\nTerms Of Use\n" + terms + "\n", app.texts());
        // No "<" may remain, so markup in the legal content must not be shown as raw text.
        assertFalse(app.texts(), app.texts().contains("<"));
        // Later clicks now go to the guest screen's views, where layout_contactus lives.
        app.activity = guest;
        app.click(R.id.layout_contactus).until(() -> app.activity instanceof HelpCenter && app.fragment() instanceof HelpCenterFragment, 3000);
        assertTrue(app.texts().contains("Help Center\nEmergency / Outages\n(555) 010-2911\n"));
    }
}
