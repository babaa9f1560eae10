/*
 * Supplies one row per account number to a list view, showing the number and a tick only where the
 * matching entry of the day list is non-zero. Both lists are read again on each getView call, so
 * the day list must be at least as long as accNumbers.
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

import java.util.List;

/**
 * Lists the accounts that need a draft day, with a tick on those whose day has been picked.
 * dateMultiple runs parallel to accNumbers, and 0 means no day picked yet.
 */
public class DraftDateMultipleAccsAdapter extends BaseAdapter {

    private Context context;
    private List<String> accNumbers;
    private List<Integer> dateMultiple;

    public DraftDateMultipleAccsAdapter(Context context, List<String> accNumbers, List<Integer> dateMultiple) {
        this.context = context;
        this.accNumbers = accNumbers;
        this.dateMultiple = dateMultiple;
    }


    @Override
    public int getCount() {
        // The row count follows accNumbers alone, so dateMultiple needs at least as many entries
        // or getView throws IndexOutOfBoundsException.
        return accNumbers.size();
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
        // A new row is inflated on every call and the recycled view argument is not reused, so
        // nothing carries over from a previous row.
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.selected_acc_draft_create_item,
                null);
        ImageView detailsEntered = view.findViewById(R.id.detailsEntered);

        TextView accNumber = view.findViewById(R.id.accNumber);
        accNumber.setText(accNumbers.get(position));
        // Comparing with 0 unboxes the Integer, so each entry must be non-null.
        if (dateMultiple.get(position) != 0) {
            detailsEntered.setVisibility(View.VISIBLE);
        } else {
            detailsEntered.setVisibility(View.GONE);
        }
        return view;
    }
}
