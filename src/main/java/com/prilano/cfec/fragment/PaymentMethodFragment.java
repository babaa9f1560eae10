/*
 * Lists the credit-card and e-check payment profiles a user may pay with and lets them choose one.
 * arrangeUI works out which profile types are allowed: per account through Util when coming from a
 * single payment, otherwise from navigationConfig flags. It then builds the list, preselecting any
 * entry that matches navigationConfig's selected profile. Tapping a row in PayProfileAdapter
 * toggles a single selection, updates selectedProfile and enables or disables proceed. Proceed
 * stores the choice in navigationConfig and returns to the calling flow, while the new-profile
 * rows set navigationConfig flags and open add screens. Future payments hide those rows when a
 * saved profile exists and leave out unsaved profiles.
 */
package com.prilano.cfec.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.PayProfileModel;
import com.prilano.cfec.pojo.PaymentType;
import com.prilano.cfec.util.CustomListView;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;

public class PaymentMethodFragment extends BaseFragment {

    private LinearLayout layout_new_cc_profile, layout_new_ec_profile;
    private CustomListView profileListview;
    private PayProfileAdapter payProfileAdapter;
    /**
     * The same ArrayList is handed to PayProfileAdapter, so selection flags the adapter toggles
     * are visible here too.
     */
    private ArrayList<PayProfileModel> payProfileModelList;
    private Button btn_proceed;
    /**
     * Null means nothing is chosen. toggleProceedButton enables proceed only while this is
     * non-null.
     */
    private PayProfileModel selectedProfile = null;
    /**
     * Shared singleton whose payment kind (future single or multiple) decides whether new or
     * unsaved profiles are offered.
     */
    private PaymentData paymentData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.make_payment_method_fragment, container, false);
        // Keeps the keyboard hidden and the layout unchanged when the keyboard would appear.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    void initReferences() {
        layout_new_cc_profile = (LinearLayout) findViewById(R.id.layout_new_cc_profile);
        layout_new_ec_profile = (LinearLayout) findViewById(R.id.layout_new_ec_profile);
        profileListview = (CustomListView) findViewById(R.id.listview);
        btn_proceed = (Button) findViewById(R.id.btn_proceed);
    }

    void loadData() {
        paymentData = PaymentData.getInstance();
    }

    void arrangeUI() {
        AccountMemberActivity baseActivity = (AccountMemberActivity) activityInstance;
        baseActivity.setActionBarListener(actionBarListener);
        baseActivity.setBackVisible();

        boolean isAllowCcPayment;
        boolean isAllowEcPayment;
        if (navigationConfig.isFromMakePayment()) {
            // The current account's number is read at apiResponses' current position and turned
            // into a String by concatenation.
            String accountNo = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber() + "";

            // The two eligibility calls differ only in the third argument, true for card and false
            // for e-check.
            isAllowCcPayment = Util.getCcEcEligiblePerAccount(apiResponses, accountNo, true, false, true);
            isAllowEcPayment = Util.getCcEcEligiblePerAccount(apiResponses, accountNo, false, false, true);
        } else {
            isAllowCcPayment = navigationConfig.isAllowCcPayment();
            isAllowEcPayment = navigationConfig.isAllowEcPayment();
        }
        payProfileModelList = new ArrayList<>();
        if (isAllowCcPayment) {
            if (apiResponses.getCreditCardProfile() != null) {
                CreditCardProfile creditCardProfile = apiResponses.getCreditCardProfile();
                boolean isSelected = isMatchSelectedProfile(creditCardProfile, null);
                // The saved card is listed only when Util.validateCcType returns null for its card
                // type name.
                if (Util.validateCcType(apiResponses,creditCardProfile.getCardTypeName(),false)==null)
                    payProfileModelList.add(new PayProfileModel(PaymentType.TypeCC, creditCardProfile, null, isSelected));
                // For future payments an existing saved card hides the new-card row. Without a
                // saved card the row stays visible.
                if (paymentData.getPayment() == PaymentData.Payment.FUTURESINGLE || paymentData.getPayment() == PaymentData.Payment.FUTUREMUTLIPLE) {
                    layout_new_cc_profile.setVisibility(View.GONE);
                }
            }
            // An unsaved card from navigationConfig is offered only for non-future payments. The
            // list order becomes saved card, unsaved card, saved e-checks, unsaved e-check.
            if (navigationConfig.getUnsavedCcProfile() != null && paymentData.getPayment() != PaymentData.Payment.FUTURESINGLE && paymentData.getPayment() != PaymentData.Payment.FUTUREMUTLIPLE) {
                boolean isSelected = isMatchSelectedProfile(navigationConfig.getUnsavedCcProfile(), null);
                payProfileModelList.add(new PayProfileModel(PaymentType.TypeCC, navigationConfig.getUnsavedCcProfile(), null, isSelected));
            }
        } else {
            layout_new_cc_profile.setVisibility(View.GONE);
        }
        if (isAllowEcPayment) {
            if (apiResponses.geteCheckProfiles() != null && apiResponses.geteCheckProfiles().size() > 0) {
                // Every saved e-check gets its own row, each checked separately against the
                // selected profile.
                for (ECheckProfile eCheckProfile : apiResponses.geteCheckProfiles()) {
                    boolean isSelected = isMatchSelectedProfile(null, eCheckProfile);
                    payProfileModelList.add(new PayProfileModel(PaymentType.TypeEC, null, eCheckProfile, isSelected));
                }
                if (paymentData.getPayment() == PaymentData.Payment.FUTURESINGLE || paymentData.getPayment() == PaymentData.Payment.FUTUREMUTLIPLE) {
                    layout_new_ec_profile.setVisibility(View.GONE);
                }
            }
            if (navigationConfig.getUnsavedEcProfile() != null && paymentData.getPayment() != PaymentData.Payment.FUTURESINGLE && paymentData.getPayment() != PaymentData.Payment.FUTUREMUTLIPLE) {
                boolean isSelected = isMatchSelectedProfile(null, navigationConfig.getUnsavedEcProfile());
                payProfileModelList.add(new PayProfileModel(PaymentType.TypeEC, null, navigationConfig.getUnsavedEcProfile(), isSelected));
            }
        } else {
            layout_new_ec_profile.setVisibility(View.GONE);
        }
        payProfileAdapter = new PayProfileAdapter(payProfileModelList, getContext());
        profileListview.setAdapter(payProfileAdapter);
        profileListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PayProfileModel selectedItem = payProfileModelList.get(position);
            }
        });
        // Only the first preselected entry becomes selectedProfile. If none matches,
        // toggleProceedButton is not called here.
        for (PayProfileModel payProfileModel : payProfileModelList) {
            if (payProfileModel.isSelected()) {
                selectedProfile = payProfileModel;
                toggleProceedButton();
                break;
            }
        }
    }

    /**
     * Cards match when both are remote or both are not; no identifiers are compared. E-checks
     * compare profile ids with Objects.equals when both are remote, match when both are local, and
     * differ when mixed. Having no selected profile, or a type that differs from the candidate's,
     * gives false.
     */
    private boolean isMatchSelectedProfile(CreditCardProfile creditCardProfile, ECheckProfile eCheckProfile) {
        if (navigationConfig.getSelectedProfile() != null) {
            if (creditCardProfile != null && navigationConfig.getSelectedProfile().getType() == PaymentType.TypeCC) {
                if ((Util.isRemoteCcProfile(navigationConfig.getSelectedProfile().getCreditCardProfile()) && Util.isRemoteCcProfile(creditCardProfile)) ||
                        (!Util.isRemoteCcProfile(navigationConfig.getSelectedProfile().getCreditCardProfile()) && !Util.isRemoteCcProfile(creditCardProfile))) {
                    return true;
                }
            } else if (eCheckProfile != null && navigationConfig.getSelectedProfile().getType() == PaymentType.TypeEC) {
                if (Util.isRemoteEcProfile(navigationConfig.getSelectedProfile().geteCheckProfile()) && Util.isRemoteEcProfile(eCheckProfile)) {
                    return java.util.Objects.equals(navigationConfig.getSelectedProfile().geteCheckProfile().getProfileId(), eCheckProfile.getProfileId());
                } else if (!Util.isRemoteEcProfile(navigationConfig.getSelectedProfile().geteCheckProfile()) && !Util.isRemoteEcProfile(eCheckProfile)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    void setListeners() {
        layout_new_cc_profile.setOnClickListener(newCcProfileListener);
        layout_new_ec_profile.setOnClickListener(newEcProfileListener);
        btn_proceed.setOnClickListener(btnProceedListener);
    }

    /**
     * Clears the flag of whichever flow is being left and returns to it without storing the
     * selection.
     */
    private void backClicked() {
        AccountMemberActivity baseActivity = (AccountMemberActivity) activityInstance;
        if (navigationConfig.isFromMakePayment()) {
            navigationConfig.setFromMakePayment(false);
            baseActivity.navigateToScreen(3);
        } else {
            navigationConfig.setFromMakeMultiplePayment(false);
            baseActivity.navigateToScreen(101);
        }
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onBackClick() {
            backClicked();
        }
    };

    private View.OnClickListener newCcProfileListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigateAddCcScreen();
        }
    };
    private View.OnClickListener btnProceedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Stores the chosen profile before navigating, so the calling screen can read it from
            // navigationConfig.
            navigationConfig.setSelectedProfile(selectedProfile);
            AccountMemberActivity baseActivity = (AccountMemberActivity) activityInstance;
            if (navigationConfig.isFromMakePayment()) {
                navigationConfig.setFromMakePayment(false);
                baseActivity.navigateToScreen(3);
            } else {
                navigationConfig.setFromMakeMultiplePayment(false);
                baseActivity.navigateToScreen(101);
            }
        }
    };

    private void navigateAddCcScreen() {
        // Both flags are set before navigating so the add-profile screen knows it came from this
        // single-payment picker.
        navigationConfig.setFromMakePaymentProfile(true);
        navigationConfig.setFromMakeMultiplePaymentNewProfile(false);
        ((AccountMemberActivity) activityInstance).navigateToScreen(37);
    }

    private View.OnClickListener newEcProfileListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same flag setup as for a new card, but it opens the e-check screen.
            navigationConfig.setFromMakeMultiplePaymentNewProfile(false);
            navigationConfig.setFromMakePaymentProfile(true);
            ((AccountMemberActivity) activityInstance).navigateToScreen(38);
        }
    };

    private void toggleProceedButton() {
        if (selectedProfile != null) {
            btn_proceed.setEnabled(true);
        } else {
            btn_proceed.setEnabled(false);
        }

    }

    /**
     * Adapter over the fragment's own profile list; row taps change the fragment's selectedProfile
     * and proceed button directly.
     */
    public class PayProfileAdapter extends ArrayAdapter<PayProfileModel> implements View.OnClickListener {
        private ArrayList<PayProfileModel> profileList;
        Context mContext;

        public PayProfileAdapter(ArrayList<PayProfileModel> data, Context context) {
            super(context, R.layout.item_pay_profile, data);
            this.profileList = data;
            this.mContext = context;

        }

        @Override
        public void onClick(View v) {

            int position = (Integer) v.getTag();
            Object object = getItem(position);
            PayProfileModel dataModel = (PayProfileModel) object;
        }

        // View lookup cache
        private class ViewHolderPayProfile {
            TextView tv_title, tv_subtitle;
            CheckBox chb_profile;
            LinearLayout main;
        }

        private int lastPosition = -1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            PayProfileModel dataModel = getItem(position);
            final ViewHolderPayProfile viewHolder; // view lookup cache stored in tag

            // A fresh row view is inflated on every call; convertView is not reused.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pay_profile, parent, false);
            viewHolder = new ViewHolderPayProfile();
            viewHolder.main = (LinearLayout) convertView.findViewById(R.id.main);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            viewHolder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);

            viewHolder.chb_profile = (CheckBox) convertView.findViewById(R.id.ckb_profile);


            convertView.setTag(viewHolder);

            lastPosition = position;
            // Util.getTitlePayProfile returns the title in first and the subtitle in second.
            Pair<String, String> titlenData = Util.getTitlePayProfile(dataModel);
            String title = titlenData.first;
            String subtitle = titlenData.second;
            viewHolder.chb_profile.setChecked(dataModel.isSelected());
            viewHolder.tv_title.setText(title);
            viewHolder.tv_subtitle.setText(subtitle);
            // The row index is kept as a tag so the click handler knows which entry was tapped.
            viewHolder.main.setTag(position);
            viewHolder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single-select toggle. The tapped entry flips and all others are cleared.
                    // With row 1 selected, tapping row 1 leaves nothing selected and disables
                    // proceed, while tapping row 2 selects only row 2.
                    int profileSelectedPos = -1;
                    for (int i = 0; i < profileList.size(); i++) {
                        // The tag Integer is read back by turning it into a string and parsing it.
                        if (Integer.parseInt(view.getTag() + "")==i) {
                            profileList.get(i).setSelected(!profileList.get(i).isSelected());
                        } else
                            profileList.get(i).setSelected(false);
                        if (profileList.get(i).isSelected()) {
                            profileSelectedPos = i;
                        }
                    }
                    // profileSelectedPos stays -1 when the tapped entry was just unchecked, so
                    // selectedProfile becomes null.
                    if (profileSelectedPos == -1)
                        selectedProfile = null;
                    else
                        selectedProfile = profileList.get(profileSelectedPos);
                    // Redraws every row so the checkboxes reflect the new flags, then updates
                    // proceed.
                    notifyDataSetChanged();
                    toggleProceedButton();
                }
            });
            return convertView;
        }
    }
}
