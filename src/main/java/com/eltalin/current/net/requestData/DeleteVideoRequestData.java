/*
 * Builds the arguments for deleting a video by video_id: the session token when present, the fixed
 * device_id "2", then the id.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：删除相册
 */
public class DeleteVideoRequestData extends BaseRequest {
    //id
    private String video_id;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        nvList.add(new RequestArguments("device_id", "2"));
        // video_id is added without a check, so callers must set it before building. An unset id
        // is still added to the list with a null value.
        nvList.add(new RequestArguments("video_id", video_id));

        return nvList;
    }
}
