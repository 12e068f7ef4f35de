/*
 * Turns each element of the data array into a SkillOrderInfo carrying order fields and a nested
 * UserInfo for the other party, and keeps the orders for getList.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.basedata.UserInfo;
import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.SkillOrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserOrderRespParser extends RespParser {

	private ArrayList<SkillOrderInfo> mList;

	/**
	 * Replaced on every loop pass, so after a parse it refers to the user of the last order. If
	 * data is empty, it keeps whatever it held before.
	 */
	private UserInfo userInfo;

	


	public ArrayList<SkillOrderInfo> getList() {
		return mList;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setList(ArrayList<SkillOrderInfo> mList) {
		this.mList = mList;
	}

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
		mList = new ArrayList<SkillOrderInfo>();
		JSONArray joa = jo.getJSONArray("data");
		for(int i=0;i<joa.length();i++){
			JSONObject jo2 = joa.getJSONObject(i);
			SkillOrderInfo info = new SkillOrderInfo();
			info.setOrderNo(jo2.optString("order_no"));
			info.setPrice(jo2.optString("order_price"));
			// order_status is stored as the button type, and service_mode as the place.
			info.setButtonType(jo2.optString("order_status"));
			info.setOrderTime(jo2.optString("create_time"));
			info.setPayType(jo2.optString("pay_type"));
			info.setTimeLong(jo2.optString("service_long"));
			info.setPlace(jo2.optString("service_mode"));
			info.setOrderContent(jo2.optString("skill_tags"));
			info.setStartTime(jo2.optString("start_time"));
			info.setOrderType(jo2.optString("order_type"));

			// A new UserInfo is made for each order, so every order holds its own user object and
			// not a shared one. Example: two orders with uid 5 and 7 give two distinct objects,
			// and the field ends holding the one with uid 7.
			userInfo = new UserInfo();
			userInfo.setId(jo2.optString("uid"));
			userInfo.setAvatar(jo2.optString("header_pic"));
			userInfo.setName(jo2.optString("nickname"));
			info.setUserInfo(userInfo);

			
			mList.add(info);
		}
	}
}
