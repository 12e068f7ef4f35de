/*
 * Shows the installed version name and code, and on tap asks the server for the latest version. If
 * the server's version code is greater than the installed versionCode, the download URL and
 * release notes are passed to UpdateAppUtils to perform the update. Otherwise a toast says the app
 * is current.
 */
package com.eltalin.current.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.GetVersionRequestData;
import com.eltalin.current.net.requestParser.GetVersionRespParser;
import com.eltalin.current.net.requestUrl.GetVersionRequestHttp;

import util.UpdateAppUtils;

/**
 * 检查新版本
 */
public class CheckNewVersionActivity extends BaseActivity {

    private TextView tv_vesion;
    private TextView tv_chechk;
    /**
     * Stays 0 if the package lookup fails, in which case any positive server code counts as newer.
     */
    private int localVersionCode = 0;
    private String localVersionName = "";

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_check_new_version);
        tv_vesion = (TextView) findViewById(R.id.tv_vesion);
        tv_chechk = (TextView) findViewById(R.id.tv_chechk);
        getAPPLocalVersion(this);
    }

    /**
     * Returns 0 when the package cannot be found; getVerName likewise falls back to "".
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 获取apk程序版本名称
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // For example, version name 1.2 with code 5 displays "当前版本 V1.2(build5)".
        tv_vesion.setText("当前版本 " + "V" + getVerName(this) + "(build" + getVersionCode(this) + ")");
        tv_chechk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNewVersion();
            }
        });
    }

    /**
     * 检查新版本
     */
    public void getNewVersion() {
        // No request type is set, because onResponseWork parses every reply as a version response.
        GetVersionRequestData rd = new GetVersionRequestData();
        new GetVersionRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String response) {
        super.onResponseWork(request, response);
        GetVersionRespParser rp = new GetVersionRespParser();
        if (rp.parse(this, response)) {
            // Compares against the field filled in onInitLayout, not against getVersionCode, so
            // the two must read the same package info.
            if (rp.getVesion_code() > localVersionCode) {
                UpdateAppUtils.from(this)
                        .apkPath(rp.getDownload_url())
                        .updateInfo(rp.getContent())
                        .update();
            } else {
                ToastUtil.shortShow(this, "已经是最新版本了！");
            }
        }
    }

    /**
     * Fills both local version fields in one lookup; on failure they keep their defaults of "" and
     * 0.
     */
    private void getAPPLocalVersion(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            localVersionName = info.versionName; // 版本名
            localVersionCode = info.versionCode; // 版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
