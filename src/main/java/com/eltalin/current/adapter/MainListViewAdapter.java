/*
 * Feeds a list of HotUserInfo records to a ListView as two kinds of rows. User rows show text and
 * two Glide-loaded images, and banner rows show a single image. getItemViewType picks the kind
 * from each record's type. getView uses that kind twice: to choose the layout and holder when
 * inflating, and to choose which holder to fill. The ListView recycles rows separately per view
 * type, so a convertView passed in always matches the requested kind, which is what makes the tag
 * casts valid. The list is held by reference from the caller.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myandroidlibrary.adapter.MyListView;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.metadata.HotUserInfo;

import java.util.ArrayList;

public class MainListViewAdapter extends BaseAdapter {

    private Context ctx;
    private MyListView listView;
    private LayoutInflater inflater;
    private ArrayList<HotUserInfo> users;

    /**
     * View type ids must lie between 0 and getViewTypeCount() - 1. The two constants therefore use
     * 1 and 0 for the count of 2 below.
     */
    private final int TYPE1 = 1;
    private final int TYPE2 = 0;

    public MainListViewAdapter(Context context, MyListView listview,
            ArrayList<HotUserInfo> objects) {
        this.ctx = context;
        this.listView = listview;
        this.users = objects;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public HotUserInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This lets the ListView keep a separate recycling pool for each of the two layouts. It
        // must equal the number of distinct values getItemViewType can return.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        HotUserInfo u = users.get(position);
        // Only a type of exactly 1 gives a user row. Every other value, for example 0 or 2,
        // becomes a banner row.
        return u.getType() == 1 ? TYPE1 : TYPE2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        int type = getItemViewType(position);
        // When no row is recycled, the layout and holder for this type are created and the holder
        // is stored as the tag. Otherwise the tag is read back and cast to the holder class for
        // the same type.
        if (convertView == null) {
            switch (type) {
            case TYPE1:
                convertView = inflater.inflate(R.layout.menu_list_item, null,
                        false);
                holder1 = new ViewHolder1();
                holder1.tv_see = (TextView) convertView
                        .findViewById(R.id.tv_see);
                holder1.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder1.tv_distance = (TextView) convertView
                        .findViewById(R.id.tv_distance);
                holder1.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder1.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder1.tv_price = (TextView) convertView
                        .findViewById(R.id.tv_price);
                holder1.tv_des = (TextView) convertView
                        .findViewById(R.id.tv_des);
                holder1.iv_avator = (CircleImageView) convertView
                        .findViewById(R.id.iv_avator);
                holder1.iv_des = (ImageView) convertView
                        .findViewById(R.id.iv_des);
                convertView.setTag(holder1);
                break;
            case TYPE2:
                convertView = inflater.inflate(R.layout.menu_banner_item, null,
                        false);
                holder2 = new ViewHolder2();
                holder2.item2_iv = (ImageView) convertView
                        .findViewById(R.id.iv);
                convertView.setTag(holder2);
                break;
            }
        } else {
            switch (type) {
            case TYPE1:
                holder1 = (ViewHolder1) convertView.getTag();
                break;
            case TYPE2:
                holder2 = (ViewHolder2) convertView.getTag();
                break;
            }
        }

        // After the block above, only the holder matching this row's type is non-null, so each
        // case touches only its own holder.
        switch (type) {
        case TYPE1:
            holder1.tv_see.setText(users.get(position).getFocus_num());
            // A reused row shows the previous item until each field is written, so an empty field
            // clears its text or image.
            if (!StrUtil.isNull(users.get(position).getNickname()))
                holder1.tv_name.setText(users.get(position).getNickname());
            else
                holder1.tv_name.setText("");
            // The distance gets a km suffix, so "1.5" shows as "1.5km".
            if (!StrUtil.isNull(users.get(position).getDistance()))
                holder1.tv_distance.setText(users.get(position).getDistance()
                        + "km");
            else
                holder1.tv_distance.setText("");
            // The skill name is prefixed with #, so a name "guitar" shows as "#guitar".
            if (!StrUtil.isNull(users.get(position).getUser_skill_name()))
                holder1.tv_title.setText("#"
                        + users.get(position).getUser_skill_name());
            else
                holder1.tv_title.setText("");
            // The price is wrapped in a rental-price label and followed by the per-item yuan unit.
            if (!StrUtil.isNull(users.get(position).getUser_skill_price()))
                holder1.tv_price.setText("出租价格："
                        + users.get(position).getUser_skill_price() + "元/每项");
            else
                holder1.tv_price.setText("");
            // The content is shown under a service-details label.
            if (!StrUtil.isNull(users.get(position).getUser_content()))
                holder1.tv_des.setText("服务详情："
                        + users.get(position).getUser_content());
            else
                holder1.tv_des.setText("");
            // Glide ties the load to ctx's lifecycle and replaces any earlier request on the same
            // ImageView; Glide.clear cancels that request and empties the image.
            if (!StrUtil.isNull(users.get(position).getUser_header_pic()))
                Glide.with(ctx).load(users.get(position).getUser_header_pic())
                        .into(holder1.iv_avator);
            else
                Glide.clear(holder1.iv_avator);
            if (!StrUtil.isNull(users.get(position).getUser_photo()))
                Glide.with(ctx).load(users.get(position).getUser_photo())
                        .into(holder1.iv_des);
            else
                Glide.clear(holder1.iv_des);
            break;
        case TYPE2:
            // A banner with no URL has its image cleared, so a recycled banner row does not keep
            // the previous picture.
            if (!StrUtil.isNull(users.get(position).getBanner_pic())) {
                Glide.with(ctx).load(users.get(position).getBanner_pic())
                        .into(holder2.item2_iv);
            } else {
                Glide.clear(holder2.item2_iv);
            }
            break;
        }

        return convertView;

    }

    /**
     * Caches the views of the user row layout, so findViewById runs only once per inflated row.
     */
    public class ViewHolder1 {
        TextView tv_see, tv_name, tv_distance, tv_title, tv_time, tv_price,
                tv_des;
        CircleImageView iv_avator;
        ImageView iv_des;
    }

    /**
     * Caches the single image of the banner layout for recycled banner rows.
     */
    public class ViewHolder2 {
        ImageView item2_iv;
    }
}
