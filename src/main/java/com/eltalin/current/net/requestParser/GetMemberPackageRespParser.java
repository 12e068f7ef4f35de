/*
 * Converts the data array of member packages into Area objects: the package name goes into
 * context, the note into des, the price as a double and package_id as id.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMemberPackageRespParser extends RespParser {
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
        mList=new ArrayList<>();
        JSONArray joa=jo.getJSONArray("data");
        for (int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            Area info=new Area();
            info.setContext(jo2.optString("package_name"));
            info.setDes(jo2.optString("member_note"));
            // optDouble returns NaN when member_price is missing or not numeric, and a string such
            // as "9.9" parses to 9.9.
            info.setPrice(jo2.optDouble("member_price"));
            info.setId(jo2.optString("package_id"));
            mList.add(info);
        }
    }
}
