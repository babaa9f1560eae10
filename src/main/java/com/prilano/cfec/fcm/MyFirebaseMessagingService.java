/*
 * Receives Firebase Cloud Messaging messages and turns a notification payload's body into a system
 * notification titled with the app's label. onMessageReceived stores the body in the static
 * message field and calls showNotification only when that body is non-empty, so data-only messages
 * post nothing. showNotification creates the notification channel on Android 8.0 and later, builds
 * an auto-cancelling notification that opens AccountMemberActivity when tapped, and posts it.
 * getApplicationName supplies both the title and the channel ID prefix, so the channel and builder
 * always agree on the ID.
 */
package com.prilano.cfec.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM";

    /**
     * Static and reset on each message. A message with no notification payload clears the
     * previous body.
     */
    public static String message = "";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            message = remoteMessage.getNotification().getBody();
        } else {
            message = "";
        }

        // getBody() can return null for a notification with no body text, so null and "" are both
        // skipped.
        if (message != null && message.length() > 0) {
            showNotification(getApplicationName(getApplicationContext()), message);
        }
    }

    void showNotification(String title, String message) {
        Context context = getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every message; creating a channel whose ID already exists does not add a
            // second one. The ID must match the one the builder uses below.
            notificationManager.createNotificationChannel(new NotificationChannel(getApplicationName(context) + "_CHANNEL_ID",
                    getApplicationName(context), NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getApplicationName(getApplicationContext()) + "_CHANNEL_ID")
                .setSmallIcon(R.drawable.launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);

        Intent notificationIntent = new Intent(getApplicationContext(), AccountMemberActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. With request code
        // 0 and the same target, each message reuses the same PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);


        builder.setContentIntent(contentIntent);

        // The fixed ID 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, builder.build());
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the manifest label is a literal string, which is then held in
        // nonLocalizedLabel. Otherwise the resource is resolved, so the title follows the device
        // locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString()
                : context.getString(stringId);
    }
}
