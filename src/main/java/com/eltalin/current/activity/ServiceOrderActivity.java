/*
 * Shows a list of service orders: laying out the screen starts a request, and the response handler
 * parses the reply into a list and binds it to the list view through a new adapter. A reply that
 * fails to parse leaves the list view as it was.
 */
package com.eltalin.current.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.R;
import com.eltalin.current.adapter.ServiceOrderListAdapter;
import com.eltalin.current.metadata.ServiceOrderInfo;
import com.eltalin.current.net.requestData.GetServicesOrderRequestData;
import com.eltalin.current.net.requestParser.GetServicesOrderRespParser;
import com.eltalin.current.net.requestUrl.GetServicesOrderRequestHttp;

import java.util.ArrayList;

public class ServiceOrderActivity extends BaseActivity {
    private ListView mListView;
    private ServiceOrderListAdapter mServiceOrderListAdapter;
    private ArrayList<ServiceOrderInfo> mServiceOrderList;
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_service_order);
        mListView = (ListView)findViewById(R.id.lv);
        getServicesOrderRequest();
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

    }
    /**
     * No fields are set on the request data here; the reply arrives in onResponseWork.
     */
    public void getServicesOrderRequest(){
        GetServicesOrderRequestData rd = new GetServicesOrderRequestData();
        new GetServicesOrderRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }
    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        GetServicesOrderRespParser rp =  new GetServicesOrderRespParser();
        if(rp.parse(this, result)){
             mServiceOrderList = rp.getList();
             // A new adapter is made for each successful reply, so a later reply replaces the
             // whole list.
             mServiceOrderListAdapter = new ServiceOrderListAdapter(this, mServiceOrderList);
             mListView.setAdapter(mServiceOrderListAdapter);

        }
    }

}
