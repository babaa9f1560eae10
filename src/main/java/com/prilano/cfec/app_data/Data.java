/*
 * Static holders for an app log tag and global device values: a device token, a device name and a
 * message key.
 */
package com.prilano.cfec.app_data;

public class Data
{
    public static final String APP_TAG = "AppTag";

    // Global account data
    public static class Account
    {
        public static String deviceToken;
        public static String deviceName = "";
        public static String fcmMsgKey = "FCM_message";
    }

}
