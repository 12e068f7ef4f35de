/*
 * Lets the user pick one hourly slot on one day from another user's sales schedule and returns it
 * as JSON. onInitLayout reads the "userId" extra and requests the schedule. onResponseWork builds
 * mCountsList, one day entry per SalaData with week in context and date in des, shown through
 * MyAdapter in the horizontal list. It also builds mTimeList, 24 slots shown through MyAdapter2 in
 * the grid. A slot's check flag marks an hour listed for the chosen day, and its background flag
 * marks the user's selection, toggled by tapping. Tapping a day moves pos and rebuilds the slots;
 * tv_do accepts exactly one selected slot.
 */
package com.eltalin.current.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.HorizontalListView;
import com.base.myandroidlibrary.view.OnChildClickListener;
import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.SalaData;
import com.eltalin.current.net.requestData.GetSalaDataRequestData;
import com.eltalin.current.net.requestParser.GetSalaDataRespParser;
import com.eltalin.current.net.requestUrl.GetSalaDataRequestHttp;
import com.eltalin.current.view.SelectTimeItem;
import com.eltalin.current.view.SelectTimeSlotItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTimeSlotActivity extends BaseActivity {

	private HorizontalListView mhlView;
	private TextView tv_do;
	private GridView gv;
	private MyAdapter myAdapter;
	private MyAdapter2 myAdapter2;
	/**
	 * Day entries, indexed in step with salalist; replaced on each response before MyAdapter is
	 * built, so the adapter wraps the new list.
	 */
	private ArrayList<Area> mCountsList = new ArrayList<Area>();
	/**
	 * MyAdapter2 wraps this list object, so it is cleared and refilled in place rather than
	 * reassigned.
	 */
	private ArrayList<Area> mTimeList = new ArrayList<Area>();
	private ArrayList<SalaData> salalist;//获取时间段返回
	/**
	 * Index of the selected day in both salalist and mCountsList; 0 matches the day onResponseWork
	 * checks.
	 */
	private int pos=0;
	private String uid;
	int bcount=0;
	private ArrayList<Area> mWeekList = new ArrayList<Area>();

	private OnChildClickListener mOnDayClickListener = new OnChildClickListener() {
		@Override
		public void onClick(View parent, View child, int childId) {
			// Only child id 1 of a day item reacts.
			if (childId == 1) {
				bcount=0;                                                  
				SelectTimeItem div = (SelectTimeItem) parent;
				Area info = div.getArea();

				// Matching is by week text, so if two days share a label the later index wins.
				for (int i = 0; i < mCountsList.size(); i++) {
					mCountsList.get(i).setCheck(false);
					if(mCountsList.get(i).getContext().equals(info.getContext())){
						pos=i;
					}
				}
				
				// If getArea returns the bound list item, the loop has just cleared it, so this
				// toggle leaves it checked.
				info.setCheck(!info.isCheck());
				myAdapter.notifyDataSetChanged();
				Log.d("pos==",pos+"");
				// Rebuilding with new Area objects drops any slot the user had selected on the
				// previous day.
				mTimeList.clear();
				for(int i=0;i<24;i++){
					Area a=new Area();
					// Slot labels run from "1:00" for i=0 to "24:00" for i=23.
					a.setContext((i+1)+":00");
					a.setCheck(false);
					a.setIsbackground(false);
					mTimeList.add(a);
				}
				
				for(int i=0;i<salalist.get(pos).getTimeList().size();i++){
					for(int j=0;j<mTimeList.size();j++){
						// Exact string match, so a schedule time such as "09:00" would not mark
						// slot "9:00".
						if(salalist.get(pos).getTimeList().get(i).getContext().equals(mTimeList.get(j).getContext())){
							mTimeList.get(j).setCheck(true);
						}
					}
				}
				
				
				// A fresh adapter over the same refilled list redraws the grid.
				myAdapter2 = new MyAdapter2(SelectTimeSlotActivity.this);
				gv.setAdapter(myAdapter2);
				
			}
		}
	};
	private OnChildClickListener mOnSlotClickListener = new OnChildClickListener() {
		@Override
		public void onClick(View parent, View child, int childId) {
			if (childId == SelectTimeSlotItem.TEXTVIEW_NAME) {
				SelectTimeSlotItem div = (SelectTimeSlotItem) parent;
				Area info = div.getArea();

				// Several slots can be selected at once; the count is checked only on submit.
				info.setIsbackground(info.isbackground() ? false : true);
				myAdapter2.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_select_time_slot);
		mhlView = (HorizontalListView) findViewById(R.id.hl_view);
		tv_do = (TextView) findViewById(R.id.tv_do);
		tv_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int selectnum=0;
				String oneTime="";
				// Counts selected slots and keeps the last one's text, which is the only one when
				// the count is 1.
				for (int i = 0; i < mTimeList.size(); i++) {
					if(mTimeList.get(i).isbackground()){
						oneTime=mTimeList.get(i).getContext();
						selectnum++;
					}
				}
				
				if(selectnum==0){
					ToastUtil.shortShow(SelectTimeSlotActivity.this, "请选择时间段！");
				}else if(selectnum>1){
					ToastUtil.shortShow(SelectTimeSlotActivity.this, "您只能选择一个时间段！");
				}else{
					// Produces a one-element array, e.g.
					// [{"sales_time":"9:00","rent_time_tags":<week>,"sales_date":<date>}].
					JSONArray array=new JSONArray();
					JSONObject obj=new JSONObject();
					try {
						obj.put("sales_time", oneTime);
						obj.put("rent_time_tags", mCountsList.get(pos).getContext());
						obj.put("sales_date", mCountsList.get(pos).getDes());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					array.put(obj);
					Log.d("jsonresult==", array.toString());
					
					Intent intent=new Intent();
					intent.putExtra("timelong", oneTime);
					intent.putExtra("jsonresult", array.toString());
					SelectTimeSlotActivity.this.setResult(Activity.RESULT_OK, intent);
					SelectTimeSlotActivity.this.finish();
				}
				
				
			}
		});
		gv = (GridView) findViewById(R.id.gv);
		
		// Must be read before getSalaDataRequest, which copies uid into the request.
		uid=getIntent().getStringExtra("userId");
		getSalaDataRequest();

	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}

	public void getSalaDataRequest(){
		final GetSalaDataRequestData rd = new GetSalaDataRequestData();
		rd.setUid(uid);
		new GetSalaDataRequestHttp(rd, this);
		httpRequestStart(rd, false);
	}
	
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		GetSalaDataRespParser rp = new GetSalaDataRespParser();
		if(rp.parse(this, result)){
			salalist = new ArrayList<SalaData>();
			salalist=rp.getList();
			mCountsList = new ArrayList<Area>();
			for (int i = 0; i < salalist.size(); i++) {
				Area a=new Area();
				// Only the first day starts checked, matching the initial pos of 0.
				if(i==0){
					a.setContext(salalist.get(i).getWeekList());
					a.setDes(salalist.get(i).getDateList());
					a.setCheck(true);
					a.setCount(0);
				}else{
					a.setContext(salalist.get(i).getWeekList());
					a.setDes(salalist.get(i).getDateList());
					a.setCheck(false);
					a.setCount(0);
				}
				mCountsList.add(a);
			}
			myAdapter = new MyAdapter(SelectTimeSlotActivity.this);
			mhlView.setAdapter(myAdapter);
			
			
			// Builds the same 24 "hour:00" slots as a day tap does.
			for(int i=0;i<24;i++){
				Area a=new Area();
				a.setContext((i+1)+":00");
				a.setCheck(false);
				a.setIsbackground(false);
				mTimeList.add(a);
			}
			
			// A response with no dates leaves the slot grid empty, since pos indexes salalist.
			if (salalist.isEmpty()) {
				return;
			}
			for(int i=0;i<salalist.get(pos).getTimeList().size();i++){
				for(int j=0;j<mTimeList.size();j++){
					if(salalist.get(pos).getTimeList().get(i).getContext().equals(mTimeList.get(j).getContext())){
						mTimeList.get(j).setCheck(true);
					}
				}
			}
			
			
			myAdapter2 = new MyAdapter2(SelectTimeSlotActivity.this);
			gv.setAdapter(myAdapter2);
			
		}
	}
	
	

	/**
	 * Draws each mTimeList entry: check turns on setBackGroud for hours in the day's schedule, and
	 * the background flag turns on setBackGroudSelect for the user's pick.
	 */
	private class MyAdapter2 extends ArrayAdapter<Area> {
		public MyAdapter2(Context context) {
			super(context, 0, mTimeList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Area area = mTimeList.get(position);

			SelectTimeSlotItem rv;
			// Only a newly made item gets the slot listener; a recycled SelectTimeSlotItem already
			// has it and just gets new data bound.
			if (convertView == null || !(convertView instanceof SelectTimeSlotItem)) {
				rv = new SelectTimeSlotItem(SelectTimeSlotActivity.this);
				rv.setOnButtonClickListener(mOnSlotClickListener);
				convertView = rv;
			} else {
				rv = (SelectTimeSlotItem) convertView;
			}
			rv.bindData(area);
			if (mTimeList.get(position).isCheck()) {
				rv.setBackGroud(true);
			} else {
				rv.setBackGroud(false);
			}
			if (mTimeList.get(position).isbackground()) {
				rv.setBackGroudSelect(true);
			} else {
				rv.setBackGroudSelect(false);
			}

			return convertView;
		}
	}

	/**
	 * Draws each day entry and highlights the checked one; new items get the day listener,
	 * recycled ones keep it.
	 */
	private class MyAdapter extends ArrayAdapter<Area> {
		public MyAdapter(Context context) {
			super(context, 0, mCountsList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Area area = mCountsList.get(position);

			SelectTimeItem rv;
			if (convertView == null || !(convertView instanceof SelectTimeItem)) {
				rv = new SelectTimeItem(SelectTimeSlotActivity.this);
				rv.setOnButtonClickListener(mOnDayClickListener);
				convertView = rv;
			} else {
				rv = (SelectTimeItem) convertView;
			}
			rv.bindData(area);
			if (mCountsList.get(position).isCheck()) {
				rv.setBackGroud(true);
			} else {
				rv.setBackGroud(false);
			}

			return convertView;
		}
	}

}
