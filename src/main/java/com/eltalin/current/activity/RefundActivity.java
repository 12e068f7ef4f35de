/*
 * Screen that only inflates the refund layout and runs the base setup, with no behaviour of its
 * own.
 */
package com.eltalin.current.activity;

import android.os.Bundle;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;

public class RefundActivity extends BaseActivity {


    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_refund);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

    }

}
