/*
 * Sends a partial profile update: nickname, sex, age, user_height and user_content are each
 * included only when set. The request therefore carries just the fields the caller filled in, plus
 * device_id and, when a token exists, the token. All values are strings, with no conversion here.
 */
package com.eltalin.current.net.requestData;

import com.base.httplibrary.basedata.RequestArguments;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.utils.StrUtil;
import com.eltalin.current.GlobalData;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserInfoRequestData extends BaseRequest {

    /**
     * Any field left unset is omitted from the request, so one instance can update a single
     * attribute.
     */
    private String nickname;
    private String sex;
    private String age;
    private String user_height;
    private String user_content;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUser_height() {
        return user_height;
    }

    public void setUser_height(String user_height) {
        this.user_height = user_height;
    }

    public String getUser_content() {
        return user_content;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    /**
     * Each profile field passes through httplibrary's StrUtil.isNull before being added, in a
     * fixed order. For example, with only nickname and age set, the list is nickname, age,
     * device_id "2", token. device_id is the only pair that is always present.
     */
    @Override
    public List<RequestArguments> buildRequestData()
    {

        List<RequestArguments> nvList = new ArrayList<RequestArguments>();

        if(!StrUtil.isNull(nickname)){
            nvList.add(new RequestArguments("nickname",nickname));
        }

        if(!StrUtil.isNull(sex)){
            nvList.add(new RequestArguments("sex",sex));
        }

        if(!StrUtil.isNull(age)){
            nvList.add(new RequestArguments("age",age));
        }

        if(!StrUtil.isNull(user_height)){
            nvList.add(new RequestArguments("user_height",user_height));
        }

        if(!StrUtil.isNull(user_content)){
            nvList.add(new RequestArguments("user_content",user_content));
        }

        nvList.add(new RequestArguments("device_id", "2"));

        // The token is read from GlobalData.sSysConfig at build time and appended last, after the
        // profile fields.
        if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
            nvList.add(new RequestArguments("token", GlobalData.sSysConfig.getToken()));
        }

        return nvList;

    }

}
