/*
 * Loads the "url" extra into a WebView with JavaScript on and copies each received page title into
 * the toolbar. onInitLayout configures the WebView before onInitWork loads the URL into it. Back
 * presses walk the page history before closing the screen, and onDestroy releases the WebView.
 */
package com.eltalin.current.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.eltalin.current.R;

/**
 * 网页界面：显示传入的 "url"（轮播图链接），标题栏显示网页标题。
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 点击链接仍在本界面打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title that StrUtil.isNull rejects leaves the toolbar's previous text in place.
                if (!StrUtil.isNull(title)) {
                    myToolbar.setMiddleText(title);
                }
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Only when there is no earlier page does the back press fall through and close the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the superclass teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
