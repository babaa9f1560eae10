/*
 * Lists the account's contact phone numbers from the cached contact info. Each row shows the type
 * label with a matching icon, the number, the extension, and edit and delete icons whose clicks go
 * to ContactListener with the row position. contactPhones is set only by loadData, so loadData
 * must run before the list first calls getCount.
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
import com.prilano.cfec.pojo.ContactPhone;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {

    private Context context;
    private MeridianAPIResponses apiResponses;
    private List<ContactPhone> contactPhones;
    private ContactListener contactListener;

    public ContactsAdapter(Context context, ContactListener contactListener) {
        this.context = context;
        apiResponses = MeridianAPIResponses.getInstance(context);
        this.contactListener = contactListener;
    }

    /**
     * Takes the list reference straight from the cached contact info on every call and redraws, so
     * calling it again after the cache changes refreshes the rows.
     */
    public void loadData() {
        contactPhones = apiResponses.getContactsInfo().getContactPhones();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contactPhones.size();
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
     * Inflates a new row on every call and reads every field from contactPhones at this position;
     * the recycled view is not reused.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contact,
                null);
        TextView contactType = view.findViewById(R.id.contactType);
        TextView contactName = view.findViewById(R.id.contactName);
        TextView extension = view.findViewById(R.id.extension);
        ImageView editContact = view.findViewById(R.id.editContact);
        ImageView deleteContact = view.findViewById(R.id.deleteContact);

        contactType.setText(contactPhones.get(position).geteCommunicationDescription());
        contactName.setText(contactPhones.get(position).getPhoneNumber());
        extension.setText(contactPhones.get(position).getExtension());
        // The icon goes at the start of the type label, and the three zeros leave the top, end and
        // bottom without a drawable.
        contactType
                .setCompoundDrawablesWithIntrinsicBounds(
                        getContactTypeImage(contactPhones.get(position).geteCommunicationDescription()), 0, 0,
                        0);


        // The position captured here is the row index at binding time; the listener maps it back
        // to contactPhones itself.
        editContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactListener.editContact(position);
            }
        });

        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactListener.deleteContact(position);
            }
        });
        return view;
    }

    /**
     * Matches ignoring case, so "HOME" also gives ic_phone. "Cellular" and any name outside the
     * four known types both give ic_cellular.
     */
    private int getContactTypeImage(String name){
        if (name.equalsIgnoreCase("Cellular")){
            return R.drawable.ic_cellular;
        }else if (name.equalsIgnoreCase("Home")){
            return R.drawable.ic_phone;
        }else if (name.equalsIgnoreCase("Fax")){
            return R.drawable.ic_fax;
        }else if (name.equalsIgnoreCase("Pager")){
            return R.drawable.ic_pager;
        }
        return R.drawable.ic_cellular;
    }


    public interface ContactListener {
        public void editContact(int position);

        public void deleteContact(int position);
    }
}
