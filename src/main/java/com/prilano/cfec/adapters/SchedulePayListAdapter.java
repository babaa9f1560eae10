/*
 * Builds the list of scheduled payments and switches it between a browse mode and an edit mode.
 * loadData pulls the payments from the shared MeridianAPIResponses singleton and refreshes the
 * list, which is empty until then. edit switches every row between a navigation arrow and a delete
 * button. Each row and its delete button carry their payment as a view tag, so two shared click
 * listeners can read it back and pass it to the SchedulePayItemListener given at construction.
 */
package com.prilano.cfec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.SchedulePaymentResponse;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SchedulePayListAdapter extends BaseAdapter {

    private Context context;

    private List<SchedulePaymentResponse.ScheduledPayment> scheduledPaymentList = new ArrayList<>();

    private Util util;

    private SchedulePayItemListener schedulePayItemListener;

    /**
     * When true, rows show the delete button instead of the arrow; it changes only through edit.
     */
    private boolean edited = false;


    public SchedulePayListAdapter(Context context, SchedulePayItemListener schedulePayItemListener){
        this.context = context;
        this.util = new Util();
        this.schedulePayItemListener = schedulePayItemListener;
    }

    public void loadData(){

        // The list is reset first, so a null response, a null payment list or an empty one all
        // leave zero rows rather than the previous data.
        scheduledPaymentList = new ArrayList<>();
        SchedulePaymentResponse schedulePaymentResponse = MeridianAPIResponses.getInstance(context).getSchedulePaymentResponse();

        if(schedulePaymentResponse!=null && schedulePaymentResponse.getScheduledPaymentsList()!=null && schedulePaymentResponse.getScheduledPaymentsList().size()>0)
            scheduledPaymentList = schedulePaymentResponse.getScheduledPaymentsList();
        // notifyDataSetChanged makes the ListView call getCount and getView again, so the new data
        // or mode is drawn.
        notifyDataSetChanged();
    }

    public void edit(boolean enabled){
        edited = enabled;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return scheduledPaymentList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final int currPos = position;
        LayoutInflater li = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View listItem = li.inflate(R.layout.schedule_pay_list_item, null);


        TextView tvAccountType = (TextView)listItem.findViewById(R.id.tv_account_type);
        TextView tvPaymentMethod = (TextView)listItem.findViewById(R.id.tv_payment_method);
        TextView tvMonth = (TextView)listItem.findViewById(R.id.tv_month);
        TextView tvDay = (TextView)listItem.findViewById(R.id.tv_day);
        TextView tvAmount = (TextView)listItem.findViewById(R.id.tv_amount);
        ImageView arrow = (ImageView) listItem.findViewById(R.id.img_arrow);
        Button btnDelete = (Button)listItem.findViewById(R.id.btn_delete);
        View lineView = listItem.findViewById(R.id.view_line);

        SchedulePaymentResponse.ScheduledPayment scheduledPayment = scheduledPaymentList.get(currPos);

        try{
            // A payment with one account detail reads "Single Account"; two or more read "Multiple
            // Accounts".
            tvAccountType.setText(scheduledPayment.getAccountDetails().size()==1 ? "Single Account": "Multiple Accounts");
            tvPaymentMethod.setText(scheduledPayment.getPaymentMethod().equalsIgnoreCase("echeck")? "E-Check" : "Credit/Debit Card");
            tvAmount.setText("$" + util.formateTrailingDoubleZero(scheduledPayment.getAmount()));
            // Month and day both come from the created date, not the payment date; a period is
            // appended to the month below, so "Apr" shows as "Apr.".
            String month = new Util().getFormatedDate(scheduledPayment.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss", "MMM");
            String day = new Util().getFormatedDate(scheduledPayment.getCreatedDate(), "yyyy-MM-dd'T'HH:mm:ss", "dd");
            tvMonth.setText(month +  ".");
            tvDay.setText(day);

            // Only the last row hides its divider: with three payments, position 2 equals size
            // minus one, so that row's line is set to GONE.
            if((scheduledPaymentList.size()-1) == currPos){
                lineView.setVisibility(View.GONE);
            }

            btnDelete.setVisibility(edited ? View.VISIBLE : View.GONE);
            arrow.setVisibility(edited ? View.GONE : View.VISIBLE);

        }catch (Exception e){
            e.printStackTrace();
        }

        // Tags are set outside the try, so a row whose text failed to fill still passes its
        // payment when tapped.
        listItem.setTag(scheduledPayment);
        btnDelete.setTag(scheduledPayment);
        btnDelete.setOnClickListener(deleteListener);
        listItem.setOnClickListener(detailListener);
        return listItem;
    }

    /**
     * Shared by every delete button; the payment comes from the tag set in getView rather than
     * from a position.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SchedulePaymentResponse.ScheduledPayment scheduledPayment = (SchedulePaymentResponse.ScheduledPayment) view.getTag();
            schedulePayItemListener.onDelete(scheduledPayment);
        }
    };

    private View.OnClickListener detailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SchedulePaymentResponse.ScheduledPayment scheduledPayment = (SchedulePaymentResponse.ScheduledPayment) view.getTag();
            schedulePayItemListener.onDetailClicked(scheduledPayment);
        }
    };

    /**
     * Receives the payment behind a tapped delete button or a tapped row.
     */
    public interface SchedulePayItemListener{
        void onDelete(SchedulePaymentResponse.ScheduledPayment scheduledPayment);

        void onDetailClicked(SchedulePaymentResponse.ScheduledPayment scheduledPayment);
    }
}
