/*
 * Draws first-level skill categories, each row showing a name. The row's look comes from the
 * Boolean at the same index in the flag list: a true flag gives a white background, red text and a
 * visible mark, and anything else gives the line colour, normal text colour and a hidden mark.
 * Both lists are read on every bind, and neither is copied.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.SkilCatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布技能左侧的一级分类列表，选中项（标志列表里为 true 的一项）标红。
 */
public class LeftAdapter extends BaseAdapter {

    /**
     * Used only to resolve the colour resources in getView.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SkilCatInfo> list;
    /**
     * A flag list shorter than list leaves the extra rows unselected, and a null entry counts as
     * unselected.
     */
    private List<Boolean> flagArray;

    /**
     * flags runs parallel to objects; the caller changes it in place and calls
     * notifyDataSetChanged to move the selection.
     */
    public LeftAdapter(Context context, ArrayList<SkilCatInfo> objects, List<Boolean> flags) {
        this.context = context;
        this.list = objects;
        this.flagArray = flags;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SkilCatInfo getItem(int position) {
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
            convertView = inflater.inflate(R.layout.view_left_category_item, parent, false);
            holder = new ViewHolder();
            holder.ll_left = convertView.findViewById(R.id.ll_left);
            holder.v_mark = convertView.findViewById(R.id.v_mark);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getName());
        // For example, flags [false, true] with three categories selects only row 1; row 2 has no
        // flag and stays plain.
        boolean selected = position < flagArray.size() && Boolean.TRUE.equals(flagArray.get(position));
        // Both branches set every state, so a recycled row is fully reset.
        if (selected) {
            holder.ll_left.setBackgroundColor(context.getResources().getColor(R.color.white));
            // The red text plus the visible mark is the selected look; the else branch undoes
            // both.
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.app_color_red));
            holder.v_mark.setVisibility(View.VISIBLE);
        } else {
            holder.ll_left.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_color_1));
            // INVISIBLE, unlike GONE, keeps the mark's space in the layout.
            holder.v_mark.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        View ll_left, v_mark;
        TextView tv_name;
    }
}
