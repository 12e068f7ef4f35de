/* Stand-in for the Umeng social SDK (not served by any registry): base of the app's WeChat
 * callback screen (wxapi.WXEntryActivity). */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** Receives WeChat's reply; with no WeChat app there is nothing to hand on, so it closes. */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
