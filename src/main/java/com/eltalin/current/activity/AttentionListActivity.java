/*
 * Shows one of four user lists (likes, follows, fans or collections), chosen by the "type" intent
 * extra, and opens a profile page when a row is tapped. getAttentionListRequest tags a single
 * request object with a request-type code and sends it. onResponseWork then uses that code to pick
 * the matching parser. Each successful parse replaces mAttentionList, builds a fresh adapter and
 * installs a click listener. The listener reads mAttentionList when a row is clicked, so the field
 * and the adapter must always refer to the same list.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.adapter.AttentionListAdapter;
import com.eltalin.current.metadata.AttentionInfo;
import com.eltalin.current.net.requestData.GetUserCouponsrRequestData;
import com.eltalin.current.net.requestParser.GetFansUserrRespParser;
import com.eltalin.current.net.requestParser.GetGreatUserRespParser;
import com.eltalin.current.net.requestParser.GetUserCollectionRespParser;
import com.eltalin.current.net.requestParser.GetfocusUserRespParser;
import com.eltalin.current.net.requestUrl.GetFansUserRequestHttp;
import com.eltalin.current.net.requestUrl.GetGreatUserRequestHttp;
import com.eltalin.current.net.requestUrl.GetUserCollectionRequestHttp;
import com.eltalin.current.net.requestUrl.GetfocusUserRequestHttp;

import java.util.ArrayList;

public class AttentionListActivity extends BaseActivity {

    private ListView mListView;
    private String mTitle;

    /**
     * Starts empty in onInitLayout and is replaced, never appended to, by each successful parse.
     * The click listeners index this field by row position, so it has to stay the list the current
     * adapter was built from.
     */
    private ArrayList<AttentionInfo> mAttentionList;
    private AttentionListAdapter mAttentionListAdapter;

    /**
     * These codes travel inside the request and come back on the response, which is how
     * onResponseWork tells the four replies apart. They must stay distinct.
     */
    private static final int REQUEST_GREAT_LIST = 1;     // 获取点赞列表
    private static final int REQUEST_FOCUS_LIST = 2;     // 获取关注列表
    private static final int REQUEST_FANS_LIST = 3;      // 获取粉丝列表
    private static final int REQUEST_COLLECT_LIST = 4;      // 获取收藏列表

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_attention_list);
        mListView = (ListView) findViewById(R.id.lv);
        mAttentionList = new ArrayList<>();
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // The same extra serves as the toolbar text and as the selector for
        // getAttentionListRequest. It only triggers a typed request when it equals one of the four
        // titles tested there.
        mTitle = getIntent().getStringExtra("type");
        myToolbar.setLeftText(mTitle);
        getAttentionListRequest(mTitle);
    }

    /**
     * 获取点赞、关注、粉丝列表请求
     */
    public void getAttentionListRequest(String title) {
        // One request-data class serves all four lists. Only the request-type code and the Http
        // wrapper built from rd and this activity differ, and the wrapper is constructed before
        // httpRequestStart(rd) sends it.
        GetUserCouponsrRequestData rd = new GetUserCouponsrRequestData();
        if (title.equals("点赞")) {
            rd.setRequestType(REQUEST_GREAT_LIST);
            new GetGreatUserRequestHttp(rd, this);
        } else if (title.equals("关注")) {
            rd.setRequestType(REQUEST_FOCUS_LIST);
            new GetfocusUserRequestHttp(rd, this);
        } else if (title.equals("粉丝")) {
            rd.setRequestType(REQUEST_FANS_LIST);
            new GetFansUserRequestHttp(rd, this);
        } else if (title.equals("收藏")) {
            rd.setRequestType(REQUEST_COLLECT_LIST);
            new GetUserCollectionRequestHttp(rd, this);
        }
        httpRequestStart(rd);
    }


    @Override
    protected void onResponseWork(BaseRequest request, String response) {
        super.onResponseWork(request, response);
        // Dispatches on the type carried by the request, not on mTitle. Each branch touches the
        // view only when parse returns true, so after a failed parse the previous list and
        // listener stay on screen.
        if (request.getRequestType() == REQUEST_GREAT_LIST) {
            GetGreatUserRespParser rp = new GetGreatUserRespParser();
            if (rp.parse(this, response)) {
                mAttentionList = rp.getList();
                mAttentionListAdapter = new AttentionListAdapter(this, mAttentionList);
                mListView.setAdapter(mAttentionListAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the likes list checks for the signed-in user's own row. When the
                        // item id equals GlobalData.sUserId, the profile opens with type "mian"
                        // and no uid. Any other row opens with type "do" and that row's id as
                        // "uid".
                        if (mAttentionList.get(position).getId().equals(GlobalData.sUserId)) {
                            Intent intent = new Intent(AttentionListActivity.this, PersonalDataActivity.class);
                            intent.putExtra("type", "mian");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AttentionListActivity.this, PersonalDataActivity.class);
                            intent.putExtra("type", "do");
                            intent.putExtra("uid", mAttentionList.get(position).getId());
                            startActivity(intent);
                        }
                    }
                });
            }
        } else if (request.getRequestType() == REQUEST_FOCUS_LIST) {
            // The follows, fans and collections branches differ only in their parser. Their rows
            // always open the profile with type "do" and the row's id, with no own-user check.
            GetfocusUserRespParser rp = new GetfocusUserRespParser();
            if (rp.parse(this, response)) {
                mAttentionList = rp.getList();
                mAttentionListAdapter = new AttentionListAdapter(this, mAttentionList);
                mListView.setAdapter(mAttentionListAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(AttentionListActivity.this, PersonalDataActivity.class);
                            intent.putExtra("type", "do");
                            intent.putExtra("uid", mAttentionList.get(position).getId());
                            startActivity(intent);
                    }
                });
            }
        } else if (request.getRequestType() == REQUEST_FANS_LIST) {
            GetFansUserrRespParser rp = new GetFansUserrRespParser();
            if (rp.parse(this, response)) {
                mAttentionList = rp.getList();
                mAttentionListAdapter = new AttentionListAdapter(this, mAttentionList);
                mListView.setAdapter(mAttentionListAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(AttentionListActivity.this, PersonalDataActivity.class);
                            intent.putExtra("type", "do");
                            intent.putExtra("uid", mAttentionList.get(position).getId());
                            startActivity(intent);
                    }
                });
            }
        } else if (request.getRequestType() == REQUEST_COLLECT_LIST) {
            GetUserCollectionRespParser rp = new GetUserCollectionRespParser();
            if (rp.parse(this, response)) {
                mAttentionList = rp.getList();
                mAttentionListAdapter = new AttentionListAdapter(this, mAttentionList);
                mListView.setAdapter(mAttentionListAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(AttentionListActivity.this, PersonalDataActivity.class);
                            intent.putExtra("type", "do");
                            intent.putExtra("uid", mAttentionList.get(position).getId());
                            startActivity(intent);
                    }
                });
            }
        }
    }
}
