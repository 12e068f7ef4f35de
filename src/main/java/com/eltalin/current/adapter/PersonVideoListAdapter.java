/*
 * Shows a person's photo grid by reusing SmallPhotoGridAdapter and passing it the
 * view_person_photo_item layout. All row handling comes from the superclass.
 */
package com.eltalin.current.adapter;

import android.content.Context;

import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

/**
 * 个人相册格子：每格一张照片（Area 的 context）。
 */
public class PersonVideoListAdapter extends SmallPhotoGridAdapter {

    public PersonVideoListAdapter(Context context, ArrayList<Area> objects) {
        super(context, objects, R.layout.view_person_photo_item);
    }
}
