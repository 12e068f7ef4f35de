/*
 * Lists wallet records as rows with a title, a time and a price. A record of type "2" shows its
 * payment number after "订单号：" as the title. Every other type, including a null type, shows its
 * message. The time row is hidden when there is no time, and the price always gets "元" appended.
 * Every field passes through blank first, so a null field never prints as "null".
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.PayRecordInfo;

import java.util.ArrayList;

/**
 * 钱包收支记录：说明（订单记录显示订单号）、时间和金额。
 */
public class PayRecordListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<PayRecordInfo> list;

    public PayRecordListViewAdapter(Context context, ArrayList<PayRecordInfo> objects) {
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PayRecordInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * MyMoneyActivity copies only some fields per tab: message for types "1" and "3", number for
     * type "2", create time for type "3". Fields it did not copy are null and shown as blank.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_pay_record_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayRecordInfo info = list.get(position);
        // "2".equals also works when the type is null; such a record takes the message branch.
        if ("2".equals(info.getPayment_type())) {
            // For example, a type "2" record with number "A1" shows "订单号：A1"; a null number shows
            // only "订单号：".
            holder.tv_title.setText("订单号：" + blank(info.getPayment_number()));
        } else {
            holder.tv_title.setText(blank(info.getPayment_message()));
        }
        String time = blank(info.getCreate_time());
        holder.tv_time.setText(time);
        // VISIBLE is set back explicitly, so a recycled row whose time was hidden shows it again.
        holder.tv_time.setVisibility(time.length() > 0 ? View.VISIBLE : View.GONE);
        // For example, price "30" shows "30元".
        holder.tv_price.setText(blank(info.getPayment_price()) + "元");
        return convertView;
    }

    /**
     * Without this, string concatenation would print "null", as in "null元".
     */
    private static String blank(String s) {
        return s == null ? "" : s;
    }

    public class ViewHolder {
        TextView tv_title, tv_time, tv_price;
    }
}
