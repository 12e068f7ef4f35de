/*
 * Sends a single user_skill_id with device_id and the token; no other fields are carried.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserSkillShowRequestData extends BaseRequest {


    private String user_skill_id;

    public String getUser_skill_id() {
        return user_skill_id;
    }

    public void setUser_skill_id(String user_skill_id) {
        this.user_skill_id = user_skill_id;
    }

    /**
     * device_id "2" always comes first, then the token only when StrUtil.isNull does not flag it.
     * user_skill_id comes last and is added even when null.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();


        nvList.add(new RequestArguments("device_id", "2"));

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        nvList.add(new RequestArguments("user_skill_id", user_skill_id));
        return nvList;
    }

}
