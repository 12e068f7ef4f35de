/*
 * Shows a one-to-one Tencent IM chat with the peer whose ID comes in the intent. onInitWork opens
 * the C2C conversation, marks it read, resets the push count, registers msgListener and loads
 * history. History, sent messages and live messages all go through addMessage, which skips ones
 * already listed. refreshList then redraws the list and scrolls to the bottom. mStrPeerName holds
 * this peer while the screen lives.
 */
package com.eltalin.current.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.adapter.ChatMsgListAdapter;
import com.eltalin.current.metadata.ChatEntity;
import com.eltalin.current.util.ChatEntiyList;
import com.eltalin.current.util.PushUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 单聊界面：显示与对方的历史消息（最新的在最下面），发送文字，打开期间收到对方的新消息即时显示。
 */
public class ChatNewActivity extends BaseActivity {

    /** 完整类名，MainActivity 用它与栈顶界面的类名比较 */
    public static final String TAG = ChatNewActivity.class.getName();

    public static final int CHATTYPE_C2C = 0;
    public static final int CHATTYPE_GROUP = 1;

    public static final String KEY_CONTACT_ID = "contact_id";
    public static final String KEY_CONTACT_NAME = "contact_name";
    public static final String KEY_CONTACT_PHOTOURL = "contact_photourl";

    /** 当前打开的聊天对方 ID，界面关闭后清空 */
    public static String mStrPeerName;

    /** 一次读取的历史消息条数 */
    private static final int MSG_COUNT = 100;

    private ListView lv_chat;
    private EditText et_msg;
    private TextView tv_send;

    private String mPeer;
    /**
     * Row position passed in under "itemPos" by the opener and handed back unchanged in finish.
     */
    private int mItemPos;
    private TIMConversation mConversation;
    private ChatEntiyList mChatList;
    private ChatMsgListAdapter mChatMsgListAdapter;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_chat_new);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        et_msg = (EditText) findViewById(R.id.et_msg);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = et_msg.getText().toString();
                if (StrUtil.isNull(text)) {
                    ToastUtil.shortShow(ChatNewActivity.this, "请输入消息内容！");
                    return;
                }
                // Sending is asynchronous: the input is cleared only after the SDK reports
                // success, so a failed send keeps the text for a retry.
                sendText(text);
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);
        Intent intent = getIntent();
        mPeer = intent.getStringExtra(KEY_CONTACT_ID);
        // A missing ID becomes "", so the equals calls on mPeer cannot throw. The title also falls
        // back to "" when no name is given either.
        if (mPeer == null) {
            mPeer = "";
        }
        mItemPos = intent.getIntExtra("itemPos", 0);
        String name = intent.getStringExtra(KEY_CONTACT_NAME);
        myToolbar.setMiddleText(StrUtil.isNull(name) ? mPeer : name);
        mStrPeerName = mPeer;

        mChatList = new ChatEntiyList();
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mChatList);
        lv_chat.setAdapter(mChatMsgListAdapter);

        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mPeer);
        mConversation.setReadMessage();
        PushUtil.resetPushNum();
        TIMManager.getInstance().addMessageListener(msgListener);
        getMessage();
    }

    /**
     * 读取历史消息：返回的是最新的在前，倒过来显示。
     */
    private void getMessage() {
        // Asks for up to MSG_COUNT messages with no last message given; fewer come back when the
        // history is shorter.
        mConversation.getMessage(MSG_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.shortShow(ChatNewActivity.this, "获取聊天记录失败");
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                // The reply can arrive after the user has left; it is then dropped instead of
                // touching the list.
                if (isFinishing()) {
                    return;
                }
                // Clearing first means a reload replaces the list instead of appending to it.
                // Walking from the end puts the oldest message first: a reply [c, b, a] is added
                // as a, b, c, each on the side given by its own isSelf.
                mChatList.clear();
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    addMessage(msgs.get(i), msgs.get(i).isSelf());
                }
                refreshList();
            }
        });
    }

    private void sendText(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.shortShow(ChatNewActivity.this, "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                et_msg.setText("");
                // If msgListener already added this same object, addMessage returns false and no
                // redraw happens.
                if (addMessage(msg, true)) {
                    refreshList();
                }
            }
        });
    }

    /**
     * 同一条消息只显示一次（发给自己的消息既是发送结果又会作为新消息收到）。
     */
    private boolean addMessage(TIMMessage msg, boolean self) {
        // The scan compares object identity, not content, so two equal texts are both kept. It
        // covers the whole list for each new message: loading 100 history messages costs up to
        // 0+1+…+99 = 4950 comparisons.
        for (ChatEntity entity : mChatList) {
            if (entity.getMessage() == msg) {
                return false;
            }
        }
        ChatEntity entity = new ChatEntity();
        entity.setMessage(msg);
        entity.setSelf(self);
        return mChatList.add(entity);
    }

    private void refreshList() {
        mChatMsgListAdapter.notifyDataSetChanged();
        // Skipped when the list is empty, because the last index would be -1.
        if (mChatList.size() > 0) {
            lv_chat.setSelection(mChatList.size() - 1);
        }
    }

    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            boolean changed = false;
            for (TIMMessage msg : msgs) {
                TIMConversation conversation = msg.getConversation();
                // Messages with no conversation, from groups, or from other peers are skipped.
                if (conversation == null || conversation.getType() != TIMConversationType.C2C
                        || !mPeer.equals(conversation.getPeer())) {
                    continue;
                }
                if (addMessage(msg, false)) {
                    changed = true;
                }
            }
            if (changed) {
                // 正在看的消息算已读
                mConversation.setReadMessage();
                refreshList();
            }
            return false;
        }
    };

    @Override
    public void finish() {
        // Every close, back included, reports RESULT_CANCELED with the original itemPos in the
        // result data.
        Intent intent = new Intent();
        intent.putExtra("itemPos", mItemPos);
        setResult(RESULT_CANCELED, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removed first so that no message callback reaches this instance after it is destroyed.
        TIMManager.getInstance().removeMessageListener(msgListener);
        // FLAG_ACTIVITY_CLEAR_TOP 可能先打开新的聊天界面再销毁旧的，只清空自己的对方
        if (mPeer != null && mPeer.equals(mStrPeerName)) {
            mStrPeerName = null;
        }
        super.onDestroy();
    }
}
