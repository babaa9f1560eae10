/*
 * Shows one row per account in a multi-account pay-now list and keeps each row's selection and pay
 * amount on the shared AccountNumberMultiplePay objects. getView binds a recycled row from its
 * list item: checkbox, amount field, balance-due line, extra-charge details and info icons. It
 * then attaches listeners that write user input back into that item. Every change to selection or
 * amount is reported through OnAccSelectListener together with the whole list, so the host can
 * recompute totals. Info messages go to the host, while the fee breakdown opens its own dialog.
 */
package com.prilano.cfec.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.pojo.AccountNumberMultiplePay;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.PaymentSettingRes;
import com.prilano.cfec.ui.CustomEditTextWithBackPressEvent;
import com.prilano.cfec.util.Util;

import java.util.List;

/**
 * Rows read and write the caller's own list, so selection and amount changes made here are seen by
 * whoever holds that list.
 */
public class PayNowSelectAccsAdapter extends BaseAdapter {

    private Context context;
    private OnAccSelectListener accSelectListener;
    LayoutInflater mInflater;
    private List<AccountNumberMultiplePay> list;
    /**
     * Singleton response cache from MeridianAPIResponses.getInstance, used for balances, global
     * config params, payment settings and customer account lookups.
     */
    private MeridianAPIResponses apiResponses;
    protected Util util;


