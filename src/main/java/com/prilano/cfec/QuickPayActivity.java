/*
 * Hosts the quick pay flow, switching fragments in R.id.fragment by the screen ids listed below
 * and starting on the continue as guest screen. navigateToScreen stores the id in the inherited
 * currentScreenId, sets the title and back button, and swaps the fragment; the title-bar back
 * button maps each id to its previous screen. The payment screen goes through a server request:
 * navigateToScreen asks for a quick pay token, and onResponseComplete shows the payment fragment
 * only when a non-empty token comes back. No transaction uses the back stack, so all stepping back
 * is done by backListener.
 */
package com.prilano.cfec;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.fragment.ContinueAsGuestFragment;
import com.prilano.cfec.fragment.QuickPayCC;
import com.prilano.cfec.fragment.QuickPayDetailsFragment;
import com.prilano.cfec.fragment.QuickPayEC;
import com.prilano.cfec.fragment.QuickPayFragment;
import com.prilano.cfec.fragment.QuickPayInputFragment;
import com.prilano.cfec.fragment.QuickPaySuccessFragment;

/*
 * Screen ids: 70 input, 71 details, 72 payment, 73 add card, 74 add bank account,
 * 75 success, 76 continue as guest, 77 outage map
 */
public class QuickPayActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private LinearLayout layout_back, imgLogout;
    private TextView screenTitle;
    private View bgLinear;
    public String phNum, accnum;
    private Fragment currentFragment;
    /**
     * True only between the token request for screen 72 and its reply, so any other reply reaching
     * onResponseComplete is left to the base class.
     */
    private boolean loadQuickPayToken = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_pay_activity);

        getSupportActionBar().hide();
        initReferences();
        loadData();
        arrangeUI();
        setListener();
    }

    private void initReferences() {
        screenTitle = (TextView) findViewById(R.id.actionBarTitle);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        fragmentManager = getSupportFragmentManager();
        bgLinear = findViewById(R.id.actionBarLine);
        imgLogout = (LinearLayout) findViewById(R.id.logout);
    }

    private void loadData() {
        layout_back.setVisibility(View.VISIBLE);
        imgLogout.setVisibility(View.INVISIBLE);
        navigateToScreen(76);
    }

    private void setListener() {
        layout_back.setOnClickListener(backListener);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids without a case, such as 75, do nothing here; the success screen also hides this
            // button.
            switch (currentScreenId){
                case 76:
                    navigateToLogin();
                    break;
                case 71:
                    navigateToScreen(70);
                    break;
                case 72:
                    navigateToScreen(71);
                    break;
                case 73:
                case 74:
                    // Only the card form gets this cleanup; the bank form on 74 goes straight back
                    // to 72.
                    if(currentFragment instanceof QuickPayCC){
                        ((QuickPayCC)currentFragment).clearCardNumberFocus();
                    }
                    navigateToScreen(72);
                    break;
                case 70:
                    navigateToScreen(76);
                    break;
                case 77:
                    navigateToScreen(76);
                    break;
            }
        }
    };

    private void setScreenTitle(String title){
        screenTitle.setText(title);
    }

    /**
     * A call with an int picks this overload over the private String one; ids 0 and 77 fall to
     * default and keep the previous title.
     */
    protected void setScreenTitle(int screenId) {
        switch (screenId) {
            case 70:
            case 71:
            case 72:
            case 75:
                setScreenTitle(getString(R.string.quick_pay));
                break;

            case 76:
                setScreenTitle(getString(R.string.quick_home));
                break;

            case 73:
                setScreenTitle(getString(R.string.add_credit_card));
                break;
            case 74:
                setScreenTitle(getString(R.string.add_bank_acc));
                break;

            default:
                break;
        }
    }

    private void navigateToLogin() {
        // Resets the shared fromQuickPay flag before handing over to the inherited back handling.
        navigationConfig.setFromQuickPay(false);
        super.onBackPressed();
    }

    private void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
        showScreen();
    }

    public void showScreen() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, currentFragment);
        transaction.commit();
    }

    public void navigateToScreen(int screenId) {
        currentScreenId = screenId;
        // The back button and title are shown for every id first; screen 75 then hides both again.
        layout_back.setVisibility(View.VISIBLE);
        screenTitle.setVisibility(View.VISIBLE);
        setScreenTitle(screenId);
        // Id 0 is still stored in currentScreenId before leaving through navigateToLogin.
        if (screenId == 0) {
            navigateToLogin();
            return;
        }
        switch (screenId) {
            case 76:
                layout_back.setVisibility(View.VISIBLE);
                screenTitle.setVisibility(View.VISIBLE);
                // Skipped when this type is already shown, so the current instance is not replaced
                // with a fresh one.
                if (currentFragment != null && currentFragment instanceof ContinueAsGuestFragment) {
                    break;
                }
                setCurrentFragment(new ContinueAsGuestFragment());
                break;

            case 70:
                layout_back.setVisibility(View.VISIBLE);
                screenTitle.setVisibility(View.VISIBLE);
                if (currentFragment != null && currentFragment instanceof QuickPayInputFragment) {
                    break;
                }
                setCurrentFragment(new QuickPayInputFragment());
                break;

            case 71:
                if (currentFragment != null && currentFragment instanceof QuickPayDetailsFragment) {
                    break;
                }
                setCurrentFragment(new QuickPayDetailsFragment());
                break;

            case 72:
                if (currentFragment != null && currentFragment instanceof QuickPayFragment) {
                    break;
                }
                // The fragment is not swapped here: currentScreenId is already 72 while the
                // previous screen stays visible until the token reply arrives.
                startProgressLoading(null, "Please wait...");
                loadQuickPayToken = true;
                // Reads the member number from apiResponses.getQuickPayAccInfo(), which must be
                // filled before screen 72 is requested.
                apiCalls.getQuickPayToken(apiResponses.getQuickPayAccInfo().getMemberNumber());
                break;

            case 73:
                if (currentFragment != null && currentFragment instanceof QuickPayCC) {
                    break;
                }
                setCurrentFragment(new QuickPayCC());
                break;

            case 74:
                if (currentFragment != null && currentFragment instanceof QuickPayEC) {
                    break;
                }
                setCurrentFragment(new QuickPayEC());
                break;

            case 75:
                layout_back.setVisibility(View.GONE);
                screenTitle.setVisibility(View.GONE);
                if (currentFragment != null && currentFragment instanceof QuickPaySuccessFragment) {
                    break;
                }
                setCurrentFragment(new QuickPaySuccessFragment());
                break;

            default:
                break;
        }
    }

    public void navigateToFragmentOutage(Fragment fragment){
        setScreenTitle("View Outage Map");
        // Id 77 is set directly so back returns to 76; this path bypasses navigateToScreen and
        // leaves the back button's visibility as it was.
        currentScreenId = 77;
        // The passed fragment is shown as given, without the same-type check navigateToScreen
        // uses.
        this.currentFragment = fragment;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, currentFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onResponseComplete() {
        // The base handling runs for every reply, before the token check.
        super.onResponseComplete();
        if(loadQuickPayToken){
            loadQuickPayToken = false;
            String token = apiResponses.getPaymentTokenRes().getPaymentToken();
            // Example: an empty or null token shows the error alert, and the previous fragment
            // stays on screen.
            if(token != null && token.length() > 0){
                setCurrentFragment(new QuickPayFragment());
            } else {
                alertMessageValidations("Error while getting quick payment token.");
            }
        }
    }

    private void arrangeUI() {
    }
}
