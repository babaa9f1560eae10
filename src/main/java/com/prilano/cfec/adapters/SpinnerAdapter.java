/*
 * Feeds a spinner with two-line rows that pair an account name with an account number, taken from
 * two parallel lists at the same position.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilano.cfec.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private Context context = null;
    private ArrayList names;
    private ArrayList nos;
    LayoutInflater inflater;

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList names, ArrayList nos) {
        // Only names goes to ArrayAdapter, so it sets the item count; nos needs at least as many
        // non-null entries, since toString is called on each one.
        super(context, textViewResourceId,  names);
        this.context = context;
        this.names = names;
        this.nos = nos;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown entries use the same two-line layout as the closed spinner.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params.
        View row=inflater.inflate(R.layout.spinner_item_account_summary, parent, false);

        TextView accName = (TextView)row.findViewById(R.id.text1);
        TextView accNumber = (TextView)row.findViewById(R.id.text2);

        // A null name leaves text1 with the layout's own text, but the number is still set.
        if (names.get(position)!=null) {
            // Setting the text values to TextView
            accName.setText(names.get(position).toString());
        }
        // Setting the text value to TextView
        accNumber.setText(nos.get(position).toString());

        return row;
    }
}