    public PayNowSelectAccsAdapter(Context context, List<AccountNumberMultiplePay> list, OnAccSelectListener listener) {

        this.context = context;
        accSelectListener = listener;
        apiResponses = MeridianAPIResponses.getInstance(context);
        this.list = list;
        util = new Util();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    /**
     * Returns the position itself, not the list element; callers that need the account must index
     * the list.
     */
    @Override
    public Object getItem(int i) {

        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Host callbacks: onAccSelected receives the full list, with pos -1 for bulk changes;
     * onImgInfoClicked receives a message plus a flag set only by the prepaid-minimum check.
     */
    public interface OnAccSelectListener {
        void onAccSelected(boolean selected, int pos, List<AccountNumberMultiplePay> list);
        void onImgInfoClicked(String message, int pos, boolean deselect);
    }

    /**
     * Binds one row, reusing convertView through its ViewHolder tag, then replaces the row's
     * listeners so they act on the item now at this position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A final alias of viewHolder so the anonymous listeners below can capture it; both names
        // refer to the same holder object.
        final ViewHolder holder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.selected_acc_paynow_item, null);
            holder = viewHolder;
            viewHolder.selectAcc = convertView.findViewById(R.id.selectAcc);
            viewHolder.tv_balancedue = convertView.findViewById(R.id.tv_balancedue);
            viewHolder.edt_amount = convertView.findViewById(R.id.edt_amount);
            viewHolder.img_info = convertView.findViewById(R.id.imgInfo);
            viewHolder.img_information = convertView.findViewById(R.id.imgInformation);
            viewHolder.textViewDoller = convertView.findViewById(R.id.doller);

            viewHolder.layout_viewmoreless = convertView.findViewById(R.id.layout_viewmoreless);
            viewHolder.tv_viewmoreless = convertView.findViewById(R.id.tv_viewmoreless);
            viewHolder.img_viewmoreless = convertView.findViewById(R.id.img_viewmoreless);

            viewHolder.layout_bodyviewmore = convertView.findViewById(R.id.layout_bodyviewmore);
            viewHolder.layout_more = convertView.findViewById(R.id.layout_more);
            viewHolder.layout_cutoffamount = convertView.findViewById(R.id.layout_cutoffamount);
            viewHolder.tv_cutoffamount = convertView.findViewById(R.id.tv_cutoffamount);
            viewHolder.layout_additionaldeposit = convertView.findViewById(R.id.layout_additionaldeposit);
            viewHolder.tv_additionaldeposit = convertView.findViewById(R.id.tv_additionaldeposit);
            viewHolder.layout_reconnectfee = convertView.findViewById(R.id.layout_reconnectfee);
            viewHolder.tv_reconnectfee = convertView.findViewById(R.id.tv_reconnectfee);
            viewHolder.layout_disconnectfee = convertView.findViewById(R.id.layout_disconnectfee);
            viewHolder.tv_disconnectfee = convertView.findViewById(R.id.tv_disconnectfee);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            holder = viewHolder;
        }

        // The row's listeners capture this item directly, so their edits go to the account that
        // was bound here.
        final AccountNumberMultiplePay meridianResultsBO = list.get(position);
        viewHolder.selectAcc.setText(meridianResultsBO.getAccountNumber() + "");

        // dblPayAmount decides whether the field shows zero or the stored pay amount. For example,
        // a computed value of 0 shows zero even if getPayAmount holds 25.
        final Double dblPayAmount = Util.getAccountBalanceMultiplePay(apiResponses,meridianResultsBO);

        if (dblPayAmount <= 0) {
            viewHolder.edt_amount.setText(new Util().formateTrailingDoubleZero(0.0));
        } else {
            viewHolder.edt_amount.setText(new Util().formateTrailingDoubleZero(meridianResultsBO.getPayAmount()));
        }

        Double formattedAccountBalance = meridianResultsBO.getFormattedAccountBalance();
        // Made visible first because a recycled row may have been hidden by the else branch during
        // an earlier bind.
        viewHolder.tv_balancedue.setVisibility(View.VISIBLE);
        // Three cases: a positive balance with a due date shows "$X Due on MM/dd/yyyy", parsed
        // from the yyyy-MM-dd'T'HH:mm:ss form. A positive balance without a date shows
        // dblPayAmount as past due. Anything else hides the line.
        if (formattedAccountBalance > 0 && meridianResultsBO.getDueDate() != null) {
            viewHolder.tv_balancedue.setText("$" + new Util().formateTrailingDoubleZero(formattedAccountBalance) + " Due on " + util.getFormatedDate(meridianResultsBO.getDueDate(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        } else if (formattedAccountBalance > 0 && meridianResultsBO.getDueDate() == null) {
            viewHolder.tv_balancedue.setText("$" + new Util().formateTrailingDoubleZero(dblPayAmount) + " past due");
        } else {
            viewHolder.tv_balancedue.setVisibility(View.GONE);
        }

        final Boolean autoPayExist = meridianResultsBO.getAutoPayExits();
        final String draftDate = meridianResultsBO.getDraftDate();

        // The info icon appears for auto pay, a non-empty draft date, or when either card or
        // e-check payment is disallowed. INVISIBLE keeps its layout space so rows stay aligned.
        if (autoPayExist || (draftDate != null && draftDate.length() > 0)  || !meridianResultsBO.isCcAllowed() || !meridianResultsBO.isEcAllowed()) {
            viewHolder.img_info.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_info.setVisibility(View.INVISIBLE);
        }
        // setChecked here can fire the listener left over from this view's previous bind; the
        // isPressed guard in that listener ignores it.
        if (meridianResultsBO.isSelected()) {
            viewHolder.selectAcc.setChecked(true);
            // With no cutoff amount, deposit or fees and no cutoff text, the row stays black.
            // Otherwise it turns blue and shows the breakdown icon. The checkbox listener repeats
            // this same styling when the user checks a row.
            if(meridianResultsBO.getCutoffAmount() == 0.0 && meridianResultsBO.getAdditionalDeposit() == 0.0 && meridianResultsBO.getReconnectFee() == 0.0
                    && meridianResultsBO.getDisconnectFee() == 0.0 && (meridianResultsBO.getCutoffDateVerbiage() == null || meridianResultsBO.getCutoffDateVerbiage().length() == 0))
            {
                viewHolder.img_information.setVisibility(View.GONE);
                viewHolder.tv_balancedue.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            else
            {
                viewHolder.img_information.setVisibility(View.VISIBLE);
                viewHolder.tv_balancedue.setTextColor(ContextCompat.getColor(context, R.color.blue));
                if (dblPayAmount <= 0) {
                    viewHolder.edt_amount.setText(new Util().formateTrailingDoubleZero(0.0));
                    viewHolder.edt_amount.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    viewHolder.textViewDoller.setTextColor(ContextCompat.getColor(context, R.color.blue));
                } else {

                    viewHolder.edt_amount.setText(new Util().formateTrailingDoubleZero(meridianResultsBO.getPayAmount()));
                    viewHolder.edt_amount.setTextColor(ContextCompat.getColor(context, R.color.blue));
                    viewHolder.textViewDoller.setTextColor(ContextCompat.getColor(context, R.color.blue));
                }
            }
        } else {
            viewHolder.selectAcc.setChecked(false);
            viewHolder.img_information.setVisibility(View.GONE);
            viewHolder.edt_amount.setText("0.00");
            viewHolder.edt_amount.setTextColor(ContextCompat.getColor(context, R.color.grey));
            viewHolder.textViewDoller.setTextColor(ContextCompat.getColor(context, R.color.grey));
            viewHolder.tv_balancedue.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        // Selection and amount entry are locked only when both card and e-check are disallowed;
        // one allowed method is enough to enable the row.
        if (!meridianResultsBO.isCcAllowed() && !meridianResultsBO.isEcAllowed()) {
            viewHolder.selectAcc.setEnabled(false);
            // Context.getColor exists from API 23, so on older releases the checkbox text colour
            // is left as it was.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                viewHolder.selectAcc.setTextColor(context.getColor(R.color.grey));
            }
            viewHolder.edt_amount.setEnabled(false);
        } else {
            viewHolder.selectAcc.setEnabled(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                viewHolder.selectAcc.setTextColor(context.getColor(R.color.black));
            }
            viewHolder.edt_amount.setEnabled(true);
        }


        // viewMore is kept on the item, not the view, so the expanded state survives recycling.
        // Each charge line inside appears only when its amount is above zero.
        if (meridianResultsBO.isViewMore()) {
            if (meridianResultsBO.getCutoffAmount() > 0) {
                viewHolder.tv_cutoffamount.setText("$" + new Util().formateTrailingDoubleZero(meridianResultsBO.getCutoffAmount()));
                viewHolder.layout_cutoffamount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_cutoffamount.setVisibility(View.GONE);
            }
            if (meridianResultsBO.getAdditionalDeposit() > 0) {
                viewHolder.tv_additionaldeposit.setText("$" + new Util().formateTrailingDoubleZero(meridianResultsBO.getAdditionalDeposit()));
                viewHolder.layout_additionaldeposit.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_additionaldeposit.setVisibility(View.GONE);
            }

            if (meridianResultsBO.getReconnectFee() > 0) {
                viewHolder.tv_reconnectfee.setText("$" + new Util().formateTrailingDoubleZero(meridianResultsBO.getReconnectFee()));
                viewHolder.layout_reconnectfee.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_reconnectfee.setVisibility(View.GONE);
            }

            if (meridianResultsBO.getDisconnectFee() > 0) {
                viewHolder.tv_disconnectfee.setText("$" + new Util().formateTrailingDoubleZero(meridianResultsBO.getDisconnectFee()));
                viewHolder.layout_disconnectfee.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layout_disconnectfee.setVisibility(View.GONE);
            }

            viewHolder.layout_more.setVisibility(View.VISIBLE);
            viewHolder.tv_viewmoreless.setText("View Less");
            viewHolder.img_viewmoreless.setImageDrawable(context.getDrawable(R.drawable.ic_expand_less));
        } else {
            viewHolder.layout_more.setVisibility(View.GONE);
            viewHolder.tv_viewmoreless.setText("View More");
            viewHolder.img_viewmoreless.setImageDrawable(context.getDrawable(R.drawable.ic_expand_more));
        }
        // The View More section is hidden only when all four charges are zero. Unlike the
        // selected-row check above, cutoff text is not considered here.
        if(meridianResultsBO.getCutoffAmount() == 0.0 && meridianResultsBO.getAdditionalDeposit() == 0.0 && meridianResultsBO.getReconnectFee() == 0.0
                && meridianResultsBO.getDisconnectFee() == 0.0)
        {
            viewHolder.layout_bodyviewmore.setVisibility(View.GONE);
        } else {
            viewHolder.layout_bodyviewmore.setVisibility(View.VISIBLE);
        }


        viewHolder.edt_amount.setId(position);
        // The previous watcher is removed so a recycled field does not keep writing into the
        // account it was bound to before.
        if (viewHolder.amountWatcher != null) viewHolder.edt_amount.removeTextChangedListener(viewHolder.amountWatcher);
        viewHolder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only user typing counts: the field must own this Editable and have focus. This
                // keeps setText calls made while binding or restyling from overwriting the pay
                // amount.
                if (holder.edt_amount.getEditableText() == editable && holder.edt_amount.hasFocus()) {
                    final Double tmpPayAmount;
                    try {
                        // Thousands separators are stripped before parsing, so "1,250.50" is
                        // stored as 1250.5.
                        tmpPayAmount = Double.parseDouble(holder.edt_amount.getText().toString().replace(",", ""));
                    } catch (NumberFormatException e) {
                        // the field is empty or holds a partly typed amount
                        return;
                    }

                    meridianResultsBO.setPayAmount(tmpPayAmount);
                    // The current selection state is reported, so a typed amount on an unchecked
                    // row still notifies the host.
                    accSelectListener.onAccSelected(meridianResultsBO.isSelected(), position, list);
                }
            }
        };
        viewHolder.edt_amount.addTextChangedListener(viewHolder.amountWatcher);

        viewHolder.selectAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // prevent setOnCheckedChangeListener's callback when scrolling
                if (!compoundButton.isPressed()) {
                    return;
                }

                list.get(position).setSelected(b);

                // Restyles through holder directly instead of calling notifyDataSetChanged, so the
                // focused amount field is not rebound.
                onClicked(b, position, list.get(position));
                if (b) {
                    if(meridianResultsBO.getCutoffAmount() == 0.0 && meridianResultsBO.getAdditionalDeposit() == 0.0 && meridianResultsBO.getReconnectFee() == 0.0
                            && meridianResultsBO.getDisconnectFee() == 0.0 && (meridianResultsBO.getCutoffDateVerbiage() == null || meridianResultsBO.getCutoffDateVerbiage().length() == 0))
                    {
                        holder.img_information.setVisibility(View.GONE);
                        holder.tv_balancedue.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                    else
                    {
                        holder.img_information.setVisibility(View.VISIBLE);
                        holder.tv_balancedue.setTextColor(ContextCompat.getColor(context, R.color.blue));
                        if (dblPayAmount <= 0) {
                            holder.edt_amount.setText(new Util().formateTrailingDoubleZero(0.0));
                            holder.edt_amount.setTextColor(ContextCompat.getColor(context, R.color.blue));
                            holder.textViewDoller.setTextColor(ContextCompat.getColor(context, R.color.blue));
                        } else {

                            holder.edt_amount.setText(new Util().formateTrailingDoubleZero(meridianResultsBO.getPayAmount()));
                            holder.edt_amount.setTextColor(ContextCompat.getColor(context, R.color.blue));
                            holder.textViewDoller.setTextColor(ContextCompat.getColor(context, R.color.blue));
                        }
                    }
                } else {
                    holder.img_information.setVisibility(View.GONE);
                    holder.edt_amount.setText("0.00");
                    holder.edt_amount.setTextColor(ContextCompat.getColor(context, R.color.grey));
                    holder.textViewDoller.setTextColor(ContextCompat.getColor(context, R.color.grey));
                    holder.tv_balancedue.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                // Runs after both checking and unchecking, using the item's stored pay amount
                // rather than the text shown in the field.
                validatePrepaidMinimumAmount(meridianResultsBO.getPayAmount(), holder, position);

            }
        });

        viewHolder.img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The draft message replaces, rather than adds to, the auto-pay message when both
                // apply. Which draft text is used depends on Util.isWhecEnable.
                String autoPayMessage = "";
                if (autoPayExist) {
                    autoPayMessage = "Auto Pay is already setup on this account.";
                }
                if (draftDate != null && draftDate.length() > 0) {
                    if (Util.isWhecEnable(apiResponses)) {
                        autoPayMessage = context.getString(R.string.ezpay);
                    } else {
                        autoPayMessage = "Draft Pay is already setup on this account.";
                    }
                }
                boolean isEcAllowed = meridianResultsBO.isEcAllowed();
                String ENFORCE_NO_MORE_CHECKS = util.getParamValue(apiResponses.getGlobalConfigParams(), "ENFORCE_NO_MORE_CHECKS");
                // When the global ENFORCE_NO_MORE_CHECKS param is "Y" (case-insensitive) and the
                // account is flagged no-more-checks, the message treats e-check as disallowed,
                // even though the row's own isEcAllowed stays unchanged.
                if(meridianResultsBO.isNoMoreChecks() && ENFORCE_NO_MORE_CHECKS.equalsIgnoreCase("Y"))
                {
                    isEcAllowed = false;
                }
                String cutoffMsg = Util.getPaymentRestrictedMessage(meridianResultsBO.isCcAllowed(), isEcAllowed);
                // The auto-pay or draft text comes first, then a newline, then the restriction
                // message from Util.getPaymentRestrictedMessage.
                if (!autoPayMessage.isEmpty()) {
                    autoPayMessage += "\n";
                }
                if (cutoffMsg.length() > 0) {
                    cutoffMsg = autoPayMessage + cutoffMsg;
                } else {
                    cutoffMsg = autoPayMessage;
                }
                doImgClicked(cutoffMsg, position, false);
            }
        });

        viewHolder.layout_viewmoreless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the item's flag and rebinds the whole list, so getView rebuilds the
                // expanded or collapsed section.
                meridianResultsBO.setViewMore(!meridianResultsBO.isViewMore());
                notifyDataSetChanged();
            }
        });

        viewHolder.img_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doImgClicked(position);
            }
        });

        return convertView;
    }

    /**
     * Builds a fresh dialog on each tap showing this account's extra charges. Any charge of zero
     * or less hides both its label and its value, and the cutoff text line is hidden when empty.
     */
    private void doImgClicked(int pos) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_paymentinfo);
        // A transparent window background lets the dialog layout's own background show instead of
        // the default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        TextView tv_cutoffamount = (TextView) dialog.findViewById(R.id.tv_cutoffamount);
        TextView cutoff = (TextView)dialog.findViewById(R.id.cutoff);
        TextView tv_additionaldeposit = (TextView) dialog.findViewById(R.id.tv_additionaldeposit);
        TextView additional =(TextView)dialog.findViewById(R.id.additional);
        TextView tv_disconnectfee = (TextView) dialog.findViewById(R.id.tv_disconnectfee);
        TextView disconnect =(TextView)dialog.findViewById(R.id.disconnect);
        TextView tv_reconnectfee = (TextView) dialog.findViewById(R.id.tv_reconnectfee);
        TextView reconnect =(TextView)dialog.findViewById(R.id.reconnect);
        TextView tv_pastdue = (TextView) dialog.findViewById(R.id.tv_pastdue);
        TextView pastdue =(TextView)dialog.findViewById(R.id.pastdue);
        TextView tocutoff = (TextView) dialog.findViewById(R.id.tocutoff);


        if (list.get(pos).getAdditionalDeposit() > 0) {
            tv_additionaldeposit.setText("$" + new Util().formateTrailingDoubleZero(list.get(pos).getAdditionalDeposit()));
        } else {
            tv_additionaldeposit.setVisibility(View.GONE);
            additional.setVisibility(View.GONE);
        }
        if (list.get(pos).getCutoffAmount() > 0) {
            tv_cutoffamount.setText("$" + new Util().formateTrailingDoubleZero(list.get(pos).getCutoffAmount()));
        } else {
            tv_cutoffamount.setVisibility(View.GONE);
            cutoff.setVisibility(View.GONE);
        }
        if (list.get(pos).getDisconnectFee() > 0) {
            tv_disconnectfee.setText("$" + new Util().formateTrailingDoubleZero(list.get(pos).getDisconnectFee()));
        } else {
            tv_disconnectfee.setVisibility(View.GONE);
            disconnect.setVisibility(View.GONE);
        }
        if (list.get(pos).getReconnectFee() > 0) {
            tv_reconnectfee.setText("$" + new Util().formateTrailingDoubleZero(list.get(pos).getReconnectFee()));
        } else {
            tv_reconnectfee.setVisibility(View.GONE);
            reconnect.setVisibility(View.GONE);
        }
        if (list.get(pos).getPastDueAmount() > 0) {
            tv_pastdue.setText("$" + new Util().formateTrailingDoubleZero(list.get(pos).getPastDueAmount()));
        } else {
            tv_pastdue.setVisibility(View.GONE);
            pastdue.setVisibility(View.GONE);
        }
        if (list.get(pos).getCutoffDateVerbiage() != null && list.get(pos).getCutoffDateVerbiage().length() > 0) {
            tocutoff.setText(list.get(pos).getCutoffDateVerbiage());
        } else {
            tocutoff.setVisibility(View.GONE);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Caches the row's child views and its current TextWatcher. The watcher is kept so the next
     * bind of this view can detach it.
     */
    private class ViewHolder {
        CheckBox selectAcc;
        CustomEditTextWithBackPressEvent edt_amount;
        TextView tv_balancedue;
        ImageView img_info ;
        ImageView img_information;
        TextView textViewDoller;
        TextWatcher amountWatcher;

        LinearLayout layout_viewmoreless;
        TextView tv_viewmoreless;
        ImageView img_viewmoreless;
        LinearLayout layout_more;


        LinearLayout layout_cutoffamount;
        TextView tv_cutoffamount;
        LinearLayout layout_additionaldeposit;
        TextView tv_additionaldeposit;
        LinearLayout layout_reconnectfee;
        TextView tv_reconnectfee;
        LinearLayout layout_disconnectfee;
        TextView tv_disconnectfee;
        LinearLayout layout_bodyviewmore;


    }


    /**
     * Applies only to prepaid accounts, found by the account number shown on the checkbox. A
     * message is sent only when the amount is below the prepaid minimum and that minimum is above
     * the account's reconnect amount. For example, minimum 20, reconnect 10 and amount 5 sends
     * "You must pay the minimum amount of $20.0." with the flag set to true.
     */
    private void validatePrepaidMinimumAmount(Double tmpPayAmount, final ViewHolder holder, int position) {

        CustomerAccountRes.CustomerAccount customerAccount = Util.getCustomerAccount(apiResponses, "" + holder.selectAcc.getText());
        PaymentSettingRes paymentSettingRes = apiResponses.getPaymentSettingRes();
        if (customerAccount.isPrepaidAccount()) {
            if (tmpPayAmount < paymentSettingRes.getPrepaidMinimumPaymentAmount()) {
                if (paymentSettingRes.getPrepaidMinimumPaymentAmount() > customerAccount.getPrepaidReconnectAmount())
                    doImgClicked("You must pay the minimum amount of $" + paymentSettingRes.getPrepaidMinimumPaymentAmount() + ".",position,true);


            }
        }
    }



    /**
     * Forwards the message to the host; the boolean marks a prepaid-minimum warning rather than an
     * info-icon message.
     */
    private void doImgClicked(String cutoffMsg, int pos, boolean prepaidvalidation) {
        accSelectListener.onImgInfoClicked(cutoffMsg, pos, prepaidvalidation);
    }

    /**
     * The item argument is not used; the host gets the whole list.
     */
    private void onClicked(boolean checked, int pos, AccountNumberMultiplePay meridianResultsBO) {
        accSelectListener.onAccSelected(checked, pos, list);
    }

    /**
     * The three-part condition is true whenever card or e-check is allowed, so only accounts with
     * neither method keep their current selection. The host is always told pos -1 with selected
     * true, even when clearing.
     */
    public void selectAllAction(boolean selectall) {
        for (AccountNumberMultiplePay accountNumberMultiplePay : list) {
            if (accountNumberMultiplePay.isCcAllowed() && !accountNumberMultiplePay.isEcAllowed() ||
                    !accountNumberMultiplePay.isCcAllowed() && accountNumberMultiplePay.isEcAllowed() ||
                    accountNumberMultiplePay.isCcAllowed() && accountNumberMultiplePay.isEcAllowed())
                accountNumberMultiplePay.setSelected(selectall);
        }
        accSelectListener.onAccSelected(true, -1, list);

    }

    /**
     * Clears one account, rebinds the rows, and reports a bulk-style change with pos -1.
     */
    public void deselectAction(int pos) {
        list.get(pos).setSelected(false);
        notifyDataSetChanged();
        accSelectListener.onAccSelected(false, -1, list);
    }

    public void calculatePaymentAmount(){

    }

}
