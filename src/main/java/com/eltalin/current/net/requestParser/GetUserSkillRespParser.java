/*
 * Turns the "data" array of skills into Area items. context holds skill_tags, id holds skill_id,
 * and price holds skill_price as a double.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取掌握技能信息
 */
public class GetUserSkillRespParser extends RespParser {

    private ArrayList<Area> mList;

    public ArrayList<Area> getList() {
        return mList;
    }

    public void setList(ArrayList<Area> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList = new ArrayList<>();
        JSONArray joa = jo.getJSONArray("data");
        for (int i = 0; i < joa.length(); i++) {
            JSONObject jo2 = joa.getJSONObject(i);
            Area info = new Area();
            info.setContext(jo2.optString("skill_tags"));
            info.setId(jo2.optString("skill_id"));
            // This is the only numeric read here. optDouble returns NaN when skill_price is
            // missing or not numeric, and a numeric string such as "30" becomes 30.0.
            info.setPrice(jo2.optDouble("skill_price"));
            mList.add(info);
        }
    }

}
