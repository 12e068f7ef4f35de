/*
 * Builds the arguments for ordering a platform manual service. All five values, including token
 * and device_id, come from caller-set fields rather than from GlobalData or constants. The request
 * therefore carries exactly what the caller filled in.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：新建平台人工服务订单
 */
public class CreatePlatformServicesOrderRequestData extends BaseRequest{

    /**
     * This token is supplied by the caller. buildRequestData never consults GlobalData.sSysConfig,
     * so it must be set explicitly.
     */
    private String token;
    private String device_id;
    private String services_id;
    /**
     * problem_list is held as one String and sent unchanged.
     */
    private String problem_list;
    private String pay_type;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getServices_id() {
        return services_id;
    }

    public void setServices_id(String services_id) {
        this.services_id = services_id;
    }

    public String getProblem_list() {
        return problem_list;
    }

    public void setProblem_list(String problem_list) {
        this.problem_list = problem_list;
    }

    @Override
    public List<RequestArguments> buildRequestData() {
        // Every key is added without a check, in the order token, device_id, services_id,
        // problem_list, pay_type. An unset field still appears in the list with a null value.
        List<RequestArguments> nvList = new ArrayList<>();

        nvList.add(new RequestArguments("token", token));
        nvList.add(new RequestArguments("device_id", device_id));
        nvList.add(new RequestArguments("services_id", services_id));
        nvList.add(new RequestArguments("problem_list", problem_list));
        nvList.add(new RequestArguments("pay_type", pay_type));

        return nvList;
    }
}
