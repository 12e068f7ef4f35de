/*
 * Form for adding a service or editing an existing one. The action extra picks the mode: it equals
 * ACTION_EDIT only for editing, which first loads the saved details. Seven Area entries, one per
 * weekday, back the week grid, with type 1 for unset and type 2 for set. Tapping a day opens
 * SelectTimeSlotActivity2, whose result carries the chosen time slots as JSON plus an updated
 * list. Submit checks the fields in order and sends a create or update request, and onResponseWork
 * routes each result by its request type.
 */
package com.eltalin.current.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.adapter.MyGridView;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.adapter.WeekGridAdapter;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.UserSkillInfo;
import com.eltalin.current.net.requestData.CreateUserSkillRequestData;
import com.eltalin.current.net.requestData.UpdateUserSkillRequestData;
import com.eltalin.current.net.requestData.UserSkillViewRequestData;
import com.eltalin.current.net.requestParser.CreateSkillRespParser;
import com.eltalin.current.net.requestParser.UserSkillViewRespParser;
import com.eltalin.current.net.requestUrl.CreateUserSkillRequestHttp;
import com.eltalin.current.net.requestUrl.EditUserSkillRequestHttp;
import com.eltalin.current.net.requestUrl.UserSkillViewRequestHttp;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 添加服务 / 编辑服务界面
 */
public class AddSkillActivity extends BaseActivity {

	/**
	 * All results arrive in the same callback, so these three types tell the view, create and edit
	 * responses apart.
	 */
	private static final int REQUEST_VIEW = 1;
	private static final int REQUEST_ADD = 2;
	private static final int REQUEST_EDIT = 3;
	/**
	 * Request code for the time slot screen; it lives apart from the request types, so sharing a
	 * value with REQUEST_VIEW does no harm.
	 */
	private static final int KEY_TIME_SLOT = 1;

	/**
	 * Compared with the action extra; any other value, including null, means add mode.
	 */
	private static final String ACTION_EDIT = "编辑服务";
	/**
	 * The day labels are also matched against rent_time_tags from the server and from the time
	 * slot JSON, so they must equal those strings exactly.
	 */
	private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	private TextView tv_skill;
	private EditText et_price;
	private TextView tv_end_time;
	private RadioGroup rg_gender;
	private EditText et_age;
	private RadioGroup rg_mode;
	private EditText et_content;
	private MyGridView gv_week;
	private TextView tv_submit;

