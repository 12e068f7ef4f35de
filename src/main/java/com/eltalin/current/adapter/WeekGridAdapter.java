/*
 * Binds a list of Area items to grid cells that show each item's text as it is. getView reuses
 * recycled cells through a ViewHolder kept in the tag. It then styles the cell's background and
 * text colour by the item's type.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

public class WeekGridAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so the caller's changes to the list change the count and the cells shown.
	 */
	private ArrayList<Area> list;
	
	public WeekGridAdapter(Context mContext,ArrayList<Area> list)
	{
		this.context = mContext;
		this.list = list;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount()
	{
		return list.size();
	}



	@Override
	public Object getItem(int id)
	{
		// Returns the boxed position, not the Area object.
		return id;
	}


	@Override
	public long getItemId(int id)
	{
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			// Inflated with the parent but not attached, so the grid itself adds the cell and
			// applies the parent's layout parameters.
			convertView = inflater.inflate(R.layout.view_week_of_item, parent, false);
			viewHolder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
			viewHolder.rl_week = (RelativeLayout) convertView.findViewById(R.id.rl_week);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Shows getContext as is, with no suffix; setText accepts the returned value directly.
		viewHolder.tv_week.setText(list.get(position).getContext());
		// Type 1 gives the button_red_circle2 background with red text. Any other type gives
		// button_red_circle4 with white text. Both are reset on each bind, so a recycled cell
		// shows the current item's style.
		if(list.get(position).getType() == 1)
		{
			viewHolder.rl_week.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_red_circle2));
			viewHolder.tv_week.setTextColor(context.getResources().getColor(R.color.app_color_red));
		}
		else
		{
			viewHolder.rl_week.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_red_circle4));
			viewHolder.tv_week.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}


	/**
	 * Caches the text and container views in the tag of each inflated cell.
	 */
	class ViewHolder
	{
		private TextView tv_week;
		private RelativeLayout rl_week;
	}

}
