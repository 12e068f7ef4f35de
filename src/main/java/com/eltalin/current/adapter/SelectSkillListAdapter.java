/*
 * Lists skills that can be chosen for a booking. Each row shows an Area's getContext as the name,
 * its price through formatPrice followed by "元", and a check icon when isCheck is true. The
 * selection lives in the Area objects themselves, so the adapter only reflects it. The list is
 * held by reference, and rows are recycled through a ViewHolder in the tag.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

/**
 * 预约时可选的技能：技能名、价格，选中的一项打勾。
 */
public class SelectSkillListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's Area list; toggling an item's check state and refreshing the adapter moves the
     * tick.
     */
    private ArrayList<Area> list;

    public SelectSkillListAdapter(Context context, ArrayList<Area> objects) {
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Area getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_select_skill_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Area info = list.get(position);
        holder.tv_name.setText(info.getContext());
        // A NaN price gives "" from formatPrice, so the row shows just "元".
        holder.tv_price.setText(formatPrice(info.getPrice()) + "元");
        // INVISIBLE keeps the icon's space; setting it on every bind clears the tick from a
        // recycled row.
        holder.iv_select.setVisibility(info.isCheck() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * 30.0 shows "30", 12.5 shows "12.5"; NaN (price missing in the reply) shows "".
     */
    private static String formatPrice(double price) {
        if (Double.isNaN(price)) {
            return "";
        }
        // rint equality is true only for whole numbers. Infinity is excluded because the cast
        // would turn it into Long.MAX_VALUE, so it falls through and prints as "Infinity".
        if (price == Math.rint(price) && !Double.isInfinite(price)) {
            // The long cast drops the ".0" that String.valueOf(double) would print.
            return String.valueOf((long) price);
        }
        return String.valueOf(price);
    }

    public class ViewHolder {
        TextView tv_name, tv_price;
        ImageView iv_select;
    }
}
