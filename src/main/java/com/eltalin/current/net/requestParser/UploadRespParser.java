/*
 * Takes the uploaded image's address from the "data" object of the upload response.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

/**
 * 图片上传的返回：图片地址
 */
public class UploadRespParser extends RespParser {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject data = jo.getJSONObject("data");
        // Read from the key "file_image_url"; optString gives "" when it is missing, while a
        // missing "data" makes getJSONObject throw.
        imageUrl = data.optString("file_image_url");
    }
}
