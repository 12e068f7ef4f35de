package com.base.myandroidlibrary.activity;

/**
 * 承载 Fragment 的 Activity 基类，与 BaseActivity 相同的生命周期和请求处理。
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
