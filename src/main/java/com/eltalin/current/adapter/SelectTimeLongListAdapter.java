/*
 * Backs a list of selectable service durations from a caller-supplied list of Area entries.
 * getView inflates a one-TextView row for each entry and reuses recycled rows through a ViewHolder
 * kept as the view's tag.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

/**
 * 可选的服务时长列表：每行一个时长名称。
 */
public class SelectTimeLongListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<Area> list;

    public SelectTimeLongListAdapter(Context context, ArrayList<Area> objects) {
        // The list is held by reference, so changes the caller makes to it appear once
        // notifyDataSetChanged is called.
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
        // Ids are just positions, so an entry's id shifts when entries before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_select_time_long_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so
            // findViewById runs only once per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        // context holds the duration label (service_long).
        holder.tv_name.setText(list.get(position).getContext());
        return convertView;
    }

    public class ViewHolder {
        TextView tv_name;
    }
}
