/*
 * Lists the user's published skills and lets each row be deleted, shown or hidden, or sent for
 * pinning. Three requests share one response handler, told apart by request type: REQUEST_LIST
 * replaces mList and rebuilds the adapter, REQUEST_DEL removes the stored row after a success, and
 * any other type only gets a success toast. Row actions reach the activity through three callback
 * objects handed to the adapter, each receiving the row position and working on mList. The list is
 * fetched in onInitWork and again on restart and after a successful pin application.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.adapter.MySkillListAdapter;
import com.eltalin.current.metadata.MySkilInfo2;
import com.eltalin.current.net.requestData.DeleteUserSkillRequestData;
import com.eltalin.current.net.requestData.GetUserSkillRequestData;
import com.eltalin.current.net.requestData.UpdateUserSkillShowRequestData;
import com.eltalin.current.net.requestParser.GetUserSkill2RespParser;
import com.eltalin.current.net.requestUrl.DeleteUserSkillRequestHttp;
import com.eltalin.current.net.requestUrl.GetUser2SkillRequestHttp;
import com.eltalin.current.net.requestUrl.UpdateUserSkillRequestHttp;
import com.eltalin.current.view.CustomDialog;

import java.util.ArrayList;

/**
 * 我的技能列表
 */
public class MySkillListActivity extends BaseActivity {


