package com.prilano.cfec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the stand-in server, then the launcher activity (Splash) under Robolectric,
 * run until it settles; prints the activity and screen it shows, with their texts.
 * Run by: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        try (StandIn server = StandIn.start()) {
            App app = App.launch(Splash.class).until(() -> false, 6000);
            System.out.println("== " + app.describe() + " (server " + server.host + ")");
            System.out.println(app.texts());
        }
    }
}
