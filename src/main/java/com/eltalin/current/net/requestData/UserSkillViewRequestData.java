/*
 * Sends one user_skill_id and nothing else: no token or device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class UserSkillViewRequestData extends BaseRequest {

    private String user_skill_id;

    public String getUser_skill_id() {
        return user_skill_id;
    }

    public void setUser_skill_id(String user_skill_id) {
        this.user_skill_id = user_skill_id;
    }

    /**
     * Returns a single pair; user_skill_id is passed as null if the setter was never called.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();
        nvList.add(new RequestArguments("user_skill_id",user_skill_id));
        return nvList;
    }
}
