/*
 * Shows the member's saved credit card profile and bank (eCheck) profiles for the currently
 * selected account, and lets the user open, add, or remove them. onCreateView inflates the layout
 * and wires the action bar. It starts either the autopay-list request or the scheduled-payment
 * request, and builds the card and eCheck rows at once from profiles already cached in
 * apiResponses. Results arrive through onResponseComplete and onFailure, which check a set of
 * boolean flags in a fixed order to decide which request just finished. A delete removes the rows
 * and reloads that profile, and the reload rebuilds the section. The autopay and scheduled-payment
 * methods recorded along the way decide whether touching the card first shows a warning dialog.
 */
package com.prilano.cfec.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.ConfigParam;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.Delete_Profile;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PaymentProfileFragment extends BaseFragment {
    /**
     * Inflated row for the single credit card profile, added to cardview_creditcard. It is null
     * until loadCcUI builds it and again after a delete, and editCcListener reads its delete
     * button and arrow.
     */
    private View paymentMethodCc;
    private LinearLayout layout_echeck;
    /**
     * Maps each eCheck profile id to its inflated row, so edit mode can toggle every row and a
     * reload can remove them all. If two profiles share an id, only the later row stays in the
     * map, although both are added to the layout.
     */
    private HashMap<Integer, View> eCheckHash = new HashMap<>();
    /**
     * Set just before a profile is fetched again after a delete, so the next completed response
     * rebuilds that section instead of being read as something else.
     */
    private boolean isLoadCcProfile = false, isLoadEcProfile = false;
    private LinearLayout add_CreditCard_Layout, add_ECheck_Layout;
    private LinearLayout layout_body_echeck, layout_body_cc;
    private TextView tv_edit_ec, tv_edit_cc;
    private CardView cardview_creditcard;
    private LayoutInflater inflater;
    /**
     * Marks a pending credit card delete; onResponseComplete checks this flag before all others.
     */
    private boolean isDeleteCcProfile = false;
    private boolean isDeleteEcProfile = false;
    /**
     * Marks the pending autopay-list request started by loadData, whose completion chains into the
     * scheduled-payment request.
     */
    private boolean autoPayCall = false;
    private View lineView;
    /**
     * Marks the pending scheduled-payment request; its branch is the last in onResponseComplete
     * and the one that stops the progress indicator.
     */
    private boolean isRequestSchedulePayments = false;
    /**
     * Hold the method of the first autopay or scheduled entry equal to "CHARGE" (case ignored), or
     * else the method of the last entry seen. Until the responses arrive they stay empty, so
     * touching the card shows no warning.
     */
    private String stringPaymentMethod_Autopay, stringPaymentMethod_Schedulepay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both base-class fields are assigned before super.onCreate runs, so they are already in
        // place during the base class's own onCreate.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because loadCcUI and loadEcUi inflate rows again later, from response callbacks,
        // long after this method has returned.
        this.inflater = inflater;
        view = inflater.inflate(R.layout.payment_profile, container, false);
        cardview_creditcard = (CardView) findViewById(R.id.cardview_creditcard);
        layout_echeck = (LinearLayout) findViewById(R.id.layout_echeck);
        // Order matters: initReferences must fill the layout fields before loadData, because
        // loadCcUI and loadEcUi write to layout_body_cc, tv_edit_cc and the other views it looks
        // up.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        layout_body_echeck = (LinearLayout) findViewById(R.id.layout_body_echeck);
        layout_body_cc = (LinearLayout) findViewById(R.id.layout_body_cc);
        add_CreditCard_Layout = (LinearLayout) findViewById(R.id.creditCard);
        add_ECheck_Layout = (LinearLayout) findViewById(R.id.eCheck);
        tv_edit_cc = (TextView) findViewById(R.id.tv_edit_cc);
        tv_edit_ec = (TextView) findViewById(R.id.tv_edit_ec);
        // The cast assumes the host is an AccountMemberActivity; any other host throws
        // ClassCastException here.
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();
    }

    private void loadData() {
        // Cleared on each load so that the "CHARGE" checks never see a method left from an earlier
        // visit before the new responses arrive.
        stringPaymentMethod_Schedulepay = "";
        stringPaymentMethod_Autopay = "";
        // Both branches end in the isRequestSchedulePayments branch of onResponseComplete. The
        // autopay path reaches it one response later, because the autopay completion issues the
        // scheduled-payment call itself.
        if (isAutoPayEnabled()) {
            autoPayCall = true;
            startProgressLoading(null, "Please wait...");
            apiCalls.getAutoPayList();
        } else {
            isRequestSchedulePayments = true;
            AuthDetl authDetl = apiResponses.getAuthDetl();
            startProgressLoading(null, "Please Wait...");
            apiCalls.getSchedulePayment(authDetl.getMemberNumber() + "");
        }
        // The rows are built from cached profiles right away and do not wait for the autopay or
        // scheduled-payment responses.
        loadCcUI();
        loadEcUi();
    }

    /**
     * Autopay counts as enabled only when the "Autopay" feature setting is on and, if global
     * parameters exist, at least one of the two global flags is not "N". For example, NONPREPAY
     * "Y" with PREPAY "n" gives true, while "n" and "N" give false. A null or empty global list
     * leaves the feature setting's result unchanged.
     */
    private boolean isAutoPayEnabled() {
        boolean isAutoPayEnabled = Util.getFeatureGeneralSetting(apiResponses.getGeneralConfigParams(), "Autopay");
        if (isAutoPayEnabled) {
            List<ConfigParam> globalConfigParams = apiResponses.getGlobalConfigParams();
            if (globalConfigParams != null && globalConfigParams.size() > 0) {
                HashMap<String, String> hashMap = Util.globalSettingHashMap(globalConfigParams);
                String autopayEnable_nonPrePay = hashMap.get("AUTOPAYENABLED_NONPREPAY");
                String autopayEnable_prePay = hashMap.get("AUTOPAYENABLED_PREPAY");
                if (autopayEnable_nonPrePay.equalsIgnoreCase("N") && autopayEnable_prePay.equalsIgnoreCase("N")) {
                    isAutoPayEnabled = false;
                } else {
                    isAutoPayEnabled = true;
                }
            }
        }
        return isAutoPayEnabled;
    }

    private void loadCcUI() {
        // Account number of the entry at the current position, turned into a String by
        // concatenating it with "".
        String accountNumber = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber() + "";
        // Same eligibility call as in loadEcUi except that the first boolean is true here. An
        // ineligible account hides the whole card section and builds nothing.
        boolean isEligible = Util.getCcEcEligiblePerAccount(apiResponses, accountNumber, true, false, false);
        if (!isEligible) {
            layout_body_cc.setVisibility(GONE);
            return;
        }
        CreditCardProfile creditCardProfile = apiResponses.getCreditCardProfile();
        // Shown first and hidden again by the else branch below, so tv_edit_cc ends up visible
        // only when a card row was built.
        showEditCcTextView(true);
        String cardName = null;
        if (creditCardProfile != null) {
            // A row is built only when a profile exists and validateCcType returns null. Any
            // non-null result falls to the add-card branch, just as if there were no profile.
            cardName = Util.validateCcType(apiResponses, creditCardProfile.getCardTypeName(), false);
        }
        if (creditCardProfile != null && cardName == null) {
            final LinearLayout layout;
            paymentMethodCc = inflater.inflate(R.layout.payment_method_item, cardview_creditcard, false);
            layout = (LinearLayout) paymentMethodCc.findViewById(R.id.pay_method);
            TextView cardNumber = (TextView) paymentMethodCc.findViewById(R.id.tv_number);
            TextView tvName = (TextView) paymentMethodCc.findViewById(R.id.tv_name);
            tvName.setText(creditCardProfile.getCardTypeName());
            // Token, month and year are joined as they are, with no padding, so a token "4321"
            // reads "Ending in 4321, expires " followed by month and year separated by "/".
            cardNumber.setText("Ending in " + creditCardProfile.getToken() + ", expires " + creditCardProfile.getExpMonth() + "/" + creditCardProfile.getExpYear());
            cardview_creditcard.addView(paymentMethodCc);
            // Only one card profile is shown, so the add option is hidden while the row exists.
            add_CreditCard_Layout.setVisibility(GONE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When autopay or a scheduled payment uses "CHARGE", the user is warned first
                    // and the dialog's OK does the same navigation as the else branch below.
                    if (stringPaymentMethod_Autopay.equalsIgnoreCase("CHARGE") || stringPaymentMethod_Schedulepay.equalsIgnoreCase("CHARGE")) {
                        displayAutopayDialogEdit();
                    } else {
                        navigationConfig.setFromProfile(true);
                        navigationConfig.setFromMakeMultiplePaymentNewProfile(false);
                        // Static field read by AddCreditCard. It is always 0 because only one card
                        // profile is shown.
                        AddCreditCard.editProfilePosition = 0;
                        ((AccountMemberActivity) activityInstance).navigateToScreen(37);
                    }
                }
            });
        } else {
            showEditCcTextView(false);
            add_CreditCard_Layout.setVisibility(VISIBLE);
        }
    }

    private void loadEcUi() {
        String accountNumber = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber() + "";
        boolean isEligible = Util.getCcEcEligiblePerAccount(apiResponses, accountNumber, false, false, false);
        if (!isEligible) {
            layout_body_echeck.setVisibility(GONE);
            return;
        }
        // Reset to "Edit" because editEcListener compares this label with "Edit" to decide whether
        // it is entering or leaving edit mode.
        tv_edit_ec.setText("Edit");
        showEditEcTextView(true);
        List<ECheckProfile> ECheckList = apiResponses.geteCheckProfiles();
        // With no profiles, the Edit label is hidden and only the add option remains.
        if (ECheckList != null && ECheckList.size() > 0) {
            View view;
            int i = 0;
            for (final ECheckProfile eCheckProfile : ECheckList) {
                view = inflater.inflate(R.layout.payment_method_item, layout_echeck, false);
                final LinearLayout layout = view.findViewById(R.id.pay_method);
                TextView cardNumber = (TextView) view.findViewById(R.id.tv_number);
                // Masking stars are stripped, so "****6789" is shown as "Ending in 6789".
                cardNumber.setText("Ending in " + eCheckProfile.getBankAccountNumber().replace("*", ""));
                TextView bankName = view.findViewById(R.id.tv_name);
                String type = eCheckProfile.getAccountType();
                bankName.setText(type + " Account");
                ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_echeck));
                Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
                // This listener only lasts until editEcListener enters edit mode, which replaces
                // it with the confirm-and-delete listener.
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertMessageValidations(eCheckProfile.getBankAccountNumber());
                    }
                });
                // Copies the index for the click listener, because i keeps changing as the loop
                // goes on. AddECheck reads the copy to know which list entry to edit.
                final int itemPosition = i;
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigationConfig.setFromProfile(true);
                        AddECheck.editProfilePosition = itemPosition;
                        ((AccountMemberActivity) activityInstance).navigateToScreen(38);
                    }
                });
                // Each row is inserted at index i, so the rows keep the list's order at the top of
                // layout_echeck, ahead of any views the layout already holds.
                layout_echeck.addView(view, i);
                i += 1;
                // The profile is stored on the row so editEcListener can read it back when it
                // builds the delete dialog.
                view.setTag(eCheckProfile);
                eCheckHash.put(eCheckProfile.getProfileId(), view);
            }
        } else {
            showEditEcTextView(false);
        }
    }

    private void setListeners() {
        add_CreditCard_Layout.setOnClickListener(addCreditCardListener);
        add_ECheck_Layout.setOnClickListener(addEcheckListener);
        tv_edit_cc.setOnClickListener(editCcListener);
        tv_edit_ec.setOnClickListener(editEcListener);
    }

    /**
     * In "Edit" mode it flips the delete button and arrow on every row and installs a
     * remove-confirmation listener; otherwise it shows the arrows again. The label is flipped only
     * after the loop, so every row sees the same mode.
     */
    private View.OnClickListener editEcListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Iterator iterator = eCheckHash.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                View view = (View) entry.getValue();
                final ECheckProfile eCheckProfile = (ECheckProfile) view.getTag();
                final Button btn_delete = (Button) view.findViewById(R.id.btn_delete);
                final ImageView img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
                if (tv_edit_ec.getText().equals("Edit")) {
                    if (btn_delete.getVisibility() == VISIBLE) {
                        btn_delete.setVisibility(GONE);
                        img_arrow.setVisibility(VISIBLE);
                    } else {
                        btn_delete.setVisibility(VISIBLE);
                        img_arrow.setVisibility(GONE);
                    }
                    btn_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder messageAlertDialogBuilder;
                            try {
                                messageAlertDialogBuilder = new AlertDialog.Builder(
                                        getActivity());
                                messageAlertDialogBuilder.setCancelable(false);
                                messageAlertDialogBuilder
                                        .setTitle("Remove Payment Method?")
                                        .setMessage("Bank Account ending in " + eCheckProfile.getBankAccountNumber().replace("*", "") + " will be removed from your Account.")
                                        .setNegativeButton("Remove", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Set before the request so that onResponseComplete
                                                // clears every eCheck row and fetches the list
                                                // again.
                                                isDeleteEcProfile = true;
                                                Delete_Profile deleteProfile = new Delete_Profile();
                                                deleteProfile.setPostbackRequired(false);
                                                deleteProfile.setCustomData("Delete EC Profile");
                                                startProgressLoading(null, "Please wait...");
                                                // Any exception while building the ids or sending
                                                // the request is printed and swallowed.
                                                try {
                                                    String memberNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
                                                    String profileId = eCheckProfile.getProfileId() + "";
                                                    apiCalls.deleteECheckProfile(memberNumber, profileId, deleteProfile);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog messageAlertDialog = messageAlertDialogBuilder.create();
                                messageAlertDialog.show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    img_arrow.setVisibility(VISIBLE);
                    btn_delete.setVisibility(GONE);
                }
            }
            if (tv_edit_ec.getText().equals("Edit"))
                tv_edit_ec.setText("Done");
            else
                tv_edit_ec.setText("Edit");
        }
    };

    /**
     * When the card is used by autopay or a scheduled payment, entering edit mode first needs OK
     * in a warning dialog, while leaving edit mode needs no dialog. Otherwise the toggle happens
     * directly.
     */
    private View.OnClickListener editCcListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // paymentMethodCc is non-null whenever tv_edit_cc can be clicked, because loadCcUI
            // hides the label on every path that builds no row.
            final Button btn_delete = (Button) paymentMethodCc.findViewById(R.id.btn_delete);
            final ImageView img_arrow = (ImageView) paymentMethodCc.findViewById(R.id.img_arrow);
            if (stringPaymentMethod_Autopay.equalsIgnoreCase("CHARGE") || stringPaymentMethod_Schedulepay.equalsIgnoreCase("CHARGE")) {
                if (tv_edit_cc.getText().equals("Edit")) {
                    displayAutopayDialogDelete(btn_delete, img_arrow);
                } else {
                    tv_edit_cc.setText("Edit");
                    img_arrow.setVisibility(VISIBLE);
                    btn_delete.setVisibility(GONE);
                }
            } else {
                CCMethodEdit(btn_delete, img_arrow);
            }

        }
    };

    /**
     * Toggles edit mode for the single card row: on "Edit" it switches to "Done", flips the delete
     * button against the arrow, and installs the remove-confirmation listener; on "Done" it
     * restores the arrow and the label.
     */
    private void CCMethodEdit(Button btn_delete, ImageView img_arrow) {
        if (tv_edit_cc.getText().equals("Edit")) {
            tv_edit_cc.setText("Done");
            if (btn_delete.getVisibility() == VISIBLE) {
                btn_delete.setVisibility(GONE);
                img_arrow.setVisibility(VISIBLE);
            } else {
                btn_delete.setVisibility(VISIBLE);
                img_arrow.setVisibility(GONE);
            }
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder messageAlertDialogBuilder;
                    try {
                        messageAlertDialogBuilder = new AlertDialog.Builder(
                                getActivity());
                        messageAlertDialogBuilder.setCancelable(false);
                        messageAlertDialogBuilder
                                .setTitle("Remove Payment Method?")
                                .setMessage("Credit Card ending in " + apiResponses.getCreditCardProfile().getToken() + " will be removed from your Account.")
                                .setNegativeButton("Remove", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startProgressLoading("", "Please wait...");
                                        // Set before the delete request so that its completion
                                        // removes the row and fetches the card profile again.
                                        isDeleteCcProfile = true;
                                        Delete_Profile deleteProfile = new Delete_Profile();
                                        deleteProfile.setPostbackRequired(false);
                                        deleteProfile.setCustomData("Delete CC Profile");
                                        apiCalls.deleteCreditCardProfile(apiResponses.getAuthDetl().getMemberNumber().toString(), deleteProfile);
                                    }
                                })
                                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog messageAlertDialog = messageAlertDialogBuilder.create();
                        messageAlertDialog.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            tv_edit_cc.setText("Edit");
            img_arrow.setVisibility(VISIBLE);
            btn_delete.setVisibility(GONE);
        }
    }

    private View.OnClickListener addCreditCardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigationConfig.setFromProfile(true);
            // Unlike addEcheckListener, this one also clears the multiple-payment-new-profile flag
            // before navigating.
            navigationConfig.setFromMakeMultiplePaymentNewProfile(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(37);
        }
    };
    private View.OnClickListener addEcheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigationConfig.setFromProfile(true);
            ((AccountMemberActivity) activityInstance).navigateToScreen(38);
        }
    };

    /**
     * With no card profile the label is always hidden; otherwise flag decides whether it is
     * visible.
     */
    private void showEditCcTextView(boolean flag) {
        CreditCardProfile creditCardProfile = apiResponses.getCreditCardProfile();
        if (creditCardProfile == null) {
            tv_edit_cc.setVisibility(GONE);
        } else {
            tv_edit_cc.setVisibility((flag) ? VISIBLE : GONE);
        }
    }

    /**
     * With a null or empty eCheck list the label is always hidden; otherwise flag decides whether
     * it is visible.
     */
    private void showEditEcTextView(boolean flag) {
        List<ECheckProfile> ECheckList = apiResponses.geteCheckProfiles();
        if (ECheckList == null || ECheckList.size() == 0) {
            tv_edit_ec.setVisibility(GONE);
        } else {
            tv_edit_ec.setVisibility((flag) ? VISIBLE : GONE);
        }
    }

    private void arrangeUI() {

    }
    private void resetUI() {

    }

    /**
     * Back clears the load-pay-details flag before navigating away; the clear and home callbacks
     * do nothing.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            navigationConfig.setLoadPayDetails(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(22);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };


    /**
     * Flags are checked in a fixed order, and only the first one set is handled and cleared, so
     * each completed response moves one step along its chain.
     */
    @Override
    public void onResponseComplete() {
        if (isDeleteCcProfile) {
            isDeleteCcProfile = false;
            // The old row is removed and nulled before the reload, so the isLoadCcProfile branch
            // builds a fresh row from the new response.
            cardview_creditcard.removeView(paymentMethodCc);
            paymentMethodCc = null;
            isLoadCcProfile = true;
            apiCalls.getCreditCardProfile(apiResponses.getAuthDetl().getMemberNumber().toString());
        } else if (isDeleteEcProfile) {
            isDeleteEcProfile = false;

            try {
                // Every eCheck row is removed, not only the deleted one, because loadEcUi rebuilds
                // the whole list from the reloaded profiles.
                Iterator iterator = eCheckHash.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    View view = (View) entry.getValue();
                    layout_echeck.removeView(view);
                }
                eCheckHash.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isLoadEcProfile = true;
            apiCalls.getECheckProfile(apiResponses.getAuthDetl().getMemberNumber().toString());
        } else if (isLoadCcProfile) {
            isLoadCcProfile = false;
            resetUI();
            loadCcUI();
            // Only the reload branches call the base completion; the delete branches instead start
            // the reload request.
            super.onResponseComplete();
        } else if (isLoadEcProfile) {
            isLoadEcProfile = false;
            resetUI();
            loadEcUi();
            super.onResponseComplete();
        } else if (autoPayCall) {
            autoPayCall = false;
            // The loop stops at the first "CHARGE". With methods "A", "CHARGE", "B" it records
            // "CHARGE"; with "A", "B" it keeps "B", the last method seen.
            if (apiResponses.getAutoPayList() != null && apiResponses.getAutoPayList().size() > 0) {
                // Stop at the first autopay entry that uses the credit card
                for (int i = 0; i < apiResponses.getAutoPayList().size(); i++) {
                    stringPaymentMethod_Autopay = apiResponses.getAutoPayList().get(i).getPaymentMethod().toString();
                    if (stringPaymentMethod_Autopay.equalsIgnoreCase("CHARGE")) {
                        break;
                    }
                }
            }
            // Chains into the scheduled-payment request, which is handled by the last branch
            // below.
            isRequestSchedulePayments = true;
            AuthDetl authDetl = apiResponses.getAuthDetl();
            apiCalls.getSchedulePayment(authDetl.getMemberNumber() + "");

        } else if (isRequestSchedulePayments) {
            isRequestSchedulePayments = false;
            // Ends the progress indicator started in loadData, since this is the final step of
            // both initial paths.
            stopProgressLoading();
            if (apiResponses.getSchedulePaymentResponse().getScheduledPaymentsList() != null && apiResponses.getSchedulePaymentResponse().getScheduledPaymentsList().size() > 0) {
                // Stop at the first scheduled payment that uses the credit card
                for (int i = 0; i < apiResponses.getSchedulePaymentResponse().getScheduledPaymentsList().size(); i++) {
                    stringPaymentMethod_Schedulepay = apiResponses.getSchedulePaymentResponse().getScheduledPaymentsList().get(i).getPaymentMethod().toString();
                    if (stringPaymentMethod_Schedulepay.equalsIgnoreCase("CHARGE")) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // && binds tighter than ||, so the check reads as: a card reload failing with "Profile not
        // found", or an eCheck reload failing with "Profile does not exist". Either means no
        // profile is left, so that section is rebuilt empty and no error is passed on.
        if (isLoadCcProfile && errorMessage.equalsIgnoreCase("Profile not found") || (isLoadEcProfile && errorMessage.equalsIgnoreCase("Profile does not exist"))) {
            resetUI();
            if (isLoadCcProfile) {
                isLoadCcProfile = false;
                cardview_creditcard.removeView(paymentMethodCc);
                paymentMethodCc = null;
                // With paymentMethodCc removed, loadCcUI takes the add-card branch when no profile
                // is cached, which shows the add option.
                loadCcUI();
            } else {
                isLoadEcProfile = false;
                try {
                    Iterator iterator = eCheckHash.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        View view = (View) entry.getValue();
                        layout_echeck.removeView(view);
                    }
                    eCheckHash.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadEcUi();
            }
            stopProgressLoading();
        } else {
            // Any other failure clears the delete and reload flags so a later response is not
            // mistaken for their completion, then leaves the error to the base class.
            isDeleteCcProfile = false;
            isDeleteEcProfile = false;
            isLoadCcProfile = false;
            isLoadEcProfile = false;
            super.onFailure(errorMessage);
        }

    }

    /**
     * Shows the autopay message if autopay uses "CHARGE", otherwise the scheduled-payment message.
     * OK goes on to CCMethodEdit with the same views, which enters edit mode; Cancel leaves the
     * row unchanged.
     */
    private void displayAutopayDialogDelete(final Button btn_delete, final ImageView img_arrow) {
        AlertDialog.Builder messageAlertDialogBuilder;
        try {
            messageAlertDialogBuilder = new AlertDialog.Builder(
                    getActivity());
            messageAlertDialogBuilder.setCancelable(false);
            if (stringPaymentMethod_Autopay.equalsIgnoreCase("CHARGE")) {
                messageAlertDialogBuilder
                        .setMessage(
                                "This payment profile is set up for automatic payments. Any changes will impact all future payments. Please click OK to proceed."
                        );

            } else if (stringPaymentMethod_Schedulepay.equalsIgnoreCase("CHARGE")) {
                messageAlertDialogBuilder
                        .setMessage(
                                "This payment profile is scheduled for a future payment. Any changes will impact your upcoming one-time payment. Please click OK to proceed."
                        );
            }
            messageAlertDialogBuilder
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CCMethodEdit(btn_delete, img_arrow);
                        }
                    })
                    .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog messageAlertDialog = messageAlertDialogBuilder.create();
            messageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same two warnings as displayAutopayDialogDelete, but its OK opens the card for
     * editing at position 0, as a direct row tap does when no warning applies.
     */
    private void displayAutopayDialogEdit() {
        AlertDialog.Builder messageAlertDialogBuilder;
        try {
            messageAlertDialogBuilder = new AlertDialog.Builder(
                    getActivity());
            messageAlertDialogBuilder.setCancelable(false);
            if (stringPaymentMethod_Autopay.equalsIgnoreCase("CHARGE")) {
                messageAlertDialogBuilder
                        .setMessage(
                                "This payment profile is set up for automatic payments. Any changes will impact all future payments. Please click OK to proceed."
                        );

            } else if (stringPaymentMethod_Schedulepay.equalsIgnoreCase("CHARGE")) {
                messageAlertDialogBuilder
                        .setMessage(
                                "This payment profile is scheduled for a future payment. Any changes will impact your upcoming one-time payment. Please click OK to proceed."
                        );
            }
            messageAlertDialogBuilder
                    .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            navigationConfig.setFromProfile(true);
                            navigationConfig.setFromMakeMultiplePaymentNewProfile(false);
                            AddCreditCard.editProfilePosition = 0;
                            ((AccountMemberActivity) activityInstance).navigateToScreen(37);
                        }
                    })
                    .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog messageAlertDialog = messageAlertDialogBuilder.create();
            messageAlertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
