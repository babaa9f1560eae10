package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prilano.cfec.App;
import com.prilano.cfec.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private StandIn server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void signInShowsThePrimaryAccountSummary() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        assertEquals("AccountMemberActivity / AccountSummaryFragment", app.describe());
        assertTrue(app.texts().contains("200100\n"));
        assertTrue(app.texts().contains("142.37"));
    }
}
