/*
 * Parses schedule data. Each element of clockTimeList under data becomes a SalaData with its date
 * and week strings and a nested list of Area entries, one for each sales_time in that element's
 * timeList.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.SalaData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSalaDataRespParser extends RespParser {

    /**
     * The list is created once with the object and more does not clear it, so parsing a second
     * response into the same instance appends to the earlier entries.
     */
    private ArrayList<SalaData> list=new ArrayList<>();

    public ArrayList<SalaData> getList() {
        return list;
    }

    public void setList(ArrayList<SalaData> list) {
        this.list = list;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONArray jo1=jo.getJSONObject("data").getJSONArray("clockTimeList");
        for (int i=0;i<jo1.length();i++){
            // A new list for each day keeps one element's time slots apart from the others.
            ArrayList<Area>timeList=new ArrayList<>();
            JSONObject jo2=jo1.getJSONObject(i);
            SalaData info=new SalaData();
            info.setDateList(jo2.optString("dateList"));
            info.setWeekList(jo2.optString("weekList"));
            JSONArray jo3=jo2.getJSONArray("timeList");
            for(int j=0;j<jo3.length();j++){
                JSONObject jo4=jo3.getJSONObject(j);
                Area info2=new Area();

                info2.setContext(jo4.optString("sales_time"));
                // Every slot starts unchecked.
                info2.setCheck(false);
                timeList.add(info2);
            }
            info.setTimeList(timeList);
            list.add(info);
        }
    }
}
