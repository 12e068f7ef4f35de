/*
 * Shows the user's recent one-to-one chat conversations from the Tencent IM SDK in a list kept
 * newest first, and opens, checks or deletes them. onCreateView binds the adapter to mEntitys and
 * registers msgListener. onResume and deletions rebuild the list through loadRecentContent. Both
 * loading and incoming messages go through ProcessC2CMsg, then a profile lookup, then
 * setChatMessageInfo, addListItem and refreshList. A tap stores selectEntity and selectPosition
 * and sends a server request; onResponseWork reads those fields to open ChatNewActivity.
 * onActivityResult stores mbackPos, which refreshList uses to restore the scroll position.
 */
package com.eltalin.current.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.httplibrary.basedata.UserInfo;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.Logger;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.activity.ChatNewActivity;
import com.eltalin.current.activity.LoginActivity;
import com.eltalin.current.adapter.ConversationListAdapter;
import com.eltalin.current.metadata.UserInfoManagerNew;
import com.eltalin.current.net.requestData.CheckMemberRequestData;
import com.eltalin.current.net.requestData.GetListeningIMroleRequestData;
import com.eltalin.current.net.requestParser.CheckMemberLogRespParser;
import com.eltalin.current.net.requestParser.GetListeningIMroleRespParser;
import com.eltalin.current.net.requestUrl.CheckMemberRequestHttp;
import com.eltalin.current.net.requestUrl.GetListeningIMroleRequestHttp;
import com.eltalin.current.util.ConversationEntity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表页面
 *
 */
public class MessageFragment extends BaseFragment
{
    /**
     * Length in milliseconds passed to Vibrator.vibrate for each incoming message that reaches
     * ProcessNewMsg.
     */
    public static final long VIBRATE_DURATION = 200;
    private static String TAG = MessageFragment.class.getSimpleName();
    
    /**
     * Static, so it is shared by every instance; it is overwritten at the start of each
     * loadRecentContent and bounds that load's index loop.
     */
    private static long mconversation_num = 0;
    /**
     * Request type set only by getListeningIMrole; onResponseWork parses every response of any
     * other type as a member check.
     */
    private static final int REQUEST_LISTEN_MORE = 13;
    
    // 会话列表控件
    public ListView mrecentList;
    // 会话列表的数据适配器
    private ConversationListAdapter madapter;
    /** 接收一对一消息，会话对象 */
    private TIMConversation mConversation;
    /** TIMMessage对象 */
    private TIMMessage mTmpMsg;
    /** TIMMessage对象 请求的*/
    private TIMMessage mTmpMsgReq;
    /** 未读消息数目 */
    private long mUnReadNum;
    /** 会话Item数据对象. */
    private ConversationEntity mEntity;
    /** 绑定会话列表的集合 */
    private List<ConversationEntity> mEntitys;
    // 记录跳转回来的位置，刷新ListView在指定位置
    public int mbackPos = 0;
    // 用户名称
    private String mstrUserName = "";
    // 维持聊天ID号，
    private ArrayList<String> mlist = new ArrayList<>();
    
    private String otherIsMember;
    
