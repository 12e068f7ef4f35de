/*
 * Binds feedback items to rows that show the content, time and handling state. A new row is
 * inflated once and its three TextViews are cached in a ViewHolder stored in the view's tag. A
 * recycled row gets that holder back from the tag, and every field is reassigned on each bind. The
 * list is held by reference, so changes to it show after the adapter is refreshed.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.AdviceInfo;

import java.util.ArrayList;

/**
 * 意见反馈列表：内容、时间和处理状态。
 */
public class AdviceListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied; getCount and getView read it directly, so it must not be
     * null.
     */
    private ArrayList<AdviceInfo> list;

    public AdviceListAdapter(Context context, ArrayList<AdviceInfo> objects) {
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AdviceInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only for a brand-new row; recycled rows
        // skip them via the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_advice_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdviceInfo info = list.get(position);
        holder.tv_content.setText(info.getContent());
        holder.tv_time.setText(info.getTime());
        holder.tv_state.setText(info.getState());
        return convertView;
    }

    public class ViewHolder {
        TextView tv_content, tv_time, tv_state;
    }
}
