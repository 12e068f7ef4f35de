/*
 * Holds the real-name verification form and turns it into request parameters. buildRequestData
 * always adds device_id and adds the token and uid only when each is non-empty. It then adds the
 * four form fields unconditionally, so a field left unset is still added with a null value.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：提交实名认证http请求
 */
public class CreateAuthenticationRequestData extends BaseRequest {

    //用户id（登录返回602时还没有token，用它认出用户）
    private String uid;
    //真实姓名
    private String real_name;
    //身份证号
    private String id_card;
    //身份证正面照片地址
    private String card_front;
    //身份证反面照片地址
    private String card_back;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getCard_front() {
        return card_front;
    }

    public void setCard_front(String card_front) {
        this.card_front = card_front;
    }

    public String getCard_back() {
        return card_back;
    }

    public void setCard_back(String card_back) {
        this.card_back = card_back;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        List<RequestArguments> nvList = new ArrayList<>();

        nvList.add(new RequestArguments("device_id", "2"));
        // The token is read when the request is built. When a token exists and uid was also set,
        // both are sent; neither replaces the other.
        if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }
        if (!StrUtil.isNull(uid)) {
            nvList.add(new RequestArguments("uid", uid));
        }

        // These fields are added without checks, so blank or unset values reach the server as they
        // are. The name and card number must be validated before building the request.
        nvList.add(new RequestArguments("real_name", real_name));
        nvList.add(new RequestArguments("id_card", id_card));
        nvList.add(new RequestArguments("card_front", card_front));
        nvList.add(new RequestArguments("card_back", card_back));
        return nvList;
    }
}
