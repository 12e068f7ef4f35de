/*
 * Gives the same grid as SmallPhotoGridAdapter, differing only in passing the video cell layout to
 * its protected constructor, so that layout must contain iv_photo.
 */
package com.eltalin.current.adapter;

import android.content.Context;

import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;

import java.util.ArrayList;

/**
 * 视频列表格子：每格显示视频封面（Area 的 context）。
 */
public class VideoGridAdapter extends SmallPhotoGridAdapter {

    public VideoGridAdapter(Context context, ArrayList<Area> objects) {
        super(context, objects, R.layout.view_video_grid_item);
    }
}
