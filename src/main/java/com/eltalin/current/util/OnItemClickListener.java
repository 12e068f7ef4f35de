/*
 * Callback for an item's click and long click, passing the parent, the clicked view, its data item
 * and its position.
 */
package com.eltalin.current.util;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
	public void onItemClick(ViewGroup parent, View view, T data,
			int position);
	
	public boolean onItemLongClick(ViewGroup parent, View view, T data,
			int position);
}
