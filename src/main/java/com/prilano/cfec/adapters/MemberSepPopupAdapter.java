/*
 * Fills a popup list with customer accounts, one row each showing holder name, account number,
 * account type and service address. Rows are recycled: the first inflation caches the four text
 * views in a ViewHolderSep tag, and later calls only rebind text.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.Util;

import java.util.List;

public class MemberSepPopupAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference from the constructor; getCount reads its size on every call.
     */
    private List<CustomerAccountRes.CustomerAccount> list;
    private MeridianAPIResponses apiResponses;
    LayoutInflater mInflater;

    protected Util util;

    public MemberSepPopupAdapter(Context context,List<CustomerAccountRes.CustomerAccount> list) {
        this.context = context;
        apiResponses = MeridianAPIResponses.getInstance(context);
        this.list = list;
        util = new Util();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the account; the account is found by indexing the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

      public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderSep holder;
        if (convertView == null) {
            holder = new ViewHolderSep();
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.member_sep_popup_item, null);
            holder.accName = (TextView) convertView.findViewById(R.id.text1);
            holder.accNumber = (TextView) convertView.findViewById(R.id.text2);
            holder.accType = (TextView) convertView.findViewById(R.id.text3);
            holder.accAddress = (TextView) convertView.findViewById(R.id.text4);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolderSep) convertView.getTag();
        }

        // Every call rebinds all four fields, so a recycled row never keeps a previous account's
        // values.
        CustomerAccountRes.CustomerAccount accounts = list.get(position);
        holder.accName.setText(accounts.getAccountHolderName());
        // Concatenating with an empty string hands setText text; a bare int would be read as a
        // string resource id.
        holder.accNumber.setText(""+accounts.getAccountNumber());
        holder.accType.setText(accounts.getAccountType());
        holder.accAddress.setText(accounts.getServiceAddress());

        return convertView;
    }

}
