/*
 * Lists accounts as checkboxes for choosing which ones join a draft setup. A row's checked state
 * is stored in DraftInputSingleton's account number list at the same position: the account number
 * when checked and "" when unchecked. That list must therefore already have an entry for every
 * row. When the global PREVENT_DRAFT_SETUP_WHEN_PAST_DUE setting is "Y", accounts with a past-due
 * amount are greyed and cannot be toggled. An info icon opens a dialog explaining that restriction
 * and any payment restriction message for the account.
 */
package com.prilano.cfec.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.dialog.InfoDialog;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.util.DraftInputSingleton;
import com.prilano.cfec.util.Util;

import java.util.List;

public class DraftSelectAccsAdapter extends BaseAdapter {

    private Context context;
    private MeridianAPIResponses apiResponses;
    private OnAccSelectListener accSelectListener;
    private List<GetDraftResResults> list;
    private DraftInputSingleton draftInputSingleton;
    protected Util util;
    /**
     * Read once in the constructor; it stays "" when there are no global config params, which
     * turns past-due blocking off.
     */
    private String str_prevent_pastdue = "";

    public DraftSelectAccsAdapter(Context context, List<GetDraftResResults> list) {
        this.context = context;
        this.accSelectListener = accSelectListener;
        apiResponses = MeridianAPIResponses.getInstance(context);
        draftInputSingleton = DraftInputSingleton.getInstance(context);
        this.list = list;
        util = new Util();

        if (apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0) {
            str_prevent_pastdue = util.getParamValue(apiResponses.getGlobalConfigParams(), "PREVENT_DRAFT_SETUP_WHEN_PAST_DUE");
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a new row on every call, so the checkbox, the icon and both listeners are set up
     * again for the current position each time.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_acc_draft_create_item,
                null);


        CheckBox selectAcc = view.findViewById(R.id.selectAcc);
        TextView pastdue = view.findViewById(R.id.pastdue);
        ImageView infoIcon = view.findViewById(R.id.infoIcon);
        String accNumber = list.get(position).getAccountNumber();
        selectAcc.setText("" + accNumber);
        infoIcon.setVisibility(View.GONE);

        // Collects up to two messages for the info icon; dialogHeader marks the past-due case,
        // which decides which dialog the icon opens.
        String dialogMessage = "";
        boolean dialogHeader = false;

        // Any positive amount, even 0.01, counts as past due; zero or a negative amount leaves the
        // row enabled.
        double pastDueAmt = list.get(position).getPastDueAmount().floatValue();
        if (str_prevent_pastdue.equalsIgnoreCase("Y") && pastDueAmt > 0) {
            selectAcc.setEnabled(false);
            selectAcc.setTextColor(Color.parseColor("#afa5a6"));
            dialogMessage = "Please pay your past due amount and try again.";
            dialogHeader = true;
            infoIcon.setVisibility(View.VISIBLE);
        }

        String str_msg = "";
        // A non-empty restriction message is appended after a blank line. For example, a past-due
        // account that is also restricted shows the pay-first text, two newlines, then the
        // restriction text, in the InfoDialog because dialogHeader is true.
        str_msg = Util.getPaymentRestrictedMessage(true, Util.getCcEcEligibleDraftPerAccount(apiResponses, list.get(position).getAccountNumber(), false));
        if (str_msg.length() > 0) {
            if (dialogMessage.length() > 0) {
                dialogMessage = dialogMessage + "\n\n";
            }
            dialogMessage = dialogMessage + str_msg;
            infoIcon.setVisibility(View.VISIBLE);
        }

        // Final copies let the anonymous click listener capture the values computed above.
        boolean finalDialogHeader = dialogHeader;
        String finalDialogMessage = dialogMessage;
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalDialogHeader) {
                    InfoDialog infoDialog = new InfoDialog();
                    // Casts the adapter's context to BaseActivity to reach its fragment manager,
                    // so this adapter requires an activity of that type as its context.
                    FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("header", finalDialogHeader);
                    bundle.putString("message", finalDialogMessage);
                    bundle.putBoolean("draftInfo", true);
                    infoDialog.setArguments(bundle);
                    fragmentTransaction.addToBackStack(null);
                    infoDialog.show(fragmentTransaction, "CVV_Info");
                } else {
                    // Without the past-due case, a plain alert titled with the application name
                    // shows the restriction text; its OK button only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                    builder.setMessage(finalDialogMessage);
                    builder.setTitle(Util.getApplicationName(context));
                    builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });




        pastdue.setVisibility(View.GONE);

        selectAcc.setVisibility(View.VISIBLE);


        // The listener is attached before the setChecked calls below, so restoring a checked row
        // can fire it and rewrite the slot with this row's account number. Disabling the box only
        // stops user taps; a stored number still shows as checked.
        selectAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    draftInputSingleton.getAccountNumbers().set(position, list.get(position).getAccountNumber());
                } else {
                    draftInputSingleton.getAccountNumbers().set(position, "");
                }
            }
        });



        // initialise the check state from the singleton account numbers
        if (draftInputSingleton.getAccountNumbers().get(position) != null && draftInputSingleton.getAccountNumbers().get(position).length() > 0) {
            // A slot that is null or "" leaves the box unchecked; any other value checks it.
            selectAcc.setChecked(true);
        } else {
            selectAcc.setChecked(false);
        }

        return view;
    }

    /**
     * Callback form that receives a selection flag and a row position.
     */
    public interface OnAccSelectListener {
        public void onAccSelected(boolean selected, int position);
    }
}
