/*
 * Base for the app's activities. In onCreate it builds the API, response, preference and
 * navigation helpers, and it provides progress and alert dialogs plus the API callbacks that drive
 * them. currentInstance is not assigned in this class, yet the helpers and dialogs are created
 * from it, so a subclass must set it before super.onCreate. A typical path is: show a progress
 * dialog and make a call through apiCalls; then onResponseComplete hides the dialog, or onFailure
 * hides it and shows the message. Logout stops the token timer, clears cached responses and
 * navigation settings, flags the session as logged out and opens Splash.
 */
package com.prilano.cfec.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.ForgotPassword;
import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.Login;
import com.prilano.cfec.PaymentProfile;
import com.prilano.cfec.Privacy;
import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.Splash;
import com.prilano.cfec.TestActivity;
import com.prilano.cfec.api.MeridianAPICalls;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.api.RefreshToken;
import com.prilano.cfec.app_data.AppData;
import com.prilano.cfec.app_data.AppSharedPreferences;
import com.prilano.cfec.app_data.NavigationConfig;
import com.prilano.cfec.util.Util;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This must be the superclass for all Activities to perform common
 * operations like dialogs, logout and back handling.
 *
 */

public class BaseActivity extends AppCompatActivity implements MeridianAPICalls.ResponseCompleteListener {

    /**
     * Static, so one value is shared by every activity instance rather than kept per activity.
     * currentScreenId below is the per-instance counterpart.
     */
    public static int currentDisplayingScreenId;
    protected int currentScreenId;

    protected MeridianAPICalls apiCalls;
    protected MeridianAPIResponses apiResponses;
    protected AppSharedPreferences preferences;
    /**
     * Serves as the Context for the helpers built in onCreate and for the logout and validation
     * dialogs, so it has to point at the live activity before any of those run.
     */
    protected BaseActivity currentInstance;
    protected NavigationConfig navigationConfig;
    protected Util util;
    private ProgressDialog dialog;
    /**
     * Counts back presses on the login screen. onBackPressed resets it to 0 on the second press
     * there, and on any press from another activity.
     */
    private int backClick=0;
    /**
     * When true, the next back press goes straight to the default handling and the flag is cleared
     * again.
     */
    private boolean backClickContinue;

    public int getBackClick() {
        return backClick;
    }

    /**
     * Lets outside code preset the login back-press count. For example, setting 1 makes the next
     * back press on Login exit at once.
     */
    public void setBackClick(int backClick) {
        this.backClick = backClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        util=new Util();
        // currentInstance is read at this moment, so it must already be set. MeridianAPICalls is
        // created new for each activity, while the other three helpers come from shared
        // getInstance-style accessors.
        apiCalls = new MeridianAPICalls(currentInstance, currentInstance);
        apiResponses = MeridianAPIResponses.getInstance(currentInstance);
        preferences = AppSharedPreferences.getSharedPreferences(currentInstance);
        navigationConfig = NavigationConfig.getInstance();
    }



    protected void scheduleTokenTask() {
        // Starts the refresh timer on the RefreshToken object obtained for this activity. logOut
        // stops the same timer through getInstance.
        RefreshToken.getInstance(this).startTokenTimer();
    }

    /**
     * Default logout click listener.
     */
    protected View.OnClickListener logoutClickListener = new View.OnClickListener(){
        @Override public void onClick(View v) {
            alertMessageLogoutConfirm();
        }
    };

    /**
     * Default information click listener.
     */
    protected View.OnClickListener infromationClickListener = new View.OnClickListener(){
        @Override public void onClick(View v) {
            informationClick();
        }
    };

    /** ************************* Logout Methods ******************************* */

    protected void logOut() {
        // The timer is stopped before the cached responses and navigation settings are cleared, so
        // no refresh keeps running after logout.
        RefreshToken.getInstance(this).stopTokenTimer();
        MeridianAPIResponses.clearData();
        NavigationConfig.clearSettings();
        AppData.getInstance().setLoggedOut(true);
        AppData.getInstance().resetIsCutOffPastdueAcknowledged();
        // Splash is started without finishing this activity, so this activity stays on the back
        // stack beneath it.
        startActivity(new Intent(currentInstance,Splash.class));
    }

