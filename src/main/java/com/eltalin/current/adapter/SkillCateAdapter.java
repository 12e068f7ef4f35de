/*
 * Adds nothing to RightGridAdapter: its single constructor passes the context and the category
 * list straight to it.
 */
package com.eltalin.current.adapter;

import android.content.Context;

import com.eltalin.current.metadata.SkilCatInfo;

import java.util.ArrayList;

/**
 * 首页技能分类格子：分类图标和名称，与技能页的格子相同。
 */
public class SkillCateAdapter extends RightGridAdapter {

    public SkillCateAdapter(Context context, ArrayList<SkilCatInfo> objects) {
        super(context, objects);
    }
}
