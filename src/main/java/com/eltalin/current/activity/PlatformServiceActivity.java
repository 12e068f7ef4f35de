/*
 * Loads platform service categories into a grid and then the hot services into a list, in a fixed
 * order: the category response is what triggers the hot request. Each category opens
 * PlatformServiceDetailActivity with its name and id. Each hot service opens CommitServiceActivity
 * with its id as a string. onResponseWork tells the two replies apart by their request type tags.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.adapter.MyGridView;
import com.base.myandroidlibrary.adapter.MyListView;
import com.eltalin.current.R;
import com.eltalin.current.adapter.PlatformServicesCategoryAdapter;
import com.eltalin.current.adapter.ServiceListAdapter;
import com.eltalin.current.metadata.PlatformServicesCategoryInfo;
import com.eltalin.current.metadata.TypeBean;
import com.eltalin.current.net.requestData.PlatformServicesCategoryRequestData;
import com.eltalin.current.net.requestData.PlatformServicesRequestData;
import com.eltalin.current.net.requestParser.PatformServicesCategoryRespParser;
import com.eltalin.current.net.requestParser.PlatformServicesRespParser;
import com.eltalin.current.net.requestUrl.PlatformServicesCategoryRequestHttp;
import com.eltalin.current.net.requestUrl.PlatformServicesRequestHttp;

import java.util.ArrayList;

/**
 * 平台服务
 */
public class PlatformServiceActivity extends BaseActivity {


    private MyGridView gview;
    /**
     * Replaced by the parser's list on success; the grid adapter and its click handler read this
     * field.
     */
    private ArrayList<PlatformServicesCategoryInfo> mServiceCatList = new ArrayList<>();
    private ArrayList<TypeBean> mList = new ArrayList<>();
    private PlatformServicesCategoryAdapter mServiceCateAdapter;
    private MyListView mListView;
    private ServiceListAdapter mServiceListAdapter;
    private static final int REQUEST_PLAT_SERVICE = 1;
    private static final int REQUEST_HOT_SERVICE = 2;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_platform_service);
        gview = (MyGridView) findViewById(R.id.gview);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

        mListView = (MyListView) findViewById(R.id.lv);
        gview = (MyGridView) findViewById(R.id.gview);
        platServiceRequest();
    }


    /**
     * Builds a new adapter over the current category list each time; clicks read mServiceCatList
     * when they happen, not when the handler is set.
     */
    public void initGrid(GridView view) {

        mServiceCateAdapter = new PlatformServicesCategoryAdapter(this, mServiceCatList);
        view.setAdapter(mServiceCateAdapter);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PlatformServiceActivity.this,PlatformServiceDetailActivity.class);
                // The category name travels under "type" and its id under "id".
                intent.putExtra("type",mServiceCatList.get(position).getServices_cate_name());
                intent.putExtra("id",mServiceCatList.get(position).getServices_cid());
                startActivity(intent);
            }
        });
    }

    public void platServiceRequest() {
        PlatformServicesCategoryRequestData rd = new PlatformServicesCategoryRequestData();
        rd.setRequestType(REQUEST_PLAT_SERVICE);
        new PlatformServicesCategoryRequestHttp(rd, this);
        httpRequestStart(rd);
    }


    /**
     * 热门平台服务
     */
    public void platformServicesRequest() {
        // Tagged REQUEST_HOT_SERVICE so its reply fills the list rather than the grid.
        PlatformServicesRequestData rd = new PlatformServicesRequestData();
        rd.setTop("1");
        rd.setServices_cid("");
        rd.setRequestType(REQUEST_HOT_SERVICE);
         new PlatformServicesRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType() == REQUEST_PLAT_SERVICE) {
            PatformServicesCategoryRespParser rp = new PatformServicesCategoryRespParser();
            if (rp.parse(this, result)) {
                mServiceCatList = rp.getList();
                initGrid(gview);
            }

            // Outside the parse check, so the hot list is requested even when the category reply
            // fails to parse; this also keeps the hot request after the category one.
            platformServicesRequest();

        } else if (request.getRequestType() == REQUEST_HOT_SERVICE) {
            PlatformServicesRespParser rp = new PlatformServicesRespParser();
            if (rp.parse(this, result)) {
                mList = rp.getList();
                mServiceListAdapter = new ServiceListAdapter(this, mList);
                mListView.setAdapter(mServiceListAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(PlatformServiceActivity.this, CommitServiceActivity.class);
                        // Appending "" turns the id into a String extra, whatever type getId
                        // returns.
                        intent.putExtra("id", mList.get(position).getId() + "");
                        startActivity(intent);

                    }
                });
            }
        }
    }
}
