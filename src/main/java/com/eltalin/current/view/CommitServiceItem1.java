/*
 * A list row that inflates view_list1 into itself, shows a problem name through bindData and
 * reports taps on its answer TextView to an outside listener. Every constructor calls init, so
 * both TextViews are looked up before any bind or click. A tap is passed to the
 * OnChildClickListener together with this row, the tapped view and BUTTON_ANSWER, so one listener
 * shared by many rows can tell which row and which child fired.
 */
package com.eltalin.current.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.OnChildClickListener;
import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.eltalin.current.R;
import com.eltalin.current.metadata.PlatformServicesViewInfo;

import java.util.ArrayList;

/**
 * 应答问题模板Item
 */
public class CommitServiceItem1 extends RelativeLayout {

	/**
	 * Code handed to the child-click listener to mark a tap on the answer view; callers compare
	 * against it to know which child was tapped.
	 */
	public static final int BUTTON_ANSWER = 1;
	private TextView tv_first;
	private TextView tv_first_answer;
	private OnChildClickListener mOnButtonClickListener;
	private ArrayList<PlatformServicesViewInfo> users;
	
	/**
	 * Can be set at any time, even after init, because the click handler reads this field when the
	 * tap happens rather than when it is wired.
	 */
	public void setOnButtonClickListener(OnChildClickListener l) {
		this.mOnButtonClickListener = l;
	}
	
	public CommitServiceItem1(Context context) {
		super(context);
		init(context);
	}

	public CommitServiceItem1(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}

	public CommitServiceItem1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
  
	@SuppressLint("NewApi")
	public CommitServiceItem1(Context context, AttributeSet attrs, int defStyle,int defStyleRes) {
		super(context, attrs, defStyle,defStyleRes);
		init(context);
	}
	
	public ArrayList<PlatformServicesViewInfo> getUsers() {
		return users;
	}

	private void init(Context context) {
		SystemServiceUtil.inflate2(com.eltalin.current.R.layout.view_list1,getContext(), this);
		tv_first = (TextView) findViewById(R.id.tv_first);
		tv_first_answer = (TextView) findViewById(R.id.tv_first_answer);
		tv_first_answer.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Shared handler: a tap is forwarded only when a listener is set and the source is the answer
	 * view, so taps before setOnButtonClickListener are dropped.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mOnButtonClickListener != null && v == tv_first_answer) {
				mOnButtonClickListener.onClick(CommitServiceItem1.this, v, BUTTON_ANSWER);
			}
		}
	};
	public void bindData(PlatformServicesViewInfo info) {
		// A null info, or a title view not found in the layout, leaves the previous text in place.
		if (tv_first != null && info != null) {
			tv_first.setText(info.getProblem_name());
		}
	}

	/**
	 * Exposes the answer view so callers can change its text or state directly.
	 */
	public TextView getAnswerTv() {
		return tv_first_answer;
	}
	
}
