/*
 * Builds a skill search screen with a search box, a grid of hot skill categories and an image
 * banner. onInitLayout fires the hot-category request, and when its reply arrives onResponseWork
 * requests the banner and then fills the grid. The banner reply, told apart by REQUEST_BANNER,
 * builds the carousel. Typed searches and category taps both open SkillDetailListActivity,
 * distinguished by the "action" extra.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.adapter.MyGridView;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.adapter.WeekGridAdapter;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.BannerInfo;
import com.eltalin.current.net.requestData.BannerRequestData;
import com.eltalin.current.net.requestData.HotSkillCategoryRequestData;
import com.eltalin.current.net.requestParser.BannerRespParser;
import com.eltalin.current.net.requestParser.HotSkillCategoryRespParser;
import com.eltalin.current.net.requestUrl.BannerRequestHttp;
import com.eltalin.current.net.requestUrl.HotSkillCategoryRequestHttp;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class SearchSkillActivity extends BaseActivity {

    /**
     * Only the banner request is tagged. Every other reply is handled as the hot-category list.
     */
    private static final int REQUEST_BANNER=1;
    private static final int CID=3;//banner分类id

    private Banner mBanner;

    private EditText et_search;
    private MyGridView gv;
    private ImageView iv_back;
    private TextView bt_search;
    private ArrayList<Area> mList;

    private WeekGridAdapter mWeekGridAdapter;
    /**
     * Holds the last text submitted for search, and is set only when the button is pressed.
     */
    private String mKey;


    @Override
    protected int getToolbarId() {
        return 0;
    }
    @Override
    protected void onInitLayout() {

        setContentView(R.layout.activity_search_skill);
        mBanner = (Banner) findViewById(R.id.banner);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gv = (MyGridView) findViewById(R.id.gview);
        mList=new ArrayList<Area>();

        // Sent before the search views are bound. The banner is requested only after this reply
        // arrives, so the two load in sequence.
        hotSkillCategoryRequest();

        et_search = (EditText) findViewById(R.id.et_search);
        bt_search = (TextView) findViewById(R.id.bt_search);
        bt_search.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A keyword search sends action "3" (tag search) with the typed text as "type". A
                // category tap sends action "2" together with an "id".
                mKey = et_search.getText().toString();
                if (StrUtil.isNull(mKey)) {
                    ToastUtil.shortShow(SearchSkillActivity.this, "请输入搜索的内容");
                    return;
                }
                Intent intent = new Intent(SearchSkillActivity.this, SkillDetailListActivity.class);
                intent.putExtra("type", mKey);
                intent.putExtra("action","3");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
    }

    public void hotSkillCategoryRequest() {

        HotSkillCategoryRequestData rd = new HotSkillCategoryRequestData();

        new HotSkillCategoryRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }


    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType() == REQUEST_BANNER) {
            final BannerRespParser rp = new BannerRespParser();
            if (rp.parse(this, result)) {

                Log.d("banner", rp.getList().size()+"");
                initBanner(mBanner, rp.getList());
            }
        } else {
            final HotSkillCategoryRespParser rp = new HotSkillCategoryRespParser();
            // Called before parsing, so the banner is requested even when the category reply fails
            // to parse.
            bannerRequest();
            if (rp.parse(this, result)) {

                // Replaces the field, and the click listener reads mList at tap time, so each
                // position maps into the list the adapter was built from.
                mList = rp.getList();
                mWeekGridAdapter=new WeekGridAdapter(this,mList);
                gv.setAdapter(mWeekGridAdapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(SearchSkillActivity.this,SkillDetailListActivity.class);
                        // A category tap passes the item's context as "type" and its des as "id",
                        // with action "2".
                        intent.putExtra("type",mList.get(position).getContext());
                        intent.putExtra("id",mList.get(position).getDes());
                        intent.putExtra("action","2");
                        startActivity(intent);
                    }
                });
            }
        }
    }
    /**
     * 初始化Banner
     */
    public void initBanner(Banner view, final ArrayList<BannerInfo> list) {
        //设置banner样式
        view.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        view.setIndicatorGravity(6);
        //设置是否为自动轮播
        view.isAutoPlay(true);
        //设置图片轮播时间
        view.setDelayTime(5000);
        // Collects one picture address per banner entry, in list order, so image i matches list
        // entry i.
        String[] images=new String[list.size()];
        for (int i=0;i<list.size();i++) {
            images[i]=list.get(i).getPic();
        }

        view.setImages(images, new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView view, Object url) {
                Glide.with(SearchSkillActivity.this).load(url).into(view);
            }
        });
        //设置点击事件，下标是从1开始
        view.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {

                // The banner reports positions from 1, so list index is position - 1. For example,
                // tapping the first image gives position 1 and reads list.get(0). Entries with an
                // empty pic_url open nothing.
                if (!StrUtil.isNull(list.get(position-1).getPic_url())) {

                    Intent intent = new Intent(SearchSkillActivity.this, WebViewActivity.class);
                    intent.putExtra("url", list.get(position - 1).getPic_url());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 轮播图
     */
    public void bannerRequest() {

        BannerRequestData rd = new BannerRequestData();

        // The category id goes out as a string, "3".
        rd.setCid(CID + "");
        rd.setRequestType(REQUEST_BANNER);
        new BannerRequestHttp(rd, this);
        httpRequestStart(rd);
    }
}
