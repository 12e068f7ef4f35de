package com.eltalin.current.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.myandroidlibrary.util.SystemServiceUtil;
import com.base.myandroidlibrary.view.OnChildClickListener;
import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;

/**
 * 预约日期控件：显示星期和日期
 */
public class SelectTimeItem extends RelativeLayout {

    /**
     * Id sent to the OnChildClickListener for a click on the day cell.
     */
    private static final int CHILD_DAY = 1;

    private LinearLayout ll_day;
    private TextView tv_week;
    private TextView tv_date;
    private OnChildClickListener mOnButtonClickListener;
    private Area mArea;

    public SelectTimeItem(Context context) {
        super(context);
        init(context);
    }

    public void setOnButtonClickListener(OnChildClickListener l) {
        this.mOnButtonClickListener = l;
    }

    /**
     * Every bound day can be tapped, checked or not: the caller clears all days and then marks the
     * tapped one.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mArea != null && mOnButtonClickListener != null && v == ll_day) {
                mOnButtonClickListener.onClick(SelectTimeItem.this, v, CHILD_DAY);
            }
        }
    };

    private void init(Context context) {
        SystemServiceUtil.inflate2(R.layout.view_select_time_item, context, this);
        ll_day = (LinearLayout) findViewById(R.id.ll_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_date = (TextView) findViewById(R.id.tv_date);
        ll_day.setOnClickListener(mOnClickListener);
    }

    /**
     * Shows the week label (context) above the date (des). A null area keeps the previous one.
     */
    public void bindData(Area area) {
        if (null != area) {
            this.mArea = area;
            tv_week.setText(area.getContext());
            tv_date.setText(area.getDes());
        }
    }

    /**
     * The selected day is drawn red with white text, the others plain.
     */
    public void setBackGroud(boolean areaCheck) {
        if (areaCheck) {
            ll_day.setBackgroundColor(getResources().getColor(R.color.app_color_red));
            tv_week.setTextColor(getResources().getColor(R.color.white));
            tv_date.setTextColor(getResources().getColor(R.color.white));
        } else {
            ll_day.setBackgroundColor(Color.TRANSPARENT);
            tv_week.setTextColor(getResources().getColor(R.color.text_color_1));
            tv_date.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }

    public Area getArea() {
        return mArea;
    }
}
