/*
 * Profile list entry built from the user_profile_item layout, with an icon, a title, an optional
 * attachment text and a bottom divider. Each constructor first inflates the layout and looks up
 * the children in init, and then initCustomAttribs reads the UserProfileItem XML attributes into
 * them, so the lookups must come first. The one-argument constructor leaves the layout defaults.
 * Afterwards, the attachment text and the icon's visibility can be changed in code.
 */
package com.base.myandroidlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.SystemServiceUtil;

/**
 * 个人中心列表信息条目
 */

public class UserProfileItem extends FrameLayout {
    private ImageView mIconImageView;
    private TextView mTitleView;
    private TextView mAttachView;
    private View mBottomLineView;

    @SuppressLint("NewApi")
    public UserProfileItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        initCustomAttribs(context, attrs);
    }

    public UserProfileItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initCustomAttribs(context, attrs);
    }

    public UserProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initCustomAttribs(context, attrs);
    }

    public UserProfileItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        Context context = getContext();
        // Uses getContext(), which returns the same context the constructor passed to super.
        SystemServiceUtil.inflate(R.layout.user_profile_item, context, this);

        mIconImageView = (ImageView) findViewById(R.id.item_icon);
        mTitleView = (TextView) findViewById(R.id.item_title);
        mAttachView = (TextView) findViewById(R.id.item_attach);
        mBottomLineView = findViewById(R.id.bottom_line);
    }

    private void initCustomAttribs(Context context, AttributeSet attrs) {
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.UserProfileItem, 0, 0);
        try {
            Drawable iconDrawable = tArray.getDrawable(R.styleable.UserProfileItem_title_icon);
            // If no title_icon is given, getDrawable returns null and the icon is cleared.
            mIconImageView.setImageDrawable(iconDrawable);

            CharSequence titleCs = tArray.getText(R.styleable.UserProfileItem_title_name);
            mTitleView.setText(titleCs);

            boolean attachViewVisible = tArray.getBoolean(R.styleable.UserProfileItem_attach_visible, false);
            // The attachment text is hidden by default, and when hidden it is GONE, so it takes no
            // space.
            mAttachView.setVisibility(attachViewVisible ? VISIBLE : GONE);

            boolean bottomLineViewVisible = tArray.getBoolean(R.styleable.UserProfileItem_bottom_line_visible, true);
            // The divider is shown by default; hiding it uses INVISIBLE, so the row keeps the same
            // height.
            mBottomLineView.setVisibility(bottomLineViewVisible ? VISIBLE : INVISIBLE);
        } finally {
            tArray.recycle(); // must be recycled
        }
    }

    public void setAttachText(String text) {
        mAttachView.setText(text);
    }

    /**
     * GONE, unlike INVISIBLE, frees the icon's space in the layout.
     */
    public void setIconVisable(boolean flag) {
        if (flag) {
            mIconImageView.setVisibility(View.VISIBLE);
        } else {
            mIconImageView.setVisibility(View.GONE);
        }
    }
}
