/*
 * Pulls the video id and two file references out of the data object of an upload response, and
 * keeps them as strings for the getters.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class UpFileRespParser extends RespParser {

	private String video_id;
	private String file_video_url;
	private String file_video;
	
	
	
	
	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getFile_video_url() {
		return file_video_url;
	}

	public void setFile_video_url(String file_video_url) {
		this.file_video_url = file_video_url;
	}

	public String getFile_video() {
		return file_video;
	}

	public void setFile_video(String file_video) {
		this.file_video = file_video;
	}

	@Override
	protected void more(Context context, JSONObject jo) throws Exception {
		super.more(context, jo);
		// data is required: if it is absent, getJSONObject throws before any field is set. Any of
		// the three keys that is missing inside it becomes an empty string.
		JSONObject json = jo.getJSONObject("data");
		file_video_url = json.optString("file_video_url");
		file_video = json.optString("file_video");
		video_id = json.optString("video_id");
	}

}
