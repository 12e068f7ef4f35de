/*
 * Shows HotUserInfo records as user rows. The avatar and photo are loaded by Glide, and the text
 * fields get labels and suffixes for display. On each getView the adapter either inflates a row
 * and caches its views in a tag holder, or reuses the cached holder. It then overwrites the shown
 * fields from the record at that position. Values that StrUtil.isNull reports as empty clear the
 * matching view instead of leaving the old content.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.metadata.HotUserInfo;

import java.util.ArrayList;

public class SkillDetailListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HotUserInfo> mSkilDeatilInfo;

    public SkillDetailListAdapter(Context mContext, ArrayList<HotUserInfo> objects) {

        context = mContext;
        mSkilDeatilInfo = objects;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mSkilDeatilInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index rather than the HotUserInfo, and getItemId returns the same number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated against parent with attachToRoot false, so the ListView's layout
            // params apply but the ListView itself adds the row.
            convertView = inflater.inflate(R.layout.menu_list_item,
                    parent, false);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.iv_avator = (CircleImageView) convertView
                    .findViewById(R.id.iv_avator);
            holder.tv_distance = (TextView) convertView
                    .findViewById(R.id.tv_distance);
            holder.tv_see = (TextView) convertView
                    .findViewById(R.id.tv_see);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.tv_des = (TextView) convertView
                    .findViewById(R.id.tv_des);
            holder.iv_des = (ImageView) convertView
                    .findViewById(R.id.iv_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // A field that StrUtil.isNull reports as empty is cleared, so a reused row keeps nothing of
        // the previous user. Images load through Glide tied to context.
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getUser_header_pic())){
            Glide.with(context).load(mSkilDeatilInfo.get(position).getUser_header_pic()).into(holder.iv_avator);
        }else{
            Glide.clear(holder.iv_avator);
        }
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getUser_photo())){
            Glide.with(context).load(mSkilDeatilInfo.get(position).getUser_photo()).into(holder.iv_des);
        }else{
            Glide.clear(holder.iv_des);
        }
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getNickname())){
            holder.tv_name.setText(mSkilDeatilInfo.get(position).getNickname());
        }else{
            holder.tv_name.setText("");
        }
        // The distance gets a km suffix, so "3.2" shows as "3.2km".
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getDistance())){
            holder.tv_distance.setText(mSkilDeatilInfo.get(position).getDistance()+"km");
        }else{
            holder.tv_distance.setText("");
        }
        // The focus count is shown as it is, or cleared when empty.
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getFocus_num())){
            holder.tv_see.setText(mSkilDeatilInfo.get(position).getFocus_num());
        }else{
            holder.tv_see.setText("");
        }
        // The skill name is prefixed with #, so a name "guitar" shows as "#guitar".
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getUser_skill_name())){
            holder.tv_title.setText("#"+mSkilDeatilInfo.get(position).getUser_skill_name());
        }else{
            holder.tv_title.setText("");
        }
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getUser_skill_time())){
        }
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getUser_skill_price())){
            // The price is wrapped in a rental-price label and followed by the per-item yuan unit.
            holder.tv_price.setText("出租价格："+mSkilDeatilInfo.get(position).getUser_skill_price()+"元/每项");
        }else{
            holder.tv_price.setText("");
        }
        if(!StrUtil.isNull(mSkilDeatilInfo.get(position).getUser_content())){
            // The content is shown under a personal-introduction label, while MainListViewAdapter
            // shows the same field under a service-details label.
            holder.tv_des.setText("个人简介："+mSkilDeatilInfo.get(position).getUser_content());
        }else{
            holder.tv_des.setText("");
        }

        return convertView;
    }

    /**
     * Caches one row's views as its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView tv_name, tv_see,tv_distance,tv_title,tv_time,tv_price,tv_des;
        private CircleImageView iv_avator;
        private ImageView iv_des;
    }

}
