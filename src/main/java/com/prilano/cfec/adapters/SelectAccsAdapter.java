/*
 * Lists the payable accounts held in the shared PaymentData singleton, each with a checkbox whose
 * state is written straight back into that singleton. Because getView sets the checkbox from the
 * stored isChecked value, a selection survives a row being rebuilt when it scrolls back into view.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.pojo.PayAccountNumber;
import com.prilano.cfec.util.Util;

public class SelectAccsAdapter extends BaseAdapter {

    private Context context;

    private PaymentData paymentData;

    private MeridianAPIResponses apiResponses;

    private OnAccSelectListener accSelectListener;

    public SelectAccsAdapter(Context context, OnAccSelectListener accSelectListener){
        this.context = context;
        this.accSelectListener = accSelectListener;
        this.apiResponses = MeridianAPIResponses.getInstance(context);
        this.paymentData = PaymentData.getInstance();
    }

    @Override
    public int getCount() {
        // The count is read from the singleton on each call, so changes to its account list appear
        // once the list is notified.
        return paymentData.getPayAccountNumbers().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View listItem = li.inflate(R.layout.select_acc_item, null);

        CheckBox cBox = (CheckBox)listItem.findViewById(R.id.selectAcc);
        TextView accName = (TextView)listItem.findViewById(R.id.accName);
        TextView accNumber = (TextView)listItem.findViewById(R.id.accNumber);
        TextView accBal = (TextView)listItem.findViewById(R.id.accBalance);

        PayAccountNumber accountNumber = paymentData.getPayAccountNumbers().get(position);

        accName.setText(accountNumber.getAccountName());
        accNumber.setText(accountNumber.getAccountNumber()+"");
        accBal.setText(Util.formateTrailingDoubleZero(accountNumber.getAccountBalance()));
        // The checked state is set before the listener is attached, so this initial value is not
        // written back.
        cBox.setChecked(accountNumber.isChecked());

        // Zero and negative balances grey out the name and number and disable the checkbox; for
        // example, 0.00 or -12.50 is greyed and locked, while 0.01 is not.
        if(accountNumber.getAccountBalance() <= 0.00){
            accName.setTextColor(Color.parseColor("#afa5a6"));
            accNumber.setTextColor(Color.parseColor("#afa5a6"));
            cBox.setEnabled(false);
        }

        cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The entry is looked up by position at click time, so it must still be the same
                // account that was drawn at that position.
                paymentData.getPayAccountNumbers().get(position).setChecked(checked);
            }
        });

        return listItem;
    }

    public interface OnAccSelectListener{
        void onAccSelected(boolean checked, int postion);
    }
}
