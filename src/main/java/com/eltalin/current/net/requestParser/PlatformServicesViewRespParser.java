/*
 * Reads one service record from a response and keeps its id, picture, price and content as
 * strings, which the getters return once more has run.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class PlatformServicesViewRespParser extends RespParser {

	private String services_content;
	private String services_id;
	private String services_pic;
	private String services_price;
	
	
	
	
	
	public String getServices_content() {
		return services_content;
	}

	public void setServices_content(String services_content) {
		this.services_content = services_content;
	}

	public String getServices_price() {
		return services_price;
	}

	public void setServices_price(String services_price) {
		this.services_price = services_price;
	}

	public String getServices_id() {
		return services_id;
	}

	public void setServices_id(String services_id) {
		this.services_id = services_id;
	}

	public String getServices_pic() {
		return services_pic;
	}

	public void setServices_pic(String services_pic) {
		this.services_pic = services_pic;
	}

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
		// Both data and servicesInfo must be present as objects, or getJSONObject throws and the
		// four fields keep their earlier values. Each field inside is optional and becomes an
		// empty string when its key is absent.
		JSONObject jo1 = jo.getJSONObject("data").getJSONObject("servicesInfo");
		services_id = jo1.optString("services_id");
		services_pic = jo1.optString("services_pic");
		services_price = jo1.optString("services_price");
		services_content = jo1.optString("services_content");
	}

	

}
