/*
 * Horizontal row of equally weighted BottomButtonView items, with the number of items taken from
 * the bottom_view_count attribute. Constructors read that attribute first and then build the items
 * in init, because init loops over mCount. The one-argument constructor skips the attribute, which
 * leaves zero items. bindData gives item i the id i+1 and makes this row its click listener, and
 * onClick forwards ids 1 to 4 to the registered OnChildClickListener.
 */
package com.base.myandroidlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.base.myandroidlibrary.R;

import java.util.ArrayList;

public class HorizonBottomItem extends LinearLayout implements View.OnClickListener{

    /**
     * Defaults to 0 when the attribute is missing.
     */
    private int mCount;
    public static final int CHILD_ID_ONE = 1;
    public static final int CHILD_ID_TWO = 2;
    public static final int CHILD_ID_THREE = 3;
    public static final int CHILD_ID_FOUR = 4;
    private OnChildClickListener mOnItemClickListener;
    private ArrayList<BottomButtonView> mItems = null;

    @SuppressLint("NewApi")
    public HorizonBottomItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCustomAttrs(context, attrs);
        init(context);
    }

    public HorizonBottomItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomAttrs(context, attrs);
        init(context);
    }

    public HorizonBottomItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCustomAttrs(context, attrs);
        init(context);
    }

    public HorizonBottomItem(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns the list held by this view itself, so changes made through it affect the row's later
     * calls.
     */
    public ArrayList<BottomButtonView> getmItems() {
        return mItems;
    }

    public void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        mItems = new ArrayList<>();
        for (int i = 0; i < mCount; i++) {
            BottomButtonView item = new BottomButtonView(context);
            // A width of 0 with weight 1.0 splits the row equally; with a count of 4, each item
            // gets a quarter of the width.
            item.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            mItems.add(item);
            addView(item);
        }
    }

    /**
     * img needs at least as many entries as there are items, and entry i becomes the icon of item
     * i.
     */
    public void recover(int[] img) {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setCheckedImg(img[i]);
        }
    }

    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray tArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.HorizonBottomItem, 0, 0);
        this.mCount = tArray.getInteger(R.styleable.HorizonBottomItem_bottom_view_count, 0);
        tArray.recycle();
    }


    /**
     * Both arrays need at least mCount entries. Ids start at 1, so index 0 maps to CHILD_ID_ONE.
     */
    public void bindData(int[] txtIds, int[] iconIds) {
        for (int i = 0; i < mCount; i++) {
        	  mItems.get(i).setId(i+1);
            mItems.get(i).bindData(txtIds[i], iconIds[i]);
            mItems.get(i).setOnClickListener(this);
        }
    }

    /**
     * postion is zero-based, so the first item is 0 even though its view id is 1.
     */
    public void setMsgCount(int postion, int count) {
        mItems.get(postion).setCount(count);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Items past the fourth get ids 5 and higher, and their clicks are ignored here.
        if (id == CHILD_ID_ONE) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(this, v, CHILD_ID_ONE);
        } else if (id == CHILD_ID_TWO) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(this, v, CHILD_ID_TWO);
        } else if (id == CHILD_ID_THREE) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(this, v, CHILD_ID_THREE);
        } else if (id == CHILD_ID_FOUR) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(this, v, CHILD_ID_FOUR);
        }
    }

    /**
     * Passing null turns click forwarding off, because each branch checks for null.
     */
    public void setOnItemClickListener(OnChildClickListener l) {
        this.mOnItemClickListener = l;
    }
}
