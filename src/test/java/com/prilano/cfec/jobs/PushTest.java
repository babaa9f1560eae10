/*
 * Checks three separate entry points: a received push message, the test activity, and the
 * notification bar activity. Only the push test needs a server. It opens one with StandIn.start in
 * try-with-resources, so the server is closed when the test ends. The push is delivered by calling
 * onMessageReceived on a service built by Robolectric, and the posted notification is read back
 * through the notification manager's shadow.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.prilano.cfec.App;
import com.prilano.cfec.NotificationBar;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.TestActivity;
import com.prilano.cfec.app_data.Data;
import com.prilano.cfec.fcm.MyFirebaseMessagingService;
import com.prilano.cfec.fragment.AccountSummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message and its notification; the test screen; the notification bar. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aPushMessagePostsANotificationWhoseTapOpensTheAccounts() throws Exception {
        try (StandIn server = StandIn.start()) {
            App app = App.signIn("jdoe", "Sunrise#2026");
            Bundle push = new Bundle();
            push.putString("gcm.n.e", "1");
            push.putString("gcm.n.body", "Power is back on at 100 Main Street.");
            // The service is created by Robolectric and given the message directly, with no
            // messaging connection involved.
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

            NotificationManager manager = app.activity.getSystemService(NotificationManager.class);
            // Index 0 is the first notification posted.
            Notification posted = shadowOf(manager).getNotification(0);
            assertEquals("Power is back on at 100 Main Street.", posted.extras.getString(Notification.EXTRA_TEXT));
            // The notification's channel must exist in the manager; otherwise the assertion
            // message names the missing channel id.
            assertNotNull("no channel " + posted.getChannelId(), manager.getNotificationChannel(posted.getChannelId()));

            // Kept so the test can show that the tap opens a new activity rather than reusing the
            // current one.
            Activity before = app.activity;
            // Sending the content intent does what a tap on the notification does.
            posted.contentIntent.send();
            app.until(() -> app.activity != before && app.fragment() instanceof AccountSummaryFragment, 10000);
            assertNotSame(before, app.activity);
            assertEquals("AccountMemberActivity / AccountSummaryFragment", app.describe());
        }
    }

    @Test
    public void theTestActivityShowsTheTestScreen() {
        App app = App.launch(TestActivity.class).settle();
        assertEquals("TestActivity / TestFragment", app.describe());
        // The whole visible text of the screen, one piece per line.
        assertEquals("Back\nLogout\nTest screen\n", app.texts());
    }

    @Test
    public void theNotificationBarShowsTheMessageItIsGiven() {
        // The message is passed as the intent extra under fcmMsgKey, and the activity shows it in
        // its label.
        Intent intent = new Intent().putExtra(Data.Account.fcmMsgKey, "Your bill is ready.");
        Activity bar = Robolectric.buildActivity(NotificationBar.class, intent).setup().get();
        assertEquals("Your bill is ready.", String.valueOf(((android.widget.TextView) bar.findViewById(R.id.label)).getText()));
    }
}
