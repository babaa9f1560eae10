package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.util.DraftInputSingleton;

import java.util.List;

/**
 * Checkbox list of the accounts that already have a draft, for removing drafts. Check state lives
 * in the DraftInputSingleton delete list, at the same position as in list.
 */
public class DraftManageSelectAccsAdapter extends BaseAdapter {

    private Context context;
    private List<GetDraftResResults> list;
    private DraftInputSingleton draftInputSingleton;

    public DraftManageSelectAccsAdapter(Context context, List<GetDraftResResults> list) {
        this.context = context;
        draftInputSingleton = DraftInputSingleton.getInstance(context);
        this.list = list;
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

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_acc_draft_create_item,
                null);


        CheckBox selectAcc = view.findViewById(R.id.selectAcc);
        TextView pastdue = view.findViewById(R.id.pastdue);
        ImageView infoIcon = view.findViewById(R.id.infoIcon);
        selectAcc.setText("" + list.get(position).getAccountNumber());
        // Removing a draft is allowed whatever the balance, so the past-due note and info icon of
        // the shared row are not used.
        pastdue.setVisibility(View.GONE);
        infoIcon.setVisibility(View.GONE);

        // The listener is attached after setChecked, so restoring the state does not write back.
        if (draftInputSingleton.getAccountNumbersDelete().get(position) != null && draftInputSingleton.getAccountNumbersDelete().get(position).length() > 0) {
            selectAcc.setChecked(true);
        } else {
            selectAcc.setChecked(false);
        }

        selectAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Entries are set by position, and unchecking writes "" instead of removing. The
                // delete list must already hold one slot per row.
                if (isChecked) {
                    draftInputSingleton.getAccountNumbersDelete().set(position, list.get(position).getAccountNumber());
                } else {
                    draftInputSingleton.getAccountNumbersDelete().set(position, "");
                }
            }
        });

        return view;
    }
}
