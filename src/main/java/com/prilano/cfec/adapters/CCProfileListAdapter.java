/*
 * Shows the one saved credit card profile from the API response cache as a one-row list, with a
 * radio button that picks it for payment and icons to edit or delete it. loadData rebuilds the row
 * state from MeridianAPIResponses.getCreditCardProfile(). It keeps at most one CCProfileListItem
 * in ccProfiles and sets profileCount to 0 or 1, which getCount reports. getView reads and writes
 * that item's selected flag together with the shared PaymentData and AutoPayInputData singletons,
 * and passes edit, delete, select and unselect events to the CCProfileListener. A delete click
 * records the row in deleteCCPos, so the next loadData call drops the old item before rebuilding.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.app_data.NavigationConfig;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.pojo.AutoPayInputData;
import com.prilano.cfec.pojo.CCProfileListItem;
import com.prilano.cfec.pojo.CreditCardProfile;

import java.util.ArrayList;
import java.util.List;

public class CCProfileListAdapter extends BaseAdapter {

    private Context context;
    private MeridianAPIResponses apiResponses;
    private NavigationConfig navigationConfig;
    private PaymentData paymentData;
    private CreditCardProfile ccProfile;
    /**
     * Holds at most one item, always at index 0, which carries the expanded and selected state of
     * the profile row between redraws.
     */
    List<CCProfileListItem> ccProfiles;
    /**
     * Row count returned by getCount: 1 when a profile exists and 0 when getCreditCardProfile
     * returned null; ccProfiles can still hold an item while this is 0.
     */
    private int profileCount = 1;
    /**
     * Position whose delete icon was clicked, or -1; any other value makes the next loadData
     * remove the stored item and reset this back to -1.
     */
    private int deleteCCPos = -1;
    private CCProfileListener profileListener;

    /**
     * loadData runs at the end, after every singleton is fetched, so the row state is ready before
     * the list first asks for getCount.
     */
    public CCProfileListAdapter(Context context, CCProfileListener profileListener) {
        this.context = context;
        this.profileListener = profileListener;
        apiResponses = MeridianAPIResponses.getInstance(context);
        ccProfile = apiResponses.getCreditCardProfile();
        paymentData = PaymentData.getInstance();
        ccProfiles = new ArrayList<>();
        navigationConfig = NavigationConfig.getInstance();
        loadData();
    }

    public void loadData() {
        ccProfile = apiResponses.getCreditCardProfile();
        // After a delete, the item at index 0 is removed so that a profile returned later gets a
        // fresh item with default state instead of the deleted card's selection.
        if (deleteCCPos != -1) {
            deleteCCPos = -1;
            ccProfiles.remove(0);

        }
        if (ccProfile == null) {
            profileCount = 0;
            deleteCCPos = -1;
        } else {
            profileCount = 1;
            // An existing item only has its profile swapped and keeps its expanded and selected
            // flags, so a refresh after an edit leaves the radio button as it was.
            if (ccProfiles.size() != 0) {
                ccProfiles.get(0).setCcProfile(ccProfile);
            } else {
                CCProfileListItem profileListItem = new CCProfileListItem();
                profileListItem.setExpanded(true);
                profileListItem.setCcProfile(ccProfile);
                // In the auto-pay flow a new item starts selected only when the stored auto-pay
                // profile id equals the card token, ignoring case; a null id leaves it unselected.
                if (navigationConfig.isFromAutoPay()) {
                    String profileId = AutoPayInputData.getInstance().getProfileId();
                    if (profileId != null && profileId
                            .equalsIgnoreCase(ccProfile.getToken())) {
                        profileListItem.setSelected(true);
                    }
                }
                ccProfiles.add(profileListItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the selected flag of the stored item, if there is one, and redraws; PaymentData and
     * AutoPayInputData are left unchanged here.
     */
    public void deselectProfiles() {
        if (ccProfiles.size() != 0) {
            ccProfiles.get(0).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return profileCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cc_profile_list_item_view,
                null);
        RadioButton profileSelect = view.findViewById(R.id.profileSelect);
        ImageView cardTypeImage = view.findViewById(R.id.cardTypeImage);
        ImageView editCCProfile = view.findViewById(R.id.editProfile);
        ImageView deleteProfile = view.findViewById(R.id.deleteProfile);
        TextView cardLastDigits = view.findViewById(R.id.cardLastdigits);
        TextView accHolderName = view.findViewById(R.id.accHolderName);

        cardLastDigits.setText(ccProfile.getToken());
        accHolderName.setText(ccProfile.getNameOnCard());

        cardTypeImage
                .setImageDrawable(context.getResources().getDrawable(getCardTypeImage(ccProfile.getCardTypeName())));
        // The two flags are checked independently: from the profile screen the radio button is
        // hidden, and from auto-pay the edit and delete icons are hidden; if both were set, all
        // three would be hidden.
        if (navigationConfig.isFromProfile())
            profileSelect.setVisibility(View.GONE);

        if (navigationConfig.isFromAutoPay()) {
            editCCProfile.setVisibility(View.GONE);
            deleteProfile.setVisibility(View.GONE);
        }

        // Whenever PaymentData holds no card profile, the item's selected flag is cleared before
        // drawing, so the radio button never shows a choice that PaymentData does not have.
        if (paymentData.getCcProfile() == null && ccProfiles.get(position).isSelected()) {
            ccProfiles.get(position).setSelected(false);
        }

        if (ccProfiles.get(position).isSelected()) {
            profileSelect.setChecked(true);
        } else {
            profileSelect.setChecked(false);
        }

        // A click toggles the selection. Unselecting clears PaymentData's card profile, tells the
        // listener, and in auto-pay also clears the stored profile id and card account. Selecting
        // sets the payment type to PAY_CC and stores this profile. The redraw then makes the radio
        // button match the new flag.
        profileSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ccProfiles.get(position).isSelected()) {
                    ccProfiles.get(position).setSelected(false);
                    paymentData.setCcProfile(null);
                    profileListener.profileUnSelected(position, ccProfile);
                    if (navigationConfig.isFromAutoPay()) {
                        AutoPayInputData.getInstance().setProfileId(null);
                        AutoPayInputData.getInstance().setCcProfileAcc(null);
                    }
                } else {
                    ccProfiles.get(position).setSelected(true);
                    paymentData.setPaymentType(PaymentData.PAY_CC);
                    paymentData.setCcProfile(ccProfile);
                    profileListener.profileSelected(position, ccProfile);
                }
                notifyDataSetChanged();
            }
        });

        editCCProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profileListener.editCCProfile(position);
            }
        });

        // Deleting records the position and clears PaymentData's card profile only when this row
        // was selected. Removing the item itself waits for the next loadData call, after the
        // listener has done the deletion.
        deleteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCCPos = position;
                if (ccProfiles.get(position).isSelected())
                    paymentData.setCcProfile(null);
                profileListener.deleteCCProfile(position);
            }
        });
        return view;
    }

    /**
     * Matches the card type name exactly and case-sensitively; any other name, for example "Visa",
     * falls back to the generic ic_creditcard drawable.
     */
    private int getCardTypeImage(String cardTypeName) {
        int typeImage = R.drawable.ic_creditcard;
        switch (cardTypeName) {
            case "VISA":
                typeImage = R.drawable.ic_visa;
                break;
            case "MASTER":
                typeImage = R.drawable.ic_mastercard;
                break;
            case "DISCOVER":
                typeImage = R.drawable.ic_discover;
                break;
            case "AMEX":
                typeImage = R.drawable.ic_amex;
                break;
        }
        return typeImage;
    }


    /**
     * Callbacks to the hosting screen; select and unselect also pass the profile currently shown
     * in the row.
     */
    public interface CCProfileListener {
        public void editCCProfile(int position);

        public void deleteCCProfile(int position);

        public void profileSelected(int position, CreditCardProfile creditCardProfile);

        public void profileUnSelected(int position, CreditCardProfile creditCardProfile);
    }
}
