/*
 * Shows a grid of hot skill categories under a banner, with a search button. onCreateView starts
 * the hot-category request. Its response, handled in onResponseWork, starts the banner request and
 * fills the grid, and the banner response then reaches initBanner. Grid taps open
 * SkillDetailListActivity with action "2", and searches open it with action "1".
 */
package com.eltalin.current.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.adapter.MyGridView;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.activity.SkillDetailListActivity;
import com.eltalin.current.activity.WebViewActivity;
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

public class SkillFragment2 extends BaseFragment {
    private EditText et_search;
    private TextView bt_search;
    private String mKey;
    private static final int REQUEST_BANNER = 1;

    private MyGridView gv;
    private ImageView iv_back;
    private Banner mBanner;

    private WeekGridAdapter mWeekGridAdapter;

    /**
     * Replaced by the parser's list on each successful hot-category response; the grid click
     * listener reads it at tap time.
     */
    private ArrayList<Area> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_search_skil2l,container,false);

        mBanner = (Banner) mView.findViewById(R.id.banner);
        gv = (MyGridView) mView.findViewById(R.id.gview);
        mList = new ArrayList<>();
        hotSkillCategoryRequest();

        et_search = (EditText) mView.findViewById(R.id.et_search);
        bt_search = (TextView) mView.findViewById(R.id.bt_search);
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKey = et_search.getText().toString();

                // When StrUtil.isNull reports the keyword empty, only a toast shows. Unlike
                // SkillFragment, the box is not cleared, and the action sent is "1".
                if (StrUtil.isNull(mKey)){
                    ToastUtil.shortShow(getActivity(),"请输入搜索的内容");
                }else{
                    Intent intent = new Intent(getActivity(), SkillDetailListActivity.class);
                    intent.putExtra("type", mKey);
                    intent.putExtra("action", "1");
                    startActivity(intent);
                }
            }
        });

        return mView;
    }

    /**
     * No request type is set, so the reply falls into the non-banner branch of onResponseWork.
     */
    public void hotSkillCategoryRequest(){
        HotSkillCategoryRequestData rd = new HotSkillCategoryRequestData();
        new HotSkillCategoryRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType()==REQUEST_BANNER) {
            BannerRespParser rp = new BannerRespParser();
            if (rp.parse(getActivity(), result)) {
                Log.d("banner",""+rp.getList().size());

                initBanner(mBanner, rp.getList());
            }
        }
        else{
            // The banner request starts for every non-banner reply, whether or not this one
            // parses.
            HotSkillCategoryRespParser rp = new HotSkillCategoryRespParser();
            bannerRequest();

            if(rp.parse(getActivity(), result)){
                mList = rp.getList();

                mWeekGridAdapter = new WeekGridAdapter(getActivity(), mList);
                gv.setAdapter(mWeekGridAdapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(getActivity(), SkillDetailListActivity.class);
                        // Each item's context goes out as "type" and its des as "id".
                        intent.putExtra("type", mList.get(position).getContext());
                        intent.putExtra("id", mList.get(position).getDes());
                        intent.putExtra("action", "2");
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Same banner setup as in SkillFragment: autoplay every 5000 ms, images loaded with Glide in
     * list order, and a click opening the entry's pic_url in WebViewActivity.
     */
    public void initBanner(Banner view, final ArrayList<BannerInfo> list) {
        //设置banner样式
        view.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        view.setIndicatorGravity(6);
        //设置是否自动轮播（不设置则默认自动）
        view.isAutoPlay(true);
        //设置轮播时间
        view.setDelayTime(5000);
        //设置图片张数
        String[] images = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            images[i] = list.get(i).getPic();
        }
        //设置图片加载地址
        view.setImages(images, new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView view, Object url) {
                Glide.with(getActivity()).load(url).into(view);
            }
        });
        view.setOnBannerClickListener(new Banner.OnBannerClickListener() {

            @Override
            public void OnBannerClick(View view, int position) {
                // Click positions are treated as one-based, so position 1 maps to list index 0. An
                // empty pic_url makes the click do nothing.
                if (!StrUtil.isNull(list.get(position-1).getPic_url())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", list.get(position - 1).getPic_url());
                    startActivity(intent);
                }
            }
        });
    }

    public void bannerRequest(){
        BannerRequestData rd = new BannerRequestData();
        rd.setCid("3");
        // REQUEST_BANNER routes the reply to the banner branch of onResponseWork.
        rd.setRequestType(REQUEST_BANNER);
        new BannerRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }
}
