/*
 * Lets the member change the e-mail address used as the login user name. On creation it shows the
 * account holder's name and requests the profile details, and the first completion fills the
 * e-mail field from them. Save validates the entry, builds a full settings update from the loaded
 * details with only the user name replaced, and sends it. isUpdateUserId tells onResponseComplete
 * that a completion belongs to the save, so it goes to screen 43, the same target as Cancel and
 * back, instead of refilling the field. Because the update is built from the loaded details, they
 * must be present before Save is pressed.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountMyProfile;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.PaperlessAccount;
import com.prilano.cfec.pojo.RoundupAccount;
import com.prilano.cfec.pojo.UpdateSettings;

import java.util.ArrayList;
import java.util.List;

public class EmailAddressFragment extends BaseFragment
{
    private Button btn_save, btn_cancel;
    TextView txt_email1;
    TextView txt_email2;
    TextView accHolderName;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        activityInstance = (BaseActivity)getActivity();
        currentFragmentInstance = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_email, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences()
    {
        btn_save = (Button) findViewById(R.id.save);
        btn_cancel = (Button) findViewById(R.id.cancel);
        txt_email1 = (TextView) findViewById(R.id.email_add1);
        accHolderName = (TextView) findViewById(R.id.accHolderName);
    }

    private void loadData()
    {
        accHolderName.setText(apiResponses.getAccountInfo().getAccountHolderName());
        // The fetched details feed both the e-mail field and getDefaultUpdateSettings.
        startProgressLoading(null, "Please Wait...");
        apiCalls.getMyProfileDetails();
    }

    private void arrangeUI()
    {
        AccountMemberActivity activityInstance = ((AccountMemberActivity) this.activityInstance);

        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();
    }

    private void setListeners()
    {
        btn_save.setOnClickListener(saveListener);
        btn_cancel.setOnClickListener(cancelListener);
    }

    private boolean isUpdateUserId = false;

    View.OnClickListener saveListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String txtEmail1 = txt_email1.getText().toString();

            // Checks run in order, emptiness first and then format through util.isValidEmail; only
            // input that passes both is sent.
            if(txtEmail1.isEmpty())
            {
                alertMessageValidations("Email Address: The required field is empty.");
            }
            else if(!util.isValidEmail(txtEmail1))
            {
                alertMessageValidations("Error: Invalid email address format. Please try again.");
            }
            else
            {
                // Starts from the current profile so every other setting is resent unchanged; only
                // the user name is overwritten with the new address.
                UpdateSettings updateRequest = getDefaultUpdateSettings();
                updateRequest.setUserName(txtEmail1);

                // Set before the call so the next completion is treated as the save finishing, not
                // as the initial load.
                isUpdateUserId = true;
                startProgressLoading(null, "Please Wait...");
                apiCalls.updateMyProfileSettings(updateRequest);
            }
        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ((AccountMemberActivity)activityInstance).navigateToScreen(43);
        }
    };

    @Override
    public void onResponseComplete()
    {
        super.onResponseComplete();

        if(isUpdateUserId)
        {
            isUpdateUserId = false;

            ((AccountMemberActivity)activityInstance).navigateToScreen(43);
        }
        else
        {
            // Initial load: the stored user name is the current e-mail, shown so it can be edited.
            MyProfileDetails details = apiResponses.getMyProfileDetails();
            txt_email1.setText(details.getUserName());
        }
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
            ((AccountMemberActivity)activityInstance).navigateToScreen(43);
        }

        @Override
        public void onClearClick()
        {

        }
    };

    /**
     * Copies each setting from the loaded MyProfileDetails into a new UpdateSettings, so a save
     * changes nothing except what the caller overwrites afterwards. The stored card and bank data
     * removal flags are sent as false. Integer.parseInt throws NumberFormatException if the secret
     * question id is null or not a decimal integer string.
     */
    private UpdateSettings getDefaultUpdateSettings()
    {
        UpdateSettings updateRequest = new UpdateSettings();
        MyProfileDetails details = apiResponses.getMyProfileDetails();

        updateRequest.setMemberNumber(details.getMemberNumber());
        updateRequest.setUserName(details.getUserName());
        updateRequest.setPassword(details.getPassword());
        updateRequest.setSecurityQuestionId(Integer.parseInt(details.getSecretQuestionId()));
        updateRequest.setSecurityQuestionAnswer(details.getSecretQuestionAnswer());
        updateRequest.setRemoveStoredCreditData(false);
        updateRequest.setRemoveStoredBankData(false);
        updateRequest.setReceivePaymentEmail(details.getPaymentEmailReceived());
        updateRequest.setIsPaperlessBilling(details.getHasPaperlessBilling());
        updateRequest.setIsPaperlessOther(details.getHasPaperlessOther());
        updateRequest.setReceiveServiceOrderEmail(details.getServiceOrderEmailReceived());
        updateRequest.setAnnualMarketingElectricKit(details.getElectronicKit());
        updateRequest.setCanMaskPhone(details.getPhoneNumberMask());
        updateRequest.setIsMarketEmail(details.getMarketingEmail());

        List<PaperlessAccount> paperlessAccounts = new ArrayList<>();
        List<RoundupAccount> roundupAccounts = new ArrayList<>();

        // Each account yields one PaperlessAccount and one RoundupAccount with the same account
        // number, so both lists hold one entry per account, in the same order.
        for(AccountMyProfile accountMyProfile : details.getAccounts())
        {
            PaperlessAccount paperlessAccount = new PaperlessAccount();

            paperlessAccount.setAccountNumber(accountMyProfile.getAccountNumber());
            paperlessAccount.setIsEmail(accountMyProfile.getHasEmailBillNotice());
            paperlessAccount.setIsPaperless(accountMyProfile.getHasPaperlessBilling());
            paperlessAccount.setIsPaperlessOther(accountMyProfile.getHasOtherPaperlessBillinge());

            paperlessAccounts.add(paperlessAccount);

            RoundupAccount roundupAccount = new RoundupAccount();

            roundupAccount.setAccountNumber(accountMyProfile.getAccountNumber());
            roundupAccount.setIsRoundup(accountMyProfile.getOperationRoundup());

            // A missing round-up amount is sent as 0.0 and a missing expiration as an empty
            // string, rather than null.
            if(accountMyProfile.getOperationRoundupAmount() == null)
            {
                roundupAccount.setAmount(0.0);
            }
            else
            {
                roundupAccount.setAmount(accountMyProfile.getOperationRoundupAmount());
            }

            if(accountMyProfile.getOperationRoundupExpiration() == null)
            {
                roundupAccount.setExpiration("");
            }
            else
            {
                roundupAccount.setExpiration(accountMyProfile.getOperationRoundupExpiration());
            }

            roundupAccounts.add(roundupAccount);
        }

        updateRequest.setPaperlessAccounts(paperlessAccounts);
        updateRequest.setRoundupAccounts(roundupAccounts);

        return updateRequest;
    }
}
