/*
 * Parses the list of the user's published skills. "data" must itself be a JSON array, not an
 * object, and each element becomes one MySkilInfo2 with thirteen values copied as strings. The
 * list is rebuilt on every call to more and read through getList.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.MySkilInfo2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取发布的技能列表
 *
 */
public class GetUserSkill2RespParser extends RespParser {

    private ArrayList<MySkilInfo2> mList;

    public ArrayList<MySkilInfo2> getList() {
        return mList;
    }

    public void setList(ArrayList<MySkilInfo2> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList = new ArrayList<>();
        // getJSONArray throws if "data" is absent or is an object, which ends parsing before any
        // item is added.
        JSONArray joa = jo.getJSONArray("data");
        for (int i = 0; i < joa.length(); i++) {
            JSONObject jo2 = joa.getJSONObject(i);
            MySkilInfo2 info = new MySkilInfo2();
            // Every value is read with optString, even number-like ones such as order_number and
            // skill_price. A missing key becomes an empty string, and numbers arrive as their
            // text, for example 50 becomes "50".
            info.setUser_skill_id(jo2.optString("user_skill_id"));
            info.setSkill_tags(jo2.optString("skill_tags"));
            info.setOrder_number(jo2.optString("order_number"));
            info.setIn_order_number(jo2.optString("in_order_number"));
            info.setIs_show(jo2.optString("is_show"));
            info.setSkill_price(jo2.optString("skill_price"));
            info.setTop_status(jo2.optString("top_status"));
            info.setEnd_time(jo2.optString("end_time"));
            info.setUid(jo2.optString("uid"));
            info.setAge_requirement(jo2.optString("age_requirement"));
            info.setGender_requirements(jo2.optString("gender_requirements"));
            info.setContent(jo2.optString("content"));
            info.setService_mode(jo2.optString("service_mode"));
            mList.add(info);
        }
    }

}
