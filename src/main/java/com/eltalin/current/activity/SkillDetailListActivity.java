/*
 * Shows the users who offer one skill and lets the viewer open a user's profile. The intent extra
 * "action" picks the query: "1" and "2" both read the title from "type" and a skill id from "id"
 * and search by skill id, while "3" searches by tag, using the title itself as the tag. The search
 * runs during layout setup, and its answer arrives later in onResponseWork. There the reply is
 * parsed into HotUserInfo rows, bound to the list and given a click handler that opens
 * PersonalDataActivity.
 */
package com.eltalin.current.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.adapter.SkillDetailListAdapter;
import com.eltalin.current.metadata.HotUserInfo;
import com.eltalin.current.net.requestData.SearchUserSkillRequestData;
import com.eltalin.current.net.requestData.SearchUserSkillTagsRequestData;
import com.eltalin.current.net.requestParser.HotUserListRespParser;
import com.eltalin.current.net.requestUrl.SearchUserSkillRequestHttp;
import com.eltalin.current.net.requestUrl.SearchUserSkillTagsRequestHttp;

import java.util.ArrayList;

public class SkillDetailListActivity extends BaseActivity {
	public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;

	private ListView mListView;
	private ArrayList<HotUserInfo> mSkilDeatilList;
	private SkillDetailListAdapter mSkillDetailListAdapter;
	private String mTitle;
	private String skill_id;

	@Override
	protected void onInitLayout() {
		// 申请存储写入权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// The permission prompt is asynchronous, so layout setup and the search below go on
			// without waiting for the user's answer.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
		}

		setContentView(R.layout.activity_skill_detail_list);
		Intent intent = getIntent();
		// Each branch only starts a request. The list is filled later in onResponseWork, which
		// needs mListView, and mListView is assigned below.
		if(intent.getStringExtra("action").equals("1")){//点击搜索结果技能
			mTitle = intent.getStringExtra("type");
			skill_id = intent.getStringExtra("id");
			searchUserSkillRequest();
		} else if(intent.getStringExtra("action").equals("2")){//点击系统分类技能
			mTitle = intent.getStringExtra("type");
			skill_id = intent.getStringExtra("id");
			searchUserSkillRequest();
		} else if(intent.getStringExtra("action").equals("3")){//点击用户标签技能
			mTitle = intent.getStringExtra("type");
			searchUserSkillTagsRequest();
		}

		mListView = findViewById(R.id.lv);
		mSkilDeatilList = new ArrayList<>();
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		// Uses the mTitle that onInitLayout set. It stays null when "action" matched none of the
		// three values.
		myToolbar.setLeftText(mTitle);
	}

	/**
	 * 获取技能详情列表http
	 */
	public void searchUserSkillRequest() {
		SearchUserSkillRequestData rd = new SearchUserSkillRequestData();
		rd.setSkill_id(skill_id);
		// Each location or city field is sent only when StrUtil.isNull says it has a value, so an
		// unknown position is left out of the request rather than sent blank.
		if (!StrUtil.isNull(GlobalData.Longitude)) {
			rd.setLongitude_user(GlobalData.Longitude);
		}
		if (!StrUtil.isNull(GlobalData.city)) {
			rd.setCity(GlobalData.city);
		}
		if (!StrUtil.isNull(GlobalData.Latitude)) {
			rd.setLatitude_user(GlobalData.Latitude);
		}
		new SearchUserSkillRequestHttp(rd, this);
		httpRequestStart(rd, false);
	}

	/**
	 * 获取用户标签技能http
	 */
	public void searchUserSkillTagsRequest() {
		SearchUserSkillTagsRequestData rd = new SearchUserSkillTagsRequestData();
		if (!StrUtil.isNull(GlobalData.Longitude)) {
			rd.setLongitude_user(GlobalData.Longitude);
		}
		if (!StrUtil.isNull(GlobalData.Latitude)) {
			rd.setLatitude_user(GlobalData.Latitude);
		}
		if (!StrUtil.isNull(GlobalData.city)) {
			rd.setCity(GlobalData.city);
		}
		// The tag sent is the same text shown as the toolbar title.
		rd.setSkill_tags(mTitle);
		new SearchUserSkillTagsRequestHttp(rd, this);
		httpRequestStart(rd, false);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		HotUserListRespParser rp = new HotUserListRespParser();
		// If parsing fails, nothing changes, and the list keeps whatever adapter it already had.
		if (rp.parse(this, result)) {
			// 获取技能用户列表成功
			mSkilDeatilList = rp.getList();
			mSkillDetailListAdapter = new SkillDetailListAdapter(this, mSkilDeatilList);
			mListView.setAdapter(mSkillDetailListAdapter);
			// LISTVIEW ITEM选择点击监听
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 跳转到用户资料页
					if (mSkilDeatilList.get(position).getUid().equals(GlobalData.sUserId)) {
						Intent intent = new Intent(SkillDetailListActivity.this, PersonalDataActivity.class);
						intent.putExtra("type", "mian");
						SkillDetailListActivity.this.startActivity(intent);
					} else {
						Intent intent = new Intent(SkillDetailListActivity.this, PersonalDataActivity.class);
						intent.putExtra("type", "do");
						intent.putExtra("uid", mSkilDeatilList.get(position).getUid());
						SkillDetailListActivity.this.startActivity(intent);
					}
				}
			});
		}

	}
}