    private ListView mListView;
    /**
     * Rows from the last successful list reply; null until then. The row callbacks and the delete
     * handler index into it by adapter position.
     */
    private ArrayList<MySkilInfo2> mList;
    private  MySkillListAdapter mMySkillListAdapter;
    private TextView tv_data;
    /**
     * REQUEST_DEL and REQUEST_LIST tag outgoing requests so onResponseWork can route replies;
     * updateSkillRequest sets no type of its own.
     */
    private static final int REQUEST_DEL = 1;
    private static final int REQUEST_LIST = 2;
    /**
     * Activity request code for the pin screen; it shares the value 1 with REQUEST_DEL, but one is
     * a request type and the other an activity result code, so they never meet.
     */
    private static final int KEY_TO_TOP = 1;
    /**
     * Row position recorded when a delete is confirmed; the delete reply reads it to pick the row
     * to remove.
     */
    private int selectedPosition;
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_my_skill_list);
        mListView = (ListView) findViewById(R.id.lv);
        // Empty-state view, shown in place of the list when there are no rows or the list reply
        // fails.
        tv_data = (TextView)findViewById(R.id.tv_data);



    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        // Initial fetch; its reply shows either the list or the empty-state view.
        getUserSkillRequest();
    }
    @Override
    protected void onClickListenerRightText() {
        super.onClickListenerRightText();
        // Opens the publish screen with a plain startActivity, so no result comes back; the
        // refresh comes from onRestart.
        Intent intent = new Intent(this,RelaseActivity.class);
        startActivity(intent);
    }
    public void getUserSkillRequest() {
        GetUserSkillRequestData rd = new GetUserSkillRequestData();
        rd.setRequestType(REQUEST_LIST);
        new GetUser2SkillRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }
    /**
     * Tagged REQUEST_DEL so the reply takes the removal branch; the id is the row's user_skill_id.
     */
    public void deleteUserSkillRequest(String id) {
        DeleteUserSkillRequestData rd = new DeleteUserSkillRequestData();
        rd.setUser_skill_id(id);
        rd.setRequestType(REQUEST_DEL);
        new DeleteUserSkillRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }
    /**
     * Sends only the skill id; the new show state was already set in mList by the toggle callback
     * before this is called.
     */
    public void updateSkillRequest(String id) {
        UpdateUserSkillShowRequestData rd = new UpdateUserSkillShowRequestData();
        rd.setUser_skill_id(id);
        new UpdateUserSkillRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }
    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        // Replies are routed by the type set on the request when it was built.
        if  (request.getRequestType()==REQUEST_LIST) {
            GetUserSkill2RespParser rp = new GetUserSkill2RespParser();
            if (rp.parse(MySkillListActivity.this, result)) {
                mList = new ArrayList<>();
                mList = rp.getList();
                if (mList.size()>0){
                    // Each list reply builds a new adapter that receives mList and the three
                    // callbacks, so later notifyDataSetChanged calls show edits made to mList.
                    mMySkillListAdapter = new MySkillListAdapter(MySkillListActivity.this, dialogControl, openOrCloseControl, topControl, mList);
                    mListView.setAdapter(mMySkillListAdapter);
                    tv_data.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }else{
                    tv_data.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }

            }else{

                tv_data.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }else if (request.getRequestType()==REQUEST_DEL){
            RespParser rp = new RespParser();
            // The row removed is chosen through selectedPosition, then the adapter is notified so
            // it disappears without refetching the list.
            if (rp.parse(MySkillListActivity.this, result)){
                ToastUtil.shortShow(MySkillListActivity.this, "\u5220\u9664\u6210\u529f\uff01");
                    for (int i=0;i<mList.size();i++){
                        if (mList.get(i).getUser_skill_id().equals(mList.get(selectedPosition).getUser_skill_id())){
                            mList.remove(selectedPosition);
                        }
                    }

                mMySkillListAdapter.notifyDataSetChanged();
            }
        }
        else{
            // Other replies only get a toast on success; on failure nothing is reverted, so a
            // local show/hide toggle stays as set.
            RespParser rp = new RespParser();
            if (rp.parse(MySkillListActivity.this, result)){
                ToastUtil.shortShow(MySkillListActivity.this, "\u64cd\u4f5c\u6210\u529f\uff01");
        }
    }

    }
    /**
     * Asks for confirmation before deleting. The position is stored in selectedPosition so the
     * delete reply can find the row to remove.
     */
    private MySkillListAdapter.IDialogControl dialogControl =new MySkillListAdapter.IDialogControl() {
        @Override
        public void getPosition(final int position) {

            // Builds the confirm dialog from a shared layout and sets its title and message;
            // nothing is sent unless OK is tapped.
            final CustomDialog dialog = new CustomDialog(MySkillListActivity.this, R.style.customDialog, R.layout.dialog);
            dialog.show();
            TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView tvOk = (TextView) dialog.findViewById(R.id.ok);
            TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
            tv_title.setText("\u5220\u9664\u63d0\u793a");
            tv_content.setText("\u786e\u5b9a\u8981\u5220\u9664\u5417\uff1f");
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // selectedPosition is assigned right after the request is sent; the delete
                    // reply handler reads it to find the row.
                    deleteUserSkillRequest(mList.get(position).getUser_skill_id());
                    selectedPosition = position;

                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    };
    /**
     * Flips is_show in mList and redraws at once, then tells the server: "0" becomes "1", and any
     * other value, "1" included, becomes "0".
     */
    private MySkillListAdapter.OpenOrCloseControl openOrCloseControl =new MySkillListAdapter.OpenOrCloseControl() {
        @Override
        public void getPosition(final int position) {
            if(mList.get(position).getIs_show().equals("0")){
                mList.get(position).setIs_show("1");
            }else{
                mList.get(position).setIs_show("0");
            }
            mMySkillListAdapter.notifyDataSetChanged();
            updateSkillRequest(mList.get(position).getUser_skill_id());
        }
    };
    /**
     * Opens the pin application only for rows whose top_status is not "1"; taps on rows already at
     * "1" do nothing. The skill id goes in the "skill_id" extra and the result is awaited under
     * KEY_TO_TOP.
     */
    private MySkillListAdapter.TopControl topControl =new MySkillListAdapter.TopControl() {
        @Override
        public void getPosition(int position) {

            if (!mList.get(position).getTop_status().equals("1")){
                Intent intent = new Intent(MySkillListActivity.this,ApplyTopActivity.class);
                intent.putExtra("skill_id",mList.get(position).getUser_skill_id());
                startActivityForResult(intent,KEY_TO_TOP);
            }
        }
    };
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back (from an edit, a publish or a pin application) reloads the list.
        getUserSkillRequest();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded as well when the pin application returns RESULT_OK.
        if (requestCode == KEY_TO_TOP && resultCode == RESULT_OK) {
            getUserSkillRequest();
        }
    }
}
