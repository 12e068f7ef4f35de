/*
 * Shows SkilDeatilInfo entries as simple rows, each with a name and a per-item price. getView
 * inflates my_skill_list_item only when no recycled row is given. It caches the two TextViews in a
 * tag holder and refills them on every call from the entry at that position.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.SkilDeatilInfo;

import java.util.ArrayList;

public class MySkillListViewAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater inflater;
    private int resourceId;
    private ArrayList<SkilDeatilInfo> skills;

    public MySkillListViewAdapter(Context context,
            ArrayList<SkilDeatilInfo> objects) {
        this.ctx = context;
        this.skills = objects;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    /**
     * Returns the entry itself, so a click handler can read it straight from the adapter.
     */
    @Override
    public SkilDeatilInfo getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        // A recycled row already carries its holder as the tag, so inflation and lookups happen
        // once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_skill_list_item, null,
                    false);
            holder1 = new ViewHolder1();
            holder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder1.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) convertView.getTag();
        }

        holder1.tv_name.setText(skills.get(position).getName());
        // The per-item yuan unit is appended, so a price of 30 shows as "30元/每项".
        holder1.tv_price.setText(skills.get(position).getPrice()+"元/每项");
        return convertView;
    }
    
    public class ViewHolder1 {
        TextView tv_name,tv_price;
    }
}
