/*
 * Click callback for a child view of a composite view, given the parent, the child and an id.
 */
package com.base.myandroidlibrary.view;

import android.view.View;

/**
 * 组合控件内子控件的点击回调。
 */
public interface OnChildClickListener {

    void onClick(View parent, View child, int childId);
}
