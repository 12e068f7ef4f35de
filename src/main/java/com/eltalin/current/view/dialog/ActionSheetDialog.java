/*
 * Builds a bottom action sheet in three stages: builder() inflates the layout and creates the
 * dialog; addSheetItem records each item's text, colour and listener in three parallel lists;
 * show() turns those lists into rows. builder() has to run before setCancelable,
 * setCanceledOnTouchOutside or show, because they use mDialog and ll_sheet_items, which builder()
 * creates. Items can be added before or after builder(), since only show() reads them.
 */
package com.eltalin.current.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.current.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单：若干选项加一行取消
 */
public class ActionSheetDialog {

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout ll_sheet_items;
    /**
     * These three lists are kept in step: index i of each belongs to the same item.
     */
    private final List<String> mItemNames = new ArrayList<String>();
    private final List<SheetItemColor> mItemColors = new ArrayList<SheetItemColor>();
    private final List<OnSheetItemClickListener> mItemListeners = new ArrayList<OnSheetItemClickListener>();

    public ActionSheetDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the dialog: full width at the bottom of the screen, with the cancel row under the
     * items.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_action_sheet_dialog, null);
        // A minimum width of the full screen width keeps the content spanning the screen inside
        // the dialog theme.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        ll_sheet_items = (LinearLayout) view.findViewById(R.id.ll_sheet_items);
        TextView tv_sheet_cancel = (TextView) view.findViewById(R.id.tv_sheet_cancel);
        tv_sheet_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel row only dismisses; no item listener is called.
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(mContext, android.R.style.Theme_Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity, zero offsets and MATCH_PARENT width pin the sheet across the bottom
        // edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items are shown in the order added; the listener gets the item's 1-based position.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        mItemNames.add(strItem);
        // A null colour becomes Blue, the one constant.
        mItemColors.add(color == null ? SheetItemColor.Blue : color);
        mItemListeners.add(listener);
        return this;
    }

    public void show() {
        // Rows are rebuilt from the lists each time, so calling show twice with three items still
        // gives three rows.
        ll_sheet_items.removeAllViews();
        // Converts 48dp to pixels: at density 2 each row is 96px high.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                mContext.getResources().getDisplayMetrics());
        for (int i = 0; i < mItemNames.size(); i++) {
            // A 1px divider goes before every row except the first, so three items get two lines.
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
                ll_sheet_items.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // Positions are 1-based: the first item reports 1.
            final int which = i + 1;
            final OnSheetItemClickListener listener = mItemListeners.get(i);
            TextView tv = new TextView(mContext);
            tv.setText(mItemNames.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER);
            // The enum's hex string is parsed into a colour int.
            tv.setTextColor(Color.parseColor(mItemColors.get(i).color));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so it is gone whatever the
                    // listener does.
                    mDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }
            });
            ll_sheet_items.addView(tv, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        mDialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Text colour of an item.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }
}