	private WeekGridAdapter mWeekGridAdapter;
	/**
	 * 一周七天，type 1 未设置出租时间，type 2 已设置
	 */
	private ArrayList<Area> mWeekList;
	/**
	 * "添加服务"时为技能id，"编辑服务"时为用户技能id
	 */
	private String id;
	/**
	 * The action extra also becomes the toolbar title.
	 */
	private String action;
	/**
	 * SelectTimeSlotActivity2 返回的出租时间段（json数组）
	 */
	private String skillRentTime;

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_add_skill);
		tv_skill = (TextView) findViewById(R.id.tv_skill);
		et_price = (EditText) findViewById(R.id.et_price);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
		et_age = (EditText) findViewById(R.id.et_age);
		rg_mode = (RadioGroup) findViewById(R.id.rg_mode);
		et_content = (EditText) findViewById(R.id.et_content);
		gv_week = (MyGridView) findViewById(R.id.gv_week);
		tv_submit = (TextView) findViewById(R.id.tv_submit);

		//服务截止时间
		tv_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens at today's date, not at the date already in the field.
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(AddSkillActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// DatePicker months are zero-based, hence the + 1; %02d pads to two
						// digits, so a month index of 8 is written as 09.
						tv_end_time.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		//选择出租时间段
		gv_week.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				Intent intent = new Intent(AddSkillActivity.this, SelectTimeSlotActivity2.class);
				intent.putExtra("userId", GlobalData.sUserId);
				// The whole week list goes along with the tapped day's label, so the next screen
				// sees every day's state.
				intent.putParcelableArrayListExtra("list", mWeekList);
				intent.putExtra("week", mWeekList.get(position).getContext());
				startActivityForResult(intent, KEY_TIME_SLOT);
			}
		});

		//提交
		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order, and the first empty field shows its toast and stops
				// the submit.
				if (StrUtil.isNull(et_price.getText().toString())) {
					ToastUtil.shortShow(AddSkillActivity.this, "请输入价格！");
				} else if (StrUtil.isNull(tv_end_time.getText().toString())) {
					ToastUtil.shortShow(AddSkillActivity.this, "请选择服务截止时间！");
				} else if (getGender() == null) {
					ToastUtil.shortShow(AddSkillActivity.this, "请选择性别要求！");
				} else if (StrUtil.isNull(et_age.getText().toString())) {
					ToastUtil.shortShow(AddSkillActivity.this, "请输入年龄要求！");
				} else if (getServiceMode() == null) {
					ToastUtil.shortShow(AddSkillActivity.this, "请选择服务方式！");
				} else if (StrUtil.isNull(et_content.getText().toString())) {
					ToastUtil.shortShow(AddSkillActivity.this, "请输入服务内容！");
				} else if (!ACTION_EDIT.equals(action) && StrUtil.isNull(skillRentTime)) {
					ToastUtil.shortShow(AddSkillActivity.this, "请选择出租时间！");
				} else if (ACTION_EDIT.equals(action)) {
					editUserSkillRequest();
				} else {
					createUserSkillRequest();
				}
			}
		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
		// The extras are read here, after onInitLayout, and the click listeners set up there read
		// these fields only when tapped.
		action = getIntent().getStringExtra("action");
		id = getIntent().getStringExtra("id");
		// This relies on BaseActivity having found the toolbar, so the layout must contain
		// R.id.toolbar.
		myToolbar.setMiddleText(action);
		// In edit mode this name is replaced by the server's skill_tags when that value is not
		// empty.
		tv_skill.setText(getIntent().getStringExtra("skill"));

		// Each day starts as type 1; edit mode and the time slot result mark days as type 2 later.
		mWeekList = new ArrayList<Area>();
		for (int i = 0; i < WEEKS.length; i++) {
			Area a = new Area();
			a.setContext(WEEKS[i]);
			a.setType(1);
			mWeekList.add(a);
		}
		mWeekGridAdapter = new WeekGridAdapter(this, mWeekList);
		gv_week.setAdapter(mWeekGridAdapter);

		if (ACTION_EDIT.equals(action)) {
			userSkillViewRequest();
		}
	}

	private String getGender() {
		// Maps the checked button to the text that is sent; null means none is checked, which the
		// submit check catches.
		int checkedId = rg_gender.getCheckedRadioButtonId();
		if (checkedId == R.id.rb_gender_all) {
			return "不限";
		} else if (checkedId == R.id.rb_gender_man) {
			return "男";
		} else if (checkedId == R.id.rb_gender_woman) {
			return "女";
		}
		return null;
	}

	/**
	 * 服务方式(0:可在线 1：可上门 2：可见面)
	 */
	private String getServiceMode() {
		// With no button checked this returns null, which the submit check catches.
		int checkedId = rg_mode.getCheckedRadioButtonId();
		if (checkedId == R.id.rb_mode_online) {
			return "0";
		} else if (checkedId == R.id.rb_mode_door) {
			return "1";
		} else if (checkedId == R.id.rb_mode_meet) {
			return "2";
		}
		return null;
	}

	//获取技能详情
	public void userSkillViewRequest() {
		UserSkillViewRequestData rd = new UserSkillViewRequestData();
		rd.setUser_skill_id(id);
		// The type sends the response to the REQUEST_VIEW branch of onResponseWork.
		rd.setRequestType(REQUEST_VIEW);
		new UserSkillViewRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	//添加技能
	public void createUserSkillRequest() {
		CreateUserSkillRequestData rd = new CreateUserSkillRequestData();
		// In add mode id holds the skill id, not a user skill id.
		rd.setSkill_id(id);
		rd.setSkill_price(et_price.getText().toString());
		rd.setEnd_time(tv_end_time.getText().toString());
		rd.setGender_requirements(getGender());
		rd.setAge_requirement(et_age.getText().toString());
		rd.setService_mode(getServiceMode());
		rd.setContent(et_content.getText().toString());
		rd.setSkill_rent_time(skillRentTime);
		rd.setRequestType(REQUEST_ADD);
		new CreateUserSkillRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	//修改技能，没有重新选择出租时间时不发送skill_rent_time
	public void editUserSkillRequest() {
		UpdateUserSkillRequestData rd = new UpdateUserSkillRequestData();
		// In edit mode id holds the user skill id.
		rd.setUser_skill_id(id);
		rd.setSkill_price(et_price.getText().toString());
		rd.setEnd_time(tv_end_time.getText().toString());
		rd.setGender_requirements(getGender());
		rd.setAge_requirement(et_age.getText().toString());
		rd.setService_mode(getServiceMode());
		rd.setContent(et_content.getText().toString());
		rd.setSkill_rent_time(skillRentTime);
		rd.setRequestType(REQUEST_EDIT);
		new EditUserSkillRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves skillRentTime and the grid as they were.
		if (requestCode == KEY_TIME_SLOT && resultCode == RESULT_OK && data != null) {
			skillRentTime = data.getStringExtra("jsonresult");
			ArrayList<Area> list = data.getParcelableArrayListExtra("list");
			if (list != null) {
				// The returned list replaces the current one only when present; otherwise the old
				// entries are relabelled below.
				mWeekList = list;
			}
			// 只有本次选了时间段的日子标为已设置
			ArrayList<String> weeks = new ArrayList<String>();
			try {
				// Each object's rent_time_tags value names a day. If the JSON is bad, the labels
				// collected before the failure are kept and the rest count as unset.
				JSONArray array = new JSONArray(skillRentTime);
				for (int i = 0; i < array.length(); i++) {
					weeks.add(array.getJSONObject(i).optString("rent_time_tags"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < mWeekList.size(); i++) {
				// Every day is reset: for example, objects tagged 周一 and 周三 make those two days
				// type 2 and the other five type 1.
				mWeekList.get(i).setType(weeks.contains(mWeekList.get(i).getContext()) ? 2 : 1);
			}
			// A new adapter is built because mWeekList may now be a different list object.
			mWeekGridAdapter = new WeekGridAdapter(this, mWeekList);
			gv_week.setAdapter(mWeekGridAdapter);
		}
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		if (request.getRequestType() == REQUEST_VIEW) {
			UserSkillViewRespParser rp = new UserSkillViewRespParser();
			if (rp.parse(this, result)) {
				UserSkillInfo info = rp.getInfo();
				// Keeps the skill name from the intent when the server sends an empty one.
				if (!StrUtil.isNull(info.getSkill_tags())) {
					tv_skill.setText(info.getSkill_tags());
				}
				et_price.setText(info.getSkill_price());
				tv_end_time.setText(info.getEnd_time());
				et_age.setText(info.getAge_requirement());
				et_content.setText(info.getContent());

				// A value matching none of the three leaves the radio group unchanged, so submit
				// will ask for a choice.
				if ("不限".equals(info.getGender_requirements())) {
					rg_gender.check(R.id.rb_gender_all);
				} else if ("男".equals(info.getGender_requirements())) {
					rg_gender.check(R.id.rb_gender_man);
				} else if ("女".equals(info.getGender_requirements())) {
					rg_gender.check(R.id.rb_gender_woman);
				}

				if ("0".equals(info.getService_mode())) {
					rg_mode.check(R.id.rb_mode_online);
				} else if ("1".equals(info.getService_mode())) {
					rg_mode.check(R.id.rb_mode_door);
				} else if ("2".equals(info.getService_mode())) {
					rg_mode.check(R.id.rb_mode_meet);
				}

				// Only matching days are set to 2; the others keep the type 1 they got in
				// onInitWork.
				if (info.getRent_time_tags() != null) {
					for (int i = 0; i < mWeekList.size(); i++) {
						for (int j = 0; j < info.getRent_time_tags().size(); j++) {
							// A day matches when its label equals the label of one of the server's
							// rent time tags.
							if (mWeekList.get(i).getContext().equals(info.getRent_time_tags().get(j).getContext())) {
								mWeekList.get(i).setType(2);
							}
						}
					}
					mWeekGridAdapter = new WeekGridAdapter(this, mWeekList);
					gv_week.setAdapter(mWeekGridAdapter);
				}
			}
		} else if (request.getRequestType() == REQUEST_ADD) {
			CreateSkillRespParser rp = new CreateSkillRespParser();
			// On success the screen closes; when parse returns false, nothing more happens here.
			if (rp.parse(this, result)) {
				ToastUtil.shortShow(this, "添加成功！");
				finish();
			}
		} else if (request.getRequestType() == REQUEST_EDIT) {
			// The edit result needs no specific fields, so the plain RespParser is used.
			RespParser rp = new RespParser();
			if (rp.parse(this, result)) {
				ToastUtil.shortShow(this, "修改成功！");
				finish();
			}
		}
	}
}
