/*
 * Plain Activity, not BaseActivity, that shows a push message passed in the launching intent in a
 * black label and locks some screen sizes to portrait.
 */
package com.prilano.cfec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.prilano.cfec.app_data.Data;

public class NotificationBar extends Activity {
    String res = "null";
    Button slideHandleButton;
    SlidingDrawer slidingDrawer;
    protected int NotificationId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationbar);
        Intent i = getIntent();
        // Replaces the initial "null" text; getStringExtra returns null when the extra is absent.
        res = i.getStringExtra(Data.Account.fcmMsgKey);

        Display display = this.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // Example: 1080x1920 fails the first test but matches the second and goes portrait;
        // 720x1280 matches neither, because its height is not below 1280 and its width is not
        // above 800.
        if(width < 800  && height < 1280 ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(width > 800 && width < 1280) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        TextView t = (TextView)findViewById(R.id.label);
        t.setTextColor(Color.BLACK);
        t.setText(res);
    }

}
