/*
 * Binds comments on a profile page, reusing AdviceInfo as the item type: getContent is the comment
 * text, getTime its time, and getImg the commenter's avatar URL. Rows are recycled through a
 * ViewHolder in the view's tag. Each bind sets both texts and starts a Glide load for the avatar.
 * The list is the caller's, held by reference.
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
import com.eltalin.current.metadata.AdviceInfo;

import java.util.ArrayList;

/**
 * 个人主页的评论列表：评论人头像、内容和时间。
 */
public class CommentListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * AdviceInfo also backs the feedback list; here its img field is read as the avatar URL.
     */
    private ArrayList<AdviceInfo> list;

    public CommentListAdapter(Context context, ArrayList<AdviceInfo> objects) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its three views cached; later binds of this row skip the
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_comment_list_item, parent, false);
            holder = new ViewHolder();
            holder.iv_avator = (ImageView) convertView.findViewById(R.id.iv_avator);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdviceInfo info = list.get(position);
        holder.tv_content.setText(info.getContent());
        holder.tv_time.setText(info.getTime());
        // Loading into the same ImageView on every bind makes Glide drop the request for the row's
        // earlier item.
        Glide.with(context).load(info.getImg()).into(holder.iv_avator);
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_avator;
        TextView tv_content, tv_time;
    }
}
