/*
 * Shows skill categories fetched from the server in two panes: a left list of top-level categories
 * and a right grid of the selected one's children, plus a search box that filters the children.
 * onInitLayout binds the views and sends the request. onResponseWork parses the reply, keeps the
 * entries whose parent id is "0" as the left list, and fills the grid for the first one.
 * setRightData rebuilds mrightSkilList, which backs the grid, and adds the shown children to
 * mAllRightSkilList. The text watcher filters that accumulated list back into mrightSkilList, and
 * tapping a grid cell opens AddSkillActivity for that skill.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.adapter.LeftAdapter;
import com.eltalin.current.adapter.RightGridAdapter;
import com.eltalin.current.metadata.SkilCatInfo;
import com.eltalin.current.net.requestData.SkillCategoryRequestData;
import com.eltalin.current.net.requestParser.SkillCategoryRespParser;
import com.eltalin.current.net.requestUrl.SkillCategoryRequestHttp;

import java.util.ArrayList;
import java.util.List;

public class RelaseActivity extends BaseActivity {
	private LeftAdapter leftAdapter;
	private ListView lv_left;
	private GridView gview;
	private ArrayList<SkilCatInfo> mleftSkilList;
	private ArrayList<SkilCatInfo> mrightSkilList;
	/**
	 * Holds one flag per left entry, with true only at the selected index; LeftAdapter receives
	 * this same list.
	 */
	private List<Boolean> flagArray;
	private ArrayList<SkilCatInfo> mallSkilList;
	private RightGridAdapter mRightGridAdapter;
	private EditText et_search;
	/**
	 * Created up front and only ever added to, in setRightData, so it holds the children of every
	 * category opened since the data loaded.
	 */
	private ArrayList<SkilCatInfo> mAllRightSkilList = new ArrayList<SkilCatInfo>();
	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_relase);
		et_search = (EditText)findViewById(R.id.et_search);
		// The watcher is attached before any data arrives, which is why afterTextChanged returns
		// early while mrightSkilList is still null.
		et_search.addTextChangedListener(textWatcher);
		lv_left = (ListView)findViewById(R.id.lv_left);
		gview = (GridView) findViewById(R.id.gview);
		// The reply comes back through onResponseWork.
		skillCategoryRequest();
	}
	
	
	/**
	 * 搜索框监听
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// categories not loaded yet
			if (mrightSkilList == null) {
				return;
			}
			boolean haveData = false;
			mrightSkilList.clear();
			String str = et_search.getText().toString();
			// An empty box restores every child collected so far, not only the current category's.
			// For example, after opening parents with 2 and 3 children, clearing the box shows 5
			// cells.
			if(StrUtil.isNull(str)){
				mrightSkilList.addAll(mAllRightSkilList);
				mRightGridAdapter = new RightGridAdapter(RelaseActivity.this, mrightSkilList);
				gview.setAdapter(mRightGridAdapter);
				gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						
						Intent intent = new Intent(RelaseActivity.this,AddSkillActivity.class);
						intent.putExtra("skill", mrightSkilList.get(position).getName());
						intent.putExtra("id", mrightSkilList.get(position).getSkill_id());
						Log.d("getSkill_id", mrightSkilList.get(position).getSkill_id());
		                intent.putExtra("action","添加服务");
						startActivity(intent);




					}
				});
				return;
			}
			for (int i=0; i<mAllRightSkilList.size(); i++) {
				// String.contains makes this a case-sensitive substring match, so "ea" matches
				// "Clean" but "Cle" does not match "clean".
				if(mAllRightSkilList.get(i).getName().contains(str)){
					mrightSkilList.add(mAllRightSkilList.get(i));
					haveData = true;
				}
			}
			if(haveData){
				mRightGridAdapter = new RightGridAdapter(RelaseActivity.this, mrightSkilList);
				gview.setAdapter(mRightGridAdapter);
				gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						
						Intent intent = new Intent(RelaseActivity.this,AddSkillActivity.class);
						intent.putExtra("skill", mrightSkilList.get(position).getName());
						intent.putExtra("id", mrightSkilList.get(position).getSkill_id());
						Log.d("getSkill_id", mrightSkilList.get(position).getSkill_id());
		                intent.putExtra("action","添加服务");
						startActivity(intent);




					}
				});
			}else{
				// When nothing matches, a toast appears and the grid is given an empty list.
				ToastUtil.shortShow(RelaseActivity.this, "未搜索到相关数据！");
				mrightSkilList.clear();
				mRightGridAdapter = new RightGridAdapter(RelaseActivity.this, mrightSkilList);
				gview.setAdapter(mRightGridAdapter);
				gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						
						Intent intent = new Intent(RelaseActivity.this,AddSkillActivity.class);
						intent.putExtra("skill", mrightSkilList.get(position).getName());
						intent.putExtra("id", mrightSkilList.get(position).getSkill_id());
						Log.d("getSkill_id", mrightSkilList.get(position).getSkill_id());
		                intent.putExtra("action","添加服务");
						startActivity(intent);

					}
				});
			}
		}
	};

	public void skillCategoryRequest() {
		SkillCategoryRequestData mSkillCategory_RD = new SkillCategoryRequestData();//发布分类请求
		// The request data object and this activity are passed to the SkillCategoryRequestHttp
		// constructor before the request is started.
		new SkillCategoryRequestHttp(mSkillCategory_RD, this);
		httpRequestStart(mSkillCategory_RD, false);
	}


	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		SkillCategoryRespParser mSkillCategoryRespParser = new SkillCategoryRespParser();
		// The lists are only built when parsing succeeds. If it fails, they keep their earlier
		// values, which are null on the first load.
		if(mSkillCategoryRespParser.parse(this, result)){
			mallSkilList = new ArrayList<SkilCatInfo>();
			mleftSkilList = new ArrayList<SkilCatInfo>();
			flagArray= new ArrayList<Boolean>();
			// The list returned by the parser replaces the empty one created just above.
			mallSkilList = mSkillCategoryRespParser.getList();
			mrightSkilList = new ArrayList<SkilCatInfo>();
			for (int i = 0; i < mallSkilList.size(); i++) {
				// A parent id of "0" marks a top-level category; every other entry is a child,
				// looked up later by its parent's skill id.
				if (mallSkilList.get(i).getSkill_pid().equals("0")) {
					mleftSkilList.add(mallSkilList.get(i));
				}
			}
			for (int j = 0; j < mleftSkilList.size(); j++) {
				// Index 0 starts selected so the highlight matches the setRightData(0) call below.
				if (j == 0) {
					flagArray.add(true);
				} else {
					flagArray.add(false);
				}
			}
			leftAdapter = new LeftAdapter(this,mleftSkilList, flagArray);
			lv_left.setAdapter(leftAdapter);
			lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Sets true only at the tapped index, so exactly one row is flagged before the
					// adapter redraws.
					for (int i = 0; i < mleftSkilList.size(); i++) {
						if (i == position) {
							flagArray.set(i, true);
						} else {
							flagArray.set(i, false);
						}
					}
					
					leftAdapter.notifyDataSetChanged();
					setRightData(position);
				}
			});
			// Without this check, an empty category list would make setRightData read index 0 and
			// throw.
			if (!mleftSkilList.isEmpty()) {
				setRightData(0);
			}
		}
	}
	
	
	/**
	 * Expects position to be a valid index into mleftSkilList and the lists to be loaded. Every
	 * entry whose parent id equals that parent's skill id goes into the grid; for parent id "5",
	 * only items with pid "5" are shown.
	 */
	public void setRightData(int position) {
		mrightSkilList.clear();
		for (int i = 0; i < mallSkilList.size(); i++) {
			if (mleftSkilList.get(position).getSkill_id().equals(mallSkilList.get(i).getSkill_pid())) {
				mrightSkilList.add(mallSkilList.get(i));
			}
		}
		
		// Adds this parent's children, once each, to the list the search box filters, so a search covers
		// every category opened so far.
		for (SkilCatInfo info : mrightSkilList) {
			// The membership check relies on SkilCatInfo's equals, which keeps an entry from being
			// added again when its parent is reopened.
			if (!mAllRightSkilList.contains(info)) {
				mAllRightSkilList.add(info);
			}
		}
		mRightGridAdapter = new RightGridAdapter(this, mrightSkilList);
		gview.setAdapter(mRightGridAdapter);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(RelaseActivity.this,AddSkillActivity.class);
				// position indexes mrightSkilList, the same list the adapter above was built from.
				intent.putExtra("skill", mrightSkilList.get(position).getName());
				intent.putExtra("id", mrightSkilList.get(position).getSkill_id());
				Log.d("getSkill_id", mrightSkilList.get(position).getSkill_id());
                intent.putExtra("action","添加服务");
				startActivity(intent);

			}
		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		
	}
	
	@Override
	protected void onClickListenerRightText() {
		super.onClickListenerRightText();
		Intent intent = new Intent(this,CustomLabelActivity.class );
		startActivity(intent);
	}

}
