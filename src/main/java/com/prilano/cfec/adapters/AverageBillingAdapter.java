/*
 * Shows average-billing entries, each with an account number, service address, bill date, amount,
 * selection checkbox and on/off switch. The adapter keeps a list of checked flags that is
 * index-aligned with the entries. loadData fills that list, selectAllAction and checkbox taps
 * change it, and every getView hands it to the ListOwner. Switch changes are not stored here; they
 * go to the ToggleItemListener with the row position.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.AverageBilling;
import com.prilano.cfec.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AverageBillingAdapter extends BaseAdapter {
    private Context context;
    private List<AverageBilling> averageBillingList;
    private Util util;
    private ListOwner listOwner;
    private ArrayList<Boolean> arl_checked;
    private ToggleItemListener toggleItemListener;
    public AverageBillingAdapter(Context context, ListOwner listOwner, ToggleItemListener toggleItemListener) {
        this.context = context;
        averageBillingList = new ArrayList<>();
        arl_checked = new ArrayList<>();
        util = new Util();
        this.listOwner = listOwner;
        this.toggleItemListener = toggleItemListener;
    }

    /**
     * Appends one false flag per entry to the existing checked flags; for example, three entries
     * loaded into a new adapter give flags [false, false, false].
     */
    public void loadData(List<AverageBilling> list) {
        this.averageBillingList = list;
        if(list.size() > 0){
            for (int i=0; i< list.size(); i++){
                arl_checked.add(false);
            }
        }
        if (averageBillingList == null) {
            averageBillingList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public interface ListOwner{
        public void push(ArrayList<Boolean> arr);
    }

    public interface ToggleItemListener{
        public void onToggle(boolean isChecked, int pos);
    }

    /**
     * Changes only entries whose eligibility flag is TRUE, and a null or false flag keeps its
     * stored state. For example, with eligibility [true, null, false] and all flags false,
     * selecting all gives [true, false, false]. The loop runs over the checked flags, so the entry
     * list must be at least as long.
     */
    public void selectAllAction(boolean isChecked){
        for(int i=0;i<arl_checked.size();i++){
            AverageBilling averageBilling = averageBillingList.get(i);
            if(averageBilling.getIsEligible() != null && averageBilling.getIsEligible()){
                arl_checked.set(i, isChecked);
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return averageBillingList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View convertView;
        // Inflates a new row on every call and ignores the recycled view, so each row's widgets
        // start from their layout defaults and get fresh listeners.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);
        convertView= inflater.inflate(R.layout.average_billing_list_item,null);
        TextView billDate = convertView.findViewById(R.id.billDate);
        TextView balance = convertView.findViewById(R.id.balance);
        CheckBox checkbox = convertView.findViewById(R.id.checkbox);
        Switch switchToggle = convertView.findViewById(R.id.switchToggle);
        TextView accountNumberView = convertView.findViewById(R.id.accountNumber);
        TextView serviceAddressView = convertView.findViewById(R.id.serviceAddress);
        AverageBilling averageBilling = averageBillingList.get(position);

        if (averageBilling.getAccountNumber()!= null) {
            accountNumberView.setText(averageBilling.getAccountNumber() + "");
        }
        if (averageBilling.getServiceAddress() != null) {
            serviceAddressView.setText(averageBilling.getServiceAddress()+"");
        }
        if (averageBilling.getBillingDate() != null && !averageBilling.getBillingDate().isEmpty()) {
            billDate.setText(util.billHistDateFormat(averageBilling.getBillingDate()));
        }
        if (averageBilling.getBalance()!= null) {
            // The "#.00" pattern always gives two decimals and drops a leading zero, so 5.5
            // becomes "5.50" and 0.25 becomes ".25".
            DecimalFormat formatAmt = new DecimalFormat("#.00");
            balance.setText("$"+ formatAmt.format(averageBilling.getEstimatedAmount()));
        }
        // With a null eligibility flag neither control is touched, so both keep their layout's
        // enabled state and the checkbox keeps its layout's checked state.
        if(averageBilling.getIsEligible() != null){
            if(averageBilling.getIsEligible()){
                checkbox.setEnabled(true);
                checkbox.setChecked(arl_checked.get(position));
                switchToggle.setEnabled(true);
            }else{
                checkbox.setEnabled(false);
                switchToggle.setEnabled(false);
            }
        }

        //the toggle is on whenever a billing type is set
        if(averageBilling.getBillingType() == null){
            switchToggle.setChecked(false);
        }else{
            switchToggle.setChecked(true);
        }

        // Both widgets get their checked state before their listeners are attached, so setting up
        // the row neither writes back to the flags nor fires onToggle; only user changes do.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                arl_checked.set(position, isChecked);
            }
        });

        switchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                toggleItemListener.onToggle(isChecked,position);
            }
        });

        /*hands the current checked states to the list owner*/

        if (listOwner != null) {
            // The same list object is passed every time, so the owner also sees later changes
            // through that reference.
            listOwner.push(arl_checked);
        }

        return convertView;
    }

}
