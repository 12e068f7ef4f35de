/*
 * A list row that inflates view_list2 into itself and pairs a problem-name label with a free-text
 * EditText. Every constructor calls init, so both views exist before bindData or getEt is used;
 * bindData only sets the label, and callers read the typed answer through getEt.
 */
package com.eltalin.current.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.eltalin.current.R;
import com.eltalin.current.metadata.PlatformServicesViewInfo;

import java.util.ArrayList;

/**
 * 应答问题模板Item
 */
public class CommitServiceItem2 extends RelativeLayout {

	private TextView tv_second;
	private EditText et_second;
	private ArrayList<PlatformServicesViewInfo> users;
	public ArrayList<PlatformServicesViewInfo> getUsers() {
		return users;
	}

	public CommitServiceItem2(Context context) {
		super(context);
		init(context);
	}

	public CommitServiceItem2(Context context, AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}

	public CommitServiceItem2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public CommitServiceItem2(Context context, AttributeSet attrs, int defStyle,int defStyleRes) {
		super(context, attrs, defStyle,defStyleRes);
		init(context);
	}


	private void init(Context context) {
		SystemServiceUtil.inflate2(com.eltalin.current.R.layout.view_list2,getContext(), this);
		tv_second = (TextView) findViewById(R.id.tv_second);
		et_second = (EditText) findViewById(R.id.et_second);
	}
	
	/**
	 * Skips a null info, keeping whatever label was shown before; the EditText content is not
	 * touched here, so a reused row keeps its typed text.
	 */
	public void bindData(PlatformServicesViewInfo info) {
		if (tv_second != null && info != null) {
			tv_second.setText(info.getProblem_name());
		}
	}
	/**
	 * Callers read and set the user's answer through this view.
	 */
	public EditText getEt() {
		return et_second;
	}
	
}
