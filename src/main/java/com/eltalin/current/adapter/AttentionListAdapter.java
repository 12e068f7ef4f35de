/*
 * Binds user entries to rows that show an avatar and a nickname, shared by the follow, fan, like
 * and favourite lists. A new row is inflated once and its views are cached in a ViewHolder in the
 * tag. On each bind the name is set directly and the avatar is loaded by Glide from the entry's
 * URL. The list is held by reference.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.metadata.AttentionInfo;

import java.util.ArrayList;

/**
 * 关注、粉丝、点赞、收藏列表：用户头像和昵称。
 */
public class AttentionListAdapter extends BaseAdapter {

    /**
     * Kept for Glide.with in getView; the inflater is built from it too.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AttentionInfo> list;

    public AttentionListAdapter(Context context, ArrayList<AttentionInfo> objects) {
        this.context = context;
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AttentionInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView triggers inflation and lookups; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_attention_list_item, parent, false);
            holder = new ViewHolder();
            holder.iv_avator = (ImageView) convertView.findViewById(R.id.iv_avator);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttentionInfo info = list.get(position);
        holder.tv_name.setText(info.getName());
        // Glide loads asynchronously; starting a load into the same ImageView replaces the request
        // made for the row's previous item, so a recycled row ends up with its current avatar.
        Glide.with(context).load(info.getAvatorUrl()).into(holder.iv_avator);
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_avator;
        TextView tv_name;
    }
}