    /**
     * Not cancelable, so the user must choose: Confirm calls logOut, and Cancel only closes the
     * dialog.
     */
    protected void alertMessageLogoutConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentInstance);
        builder.setCancelable(false);
        builder.setTitle(getApplicationName(this));
        builder.setMessage("Are you sure you want to log out?");
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                logOut();

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /** ************************* Progress Dialog ******************************* */

    protected void startProgressLoading(String title,String message){
        // Does nothing when both title and message are null. Otherwise any dialog already showing
        // is dismissed first, so at most one progress dialog from this activity is on screen at a
        // time.
        if(title!=null || message!=null){
            stopProgressLoading();
            dialog = new ProgressDialog(currentInstance);
            dialog.setCanceledOnTouchOutside(false);
            // Neither a back press nor an outside tap closes it; only stopProgressLoading does.
            dialog.setCancelable(false);
            if(title!=null) dialog.setTitle(title);
            if(message!=null) dialog.setMessage(message);
            dialog.show();
        }
    }

    protected void stopProgressLoading(){
        // The field is cleared only if the dialog was showing. Any exception from dismiss is
        // caught and printed, so a failed dismiss does not crash the activity.
        try {if(dialog!=null && dialog.isShowing()) {dialog.dismiss(); dialog=null; }} catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Unlike the fragment version, this dialog has no title; its OK button only closes it.
     */
    protected void alertMessageValidations(String alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentInstance);
        builder.setCancelable(false);
        builder.setMessage(alert);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }


    /** RESPONSE METHODS */
    @Override
    public <T> void onRawResponse(Call<T> call, Response<T> response) {
    }
    @Override
    public void onResponseComplete() {
        stopProgressLoading();
    }
    @Override
    public void onFailure(String message) {
        // The progress dialog is hidden before the alert is built, so the failure message is not
        // left behind a still-running loader.
        stopProgressLoading();
        alertMessageValidations(message);
    }

    /** BACK BUTTON PRESSED */
    @Override
    public void onBackPressed() {

            // Calls on Login, the listed activities and every other activity each end with
            // backClick at 0, except the first press on Login.
            if (backClickContinue){
                super.onBackPressed();
                backClickContinue =false;
            }else {

                // Two presses are needed to exit. The first raises backClick to 1 and shows the
                // toast. The second raises it to 2, resets it to 0, sends the user to the home
                // screen and kills the process.
                if (currentInstance instanceof Login) {
                    backClick++;
                    if (backClick < 2) {
                        Toast.makeText(this, "Press Back once more to exit.", Toast.LENGTH_SHORT).show();
                    }
                    if (backClick >= 2) {
                        backClick = 0;
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                } else {
                    // Only these activity types go back normally. Any other activity just resets
                    // the counter and stays where it is.
                    if (currentInstance instanceof Register || currentInstance instanceof ForgotPassword || currentInstance instanceof HelpCenter || currentInstance instanceof Privacy || currentInstance instanceof AutoPayActivity || currentInstance instanceof QuickPayActivity || currentInstance instanceof TestActivity || currentInstance instanceof PaymentProfile) {
                        super.onBackPressed();
                        backClick= 0;
                    }else backClick= 0;
                }
            }
    }

    public String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // Uses the label resource when the app declares one (labelRes non-zero). Otherwise it
        // falls back to the literal nonLocalizedLabel.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    protected void hideActionBar(){
    }

    /**
     * Builds a fresh dialog on every tap. The four dot views get a bullet character set in code,
     * and the close icon dismisses the dialog.
     */
    private void informationClick() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_autopaymentinfo);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView closeImage = (ImageView) dialog.findViewById(R.id.imgClose);
        TextView checkText = (TextView) dialog.findViewById(R.id.checktext);
        TextView dot1= dialog.findViewById(R.id.dot1);
        TextView dot2= dialog.findViewById(R.id.dot2);
        TextView dot3= dialog.findViewById(R.id.dot3);
        TextView dot4= dialog.findViewById(R.id.dot4);
        dot1.setText("\u2022");
        dot2.setText("\u2022");
        dot3.setText("\u2022");
        dot4.setText("\u2022");
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The width is forced to 90% of the screen only when the layout's checktext view holds
        // "normal". For example, on a 1080-pixel-wide screen the dialog becomes 972 pixels wide,
        // with its height wrapping the content. Otherwise the layout's own size is kept.
        if (checkText.getText().toString().equals("normal")) {

            int width = (int)(getResources().getDisplayMetrics().widthPixels*0.90);
            int height =  LinearLayout.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setLayout(width, height);
        }

        dialog.show();
    }
}
