/*
 * Builds the arguments for adding a user tag. They are the session token from
 * GlobalData.sSysConfig when present, a fixed device_id of "2", and the tag name.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新建用户标签http请求
 */
public class CreateUserTagsRequestData extends BaseRequest{
    //标签名称
    private String tags_name;

    public String getTags_name() {
        return tags_name;
    }

    public void setTags_name(String tags_name) {
        this.tags_name = tags_name;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        nvList.add(new RequestArguments("device_id", "2"));
        // tags_name is added unchecked, so an unset name still produces a tags_name entry with a
        // null value.
        nvList.add(new RequestArguments("tags_name", tags_name));

        return nvList;
    }
}
