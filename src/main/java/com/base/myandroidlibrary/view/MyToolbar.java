/*
 * Title bar built from view_toolbar. Its three texts get their first values from XML attributes,
 * and callers change them or attach click handlers later; BaseActivity does this for the left and
 * right texts.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.SystemServiceUtil;

/**
 * 页面标题栏：左侧返回文字，中间标题，右侧可选的操作文字（layout 里用 left_text、middle_text、right_text 给出）。
 */
public class MyToolbar extends RelativeLayout {

    private TextView mLeftText;
    private TextView mMiddleText;
    private TextView mRightText;

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view, so the three text views become its children and can be found
        // next.
        SystemServiceUtil.inflate(R.layout.view_toolbar, context, this);
        mLeftText = (TextView) findViewById(R.id.tv_toolbar_left);
        mMiddleText = (TextView) findViewById(R.id.tv_toolbar_middle);
        mRightText = (TextView) findViewById(R.id.tv_toolbar_right);

        // A missing attribute gives null, which leaves that text empty.
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyToolbar, 0, 0);
        try {
            mLeftText.setText(tArray.getText(R.styleable.MyToolbar_left_text));
            mMiddleText.setText(tArray.getText(R.styleable.MyToolbar_middle_text));
            mRightText.setText(tArray.getText(R.styleable.MyToolbar_right_text));
        } finally {
            // recycle runs in finally, so the TypedArray is returned even if setting the text
            // throws.
            tArray.recycle();
        }
        // The right text is shown only when its attribute gave at least one character.
        showRightTitle(mRightText.length() > 0);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setMiddleText(String text) {
        mMiddleText.setText(text);
    }

    public void showRightTitle(boolean show) {
        // GONE rather than INVISIBLE, so the hidden text takes no space.
        mRightText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnLeftClickListener(OnClickListener l) {
        mLeftText.setOnClickListener(l);
    }

    public void setOnRightClickListener(OnClickListener l) {
        mRightText.setOnClickListener(l);
    }
}
