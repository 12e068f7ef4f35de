package com.eltalin.current.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 分享至微信相关类
 */
public class WXEntryActivity extends WXCallbackActivity {

}
