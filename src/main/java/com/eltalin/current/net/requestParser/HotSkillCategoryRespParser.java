/*
 * Converts the "data" array of hot skill categories into Area items, with the skill name in
 * context and skill_id in des.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  获取热门技能类型
 *
 */
public class HotSkillCategoryRespParser extends RespParser {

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
            info.setContext(jo2.optString("skill_name"));
            // Here the id goes into des rather than id, unlike GetUserSkillRespParser, which puts
            // skill_id in id. Code reading these items finds the id in des.
            info.setDes(jo2.optString("skill_id"));
            // Every category gets type 1; no field of the reply chooses it.
            info.setType(1);
            mList.add(info);
        }
    }

}
