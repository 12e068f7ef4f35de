/*
 * Bottom tab button that inflates view_bottom_button, then keeps references to its icon image and
 * its count badge text. Every constructor calls init, so both views exist before any setter runs.
 */
package com.base.myandroidlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.SystemServiceUtil;

public class BottomButtonView extends RelativeLayout {
	private TextView mTvCount;
	private ImageView mIvIcon;
	private boolean isChecked;

	@SuppressLint("NewApi")
	public BottomButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public BottomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public BottomButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomButtonView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		SystemServiceUtil.inflate2(R.layout.view_bottom_button, context, this);
		// These lookups only work after inflate2 has added the layout's children.
		mIvIcon = (ImageView) findViewById(R.id.iv_conversation);
		mTvCount = (TextView) findViewById(R.id.new_flag);
	}

	/**
	 * Sets the icon image from the drawable resource p_id.
	 */
	public void bindData(String text, int p_id) {
		mIvIcon.setImageResource(p_id);
	}

	public void bindData(int text, int p_id) {
		mIvIcon.setImageResource(p_id);
	}

	public void setCount(int count) {
		// A count of zero or below hides the badge with INVISIBLE, which keeps its space; for 5
		// the badge shows "5".
		if (count > 0) {
			mTvCount.setVisibility(View.VISIBLE);
			mTvCount.setText("" + count);
		} else {
			mTvCount.setVisibility(View.INVISIBLE);
		}
	}
    /**
     * Replaces the icon image with p_id.
     */
    public void setCheckedImg(int p_id){
		mIvIcon.setImageResource(p_id);	
	}
}
