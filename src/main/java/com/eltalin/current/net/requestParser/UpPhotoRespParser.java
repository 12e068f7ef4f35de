/*
 * Overrides more only to call the base parser, and reads no fields of its own.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class UpPhotoRespParser extends RespParser {

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
	}
	
	
}
