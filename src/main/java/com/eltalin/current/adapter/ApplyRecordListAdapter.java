/*
 * Binds application records to rows that show the title, time and result text. Rows are recycled
 * through a ViewHolder kept in the view's tag, so the three lookups run only when a row is first
 * inflated. Each bind sets all three texts, which clears whatever a recycled row showed before.
 * The record list is the caller's own instance, read on every call.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.ApplyRecord;

import java.util.ArrayList;

/**
 * 申请记录列表：标题、时间和申请结果。
 */
public class ApplyRecordListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list, not a copy; it must not be null because getCount calls size on it.
     */
    private ArrayList<ApplyRecord> list;

    public ApplyRecordListAdapter(Context context, ArrayList<ApplyRecord> objects) {
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ApplyRecord getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with attachToRoot false; the ListView attaches the returned row itself.
            convertView = inflater.inflate(R.layout.view_apply_record_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_action = (TextView) convertView.findViewById(R.id.tv_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are written on every bind, so a reused row keeps nothing from its
        // previous record.
        ApplyRecord info = list.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_time.setText(info.getTime());
        // The screen fills action with "申请成功" or "申请失败".
        holder.tv_action.setText(info.getAction());
        return convertView;
    }

    public class ViewHolder {
        TextView tv_title, tv_time, tv_action;
    }
}
