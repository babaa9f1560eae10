/*
 * Lists the accounts chosen for draft setup and shows a marker on each one whose draft details
 * have been entered. accountNumbers sets the row count and the text. arl_initList is read at the
 * same position, so it must have at least as many entries as accountNumbers. Rows are freshly
 * inflated on every call and hold no click handling.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.InitPayAccDraft;
import com.prilano.cfec.util.DraftInputSingleton;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;

public class DraftSelectAccsSelectedAdapter extends BaseAdapter {

    /**
     * Parallel to accountNumbers: the entry at a position holds the draft input for the account
     * shown in that row.
     */
    ArrayList<InitPayAccDraft> arl_initList;
    private Context context;
    private MeridianAPIResponses apiResponses;
    private OnAccSelectListener accSelectListener;
    private ArrayList<String> accountNumbers;
    private DraftInputSingleton draftInputSingleton;
    protected Util util;
    private String str_prevent_pastdue = "";

    public DraftSelectAccsSelectedAdapter(Context context, ArrayList<String> accountNumbers, ArrayList<InitPayAccDraft> arl_initList) {
        this.context = context;
        this.accSelectListener = accSelectListener;
        apiResponses = MeridianAPIResponses.getInstance(context);
        draftInputSingleton = DraftInputSingleton.getInstance(context);
        this.accountNumbers = accountNumbers;
        util = new Util();
        this.arl_initList = arl_initList;
    }


    /**
     * The count comes only from accountNumbers; arl_initList is assumed to line up with it entry
     * by entry.
     */
    @Override
    public int getCount() {
        return accountNumbers.size();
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
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.selected_acc_draft_create_item,
                null);
        ImageView detailsEntered = view.findViewById(R.id.detailsEntered);

        // show whether the details of a draft have been entered
        TextView accNumber = view.findViewById(R.id.accNumber);
        accNumber.setText(accountNumbers.get(position));
        // Details count as entered only when the start date is longer than two characters; null,
        // "" or a two-character value such as "01" hide the marker.
        if (arl_initList.get(position).getDraftStartDate() != null && arl_initList.get(position).getDraftStartDate().length() > 2) {

            detailsEntered.setVisibility(View.VISIBLE);
        } else {
            detailsEntered.setVisibility(View.GONE);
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
