/*
 * Renders a list of Coupon objects as ListView rows. The constructor keeps the caller's list by
 * reference, so the caller's later changes show once the adapter is notified. getView inflates a
 * row only when none is recycled and caches its five TextViews in a ViewHolder stored as the row's
 * tag. On every call it refills those views from the Coupon at that position.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.Coupon;

import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Coupon> list;

    public CouponListAdapter(Context mContext, ArrayList<Coupon> objects) {

        context = mContext;
        list = objects;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the Coupon, and getItemId returns the same number, so the
        // first row gives 0 for both.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available. The layout is then inflated
        // against parent without attaching it, and its views are looked up once. Otherwise the
        // holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_coupon_list_item,
                    parent, false);
            holder.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.tv_usetype = (TextView) convertView
                    .findViewById(R.id.tv_usetype);
            holder.tv_getType = (TextView) convertView
                    .findViewById(R.id.tv_getType);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_isuse = (TextView) convertView
                    .findViewById(R.id.tv_isuse);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The price has the yuan sign appended, so a price of 20 shows as "20元". The use type is
        // wrapped in a fixed prefix and suffix.
        holder.tv_price.setText(list.get(position).getPrice() + "元");
        holder.tv_usetype.setText("限平台" + list.get(position).getUseType()
                + "使用");
        holder.tv_getType.setText(list.get(position).getGetType());
        holder.tv_time.setText("有效期" + list.get(position).getTime());

        // Both branches set the background and the label, so a recycled row never keeps the state
        // of the coupon it showed before. isUse() true picks the red drawable, and false picks the
        // gray one.
        if (list.get(position).isUse()) {
            holder.tv_isuse.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_red_circle4));
            holder.tv_isuse.setText("去使用");
        } else {
            holder.tv_isuse.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_gray_circle3));
            holder.tv_isuse.setText("已使用");            
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tv_price, tv_usetype, tv_getType, tv_time, tv_isuse;

    }

}
