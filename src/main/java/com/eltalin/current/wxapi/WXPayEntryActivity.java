/*
 * Receives WeChat callbacks and shows the payment outcome in a modal dialog. onCreate builds an
 * IWXAPI for GlobalData.WX_APPID and hands the launching Intent to it, and onNewIntent does the
 * same for later Intents, so a reused activity still delivers results. The SDK then calls onReq
 * for requests from WeChat, which only toast their type, or onResp for responses, where a pay
 * result sets isPaySuccess and opens dialogTip. Pressing the dialog's button closes both the
 * dialog and the activity.
 */
package com.eltalin.current.wxapi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, GlobalData.WX_APPID);

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest Intent before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			ToastUtil.shortShow(this, "COMMAND_GETMESSAGE_FROM_WX");
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			ToastUtil.shortShow(this, "COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			break;
		}
	}

	private boolean isPaySuccess;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; errCode 0 means success and any other code is shown as
		// failure.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {
				isPaySuccess = true;
				dialogTip("支付成功");
			} else {
				isPaySuccess = false;
				dialogTip("支付失败");
			}
		}
	}

	private void dialogTip(String text) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dialog cannot be cancelled by back or an outside touch, so its button is the only
		// way out, and it always finishes the activity.
		final Dialog dialog = new Dialog(this, R.style.TANCStyle);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final View view = getLayoutInflater().inflate(R.layout.activity_wxpay_dialog, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is four fifths of the screen width: on a display 1080 pixels wide, 1080 * 4 / 5 =
		// 864 pixels.
		lp.width = dm.widthPixels * 4 / 5;
		dialog.setCanceledOnTouchOutside(false);
		window.setAttributes(lp);
		TextView title_dialog = (TextView) view
				.findViewById(R.id.tv_dialog_no_iperation_title);
		TextView tv_dialog = (TextView) view
				.findViewById(R.id.tv_dialog_no_iperation);
		tv_dialog.setText(text);
		title_dialog.setText(text);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		view.findViewById(R.id.bt_sure_no_operation).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (isPaySuccess) {
						}
						dialog.dismiss();
						WXPayEntryActivity.this.finish();
					}
				}
			);	
	}


}
