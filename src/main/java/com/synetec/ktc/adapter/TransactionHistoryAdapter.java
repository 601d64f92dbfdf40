/*
 * Binds transaction maps to reusable list rows with a one-character type badge, title, creation
 * date, amount and state. getView reads txTypeCd and sets the badge text, badge drawable and
 * amount colour together. RC, R and HB use transactionhistory_head2 with text_green; RD and P use
 * transactionhistory_head1 with text_orange. The amount is converted with MoneyUtil.fenToYuanLong.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TransactionHistoryAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    List<Map<String, Object>> items;

    public TransactionHistoryAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<Map<String, Object>>();
    }

    /**
     * A null list keeps the current rows; any other list is copied.
     */
    public void setItems(List<Map<String, Object>> list) {
        if (list != null)
            this.items = new ArrayList<Map<String, Object>>(list);
    }

    /**
     * Appends to the adapter's own copy and expects a non-null list.
     */
    public void addItems(List<Map<String, Object>> list) {
        this.items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TransactionHistoryViewHolder vh;
        Map<String, Object> map = items.get(position);

        // Inflation and injection happen only for a new row; recycled rows return their holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_tranaction_history_list_item, null);
            vh = new TransactionHistoryViewHolder(this);
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (TransactionHistoryViewHolder) convertView.getTag();
        }

        // Each branch compares a literal against the value's text form, so a missing value becomes
        // "null" and matches no branch. For such a row, and for an unknown code, the badge text,
        // drawable and amount colour are not set.
        if ("RC".equals("" + map.get("txTypeCd"))) {
            vh.typeText.setText("充");
            vh.typeText.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.transactionhistory_head2));
            vh.amountText.setTextColor(activity.getResources().getColor(
                    R.color.text_green));
        } else if ("RD".equals("" + map.get("txTypeCd"))) {
            vh.typeText.setText("提");
            vh.typeText.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.transactionhistory_head1));
            vh.amountText.setTextColor(activity.getResources().getColor(
                    R.color.text_orange));
        } else if ("R".equals("" + map.get("txTypeCd"))) {
            vh.typeText.setText("收");
            vh.typeText.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.transactionhistory_head2));
            vh.amountText.setTextColor(activity.getResources().getColor(
                    R.color.text_green));
        } else if ("P".equals("" + map.get("txTypeCd"))) {
            vh.typeText.setText("停");
            vh.typeText.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.transactionhistory_head1));
            vh.amountText.setTextColor(activity.getResources().getColor(
                    R.color.text_orange));
        } else if ("HB".equals("" + map.get("txTypeCd"))) {
            vh.typeText.setText("红");
            vh.typeText.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.transactionhistory_head2));
            vh.amountText.setTextColor(activity.getResources().getColor(
                    R.color.text_green));
        }

        // Title, date, amount and state are set on every bind, whatever the type code.
        vh.orderTitleText.setText("" + map.get("orderTitle"));

        vh.createDateText.setText("" + map.get("createDate"));

        // The colour was chosen above by type; the text comes from the raw amount value passed
        // through MoneyUtil.fenToYuanLong.
        vh.amountText.setText(""
                + MoneyUtil.fenToYuanLong(map.get("amount")));

        vh.stateText.setText("" + map.get("txState"));

        return convertView;
    }
}
