/*
 * Binds platform service categories to grid cells that show an icon and a category name. A new
 * cell is inflated once and its views are cached in a ViewHolder in the tag. Each bind sets the
 * name from getServices_cate_name and starts a Glide load of getServices_img into the icon. The
 * category list is the caller's instance, held by reference.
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
import com.eltalin.current.metadata.PlatformServicesCategoryInfo;

import java.util.ArrayList;

/**
 * 平台服务分类格子：分类图标和名称。
 */
public class PlatformServicesCategoryAdapter extends BaseAdapter {

    /**
     * Needed by Glide.with in getView; the inflater is also created from it.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<PlatformServicesCategoryInfo> list;

    public PlatformServicesCategoryAdapter(Context context, ArrayList<PlatformServicesCategoryInfo> objects) {
        this.context = context;
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PlatformServicesCategoryInfo getItem(int position) {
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
            // Only a cell without a convertView is inflated; reused cells take their holder from
            // the tag.
            convertView = inflater.inflate(R.layout.view_platform_category_item, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlatformServicesCategoryInfo info = list.get(position);
        holder.tv_name.setText(info.getServices_cate_name());
        // Loading into the same ImageView on each bind lets Glide replace the reused cell's
        // previous request.
        Glide.with(context).load(info.getServices_img()).into(holder.iv_icon);
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
