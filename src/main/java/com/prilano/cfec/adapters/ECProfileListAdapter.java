/*
 * Backs a list of saved eCheck bank-account rows, each wrapping a profile from
 * MeridianAPIResponses with its own selected and expanded flags. loadData rebuilds those rows from
 * the API data, carrying flags over by profile id. It then re-marks the row that matches the
 * profile stored in the PaymentData singleton or, when navigation comes from auto pay, the id held
 * by AutoPayInputData. getView draws each row and turns radio clicks into a single selected row,
 * writing the choice back into PaymentData and reporting it through ECProfileListener; edit and
 * delete only forward the position to that listener. The constructor calls loadData, so rows exist
 * before the first draw.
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
import com.prilano.cfec.pojo.ECProfileListItem;
import com.prilano.cfec.pojo.ECheckProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ECProfileListAdapter extends BaseAdapter {

    private Context context;
    private ECProfileListener profileListener;
    /**
     * One row per profile, in the API's order; loadData swaps in a new list object when rows
     * already exist, while the first load fills this same list in place.
     */
    private List<ECProfileListItem> ecProfiles;
    private MeridianAPIResponses apiResponses;
    /**
     * Shared singleton whose stored eCheck profile decides which row loadData and getView treat as
     * selected.
     */
    private PaymentData paymentData;
    private NavigationConfig navigationConfig;

    public ECProfileListAdapter(Context context, ECProfileListener profileListener){
        this.context = context;
        this.profileListener = profileListener;
        apiResponses = MeridianAPIResponses.getInstance(context);
        paymentData = PaymentData.getInstance();
        ecProfiles = new ArrayList<>();
        navigationConfig = NavigationConfig.getInstance();
        loadData();
    }

    /**
     * Three outcomes: a null API list empties the rows, existing rows are rebuilt, and an empty
     * adapter gets fresh rows with only the first expanded. Afterwards the stored payment and auto
     * pay choices are re-applied, and notifyDataSetChanged runs in every case.
     */
    public void loadData(){
        List<ECheckProfile> eCheckProfiles = apiResponses.geteCheckProfiles();
        if (eCheckProfiles == null){
            ecProfiles.clear();
        }else {
            if (!ecProfiles.isEmpty()) {
                // Rebuild the list, keeping the selection and expansion state of known profiles
                List<ECProfileListItem> ecPayList = new ArrayList<>();
                for (int i = 0; i < eCheckProfiles.size(); i++) {
                    boolean isExis = false;
                    ECheckProfile eCheckProfile = eCheckProfiles.get(i);
                    ECProfileListItem item = new ECProfileListItem();

                    ECProfileListItem item2 = null;
                    // Fast path: the old row at the same index is tried first. When that index is
                    // at or past the old size, no old row exists there.
                    if (i < ecProfiles.size())
                        item2 = ecProfiles.get(i);

                    // The same-index check compares int values of the ids, and when it fails the
                    // whole old list is searched. Example: old ids [5, 7] with 5 selected and new
                    // ids [7, 5, 9]: index 0 finds 7 at old position 1, index 1 finds 5 at old
                    // position 0 and keeps it selected, and index 2 is past the old size and
                    // matches nothing.
                    if (item2 != null && eCheckProfile.getProfileId().intValue() == item2.getProfileId().intValue()) {
                        item.setSelected(item2.isSelected());
                        item.setExpanded(item2.isExpanded());
                        item.setProfileId(eCheckProfile.getProfileId());
                        item.setEcheckProfile(eCheckProfile);
                        ecPayList.add(item);
                    } else {
                        for (int j = 0; j < ecProfiles.size(); j++) {
                            ECProfileListItem ecProfileListItem = ecProfiles.get(j);
                            if (Objects.equals(eCheckProfile.getProfileId(), ecProfileListItem.getProfileId())) {
                                isExis = true;
                                item.setSelected(ecProfileListItem.isSelected());
                                item.setExpanded(ecProfileListItem.isExpanded());
                                item.setProfileId(eCheckProfile.getProfileId());
                                item.setEcheckProfile(eCheckProfile);
                                ecPayList.add(item);
                                break;
                            }
                        }

                        // A profile with no old row starts unselected and collapsed.
                        if (!isExis) {
                            item.setSelected(false);
                            item.setExpanded(false);
                            item.setProfileId(eCheckProfile.getProfileId());
                            item.setEcheckProfile(eCheckProfile);
                            ecPayList.add(item);
                        }
                    }
                }
                ecProfiles = ecPayList;

                // Marks the first row whose id equals the stored payment profile; selection is
                // only added here, so a row kept selected from the old list stays selected too.
                // Any exception in this pass is printed and the rebuilt list is kept.
                try {
                    if (paymentData.geteCheckProfile() != null) {
                        Iterator iterator2 = ecProfiles.iterator();
                        while (iterator2.hasNext()) {
                            ECProfileListItem checkListItem = (ECProfileListItem) iterator2.next();
                            if (Objects.equals(checkListItem.getProfileId(), paymentData.geteCheckProfile().getProfileId())) {
                                checkListItem.setSelected(true);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // First load: every row starts unselected and collapsed, then the first row is
                // expanded so one profile opens by default.
                for (ECheckProfile eCheckProfile : eCheckProfiles) {
                    ECProfileListItem item = new ECProfileListItem();
                    item.setSelected(false);
                    item.setExpanded(false);
                    item.setProfileId(eCheckProfile.getProfileId());
                    item.setEcheckProfile(eCheckProfile);
                    ecProfiles.add(item);
                }
                if (!ecProfiles.isEmpty()) {
                    ecProfiles.get(0).setExpanded(true);
                }
            }

            // The stored profile is re-selected only when the current payment type is eCheck; this
            // pass runs after either branch, so a first load also picks it up.
            if (paymentData.getPaymentType().equals(PaymentData.PAY_EC)) {
                for (ECProfileListItem item : ecProfiles) {
                    if (paymentData.geteCheckProfile() != null) {
                        if (Objects.equals(item.getEcheckProfile().getProfileId(), paymentData.geteCheckProfile().getProfileId())) {
                            item.setSelected(true);
                            break;
                        }
                    }
                }
            }

            // In auto pay flows the chosen id is held as a string, so each row's id is turned into
            // text and compared ignoring case; for example, an id of 42 matches "42". A null
            // stored id selects nothing.
            String profileId = null;
            if (navigationConfig.isFromAutoPay()) {
                profileId = AutoPayInputData.getInstance().getProfileId();
            }

            if (navigationConfig.isFromAutoPay()) {
                for (ECProfileListItem item : ecProfiles) {
                    if (profileId != null) {
                        if (profileId.equalsIgnoreCase(item.getEcheckProfile().getProfileId() + "")) {
                            item.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
        // Runs even when the API list was null, so the emptied list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Clears every row's selection; ecProfiles.set stores back the same object, so the clearing
     * comes from setSelected. PaymentData is left untouched.
     */
    public void deselectProfiles(){
        if(ecProfiles.size() != 0){
            for (int i=0; i<ecProfiles.size();i++){
                ECProfileListItem listItem = ecProfiles.get(i);
                listItem.setSelected(false);
                ecProfiles.set(i,listItem);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ecProfiles.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is not reused, so listeners are
        // always bound to this position's own row.
        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ec_profile_list_item_view, null);
        RadioButton profileSelect = view.findViewById(R.id.profileSelect);
        ImageView editProfile = view.findViewById(R.id.editProfile);
        ImageView deleteProfile = view.findViewById(R.id.deleteProfile);
        TextView accLastDigits = view.findViewById(R.id.accLastDigits);
        TextView accName = view.findViewById(R.id.accHolderName);

        String acc = ecProfiles.get(position).getEcheckProfile().getBankAccountNumber();
        // Masking asterisks are stripped, leaving the visible digits; for example, "****1234"
        // shows as "1234".
        accLastDigits.setText(acc.replace("*",""));
        accName.setText(ecProfiles.get(position).getEcheckProfile().getNameOnBankAccount());

        // With no profile stored in PaymentData, a selected row is cleared before drawing, so the
        // radio button mirrors the shared payment state.
        if(paymentData.geteCheckProfile() == null) {
            if (ecProfiles.get(position).isSelected()) {
                ecProfiles.get(position).setSelected(false);
            }
        }
        if(ecProfiles.get(position).isSelected()){
            profileSelect.setChecked(true);
        }else {
            profileSelect.setChecked(false);
        }

        // From the profile screen rows can't be selected; from auto pay they can't be edited or
        // deleted.
        if(navigationConfig.isFromProfile()){
            profileSelect.setVisibility(View.GONE);
        }
        if(navigationConfig.isFromAutoPay()){
            editProfile.setVisibility(View.GONE);
            deleteProfile.setVisibility(View.GONE);
        }

        // Toggles this row. Unselecting clears the stored profile, plus the auto pay id and
        // account when in auto pay, and calls profileUnSelected. Selecting clears every other row,
        // sets the payment type to eCheck, stores this profile and calls profileSelected. Flags
        // and PaymentData change before the listener runs, so it sees the new state.
        profileSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ecProfiles.get(position).isSelected()){
                    ecProfiles.get(position).setSelected(false);

                    //for profile
                    paymentData.seteCheckProfile(null);
                    profileListener.profileUnSelected(position, ecProfiles.get(position).getEcheckProfile());

                    //for auto pay
                    if(navigationConfig.isFromAutoPay()){
                        AutoPayInputData.getInstance().setProfileId(null);
                        AutoPayInputData.getInstance().seteCheckProfileAcc(null);
                    }
                }else {
                    ecProfiles.get(position).setSelected(true);

                    // Enforces a single selected row; it redraws once, and the
                    // notifyDataSetChanged at the end of the click redraws again.
                    deselectOtherProfiles(position);

                    //for profile
                    paymentData.setPaymentType(PaymentData.PAY_EC);
                    paymentData.seteCheckProfile(ecProfiles.get(position).getEcheckProfile());
                    profileListener.profileSelected(position,ecProfiles.get(position).getEcheckProfile());
                }
                notifyDataSetChanged();
            }
        });

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileListener.editECProfile(position);
            }
        });

        // A selected row's profile is cleared from PaymentData first; the adapter itself does not
        // remove the row, leaving that to the listener.
        deleteProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ecProfiles.get(position).isSelected()){
                    paymentData.seteCheckProfile(null);
                }
                profileListener.deleteECProfile(position);
            }
        });

        return view;
    }

    /**
     * Keeps only the row at pos selected, leaving that row's own flag as the caller set it.
     */
    private void deselectOtherProfiles(int pos){
        if(ecProfiles.size() != 0){
            for (int i=0; i<ecProfiles.size();i++){
                if(i != pos){
                    ECProfileListItem listItem = ecProfiles.get(i);
                    listItem.setSelected(false);
                    ecProfiles.set(i,listItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host screen; every pos is a row index into the current list.
     */
    public interface ECProfileListener{
        void profileSelected(int pos, ECheckProfile eCheckProfile);
        void profileUnSelected(int pos, ECheckProfile eCheckProfile);
        void editECProfile(int pos);
        void deleteECProfile(int pos);
    }
}
