/*
 * Asks the user for a verification code for a contact address and confirms it with the server
 * through a chain of requests whose replies all arrive in onResponseComplete. A verify click sets
 * two flags and fetches notifications. The first reply picks the active destination whose address
 * matches strPhoneOrEmail and posts the code. Later replies fetch notifications again until both
 * flags are clear, and then the listener is told of success and the dialog closes.
 * setStrPhoneOrEmail, updateHeaderTitle and setVerifyDialogListener must be called before the
 * dialog is shown, and the host activity must be an AccountMemberActivity.
 */
package com.prilano.cfec.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseDialogFragment;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.VerifyDestinationRes;

import java.util.List;

public class AlertAddContactVerifyDialog extends BaseDialogFragment {

    //****************************************************
    //******************* Global Variables ***************
    //****************************************************

    private Button btn_verify;


    private TextView tv_verify_head;

    private EditText edt_verifycode;


    //****************************************************
    //******************* Variables **********************
    //****************************************************

    private VerifyDialogListener verifyDialogListener;

    /**
     * Address that the destinations are matched against, ignoring case; if it is left empty no
     * destination matches and the posted destination id stays -1.
     */
    private String strPhoneOrEmail = "";
    /**
     * Text appended to the heading by loadData; it only shows if it is set through
     * updateHeaderTitle before the view is created, because loadData runs once in onCreateView.
     */
    private String strPhoneOrEmailHeader= "";

    private LinearLayout layout_close;

    /**
     * Together these two flags say which reply onResponseComplete is waiting for: both true means
     * the first notifications fetch, only verifying means the verify post, only notification means
     * the fetch after a successful verify, and neither means the sequence is done.
     */
    private boolean isVerifyingRequest = false;
    private boolean isNotificationRequest = false;

