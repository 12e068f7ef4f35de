/*
 * Holds the parameters for a follow request aimed at the user in be_focus_user_uid and turns them
 * into an ordered list of name/value arguments. Callers fill the fields through the setters before
 * buildRequestData runs. The session token is not stored here; it is read from
 * GlobalData.sSysConfig each time the list is built.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class FocusUserRequestData extends BaseRequest {

    /**
     * Set with setState and sent as the last argument on every build. The default false is sent as
     * "false" when setState is never called.
     */
    private boolean state;
    private String be_focus_user_uid;
    private String device_id;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getBe_focus_user_uid() {
        return be_focus_user_uid;
    }

    public void setBe_focus_user_uid(String be_focus_user_uid) {
        this.be_focus_user_uid = be_focus_user_uid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();
        nvList.add(new RequestArguments("be_focus_user_uid", be_focus_user_uid));
        nvList.add(new RequestArguments("device_id", device_id));
        // The token is added only when StrUtil.isNull returns false for it, so the list has three
        // or four entries.
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        // The boolean is turned into text by string concatenation, so true becomes "true".
        nvList.add(new RequestArguments("state", state + ""));
        return nvList;
    }

}
