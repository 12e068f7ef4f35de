/*
 * Parses one page of the hot-user feed: data.userlistData supplies the entries, and
 * data.pageData.nextPage gives the page to request next. Each entry becomes a HotUserInfo with
 * both its user fields and its banner fields copied, whatever is_user says. The integer is_user is
 * stored as its type. Both nextPage and the list are replaced on every call to more.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.HotUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取热门用户列表
 *
 */
public class HotUserListRespParser extends RespParser {

    private ArrayList<HotUserInfo> mList;
    /**
     * Holds pageData.nextPage; it is 0 when that key is missing or not numeric.
     */
    private int nextPage;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public ArrayList<HotUserInfo> getList() {
        return mList;
    }

    public void setList(ArrayList<HotUserInfo> mList) {
        this.mList = mList;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        mList = new ArrayList<>();
        JSONObject json = jo.getJSONObject("data");
        JSONArray joa = json.getJSONArray("userlistData");
        // pageData must be an object or getJSONObject throws, even though only nextPage is read
        // from it.
        nextPage = json.getJSONObject("pageData").optInt("nextPage");
        for (int i = 0; i < joa.length(); i++) {
            JSONObject jo2 = joa.getJSONObject(i);
            HotUserInfo info = new HotUserInfo();
            info.setDistance(jo2.optString("distance"));
            info.setFocus_num(jo2.optString("focus_num"));
            info.setNickname(jo2.optString("nickname"));
            info.setUid(jo2.optString("uid"));
            info.setUser_content(jo2.optString("user_content"));
            info.setUser_header_pic(jo2.optString("user_header_pic"));
            info.setUser_skill_name(jo2.optString("user_skill_name"));
            info.setUser_skill_price(jo2.optString("user_skill_price"));
            info.setUser_skill_time(jo2.optString("user_skill_time"));
            info.setUser_photo(jo2.optString("user_photo"));
            // is_user is read as an int into type. A missing key gives 0, and the string "1"
            // becomes 1.
            info.setType(jo2.optInt("is_user"));
            info.setBanner_id(jo2.optString("banner_id"));
            info.setBanner_pic(jo2.optString("banner_pic"));
            info.setBanner_pic_url(jo2.optString("banner_pic_url"));
            mList.add(info);
        }
    }

}