    //****************************************************
    //******************* Super Class Methods ************
    //****************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fills the base-class fields that setListeners, the close listener and the final reply
        // use: the host activity to cast and the fragment to dismiss.
        activityInstance = (BaseActivity) getActivity();
        currentDialogFragment = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.alert_add_contact_verify, container, false);

        // Order matters: the views must be found before loadData reads the heading text and before
        // listeners are attached to the button and the close layout.
        initReferences();
        loadData();
        arrangeUI();

        setListeners();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Any failure here, such as a missing dialog or window, is printed, and the dialog keeps
        // its default size instead of ending the resume with an exception.
        try {
            /************************/
            //This sets the dialog width relative to the screen
            //and applies the background transparency
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int SCREEN_HEIGHT = displayMetrics.heightPixels;
            int SCREEN_WIDTH = displayMetrics.widthPixels;

            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Width is the screen width minus the margin dimension in pixels, truncated: a 1080 px
            // screen with a 64 px margin gives 1016 px, and the height follows the content.
            params.width = (int) (SCREEN_WIDTH - getResources().getDimension(R.dimen.profileDialogmargin));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(params);

            //used to make background transparent
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            /************************/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //****************************************************
    //******************* UI Modification Methods ********
    //****************************************************


    private void initReferences() {
        edt_verifycode = (EditText) findViewById(R.id.edt_verifycode);
        btn_verify = (Button) findViewById(R.id.btn_verify);
        tv_verify_head = (TextView) findViewById(R.id.tv_verify_head);
        layout_close = (LinearLayout) findViewById(R.id.layout_close);
    }


    private void arrangeUI() {
        /**************************
         * This is done to confirm that
         * dialog is not cancelled with the outside touch
         * *************************/
        super.setCancelable(false);
    }


    private void populateUI() {
    }

    public VerifyDialogListener getVerifyDialogListener() {
        return verifyDialogListener;
    }

    public void setVerifyDialogListener(VerifyDialogListener verifyDialogListener) {
        this.verifyDialogListener = verifyDialogListener;
    }


    public void updateHeaderTitle(String strPhoneOrEmailHeader) {
        this.strPhoneOrEmailHeader =strPhoneOrEmailHeader;
    }


    private void setListeners() {

        /***************************
         * changing action bar listeners
         * **************************/
        AccountMemberActivity accountMemberActivity=(AccountMemberActivity)activityInstance;
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();


        btn_verify.setOnClickListener(verifyListener);
        layout_close.setOnClickListener(closeListener);


    }

    private AccountMemberActivity.ActionBarListener actionBarListener =new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onClearClick() {

        }

        // Back sends the activity to screen 481 instead of only dismissing the dialog.
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(481);
        }

        @Override
        public void onHomeButtonClick() {

        }
    };


    private void loadData() {

        String strVerifyHeader=tv_verify_head.getText().toString();
        // Appends the header to the layout's own heading text with a space, so a heading "Verify"
        // and a header "mobile" become "Verify mobile"; an empty header leaves a trailing space.
        tv_verify_head.setText(strVerifyHeader+" "+strPhoneOrEmailHeader);

    }




    //****************************************************
    //******************* Button Click Events ************
    //****************************************************

    private View.OnClickListener verifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String verifyCode = edt_verifycode.getText().toString().trim();
            // The code is trimmed first, so input of only spaces counts as empty and no request is
            // sent.
            if (verifyCode.isEmpty()) {
                alertMessageValidations("Verification Code: The required field is empty.");
            } else {


                // With both flags set, the next reply is handled as the first notifications fetch,
                // which leads to the verify post.
                isNotificationRequest = true;
                isVerifyingRequest = true;

                startProgressLoading("", "Please wait...");

                getNotifications();


            }
        }
    };


    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentDialogFragment.dismiss();
        }
    };

    //****************************************************
    //******************* Interface for callback *********
    //****************************************************

    @Override
    public void onResponseComplete() {
        // First reply: the notifications list is now current, so the matching destination id can
        // be looked up before the code is posted.
        if (isNotificationRequest && isVerifyingRequest) {

            String strVerifyCode = edt_verifycode.getText().toString().trim();

            AuthDetl authDetl = apiResponses.getAuthDetl();
            Long accountNumber = apiResponses.getAccountInfo().getAccountNumber();
            Long MemberNumber = authDetl.getMemberNumber();
            Long destinationID = -1L;


            NotificationRes notificationRes = apiResponses.getNotificationRes();
            List<NotificationRes.Destination> lstNotificationDestiation = notificationRes.getSubscriberNotifications().getSubscriber().getDestinations();

            // Only destinations with status id 1 are considered, and the first address match wins;
            // if nothing matches, the id stays -1 and is still posted.
            for (int i = 0; i < lstNotificationDestiation.size(); i++) {
                NotificationRes.Destination notificationDestiation = lstNotificationDestiation.get(i);
                if (notificationDestiation.getStatusId() == 1) {
                    if (notificationDestiation.getAddress().toLowerCase().equals(strPhoneOrEmail.toLowerCase())) {
                        destinationID = notificationDestiation.getId();
                        break;
                    }
                }
            }

            // Clearing only this flag sends the verify post's reply to the next branch.
            isNotificationRequest = false;

            apiCalls.postVerifyDestination(MemberNumber, accountNumber, destinationID, strVerifyCode);


        } else if (isVerifyingRequest) {
            isVerifyingRequest = false;
            VerifyDestinationRes verifyDestinationRes = apiResponses.getVerifyDestinationRes();
            // Any code other than 2020 is shown to the user as its message; both flags are then
            // clear, and a new verify click starts the sequence again.
            if (verifyDestinationRes.getCode() == 2020) {

                // Starts the follow-up fetch; its reply clears this flag and fetches once more,
                // and the reply to that fetch reaches the final branch.
                isNotificationRequest = true;
                getNotifications();

            } else {
                alertMessageValidations(verifyDestinationRes.getMessage());
            }


        } else if (isNotificationRequest) {
            // Clears the last flag before fetching again, so the next reply takes the final branch
            // below.
            isNotificationRequest = false;
            getNotifications();
        }

        else {

            /**************************
             * This is to alert other class
             * of success
             * **************************/
            verifyDialogListener.onSuccess();
            // This branch is reached only once both flags are clear; onSuccess above needs a
            // listener set through setVerifyDialogListener, and the base handling runs after the
            // dismiss.
            currentDialogFragment.dismiss();
            super.onResponseComplete();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        super.onFailure(errorMsg);

        // Resetting both flags means the next verify click starts again from the first
        // notifications fetch.
        isNotificationRequest = false;
        isVerifyingRequest = false;
    }


    public interface VerifyDialogListener {

        void onSuccess();
    }



    /**
     * Sends the account and member numbers from the cached responses as strings; the reply comes
     * back through onResponseComplete.
     */
    private void getNotifications() {
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accountNumber = apiResponses.getAccountInfo().getAccountNumber() + "";
        String MemberNumber = authDetl.getMemberNumber() + "";

        apiCalls.getNotifications(accountNumber, MemberNumber);
    }



    //****************************************************
    //******************* Set Get Methods ****************
    //****************************************************


    public String getStrPhoneOrEmail() {
        return strPhoneOrEmail;
    }

    public void setStrPhoneOrEmail(String strPhoneOrEmail) {
        this.strPhoneOrEmail = strPhoneOrEmail;
    }

}
