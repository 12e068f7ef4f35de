/*
 * Turns the user's feedback text into request arguments, adding the session token from
 * GlobalData.sSysConfig and a fixed device_id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：意见反馈http请求
 */
public class CreatFeedBackRequestData extends BaseRequest {
    //内容
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        // The token check uses the httplibrary StrUtil, while the content check below uses the
        // myandroidlibrary one. Either check leaves its key out when the value is flagged.
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        // Unset feedback content means no content key at all, so the list can hold just token and
        // device_id.
        if(!com.base.myandroidlibrary.util.StrUtil.isNull(content)){
            nvList.add(new RequestArguments("content", content));
        }
        nvList.add(new RequestArguments("device_id", "2"));

        return nvList;
    }
}
