/*
 * Row with a label on the left and, on the right, a value text followed by an arrow image, all
 * created in code. init adds the label, then the arrow, then the value, which is placed to the
 * left of the arrow by id. initCustomAttribute then fills these views from the TextLabelWidget
 * attribute set, including an optional replacement arrow drawable. The one-argument constructor
 * skips the attributes. The getters return the value text either as shown or trimmed.
 */
package com.base.myandroidlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.R;

/**
 * 左侧标签，右侧文本与箭头
 */
public class ViewTextLabelArrow extends RelativeLayout {

    private TextView mLabelNameView;
    private TextView mLabelValueView;
    private ImageView mRightArrowView;

    @SuppressLint("NewApi")
    public ViewTextLabelArrow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        initCustomAttribute(context, attrs);
    }

    public ViewTextLabelArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initCustomAttribute(context, attrs);
    }

    public ViewTextLabelArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initCustomAttribute(context, attrs);
    }

    public ViewTextLabelArrow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The horizontal padding applies at both ends, so the label and the arrow sit inside it.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        setPadding(padding, 0, padding, 0);

        // 添加Label name  TextView.
        mLabelNameView = new TextView(context);
        mLabelNameView.setId(R.id.view_text_labelw_name_id);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(ALIGN_PARENT_LEFT);
        params1.addRule(CENTER_VERTICAL);
        addView(mLabelNameView, params1);

        // 添加箭头头视图.
        mRightArrowView = new ImageView(context);
        // The arrow needs its id before the value view's LEFT_OF rule refers to it below.
        mRightArrowView.setId(R.id.view_text_labelw_arrow_id);
        // morearrow_all is the default arrow and is kept unless label_light_icon is set.
        mRightArrowView.setImageResource(R.drawable.morearrow_all);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(ALIGN_PARENT_RIGHT);
        params2.addRule(CENTER_VERTICAL);
        // Margins are raw pixels, not scaled for density. The arrow's 20 on the left and the
        // value's 20 on the right together leave 40 pixels between them.
        params2.setMargins(20, 0, 0, 0);
        addView(mRightArrowView, params2);

        // 添加Label Value TextView .
        mLabelValueView = new TextView(context);
        mLabelValueView.setId(R.id.view_text_labelw_value_id);
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(LEFT_OF, R.id.view_text_labelw_arrow_id);
        params3.addRule(CENTER_VERTICAL);
        params3.setMargins(0, 0, 20, 0);
        addView(mLabelValueView, params3);
    }

    private void initCustomAttribute(Context context, AttributeSet attrs) {
        // Reuses the TextLabelWidget styleable, so the same XML attribute names configure both
        // widgets; label_value and label_light_icon are read only here.
        TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TextLabelWidget, 0, 0);
        try {
            String name = tArray.getString(R.styleable.TextLabelWidget_label_name);
            mLabelNameView.setText(name);

            String textValue = tArray.getString(R.styleable.TextLabelWidget_label_value);
            mLabelValueView.setText(textValue);

            // 14 sp is converted with the display's scaled density. With scaledDensity 2.0, the
            // default is 28 pixels, and the int cast truncates any fraction.
            int defTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    context.getResources().getDisplayMetrics());
            int ln_textSize = tArray.getDimensionPixelOffset(
                    R.styleable.TextLabelWidget_label_name_text_size, defTextSize);
            mLabelNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ln_textSize);

            int lv_textSize = tArray.getDimensionPixelOffset(
                    R.styleable.TextLabelWidget_label_value_text_size, defTextSize);
            mLabelValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lv_textSize);
            int ln_textColor = tArray.getColor(
                    R.styleable.TextLabelWidget_label_name_text_color, 0);
            // A color that resolves to 0 counts as unset, so the theme color stays.
            if (ln_textColor != 0) {
                mLabelNameView.setTextColor(ln_textColor);
            }

            int lv_textColor = tArray.getColor(
                    R.styleable.TextLabelWidget_label_value_text_color, 0);
            if (lv_textColor != 0) {
                mLabelValueView.setTextColor(lv_textColor);
            }

            Drawable img = tArray.getDrawable(R.styleable.TextLabelWidget_label_light_icon);
            // When no icon is given, the default arrow set in init stays in place.
            if (img != null) {
                mRightArrowView.setImageDrawable(img);
            }
        } finally {
            tArray.recycle(); // must be recycled
        }
    }

    public void setLeftText(Spanned text) {
        mLabelNameView.setText(text);
    }

    public void setLeftText(String text) {
        mLabelNameView.setText(text);
    }

    /**
     * The resource id goes straight to TextView.setText, which resolves it.
     */
    public void setLeftText(int resId) {
        mLabelNameView.setText(resId);
    }

    public void setText(String text) {
        mLabelValueView.setText(text);
    }

    public void setText(int resId) {
        mLabelValueView.setText(resId);
    }

    public String getText() {
        return mLabelValueView.getText().toString();
    }

    /**
     * Strips leading and trailing whitespace, so "  abc " becomes "abc".
     */
    public String getTrimText() {
        return mLabelValueView.getText().toString().trim();
    }

    /**
     * Takes a color value, not a resource id, unlike TextLabelWidget.setTextValueColor.
     */
    public void setTextColor(int color) {
        mLabelValueView.setTextColor(color);
    }

}
