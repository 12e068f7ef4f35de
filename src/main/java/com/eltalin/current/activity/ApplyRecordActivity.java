/*
 * Shows the user's application records in two tabs over one ListView. A single record request is
 * sent during layout setup, and the reply is kept whole in mAllList. Each tab builds mList from
 * the entries whose ctype matches it ("1" for the skill tab, "2" for the flag tab) and labels each
 * entry by its state. Tab taps only recolour the labels and rebuild the list from mAllList, so
 * switching tabs never sends a new request.
 */
package com.eltalin.current.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.adapter.ApplyRecordListAdapter;
import com.eltalin.current.metadata.ApplyRecord;
import com.eltalin.current.net.requestData.SikllRecordRequestData;
import com.eltalin.current.net.requestParser.SikllRecordRespParser;
import com.eltalin.current.net.requestUrl.SikllRecordRequestHttp;

import java.util.ArrayList;

/**
 * 申请记录
 */

public class ApplyRecordActivity extends BaseActivity{
	
	/**
	 * Tab codes stored in mTabFlag and passed to setTabBarItemUI.
	 */
	private static final int TAB_FLAG_SKILL = 0;
	private static final int TAB_FLAG_FLAG = 1;
	
	private ListView mListView;
	private ApplyRecordListAdapter mApplyRecordListAdapter;
	
	private TextView tv_skill;
	private TextView tv_flag;
	
	private int mTabFlag;
	/**
	 * mAllList holds the unfiltered reply; mList holds the display copies for the selected tab and
	 * is replaced on every tab change.
	 */
	private ArrayList<ApplyRecord> mList = new ArrayList<ApplyRecord>();
	private ArrayList<ApplyRecord> mAllList = new ArrayList<ApplyRecord>();

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_apply_record);
		
		tv_skill = (TextView)findViewById(R.id.tv_skill);
		tv_skill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mTabFlag = TAB_FLAG_SKILL;
				setTabBarItemUI(mTabFlag);
			}
		});
		tv_flag = (TextView)findViewById(R.id.tv_flag);
		tv_flag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mTabFlag = TAB_FLAG_FLAG;
				setTabBarItemUI(mTabFlag);
			}
		});
		// Skill is the initial tab; setTabBarItemUI is not called here, so the labels keep their
		// layout colours until a reply arrives or a tab is tapped.
		mTabFlag = TAB_FLAG_SKILL;
		mListView = (ListView)findViewById(R.id.lv);
		sikllRecordRequest();
	}
	
	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		
	}
	
	public void sikllRecordRequest() {
		SikllRecordRequestData rd = new SikllRecordRequestData();
		new SikllRecordRequestHttp(rd, this);
		httpRequestStart(rd, false);
	}
	
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		
		SikllRecordRespParser rp = new SikllRecordRespParser();
		
		if(rp.parse(this, result)){
			mAllList = new ArrayList<ApplyRecord>();
			mList = new ArrayList<ApplyRecord>();
			mAllList = rp.getList();
			
			for(int i = 0; i < mAllList.size(); i++){
				if(mAllList.get(i).getCtype().equals("1")){
					ApplyRecord a = new ApplyRecord();
					a.setTime(mAllList.get(i).getTime());
					a.setTitle(mAllList.get(i).getTitle());
					if(mAllList.get(i).getState().equals("1")){
						a.setAction("申请成功");
					}else {
						a.setAction("申请失败");
					}
					mList.add(a);
				}
			}
			
			mApplyRecordListAdapter = new ApplyRecordListAdapter(this, mList);
			mListView.setAdapter(mApplyRecordListAdapter);
			// The ctype "1" list built above is rebuilt here for the current tab, so if the flag
			// tab was tapped before the reply came, the flag entries are the ones shown.
			setTabBarItemUI(mTabFlag);
		}
	}

	/**
	 * Recolours the two tab labels and rebuilds mList from mAllList with new ApplyRecord copies
	 * holding only time, title and an action text; state "1" maps to 申请成功 and any other state to
	 * 申请失败. Example: entries with (ctype, state) of ("1","1"), ("2","0"), ("1","2") give two skill
	 * rows, success then failure, and one flag row, failure. Before any reply mAllList is empty,
	 * so either tab shows an empty list.
	 */
	private void setTabBarItemUI(int flag){
		int selected = getResources().getColor(R.color.app_color_red);
		int unSelect = getResources().getColor(R.color.text_color_1);
		if(flag == TAB_FLAG_SKILL){
			mList = new ArrayList<ApplyRecord>();
			tv_skill.setTextColor(selected);
			tv_flag.setTextColor(unSelect);
			
			for(int i = 0; i < mAllList.size(); i++){
				if(mAllList.get(i).getCtype().equals("1")){
					ApplyRecord a = new ApplyRecord();
					a.setTime(mAllList.get(i).getTime());
					a.setTitle(mAllList.get(i).getTitle());
					if(mAllList.get(i).getState().equals("1")){
						a.setAction("申请成功");
					}else {
						a.setAction("申请失败");
					}
					mList.add(a);
				}
			}
			
			mApplyRecordListAdapter = new ApplyRecordListAdapter(this, mList);
			mListView.setAdapter(mApplyRecordListAdapter);
		}else if(flag == TAB_FLAG_FLAG){
			tv_skill.setTextColor(unSelect);
			tv_flag.setTextColor(selected);
			mList = new ArrayList<ApplyRecord>();
			
			for(int i = 0; i < mAllList.size(); i++){
				if(mAllList.get(i).getCtype().equals("2")){
					ApplyRecord a = new ApplyRecord();
					a.setTime(mAllList.get(i).getTime());
					a.setTitle(mAllList.get(i).getTitle());
					if(mAllList.get(i).getState().equals("1")){
						a.setAction("申请成功");
					}else {
						a.setAction("申请失败");
					}
					mList.add(a);
				}
			}
			
			mApplyRecordListAdapter = new ApplyRecordListAdapter(this, mList);
			mListView.setAdapter(mApplyRecordListAdapter);
			
		}
	}

}
