/*
 * Sends file_path and video_id, both caller-set strings, with a fixed device_id and the session
 * token. The class holds only these strings, not any file contents.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：技能上传视频
 */
public class UploadsVideoRequestData extends BaseRequest{

    private String file_path;

    private String video_id;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Parameters go in the order file_path, video_id, device_id "2", then the token last and only
     * when present. A null path or id is still added.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {
        List<RequestArguments> nvList = new ArrayList<RequestArguments>();
        nvList.add(new RequestArguments("file_path",file_path));
        nvList.add(new RequestArguments("video_id",video_id));
        nvList.add(new RequestArguments("device_id","2"));

        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        return nvList;
    }
}
