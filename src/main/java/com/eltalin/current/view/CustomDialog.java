package com.eltalin.current.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框：使用指定主题，内容为指定布局。
 */
public class CustomDialog extends Dialog {

    /**
     * The content is set here, so findViewById works as soon as the dialog is built.
     */
    public CustomDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
