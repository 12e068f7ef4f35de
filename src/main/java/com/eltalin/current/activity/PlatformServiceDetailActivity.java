/*
 * Shows the services of one platform category and opens a commit screen for the chosen one.
 * onInitLayout reads the title ("type") and category id ("id") from the launching Intent and binds
 * the ListView. onInitWork puts the title on the toolbar and sends the services request for that
 * id, so cid must be set before platformServicesRequest runs. The parsed reply replaces the list
 * and gets a fresh adapter, and a row tap passes that row's id on.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.adapter.ServiceListAdapter;
import com.eltalin.current.metadata.TypeBean;
import com.eltalin.current.net.requestData.PlatformServicesRequestData;
import com.eltalin.current.net.requestParser.PlatformServicesRespParser;
import com.eltalin.current.net.requestUrl.PlatformServicesRequestHttp;

import java.util.ArrayList;

/**
 * 服务平台的详情界面
 */
public class PlatformServiceDetailActivity extends BaseActivity{

    private ListView mListView;
    private ServiceListAdapter mServiceListAdapter;
    private ArrayList<TypeBean> mList = new ArrayList<>();
    private String mTitle;
    private String cid;

    @Override
    protected void onInitLayout() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("type");
        cid = intent.getStringExtra("id");
        setContentView(R.layout.activity_platform_service_detail);
        mListView = (ListView) findViewById(R.id.lv);
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        myToolbar.setMiddleText(mTitle);
        platformServicesRequest();
    }

    /**
     * 平台服务详情接口
     */
    public void platformServicesRequest() {
        PlatformServicesRequestData rd = new PlatformServicesRequestData();
        rd.setTop("0");
        rd.setServices_cid(cid);
        // The constructed object is not kept. The request is started from rd alone, and the reply
        // arrives through onResponseWork.
        new PlatformServicesRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        PlatformServicesRespParser rp = new PlatformServicesRespParser();
        if(rp.parse(this, result)) {
            // The list is replaced, not appended to. The click listener indexes the same list the
            // adapter shows, so position maps straight to its entry.
            mList = rp.getList();
            mServiceListAdapter = new ServiceListAdapter(this,mList);
            mListView.setAdapter(mServiceListAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(PlatformServiceDetailActivity.this, CommitServiceActivity.class);
                    // Concatenating with "" makes the extra a String, whatever type getId returns.
                    intent.putExtra("id",""+mList.get(position).getId());
                    startActivity(intent);
                }
            });
        }
    }
}
