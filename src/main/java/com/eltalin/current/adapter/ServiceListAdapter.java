/*
 * Backs a list of platform services with one picture per row. getView inflates the row layout,
 * finds its ImageView once and keeps it in a ViewHolder tag. Glide, bound to the adapter's
 * context, then loads the entry's name string into that ImageView.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.metadata.TypeBean;

import java.util.ArrayList;

/**
 * 平台服务列表：每行一张服务图片。
 */
public class ServiceListAdapter extends BaseAdapter {

    /**
     * Kept because every getView passes it to Glide.with.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<TypeBean> list;

    public ServiceListAdapter(Context context, ArrayList<TypeBean> objects) {
        this.context = context;
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TypeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; they are not the TypeBean id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_service_list_item, parent, false);
            holder = new ViewHolder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            // On a recycled row, Glide loads into the same ImageView again, which replaces the
            // load started for the row's previous position.
            holder = (ViewHolder) convertView.getTag();
        }
        // name holds the service picture URL (services_pic).
        Glide.with(context).load(list.get(position).getName()).into(holder.iv_pic);
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_pic;
    }
}
