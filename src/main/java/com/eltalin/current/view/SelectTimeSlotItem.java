/*
 * A selectable time-slot chip that inflates view_select_time_slot_list_item into itself, shows an
 * Area's text in tv_title and forwards taps on the mrl container to an OnChildClickListener with
 * TEXTVIEW_NAME. bindData must run before the first tap, because the click handler reads mArea to
 * decide whether the tap is reported; only areas whose isCheck() is true pass it on. setBackGroud
 * and setBackGroudSelect restyle the chip, and the caller decides which state applies.
 */
package com.eltalin.current.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.base.myandroidlibrary.view.OnChildClickListener;
import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;

/**
 * 预约时间段控件
 */
public class SelectTimeSlotItem extends RelativeLayout{

	public SelectTimeSlotItem(Context context) {
		super(context);
		init(context);
	}

	public SelectTimeSlotItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public SelectTimeSlotItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@SuppressLint("NewApi")
	public SelectTimeSlotItem(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	public static final int TEXTVIEW_NAME = 1;
	private TextView tv_title;
	private OnChildClickListener mOnButtonClickListener;
	private RelativeLayout mrl;//绑定指定item
	private Area mArea;
	
	public void setOnButtonClickListener(OnChildClickListener l) {
		this.mOnButtonClickListener = l;
	}
	
	/**
	 * A tap counts only when the bound area is checked and the source is mrl; taps on unchecked
	 * slots are swallowed silently.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mArea.isCheck()) {
				if (mOnButtonClickListener != null && v == mrl) {
					mOnButtonClickListener.onClick(SelectTimeSlotItem.this, v, TEXTVIEW_NAME);
				}
			}
		}
	};
	

	private TextView tv_price;
	
	public void init(Context context) {
		SystemServiceUtil.inflate2(com.eltalin.current.R.layout.view_select_time_slot_list_item, context, this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		mrl = (RelativeLayout) findViewById(R.id.mrl);
		mrl.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * A null area is ignored, so mArea and the title keep their previous values.
	 */
	public void bindData(Area area) {
		if (null != area) {
			this.mArea = area;
			tv_title.setText(area.getContext());
		}
	}
	
	/**
	 * true gives black text and false gives text_color_gray3; the background is
	 * button_gray_circle6 in both cases.
	 */
	public void setBackGroud(boolean areaCheck){
		if (areaCheck == true) {
			tv_title.setTextColor(getResources().getColor(R.color.black));
			mrl.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray_circle6));
		} else {
			tv_title.setTextColor(getResources().getColor(R.color.text_color_gray3));
			mrl.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray_circle6));
		}
	}
	
	/**
	 * Changes only the background: button_gray_circle7 when true, button_gray_circle6 otherwise;
	 * the text color stays as setBackGroud last left it.
	 */
	public void setBackGroudSelect(boolean areaCheck){
		if (areaCheck == true) {
			mrl.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray_circle7));
		} else {
			mrl.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray_circle6));
		}
	}
	
	public Area getArea() {
		return mArea;
	}

}
