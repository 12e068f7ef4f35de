/*
 * Binds each SkillOrderInfo in a list to a row that shows the order's text fields and a set of
 * action buttons. getView reuses recycled rows through a ViewHolder kept in the row's tag, fills
 * every text field, then picks which of the four buttons are visible from the order's button type
 * and order type. Each button click passes the row position to one of four callback interfaces
 * that the host supplies in the constructor. The host then looks up the order in its own list by
 * that index.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.SkillOrderInfo;

import java.util.ArrayList;

public class SkillOrderListAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater; 

	/**
	 * Held by reference, not copied, so any change the caller makes to this list changes what
	 * getCount and getView report.
	 */
	private ArrayList<SkillOrderInfo> mSkillOrderList;//数据列表
	
	/**
	 * Each callback receives the row position when its matching button is clicked; none of them is
	 * checked for null before use.
	 */
	private PjControl pjControl;
	private ChatControl chatControl;
	private TkControl tkControl;
	private PayControl payControl;
	
	public SkillOrderListAdapter(Context mContext,PjControl pjControl,ChatControl chatControl,TkControl tkControl,PayControl payControl,ArrayList<SkillOrderInfo> mSkillOrderList)
	{
		this.context = mContext;
		this.pjControl = pjControl;
		this.chatControl = chatControl;
		this.tkControl = tkControl;
		this.payControl = payControl;
		this.mSkillOrderList = mSkillOrderList;
		// Obtained once from the context and reused to inflate every new row.
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public int getCount()
	{
		return mSkillOrderList.size();
	}



	@Override
	public Object getItem(int id)
	{
		// Returns the boxed position itself, not the SkillOrderInfo, so callers must index the
		// list themselves.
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
		// Inflation and the findViewById lookups happen only when there is no recycled row; later
		// binds read the cached views from the tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.view_skill_order_list_item, parent, false);
			viewHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
			viewHolder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			viewHolder.tv_order_content = (TextView) convertView.findViewById(R.id.tv_order_content);
			viewHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
			viewHolder.tv_time_long = (TextView) convertView.findViewById(R.id.tv_time_long);
			viewHolder.tv_place = (TextView) convertView.findViewById(R.id.tv_place);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.tv_payType = (TextView) convertView.findViewById(R.id.tv_payType);
			// The pj button has the layout id tv_button, unlike the other three buttons, whose ids
			// match their field names.
			viewHolder.tv_button_pj = (TextView) convertView.findViewById(R.id.tv_button);
			viewHolder.tv_button_chat = (TextView) convertView.findViewById(R.id.tv_button_chat);
			viewHolder.tv_button_pay = (TextView) convertView.findViewById(R.id.tv_button_pay);
			viewHolder.tv_button_tk = (TextView) convertView.findViewById(R.id.tv_button_tk);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Position must be a valid index into the list. Every text field is set on each bind, so a
		// recycled row never keeps the previous order's text.
		viewHolder.tv_order_id.setText(mSkillOrderList.get(position).getOrderNo());
		viewHolder.tv_order_time.setText(mSkillOrderList.get(position).getOrderTime());
		viewHolder.tv_order_content.setText(mSkillOrderList.get(position).getOrderContent());
		viewHolder.tv_start_time.setText(mSkillOrderList.get(position).getStartTime());
		viewHolder.tv_time_long.setText(mSkillOrderList.get(position).getTimeLong());
		viewHolder.tv_place.setText(mSkillOrderList.get(position).getPlace());
		viewHolder.tv_price.setText(mSkillOrderList.get(position).getPrice());
		viewHolder.tv_payType.setText(mSkillOrderList.get(position).getPayType());
		// Show the action buttons that match the order's button type and order type
		if(mSkillOrderList.get(position).getButtonType().equals("1"))
		{
			// Button type "1" shows only the pay button. getButtonType must not return null,
			// because equals is called on it. A value other than "1" or "2" changes no visibility,
			// so a recycled row keeps the buttons of the order it last showed.
			viewHolder.tv_button_tk.setVisibility(View.GONE);
			viewHolder.tv_button_pj.setVisibility(View.GONE);
			viewHolder.tv_button_chat.setVisibility(View.GONE);
			viewHolder.tv_button_pay.setVisibility(View.VISIBLE);
		}
		else if(mSkillOrderList.get(position).getButtonType().equals("2"))
		{
			// With button type "2", order type "1" shows tk, pj and chat. Any other order type
			// shows chat alone. Pay is hidden in both cases.
			if(mSkillOrderList.get(position).getOrderType().equals("1"))
			{
				viewHolder.tv_button_tk.setVisibility(View.VISIBLE);
				viewHolder.tv_button_pj.setVisibility(View.VISIBLE);
				viewHolder.tv_button_chat.setVisibility(View.VISIBLE);
				viewHolder.tv_button_pay.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.tv_button_tk.setVisibility(View.GONE);
				viewHolder.tv_button_pj.setVisibility(View.GONE);
				viewHolder.tv_button_chat.setVisibility(View.VISIBLE);
				viewHolder.tv_button_pay.setVisibility(View.GONE);
			}
		}
		
		// New listeners are created on every bind, replacing those of the recycled row, so a click
		// reports the position now shown rather than the one first bound to the view.
		viewHolder.tv_button_pj.setOnClickListener(new PjMyListen(position));
		viewHolder.tv_button_chat.setOnClickListener(new ChatListen(position));
		viewHolder.tv_button_tk.setOnClickListener(new TkListen(position));
		viewHolder.tv_button_pay.setOnClickListener(new PayListen(position));
		return convertView;
	}
	
	/**
	 * Captures the position at bind time and forwards it to pjControl on click. The three listener
	 * classes below work the same way with their own callbacks.
	 */
	private class PjMyListen implements View.OnClickListener
	{
		int position; 
		public PjMyListen(int p)
		{
			this.position = p;
		}
		
		@Override
		public void onClick(View arg0)
		{
			pjControl.getPosition(position);
		}
	}
	
	private class ChatListen implements View.OnClickListener
	{	
		int position; 
		public ChatListen(int p)
		{
			this.position = p;
		}
		@Override
		public void onClick(View arg0)
		{
			chatControl.getPosition(position);
		}
	}
	
	private class TkListen implements View.OnClickListener
	{
		int position; 
		public TkListen(int p)
		{
			this.position = p;
		}
		
		@Override
		public void onClick(View arg0)
		{
			tkControl.getPosition(position);
		}
	}
	

	private class PayListen implements View.OnClickListener
	{	
		int position; 
		public PayListen(int p)
		{
			this.position = p;
		}
		@Override
		public void onClick(View arg0)
		{
			payControl.getPosition(position);
		}
	}


    /**
     * The host implements these interfaces; getPosition receives the clicked row's index into the
     * order list.
     */
    public interface PjControl
    {
        void getPosition(int position);
    }
    
    public interface ChatControl
    {
        void getPosition(int position);
    }
    
    public interface TkControl
    {
        void getPosition(int position);
    }
    
    public interface PayControl
    {
        void getPosition(int position);
    }
	
    /**
     * Stored as the row view's tag so that recycled rows can reach their child views without
     * searching again.
     */
    class ViewHolder
	{
		private TextView tv_order_id;
		private TextView tv_order_time;
		private TextView tv_order_content;
		private TextView tv_start_time;
		private TextView tv_time_long;
		private TextView tv_place;
		private TextView tv_price;
		private TextView tv_payType;
		private TextView tv_button_pj;
		private TextView tv_button_chat;
		private TextView tv_button_tk;
		private TextView tv_button_pay;
	}
}
