/*
 * Shows the member's saved bank (e-check) profiles in a list and lets the user add, edit, select,
 * deselect or delete them. onCreateView runs initReferences, loadData, arrangeUI and setListeners
 * in that order, so the buttons and the list exist before text, adapters and listeners are set on
 * them. The screen adapts to its host. The profile flow (AccountMemberActivity) gets a
 * back-enabled action bar, and the auto-pay flow (AutoPayActivity) gets a Continue button that
 * needs a chosen account. Deleting takes two steps, tracked by deleteEC_Profile: the delete call
 * completes, then the profile list is fetched again, and only that second reply redraws the list.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.ECProfileListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AutoPayInputData;
import com.prilano.cfec.pojo.Delete_Profile;
import com.prilano.cfec.pojo.ECheckProfile;

import java.util.List;

public class ECProfileListFragment extends BaseFragment
{
    private ListView profileList;
    private Button addAcc, button_continue;

    /**
     * Snapshot of the profiles held by apiResponses, refreshed in updateProfilesData;
     * deleteECProfile looks up the tapped row's id in it by position.
     */
    private List<ECheckProfile> eCheckProfiles;
    private ECProfileListAdapter profileListAdapter;
    /**
     * Set by the host through setEC_ProfileListener. The adapter callbacks call it without a null
     * check, so it must be set before rows are selected; showECDialog tolerates null.
     */
    private ECProfileSelectListener ecProfileSelectListener;

    private TextView profileAlertMsg;

    /**
     * True between sending a delete request and its completion, so that onResponseComplete fetches
     * the list again instead of redrawing.
     */
    private boolean deleteEC_Profile = false;

    public interface ECProfileSelectListener
    {
        void onECProfileSelected(ECheckProfile eCheckProfile);

        void onECProfileUnSelected(ECheckProfile eCheckProfile);

        void onAddEcProfile();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.profile_list, container, false);


        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences()
    {
        // The layout holds two add-account buttons; only the one matching the entry point is kept
        // and the other is hidden.
        if(navigationConfig.isFromProfile())
        {
            addAcc = (Button) findViewById(R.id.addAccProfile);
            findViewById(R.id.addAcc).setVisibility(View.GONE);
        }
        else
        {
            addAcc = (Button) findViewById(R.id.addAcc);
            findViewById(R.id.addAccProfile).setVisibility(View.GONE);
        }

        button_continue = (Button) findViewById(R.id.btn_continue);

        // Continue is made visible only when reached from auto-pay; otherwise it keeps the
        // layout's default visibility.
        if(navigationConfig.isFromAutoPay())
        {
            button_continue.setVisibility(View.VISIBLE);
        }

        addAcc.setVisibility(View.VISIBLE);
        profileList = (ListView) findViewById(R.id.profileList);
        profileAlertMsg = (TextView) findViewById(R.id.profileAlertMsg);

        eCheckProfiles = apiResponses.geteCheckProfiles();

        // Row taps, edits and deletes come back through ecProfileListener, a field initialised at
        // construction and so already non-null here.
        profileListAdapter = new ECProfileListAdapter(activityInstance, ecProfileListener);

        if(navigationConfig.isFromProfile())
        {
            AccountMemberActivity activityInstance = ((AccountMemberActivity) this.activityInstance);

            activityInstance.setActionBarListener(actionBarListener);
            activityInstance.setBackVisible();
        }
    }

    private void loadData()
    {
        if(navigationConfig.isFromProfile())
        {
            addAcc.setText(R.string.add_bank_acc);
        }
        else
        {
            addAcc.setText(R.string.add_new_acc);
        }
    }

    public void reloadData()
    {
        profileListAdapter.notifyDataSetChanged();
    }

    private void arrangeUI()
    {
        // With no profiles loaded the adapter stays unattached; updateProfilesData attaches it
        // once data arrives.
        if(eCheckProfiles != null)
        {
            profileList.setAdapter(profileListAdapter);
        }

        setAlertMsg();
    }

    private void setListeners()
    {
        addAcc.setOnClickListener(addAccListener);

        button_continue.setOnClickListener(continueAccListener);
    }

    private View.OnClickListener continueAccListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The account picked in the list is held in the shared AutoPayInputData singleton; a
            // null or empty value blocks navigation and shows an alert instead.
            if (AutoPayInputData.getInstance().geteCheckProfileAcc() != null && AutoPayInputData.getInstance().geteCheckProfileAcc().length() > 0)
            {
                ((AutoPayActivity) activityInstance).navigateToScreen(17);
            }
            else
            {
                alertMessageValidations("Please choose Account to continue");
            }
        }
    };

    /**
     * Both branches hide the alert text; only the list's visibility depends on whether profiles
     * exist.
     */
    public void setAlertMsg()
    {
        if (apiResponses.geteCheckProfiles() == null)
        {
            profileAlertMsg.setVisibility(View.GONE);
            profileList.setVisibility(View.GONE);
        }
        else
        {
            profileAlertMsg.setVisibility(View.GONE);
            profileList.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener addAccListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // -1 means a new profile, as opposed to a row index when editing.
            showECDialog(-1);
        }
    };

    public void deselectEC_Profiles()
    {
        profileListAdapter.deselectProfiles();
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener()
    {
        @Override
        public void onHomeButtonClick()
        {
        }

        @Override
        public void onBackClick()
        {
            navigationConfig.setLoadPayDetails(false);
            ((AccountMemberActivity)activityInstance).navigateToScreen(50);
        }

        @Override
        public void onClearClick()
        {

        }
    };

    private ECProfileListAdapter.ECProfileListener ecProfileListener = new ECProfileListAdapter.ECProfileListener()
    {
        @Override
        public void profileSelected(int pos, ECheckProfile eCheckProfile)
        {
            ecProfileSelectListener.onECProfileSelected(eCheckProfile);
        }

        @Override
        public void profileUnSelected(int pos, ECheckProfile eCheckProfile)
        {
            ecProfileSelectListener.onECProfileUnSelected(eCheckProfile);
        }

        @Override
        public void editECProfile(int pos)
        {
            showECDialog(pos);
        }

        @Override
        public void deleteECProfile(int pos)
        {
            // Set before the request so that the completion callback takes the reload branch.
            deleteEC_Profile = true;

            Delete_Profile delete_profile_request = new Delete_Profile();
            delete_profile_request.setPostbackRequired(false);
            delete_profile_request.setCustomData("Delete EC Profile");

            startProgressLoading(null, "Please wait...");

            try
            {
                // Prefixing with an empty string turns the member number and profile id into the
                // strings the API call takes; any exception here, such as a position outside the
                // list, is caught and only printed.
                String memberNumber = "" + apiResponses.getAuthDetl().getMemberNumber();
                String bankId = ""+eCheckProfiles.get(pos).getProfileId();
                apiCalls.deleteECheckProfile(memberNumber, bankId, delete_profile_request);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    private void updateProfilesData()
    {
        // Reads apiResponses directly, so visibility reflects the newest reply even before
        // eCheckProfiles is reassigned below.
        setAlertMsg();

        eCheckProfiles = apiResponses.geteCheckProfiles();

        profileListAdapter.loadData();

        // Attaches the adapter here if arrangeUI skipped it because no profiles existed when the
        // view was created.
        if(profileList.getAdapter() == null)
        {
            profileList.setAdapter(profileListAdapter);
        }
    }

    public void setEC_ProfileListener(ECProfileSelectListener ecProfileSelectListener)
    {
        this.ecProfileSelectListener = ecProfileSelectListener;
    }

    /**
     * Notifies the host first, then stores pos in AddECheck.editProfilePosition (-1 to add, a row
     * index to edit) and opens the host activity's add/edit screen.
     */
    public void showECDialog(int pos)
    {
        if(ecProfileSelectListener != null)
        {
            ecProfileSelectListener.onAddEcProfile();
        }

        if (navigationConfig.isFromAutoPay())
        {
            AddECheck.editProfilePosition = pos;
            ((AutoPayActivity) activityInstance).navigateToScreen(64);
        }
        else
        {
            AddECheck.editProfilePosition = pos;
            ((AccountMemberActivity) activityInstance).navigateToScreen(38);
        }
    }

    @Override
    public void onFailure(String message)
    {
        // After the last bank account is deleted, the reload answers "Profile does not exist";
        // that reply shows no alert.
        super.onFailure("Profile does not exist".equalsIgnoreCase(message) ? null : message);
        // Any failure ends a pending delete and redraws from whatever profiles apiResponses holds.
        deleteEC_Profile = false;

        updateProfilesData();
    }

    @Override
    public void onResponseComplete()
    {
        // The first completion after a delete means the deletion went through. The flag is cleared
        // before the reload is requested, so the reload's own completion takes the else branch.
        if (deleteEC_Profile)
        {
            deleteEC_Profile = false;

            // Reload the profiles after a deletion
            apiCalls.getECheckProfile("" + apiResponses.getAuthDetl().getMemberNumber());
        }
        else
        {
            // Ordinary completion, including the reload that follows a delete: base handling, then
            // the list is redrawn from the new data.
            super.onResponseComplete();

            updateProfilesData();
        }
    }
}
