/*
 * Scrollable row that holds one child per adapter item and rebuilds all of them whenever the
 * adapter reports a change.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的每个条目排成一行，可横向滚动。
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    /**
     * Only onChanged is handled; an invalidation does not rebuild the row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout is horizontal by default, so the children line up in one row.
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Detaches from the previous adapter so its changes no longer rebuild this row.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // adapter must not be null here.
        adapter.registerDataSetObserver(mObserver);
        fill();
    }

    private void fill() {
        mRow.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convertView is passed, so every fill creates new views for all items.
            mRow.addView(mAdapter.getView(i, null, mRow));
        }
    }
}
