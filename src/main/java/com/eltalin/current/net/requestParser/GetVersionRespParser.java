/*
 * Reads the app version reply from the "data" object into the version name, download URL, numeric
 * code, description text and upgrade flag. Before more runs, the strings are null, the code is 0
 * and the flag is false.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class GetVersionRespParser extends RespParser {

    private String content;// 版本信息
    private String version;// 版本号
    private String download_url;// 下载路径
    private int vesion_code;// 版本编号
    private boolean update_version;// 是否升级

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getVesion_code() {
        return vesion_code;
    }

    public void setVesion_code(int vesion_code) {
        this.vesion_code = vesion_code;
    }

    public boolean isUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(boolean update_version) {
        this.update_version = update_version;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        JSONObject json = jo.getJSONObject("data");
        this.version = json.optString("version");
        this.download_url = json.optString("download_url");
        // optInt reads the key spelled "vesion_code" and gives 0 when it is missing or not
        // numeric. A numeric string such as "12" becomes 12, and a double such as 12.7 is
        // truncated to 12.
        this.vesion_code = json.optInt("vesion_code");
        this.content = json.optString("content");
        // A missing "update_version" reads as false, so no upgrade is flagged.
        this.update_version = json.optBoolean("update_version");
    }
}
