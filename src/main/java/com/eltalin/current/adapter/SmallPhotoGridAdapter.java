/*
 * Backs a grid of pictures from a list of Area entries. Each cell is inflated from a layout id
 * chosen at construction, and its iv_photo ImageView is cached in a ViewHolder tag. Glide then
 * loads the entry's context string into that ImageView. Subclasses such as VideoGridAdapter reuse
 * all of this by passing a different layout to the protected constructor.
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
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

/**
 * 个人主页的照片、视频小图格子（最多四张）。
 */
public class SmallPhotoGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Area> list;
    /**
     * This layout is inflated for every new cell. Any layout given must contain an ImageView with
     * id iv_photo, or holder.iv_photo is null and the Glide load receives a null view.
     */
    private int layoutId;

    public SmallPhotoGridAdapter(Context context, ArrayList<Area> objects) {
        // The public constructor uses the small photo cell layout.
        this(context, objects, R.layout.view_small_photo_item);
    }

    /**
     * A grid of the same pictures in another cell layout, which holds the ImageView iv_photo.
     */
    protected SmallPhotoGridAdapter(Context context, ArrayList<Area> objects, int layoutId) {
        this.context = context;
        this.list = objects;
        this.layoutId = layoutId;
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
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // context holds the picture URL: photo_path for photos, video_img for videos.
        Glide.with(context).load(list.get(position).getContext()).into(holder.iv_photo);
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_photo;
    }
}
