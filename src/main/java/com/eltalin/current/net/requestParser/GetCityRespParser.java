/*
 * Builds a list of MeiTuanBean items from the response's data array and sets only each item's
 * city, taken from the namecn key.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.MeiTuanBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCityRespParser extends RespParser {
    private ArrayList<MeiTuanBean> mList;

    public ArrayList<MeiTuanBean> getList() {
        return mList;
    }

    public void setList(ArrayList<MeiTuanBean> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // The list is replaced on every call, so results never mix across parses; a data array of
        // two elements gives two beans in array order.
        mList=new ArrayList<>();
        JSONArray joa=jo.getJSONArray("data");
        for(int i=0;i<joa.length();i++){
            JSONObject jo2=joa.getJSONObject(i);
            MeiTuanBean info=new MeiTuanBean();
            info.setCity(jo2.optString("namecn"));
            mList.add(info);
        }
    }
}
