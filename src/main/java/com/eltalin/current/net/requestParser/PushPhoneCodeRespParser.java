package com.eltalin.current.net.requestParser;

import com.base.httplibrary.service.RespParser;

/**
 * 发送短信验证码的返回：只有返回码和提示。
 */
public class PushPhoneCodeRespParser extends RespParser {
}
