/*
 * Parses a JSON server reply by reading its "code" and "message" fields into the instance, so
 * callers can then ask isOK, isAuthe or getResultMsg. parse and parse2 send a success to the
 * overridable more hook and any other code to failHandler, which by default toasts the message. On
 * malformed JSON, or when more throws, the exception text is toasted if mToast is set and the
 * method returns false. The static listener is shared by every parser instance and is notified by
 * parse for a few specific codes.
 */
package com.base.httplibrary.service;

import android.content.Context;
import android.widget.Toast;

import com.base.httplibrary.utils.StrUtil;

import org.json.JSONObject;

public class RespParser {

	public static final String ACTION_SESSION_INVALID = RespParser.class.getName() + ".ACTION_SESSION_INVALID";

	private static final String REQ_RESULT_OK = "200";
	private static final String REQ_RESULT_NEED_AU = "602";
	private static int sConnectFailToastStrResId;
	private static int sRespCodeErrToastStrResId;
	/**
	 * Static, so the one listener set through setOn0015RespListener serves every RespParser, and
	 * setting it again replaces the previous one.
	 */
	private static On0015ResponseListener sOn0015RespListener;

	public static void setOn0015RespListener(On0015ResponseListener l) {
		sOn0015RespListener = l;
	}

	public static void setConnectFailToastStrResId(int connectFailToastStrResId) {
		RespParser.sConnectFailToastStrResId = connectFailToastStrResId;
	}

	public static void setRespCodeErrToastStrResId(int respCodeErrToastStrResId) {
		RespParser.sRespCodeErrToastStrResId = respCodeErrToastStrResId;
	}

	/**
	 * When false, neither failHandler nor the exception handlers show a toast; the code and
	 * message are still stored.
	 */
	protected boolean mToast = true;
	protected String mResult;
	protected String mResultMsg;

	public RespParser() {
		super();
	}

	public RespParser(boolean toast) {
		super();
		this.mToast = toast;
	}

	public boolean isToast() {
		return mToast;
	}

	public void setToast(boolean toast) {
		this.mToast = toast;
	}

	public String getResult() {
		return mResult;
	}

	public boolean isOK() {
		return REQ_RESULT_OK.equals(mResult);
	}

	public boolean isAuthe() {
		return REQ_RESULT_NEED_AU.equals(mResult);
	}

	public String getResultMsg() {
		return mResultMsg;
	}

	/**
	 * Returns true only when the code is "200" and more completes without throwing. Example:
	 * {"code":"602"} returns whatever failHandler returns, which is false by default.
	 */
	public boolean parse(Context context, String result) {
		boolean flag = false;
		try {
			JSONObject jo = new JSONObject(result);
			this.mResult = StrUtil.fromJsonStr(jo.optString("code"));
			this.mResultMsg = StrUtil.fromJsonStr(jo.optString("message"));

			// The listener runs before the success check, so for "301" it fires and then
			// failHandler also runs.
			if ("803".equals(mResult) || "804".equals(mResult) || "301".equals(mResult)) {
				// 这几个返回码需通知监听者
				if (sOn0015RespListener != null) {
					sOn0015RespListener.onReceive();
				}
			}

			if (isOK()) {
				more(context, jo);
				flag = true;
			} else {
				flag = failHandler(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.mToast)
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * Same as parse, except that "602" is also treated as success and passed to more, and no
	 * listener is notified.
	 */
	public boolean parse2(Context context, String result) {
		boolean flag = false;
		try {
			JSONObject jo = new JSONObject(result);
			this.mResult = StrUtil.fromJsonStr(jo.optString("code"));
			this.mResultMsg = StrUtil.fromJsonStr(jo.optString("message"));

			if (mResult.equals(REQ_RESULT_OK) || mResult.equals(REQ_RESULT_NEED_AU)) {
				more(context, jo);
				flag = true;
			} else {
				flag = failHandler(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.mToast)
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * 失败的缺省处理，显示错误消息
	 */
	protected boolean failHandler(Context context) {
		// Subclasses may override this, and its return value becomes the result of parse and
		// parse2 for non-success codes.
		if (this.mToast)
			Toast.makeText(context, mResultMsg, Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 对成功的规约进行的解析
	 */
	protected void more(Context context, JSONObject jo) throws Exception {
	}

	/**
	 * Takes no arguments; it is registered through setOn0015RespListener and invoked by parse for
	 * the codes 803, 804 and 301.
	 */
	public interface On0015ResponseListener {
		void onReceive();
	}

}