    /**
     * Created with the fragment and released in onDestroy.
     */
    MediaPlayer mMeiaPlayer = new MediaPlayer();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        mrecentList = (ListView)root.findViewById(R.id.list_recent);// 返回最近的会话列表
        // The adapter built in getChatList keeps this same list, so later clear/add calls followed
        // by notifyDataSetChanged update the view; it must exist before getChatList runs.
        mEntitys = new ArrayList<ConversationEntity>();// 绑定会话Entity的集合
        getChatList();
        // Registered after the adapter exists, because incoming messages end in refreshList, which
        // uses madapter and mrecentList.
        SetMessageListener();
        return root;
    }
    
    private void SetMessageListener()
    {
        // 添加消息监听器
        TIMManager.getInstance().addMessageListener(msgListener);
    }
    
    /**
     * No request type is set here, so the response takes the member-check branch of
     * onResponseWork, which then uses isLong and selectEntity.
     */
    public void checkMemberLog(String other_uid)
    {
        CheckMemberRequestData rd = new CheckMemberRequestData();
        rd.setUid(other_uid);
        new CheckMemberRequestHttp(rd, MessageFragment.this);
        httpRequestStart(rd, false);
    }
    
    public void getListeningIMrole(String demand_uid, String provider_uid)
    {
        GetListeningIMroleRequestData rd = new GetListeningIMroleRequestData();
        rd.setDemand_uid(demand_uid);
        rd.setProvider_uid(provider_uid);
        // Tags the request so that onResponseWork routes its response to the role-check branch.
        rd.setRequestType(REQUEST_LISTEN_MORE);
        new GetListeningIMroleRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }
    
    /**
     * Both branches act on selectEntity and selectPosition, which the item listeners set before
     * the request goes out; if the parser fails, nothing further happens.
     */
    @Override
    protected void onResponseWork(BaseRequest request, String responseStr)
    {
        super.onResponseWork(request, responseStr);
        if(request.getRequestType() == REQUEST_LISTEN_MORE)
        {
            GetListeningIMroleRespParser rp = new GetListeningIMroleRespParser();
            if(rp.parse(getActivity(), responseStr))
            {
                // If the role state is true, the chat opens for the saved row; otherwise the
                // server's result message is shown as a toast.
                if(rp.isRole_state())
                {
                    goDetai(selectEntity,selectPosition);
                }
                else
                {
                    ToastUtil.shortShow(getActivity(), rp.getResultMsg());
                }
            }
        }
        else
        {
            CheckMemberLogRespParser rp = new CheckMemberLogRespParser();
            if (rp.parse(getActivity(), responseStr))
            {
                otherIsMember = rp.getIs_member(); // 对方是否是会员
                // Only the literal "1" counts as a member; isLong then chooses between the delete
                // dialog and opening the chat.
                if (otherIsMember.equals("1"))
                {
                    if(isLong)
                    {                        
                        goLongDeatail(selectEntity);
                    }
                    else
                    {
                        goDetai(selectEntity,selectPosition);
                    }
                }
                else
                {
                    ToastUtil.shortShow(getActivity(), GlobalData.providerContent);
                }
            }
        }
    }
    
    /**
     * Group rows pass the entity name as both group ID and group name; one-to-one rows pass peer
     * ID, name and avatar.
     */
    public void goDetai(ConversationEntity entity, int ps)
    {
        Intent intent = new Intent(getActivity(), ChatNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(entity.getIsGroupMsg())
        {
            intent.putExtra("chatType", ChatNewActivity.CHATTYPE_GROUP);
            intent.putExtra("groupID", entity.getName());
            intent.putExtra("groupName", entity.getName());
        }
        else
        {
            intent.putExtra("chatType", ChatNewActivity.CHATTYPE_C2C);
            intent.putExtra(ChatNewActivity.KEY_CONTACT_ID, entity.getId());
            // Stored globally before launching, so other code can read the current chat partner's
            // ID.
            GlobalData.chatUserId = entity.getId();// 记录对方用户ID
            intent.putExtra(ChatNewActivity.KEY_CONTACT_NAME, entity.getName());// 同时传递头像和名字
            intent.putExtra(ChatNewActivity.KEY_CONTACT_PHOTOURL, entity.getAvatar());
        }
        // 将标签记录传递过去，退出时可以重新更新
        intent.putExtra("itemPos", ps);
        // onActivityResult does not check this request code; it only looks at the result code and
        // the returned itemPos.
        startActivityForResult(intent, 1); // requestCode 唯一值
    }
    
    // 长按删除会话
    public void goLongDeatail(final ConversationEntity entity)
    {
        // The conversation's display name is substituted into the localized confirmation text
        // through String.format.
        String format = getResources().getString(R.string.text_dlg_del_conversation);
        Dialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_dlg_check)
                .setMessage(String.format(format, entity.getName()))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The type and peer come from the message stored in the entity; when
                        // deletion succeeds, the whole list is rebuilt from the SDK instead of
                        // removing one row.
                        boolean result = TIMManager.getInstance().deleteConversation(
                                entity.getMessage().getConversation().getType(),
                                entity.getMessage().getConversation().getPeer());
                        Logger.d(TAG, "delete result:" + result);
                        if(result)
                        {
                            loadRecentContent();
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        
                    }
                }).create();
        alertDialog.show();
    }

    // 最近会话列表显示
    public void getChatList()
    {
        // 创建数据适配器
        madapter = new ConversationListAdapter(getActivity(), mEntitys);
        // The list stays hidden until refreshList runs, so if no one-to-one entry ever arrives, it
        // remains hidden.
        mrecentList.setAdapter(madapter);
        // 先隐藏列表，刷新数据后再显示
        mrecentList.setVisibility(View.GONE);
        mrecentList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ConversationEntity entity = (ConversationEntity)madapter.getItem(position);
                selectEntity=entity;
                selectPosition=position;
                    // A logged-in user sends a role check with their own ID as demand_uid and the
                    // row's peer ID as provider_uid; the chat opens only from that response.
                    if(!StrUtil.isNull(GlobalData.sUserId))
                    {
                        getListeningIMrole(GlobalData.sUserId, entity.getId()); // provider_uid
                    }
                    else
                    {
                        // 跳转到登录界面
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
            }
        });
        mrecentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                ConversationEntity entity = (ConversationEntity)madapter.getItem(position);
                // 弹出删除会话对话框
                selectEntity = entity;
                // A long press goes straight to the delete dialog without a server check;
                // returning true consumes the event, so the click listener does not also fire.
                goLongDeatail(selectEntity);
                return true;
            }
        });
    }
    
  /**
   * Shared between the item listeners and onResponseWork; each tap overwrites them, so a late
   * response acts on the most recently selected row.
   */
  boolean isLong;
  ConversationEntity selectEntity;
  int selectPosition;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The returned position is only taken on RESULT_CANCELED, and is then used by refreshList
        // to scroll back.
        if(resultCode == Activity.RESULT_CANCELED)
        {
            // The chat screen may finish without a result Intent, in which case the previous
            // scroll position is kept.
            if(data != null)
            {
                // 获得要刷新的那项位置项
                mbackPos = data.getIntExtra("itemPos", 0);
                Logger.d(TAG, "onActivityResult:" + mbackPos);
            }
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        Logger.d(TAG, "activity resume ,refresh mlist:" + mbackPos);
        // The SDK is queried only once the global IM login flag is set; otherwise the list keeps
        // its last contents.
        if(GlobalData.mIMLogin)
        {
            loadRecentContent();
        }
    }
    
    /**
     * 读取最近会话列表
     */
    public void loadRecentContent()
    { /*** 获取会话总数目 */
        // Indices 0 to count-1 are then read one by one with getConversationByIndex.
        mconversation_num = TIMManager.getInstance().getConversationCount();
        
        Logger.d(TAG, "loadRecentContent begin:" + mconversation_num);
        // 隐藏最近列表，
        mrecentList.setVisibility(View.GONE);
        // Cleared now but refilled asynchronously: each message callback adds one entry and calls
        // refreshList on its own.
        mEntitys.clear();
        
        for (long i = 0; i < mconversation_num; i++)
        {
            // 根据索引获取会话
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            Logger.d(TAG, "loadRecentContent:" + i + ":" + conversation.getType() + ":"
                    + conversation.getUnreadMessageNum());
            // 系统会话只记录未读数
            if(conversation.getType() == TIMConversationType.System)
            {
                UserInfoManagerNew.getInstance().setUnReadSystem(conversation.getUnreadMessageNum());
                Logger.d(TAG, "setUnReadSystem:" + conversation.getUnreadMessageNum());
            }
            else
            {
                // Requests up to 5 messages, passing null as the starting message.
                conversation.getMessage(5, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        Logger.e(TAG, "get msgs failed");
                    }
                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                            // The first message not marked HasDeleted is used; for statuses
                            // [HasDeleted, SendSucc, …] the second one is chosen. If all are
                            // deleted, msg0 stays null and ProcessC2CMsg ignores it.
                            if(msgs.size()>=1) {
                                TIMMessage msg0 = null;
                                for (TIMMessage msg : msgs)
                                {
                                    if (msg.status() != TIMMessageStatus.HasDeleted)
                                    {
                                        msg0 = msg;
                                        break;
                                    }
                                }
                                // Only C2C conversations produce an entry; group and other types
                                // fetch messages but add nothing.
                                if (conversation.getType() != TIMConversationType.System && conversation.getType() == TIMConversationType.C2C) {
                                    ProcessC2CMsg(msg0);
                                }
                            }
                    }
                });
            }
        }
    }
    
    private void refreshList()
    {
        madapter.notifyDataSetChanged(); // 刷新显示
        mrecentList.setVisibility(View.VISIBLE); // 显示最近会话列表
        // mbackPos comes from onActivityResult and is 0 by default, the top of the list.
        mrecentList.setSelection(mbackPos); // 偏移到刷新的位置
        Logger.d(TAG, "refreshList: " + mlist.toString());
        Logger.d(TAG, "mEntitys: " + mEntitys.toString());
    }
    private TIMMessageListener msgListener = new TIMMessageListener()
    {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs)
        {
            // Each message either leads to one vibration and one ProcessNewMsg call or is skipped.
            for (TIMMessage msg : msgs)
            {
                // The loop body runs at most once per message, since each path breaks or returns,
                // and it always reads element 0; a message with no elements is skipped.
                for (int i = 0; i < msg.getElementCount(); ++i)
                {
                    // A non-C2C message, or one from the "wbjadmin" peer, is skipped; the
                    // messages after it in the batch are still processed.
                    if(msg.getConversation().getType() != TIMConversationType.C2C || msg.getConversation().getPeer().equals("wbjadmin"))
                    {
                        break;
                    }
                    TIMElem elem = msg.getElement(0); // 指定消息中的元素索引
                    // Returning here ends the whole batch, so later messages in the same list are
                    // not processed.
                    if (elem == null)
                        return false;
                    if (elem.getType() == TIMElemType.Custom)
                    {
                         TIMCustomElem customElem = (TIMCustomElem) elem;
                         String desc = customElem.getDesc();
                         // A custom element with this exact description is excluded, here and
                         // again in ProcessC2CMsg, and also stops the batch.
                         if (desc.equals("病历"))
                         {
                    	 	return false;
                         }
                     }
                    // 震动
                    Vibrator vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(VIBRATE_DURATION);
                    
                    ProcessNewMsg(msg); // 新消息处理
                    break; // 每条消息只处理一次
                }
            }
            return false; // 返回false表示消息没有处理完，交给下一个监听器继续处理消息
        }
    };
    
    /**
     * Skips deleted messages and anything that is not one-to-one before handing off to
     * ProcessC2CMsg.
     */
    public void ProcessNewMsg(TIMMessage msg)
    {
        // 只处理未删除的一对一消息
        if(msg.status() != TIMMessageStatus.HasDeleted && msg.getConversation().getType() == TIMConversationType.C2C)
        {
            ProcessC2CMsg(msg);
        }
    }

    /**
     * Entry point shared by loading and live messages: null and the excluded custom element are
     * ignored, then the peer's profile is fetched before the row is built.
     */
    private void ProcessC2CMsg(TIMMessage msg)
    {
        if(msg != null)
        {
            TIMElem elem = msg.getElement(0);
            if(elem == null)
                    return;
            if (elem.getType() == TIMElemType.Custom)
            {
                 TIMCustomElem customElem = (TIMCustomElem) elem;
                 String desc = customElem.getDesc();
                 if (desc.equals("病历"))
                 {
                	 return;
                 }
             }
            // 如果是一对一消息
            mstrUserName = msg.getConversation().getPeer(); // 获得当前发消息的对端用户ID
            // 获取用户信息
            List<String> users = new ArrayList<String>();
            users.add(mstrUserName);
            TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc)
                { // 获取用户信息失败
                    Logger.e(TAG, "getUsersProfile failed: " + code + " desc: " + desc);
                    // 给个默认值
                    UserInfo userInfo = new UserInfo();
                    userInfo.setName("");
                    userInfo.setId(msg.getConversation().getPeer());
                    setChatMessageInfo(msg, userInfo);
                }
                
                @Override
                public void onSuccess(List<TIMUserProfile> result)
                { // 获取用户信息成功
                    Logger.d(TAG, "getUsersProfile succ");
                    UserInfo userInfo = new UserInfo();
                    for (TIMUserProfile res : result)
                    {
                        // The ID always comes from the conversation peer, not from the profile;
                        // only name and avatar come from the profile, and each returned profile
                        // triggers its own setChatMessageInfo call.
                        userInfo.setId(msg.getConversation().getPeer());
                        userInfo.setName(res.getNickName());
                        userInfo.setAvatar(res.getFaceUrl());
                        Logger.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName()
                                + " remark: " + res.getRemark());
                        setChatMessageInfo(msg, userInfo);
                    }
                }
            });
        }
    }

    /**
     * Builds an entry from the message and profile and replaces any older entry for the same ID.
     * Example: an existing "u1" entry at timestamp 100 blocks a new message at 90, but a message
     * at 120 removes it and is inserted again.
     */
    private void setChatMessageInfo(TIMMessage msg, UserInfo userInfo)
    {
        // These fields are overwritten on every call and act as scratch state, not per-row
        // storage.
        mTmpMsg = msg;
        // TIMMessage对象
        mConversation = mTmpMsg.getConversation(); // 获得会话对象
        mEntity = new ConversationEntity();// 会话的Entity
        mEntity.setMessage(mTmpMsg);
        mEntity.setIsGroupMsg(false);
        // 跟新ListView，用户名称，最后一条消息
        mEntity.setName(userInfo.getName());
        mEntity.setAvatar(userInfo.getAvatar());
        // The unread count is read from the conversation at this moment, not from the message.
        mEntity.setCount(mConversation.getUnreadMessageNum());// 以peer为userId，未读消息数目
        mEntity.setId(userInfo.getId());
        
        // 是否已经存在列表
        Logger.d(TAG, "c2c msg:" + mstrUserName + "|unreadNum:" + mConversation.getUnreadMessageNum() + "|entitys size:" + mEntitys.size());
        for (int i = 0; i < mEntitys.size(); i++)
        {
            // 如果是同一个人对话了，之前对话的记录删除
            if(mEntitys.get(i).getId().equals(userInfo.getId()))
            {
                // Equal timestamps keep the existing entry, so processing the same message twice
                // does not add a duplicate.
                if(mEntitys.get(i).getMessage().timestamp() >= mTmpMsg.timestamp())
                {
                    return;// 列表中已有更新的消息，直接返回
                }
                // Only the first matching ID is removed; the loop then stops and the new entry is
                // inserted by time.
                mEntitys.remove(i);
                break; // 执行循环外的添加
            }
        }
        // 新的用户，保存数据，并且更新ListView
        addListItem(mEntity);
        // 刷新显示
        refreshList();
    }

    /**
     * 添加entity,按照时间降序
     * @param entity
     */
    private void addListItem(ConversationEntity entity)
    {
        // Inserts before the first entry with a strictly older timestamp, so ties go after
        // existing entries. Example: [300,200,100] plus 200 gives [300,200,200(new),100]; an empty
        // list simply appends.
        for (int i = 0; i < mEntitys.size(); i++)
        {
            if(entity.getMessage().timestamp() > mEntitys.get(i).getMessage().timestamp())
            {
                mEntitys.add(i, entity);
                return;
            }
        }
        mEntitys.add(entity);
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        
        // Pairs with the registration in onCreateView so that the SDK stops calling into views
        // that no longer exist.
        TIMManager.getInstance().removeMessageListener(msgListener);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The player is created with the fragment, so it is released when the fragment itself is
        // destroyed, not with its view.
        mMeiaPlayer.release();
    }
    
}
