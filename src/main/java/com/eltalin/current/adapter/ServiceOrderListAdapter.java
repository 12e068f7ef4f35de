/*
 * Displays ServiceOrderInfo records as rows showing the order number, time, content and fee. Each
 * value is copied straight from the record's getters with no formatting. The list is held by
 * reference. Rows are inflated against parent without attaching, and a ViewHolder tag avoids
 * repeated findViewById calls on recycled rows.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.ServiceOrderInfo;

import java.util.ArrayList;

public class ServiceOrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ServiceOrderInfo> mServiceOrderList;

    public ServiceOrderListAdapter(Context mContext, ArrayList<ServiceOrderInfo> objects) {

        context = mContext;
        mServiceOrderList = objects;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mServiceOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index rather than the order, and getItemId returns the same number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its views looked up. A recycled row already has its
        // holder in the tag and only gets new text.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_service_order_list_item,
                    parent, false);
            holder.tv_order_id = (TextView) convertView
                    .findViewById(R.id.tv_order_id);
            holder.tv_order_time = (TextView) convertView
                    .findViewById(R.id.tv_order_time);
            holder.tv_order_content = (TextView) convertView
                    .findViewById(R.id.tv_order_content);
            holder.tv_order_fee = (TextView) convertView
                    .findViewById(R.id.tv_order_fee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All four fields are written on every call, so a recycled row never shows the previous
        // order's values.
        holder.tv_order_id.setText(mServiceOrderList.get(position).getOrderNo());
        holder.tv_order_time.setText(mServiceOrderList.get(position).getOrderTime());
        holder.tv_order_content.setText(mServiceOrderList.get(position).getOrderContent());
        holder.tv_order_fee.setText(mServiceOrderList.get(position).getOrderPrice());

        return convertView;
    }

    /**
     * The holder lives as the row view's tag for as long as the ListView keeps recycling that
     * view.
     */
    class ViewHolder {
        private TextView tv_order_id, tv_order_time, tv_order_content,tv_order_fee;

    }

}
