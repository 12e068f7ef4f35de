/*
 * Row with a label on the left and a value on the right, both TextViews created in code. init
 * builds and places them, then initCustomAttribs applies the TextLabelWidget XML attributes to
 * them, so that order must be kept. The one-argument constructor skips the attributes and leaves
 * default text styling. Afterwards, setters replace the label, the value or the value's color.
 */
package com.base.myandroidlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;
import com.base.myandroidlibrary.util.ConvertUtil;

/**
 * 信息列表文本控件（左侧标签，右侧文本）
 */
public class TextLabelWidget extends RelativeLayout {

    private TextView mLabelNameView;
    private TextView mLabelValueView;

    @SuppressLint("NewApi")
    public TextLabelWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initCustomAttribs(context,attrs);
    }

    public TextLabelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initCustomAttribs(context,attrs);
    }

    public TextLabelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initCustomAttribs(context,attrs);
    }

    public TextLabelWidget(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The same horizontal margin is used as padding on both sides, with no vertical padding.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        setPadding(padding, 0, padding, 0);

        // 添加Label name  TextView.
        mLabelNameView = new TextView(context);
        mLabelNameView.setId(R.id.text_label_name_id);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(ALIGN_PARENT_LEFT);
        params1.addRule(CENTER_VERTICAL);
        addView(mLabelNameView, params1);

        // 添加Label Value TextView .
        mLabelValueView = new TextView(context);
        mLabelValueView.setId(R.id.text_label_value_id);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The value is pinned to the right edge and the label to the left, and both are centered
        // vertically.
        params2.addRule(ALIGN_PARENT_RIGHT);
        params2.addRule(CENTER_VERTICAL);
        addView(mLabelValueView, params2);
    }

    private void initCustomAttribs(Context context, AttributeSet attrs) {
        TypedArray tArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TextLabelWidget, 0, 0);
        try {
            String name = tArray.getString(R.styleable.TextLabelWidget_label_name);
            mLabelNameView.setText(name);

            // A default of 14, converted by ConvertUtil.dip2px, is used for whichever text size
            // the XML leaves unset.
            int defTextSize = ConvertUtil.dip2px(context, 14);
            // getDimensionPixelOffset truncates to whole pixels, and the size is then set in pixel
            // units, so setTextSize does not scale it again.
            int ln_textSize = tArray.getDimensionPixelOffset(
                    R.styleable.TextLabelWidget_label_name_text_size,defTextSize);
            mLabelNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ln_textSize);

            int lv_textSize = tArray.getDimensionPixelOffset(
                    R.styleable.TextLabelWidget_label_value_text_size, defTextSize);
            mLabelValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lv_textSize);

            int ln_textColor = tArray.getColor(
                    R.styleable.TextLabelWidget_label_name_text_color, 0);
            // 0 is the fallback when the attribute is missing, so any color that resolves to 0 is
            // treated as unset and the TextView keeps its theme color.
            if (ln_textColor != 0) {
                mLabelNameView.setTextColor(ln_textColor);
            }

            int lv_textColor = tArray.getColor(
                    R.styleable.TextLabelWidget_label_value_text_color, 0);
            if (lv_textColor != 0) {
                mLabelValueView.setTextColor(lv_textColor);
            }
        } finally {
            tArray.recycle(); // must be recycled
        }
    }

    public void setLabel(String text) {
        mLabelNameView.setText(text);
    }

    public void setLabel(Spanned text) {
        mLabelNameView.setText(text);
    }

    /**
     * text is a string resource id, which is resolved here before it is set.
     */
    public void setLabel(int text) {
        mLabelNameView.setText(getResources().getString(text));
    }

    public void setText(String text) {
        mLabelValueView.setText(text);
    }

    public void setText(int resId) {
        mLabelValueView.setText(getResources().getString(resId));
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through this view's resources.
     */
    public void setTextValueColor(int resId) {
        mLabelValueView.setTextColor(getResources().getColor(resId));//设置颜色
    }

    /**
     * Returns only the value text, not the label.
     */
    public String getTLText() {
        return mLabelValueView.getText().toString();
    }
}
