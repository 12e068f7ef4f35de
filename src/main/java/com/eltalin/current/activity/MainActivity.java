/*
 * Main tabbed screen: four fragments share one container and are switched by hiding the current
 * one and adding or showing the chosen one, driven by a bottom navigation bar. On start it shows
 * the search tab, registers the IM message and forced-offline listeners, and may auto-login with a
 * bind or phone/password request. Replies return through onResponseWork in a chain: a login reply
 * requests an IM account, that reply calls loginToIMServer, and IM login syncs the profile and
 * registers vendor push. Opening the message tab is gated by a membership check followed by a tip
 * request. Incoming chat messages may trigger a notification, vibration, sound and a three-second
 * overlay banner, with shared state held in GlobalData.
 */
package com.eltalin.current.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseFragmentActivity;
import com.base.myandroidlibrary.util.DoubleBackKeyExitHandler;
import com.base.myandroidlibrary.util.Logger;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.BottomButtonView;
import com.base.myandroidlibrary.view.HorizonBottomItem;
import com.base.myandroidlibrary.view.OnChildClickListener;
import com.huawei.android.pushagent.PushManager;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.fragment.MessageFragment;
import com.eltalin.current.fragment.MyFragment;
import com.eltalin.current.fragment.SearchFragment;
import com.eltalin.current.fragment.SkillFragment;
import com.eltalin.current.metadata.UserInfoManagerNew;
import com.eltalin.current.net.requestData.AboutRequestData;
import com.eltalin.current.net.requestData.BindLoginData;
import com.eltalin.current.net.requestData.CheckMemberLogRequestData;
import com.eltalin.current.net.requestData.CreateTxyAccountRequestData;
import com.eltalin.current.net.requestData.LoginUserRequestData;
import com.eltalin.current.net.requestParser.CheckMemberLogRespParser;
import com.eltalin.current.net.requestParser.CreateTxyAccountRespParser;
import com.eltalin.current.net.requestParser.GetIMaboutRespParser;
import com.eltalin.current.net.requestParser.LoginUserRespParser;
import com.eltalin.current.net.requestUrl.BindLoginRequestHttp;
import com.eltalin.current.net.requestUrl.CheckMemberLogRequestHttp;
import com.eltalin.current.net.requestUrl.CreateTxyAccountRequestHttp;
import com.eltalin.current.net.requestUrl.GetIMaboutRequestHttp;
import com.eltalin.current.net.requestUrl.LoginUserRequestHttp;
import com.eltalin.current.util.Constant;
import com.eltalin.current.util.EmojiUtil;
import com.eltalin.current.util.Foreground;
import com.eltalin.current.util.PushUtil;
import com.eltalin.current.util.SDKHelper;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMUserProfile;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Depends on the base class calling onInitLayout before onInitWork, because switchFragment and
 * setTabBarItemUI in onInitWork use mBottomItem and mItems, which onInitLayout sets.
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Built from the class name, for example
     * "com.eltalin.current.activity.MainActivity.StartActivity".
     */
    public static final String KEY_CONVERSATTION_ID = MainActivity.class.getName() + ".ConverstaionId";
    /**
     * onInitWork compares this extra with RespParser.ACTION_SESSION_INVALID and removes it once
     * handled.
     */
    public static final String KEY_START_ACTIVITY = MainActivity.class.getName() + ".StartActivity";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code matched in onActivityResult; a RESULT_OK result registers the IM message and
     * forced-offline listeners again.
     */
    public static final int KEY_TO_LOGIN = 100;

    public static final int REQUEST_ACCESS_FINE_LOCATION = 1;
    public static final int REQUEST_ACCESS_COARSE_LOCATION = 2;
    public static final int REQUEST_READ_PHONE_STATE = 3;

    /**
     * Request types tag each HTTP request, and onResponseWork dispatches on them; any type not
     * named in its branches, including REQUEST_GET_SIGN, falls to the final branch and is parsed
     * as an IM account reply.
     */
    private static final int REQUEST_LOGIN = 2;
    private static final int REQUEST_GET_SIGN = 3;
    private static final int REQUEST_BIND_LOGIN = 4;
    private static final int REQUEST_CHECK_NUMBER = 9;
    private static final int REQUEST_TIP_INFO = 10;
    public SDKHelper sdkHelper = new SDKHelper();
    /**
     * Set true in onResume and false in onPause; the message listener in this class checks
     * Foreground.get() rather than this flag.
     */
    public static boolean isForeground = false;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_REGISTRATION_ID = "MESSAGE_REGISTRATION_ID";
    /**
     * Created and registered with LocalBroadcastManager by registerMessageReceiver, and
     * unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * 连按两次返回键退出应用程序
     */
    private DoubleBackKeyExitHandler mDBKExitHandler;
    /**
     * 底部导航item
     */
    private HorizonBottomItem mBottomItem;
    /**
     * 保存图片隐藏时的图片ID
     */
    private int mIconId[];
    /**
     * Both icon arrays are indexed by the TAB_FLAG values, so their order must match txtId and the
     * flag constants; mIconId holds the unchecked icons and mCheckIconId the checked ones.
     */
    private int mCheckIconId[];
    /**
     * 底部标签页索引
     */
    public static final int TAB_FLAG_SEARCH = 0;
    /**
     * The flag values 0 to 3 double as indexes into mFragments, mItems and mCheckIconId, and as
     * fragment tags "0" to "3".
     */
    public static final int TAB_FLAG_SKILL = 1;
    public static final int TAB_FLAG_MESSAGE = 2;
    public static final int TAB_FLAG_MY = 3;

    private FragmentManager mFrgMgr;
    /**
     * Slots stay null until switchFragment first adds that tab; mCurrentFIndex is the shown slot,
     * or -1 before the first switch.
     */
    private Fragment mFragments[];
    private int mCurrentFIndex;
    private SearchFragment mSearchFragment;
    private SkillFragment mSkillFragment;
    private MessageFragment mMessageFragment;
    private MyFragment mMyFragment;
    private ArrayList<BottomButtonView> mItems;
    /**
     * The tab the user asked for; for the message tab it is set before the membership check
     * returns, so it can differ from mCurrentFIndex until onResponseWork either switches or resets
     * it.
     */
    private int mTabFlag;
    /**
     * Filled by the REQUEST_CHECK_NUMBER reply and read only in the REQUEST_TIP_INFO branch, which
     * is why the tip request is sent only after the check reply.
     */
    private String myselfMember;
    private String providerContent;
    private String demandersContent;

    /**
     * Search, skill and my tabs switch at once; the message tab only records the flag and starts
     * checkMemberLog, and the switch happens later in onResponseWork.
     */
    private final OnChildClickListener mOnBottomItemClickListener = new OnChildClickListener() {
        @Override
        public void onClick(View parent, View child, int childId) {
            if(childId == HorizonBottomItem.CHILD_ID_ONE) {
                mTabFlag = TAB_FLAG_SEARCH;
                switchFragment(mTabFlag);
                setTabBarItemUI(mTabFlag);
            }else if(childId == HorizonBottomItem.CHILD_ID_TWO){
                mTabFlag = TAB_FLAG_SKILL;
                switchFragment(mTabFlag);
                setTabBarItemUI(mTabFlag);
            }else if(childId == HorizonBottomItem.CHILD_ID_THREE){
                mTabFlag = TAB_FLAG_MESSAGE;
                checkMemberLog();
            }else if(childId == HorizonBottomItem.CHILD_ID_FOUR){
                mTabFlag = TAB_FLAG_MY;
                switchFragment(mTabFlag);
                setTabBarItemUI(mTabFlag);
            }
        }
    };

    /**
     * recover resets every item to its unchecked icon from mIconId, then the chosen item gets its
     * checked icon; flag 2, for example, ends with only the message item showing message_on. A
     * flag outside 0 to 3 throws on mItems.get.
     */
    public void setTabBarItemUI(int flag) {
        mBottomItem.recover(mIconId);
        mItems.get(flag).setCheckedImg(mCheckIconId[flag]);
    }

    /**
     * Request type 9 routes the reply to the REQUEST_CHECK_NUMBER branch of onResponseWork; the
     * HTTP object is built with rd and this activity before httpRequestStart(rd).
     */
    public void checkMemberLog() {
        CheckMemberLogRequestData rd = new CheckMemberLogRequestData();
        rd.setRequestType(REQUEST_CHECK_NUMBER);
        new CheckMemberLogRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super .onPause();
    }
    /**
     * Callers must pass a TAB_FLAG value: any other index hits the default case, which still
     * commits the hide and stores that index as current.
     */
    public void switchFragment(int index) {
        if(index == mCurrentFIndex) return;

        FragmentTransaction trans = mFrgMgr.beginTransaction().setCustomAnimations(R.anim.activity_left_in,
                    R.anim.activity_right_out);
        // Skips the hide on the very first switch, when mCurrentFIndex is still -1.
        if(mCurrentFIndex >=0) {
            trans.hide(mFragments[mCurrentFIndex]);
        }
        switch(index) {
            case TAB_FLAG_SEARCH: {
                if(mSearchFragment == null) {
                    mSearchFragment = new SearchFragment();
                    // The tag is the index as text, e.g. "0" for the search tab; later switches
                    // reuse the stored instance rather than looking it up by tag.
                    trans.add(R.id.fragment_container, mSearchFragment, "" + index);
                    mFragments[index] = mSearchFragment;
                }else{
                    trans.show(mFragments[index]);
                }
                break;
            }
            case TAB_FLAG_SKILL: {
                if(mSkillFragment == null) {
                    mSkillFragment = new SkillFragment();
                    trans.add(R.id.fragment_container, mSkillFragment, "" + index);
                    mFragments[index] = mSkillFragment;
                }else{
                    trans.show(mFragments[index]);
                }
                break;
            }
            case TAB_FLAG_MESSAGE: {
                if(mMessageFragment == null) {
                    mMessageFragment = new MessageFragment();
                    trans.add(R.id.fragment_container, mMessageFragment, "" + index);
                    mFragments[index] = mMessageFragment;
                }else{
                    trans.show(mFragments[index]);
                }
                break;
            }
            case TAB_FLAG_MY: {
                if(mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    trans.add(R.id.fragment_container, mMyFragment, "" + index);
                    mFragments[index] = mMyFragment;
                }else{
                    trans.show(mFragments[index]);
                }
                break;
            }
            default: break;
        }
        // commit is applied later by the fragment manager, but mCurrentFIndex is updated right
        // away, so a second call before it runs already sees the new index.
        trans.commit();
        mCurrentFIndex = index;
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver, which onInitLayout calls.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // Pairs with SetMessageListener, which onInitWork calls.
        TIMManager.getInstance().removeMessageListener(msgListener);
        super.onDestroy();
    }

    /**
     * Local broadcasts reach only receivers in this process; the two actions match the branches in
     * MessageReceiver.onReceive.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        filter.addAction(MESSAGE_REGISTRATION_ID);

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onInitLayout() {
        registerMessageReceiver();
        mDBKExitHandler = new DoubleBackKeyExitHandler(this, getResources().getString(R.string.prompt_pressed_back_key));

        // Must run before any IM message arrives, since onNewMessages reads Foreground.get().
        Foreground.init(getApplication());

        setContentView(R.layout.activity_main);
        mBottomItem = (HorizonBottomItem)findViewById(R.id.bottom_item);
        // Titles, unchecked icons and checked icons are parallel arrays in TAB_FLAG order: search,
        // skill, message, my.
        int[] txtId = { R.string.title_menu_search, R.string.title_menu_skill,R.string.title_menu_msg, R.string.title_menu_my };
        mIconId = new int[] { R.mipmap.search_off, R.mipmap.skill_off, R.mipmap.message_off, R.mipmap.my_off };
        mCheckIconId = new int[] { R.mipmap.search_on, R.mipmap.skill_on, R.mipmap.message_on, R.mipmap.my_on };
        mBottomItem.bindData(txtId,mIconId);
        mBottomItem.setOnItemClickListener(mOnBottomItemClickListener);
        // Read after bindData; setTabBarItemUI indexes this list by tab flag, so it needs one
        // entry per tab.
        mItems = mBottomItem.getmItems();

    }

    /**
     * GONE, unlike INVISIBLE, also frees the bar's layout space for the fragment container.
     */
    public void bottomItem(boolean flag) {
        if(flag == true) {
            mBottomItem.setVisibility(View.VISIBLE);
        }else{
            mBottomItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

        mFrgMgr = getSupportFragmentManager();
        mFragments = new Fragment[4];
        // Starting at -1 means no tab is shown yet, so the first switchFragment(TAB_FLAG_SEARCH) has
        // nothing to hide and does not take the early return; a start value of 0 would leave the
        // first tab never added.
        mCurrentFIndex = -1;


        // The first switch adds SearchFragment, and mTabFlag and the bar icons are set to match
        // it.
        switchFragment(TAB_FLAG_SEARCH);
        mTabFlag = TAB_FLAG_SEARCH;
        setTabBarItemUI(mTabFlag);
        String startActivityType = getIntent().getStringExtra(KEY_START_ACTIVITY);
        // On an expired session the stored token is blanked and the extra removed, so a later read
        // of this intent does not repeat the prompt; LoginActivity is started with startActivity,
        // so no result returns to onActivityResult here.
        if(RespParser.ACTION_SESSION_INVALID.equals(startActivityType)) {// token过期，重新登陆
            ToastUtil.shortShow(this, "请先登陆！");
            GlobalData.sSysConfig.setToken("");
            getIntent().removeExtra(KEY_START_ACTIVITY);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // Both IM listeners are registered whatever the login state.
        SetMessageListener();
        SetForceLogout();

        // Auto-login runs only when isLoginButton is false and auto-login is enabled; third-party
        // accounts use bindLogin, others resend the stored phone and password.
        if(!GlobalData.isLoginButton){
            if(GlobalData.sSysConfig.isAutoLogin()) {
                if(GlobalData.sSysConfig.isThridLogin()){
                    bindLogin();
                }else{
                    loginRequest(GlobalData.sSysConfig.getUserName(),GlobalData.sSysConfig.getPassword());
                }
            }

        }

        // showToast returns early while mtvToast is null, so no banner can appear before this
        // call.
        initParams();

        // With a stored IM uid and signature, IM login starts at once; otherwise it waits for the
        // account reply that a successful login triggers.
        if(!StrUtil.isNull(GlobalData.sSysConfig.getTXUid()) && !StrUtil.isNull(GlobalData.sSysConfig.getTXSign())) {
            loginToIMServer();
        }
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected void onClickListenerLeftText() {
        onBack();
    }

    private void onBack(){
        // Finishes the activity only when the exit handler's onBackPress returns true.
        if(mDBKExitHandler.onBackPress()) finish();
    }
    /**
     * Only element 0 is read: text yields its text, image, file, sound, group tips and video yield
     * a localized label, and custom or any other element yields an empty string, which
     * onNewMessages treats as a reason to stop.
     */
    private String getMsgContent(TIMMessage msg) {
        String msgContent = "";
        TIMElem elem = msg.getElement(0);
        if (elem == null) {
            return msgContent;
        }    if (elem.getType() == TIMElemType.Text) {
            TIMTextElem e = (TIMTextElem) elem;
            msgContent = e.getText();
        }else if (elem.getType() == TIMElemType.Image) {
            msgContent = getString(R.string.elem_image);
        }else if (elem.getType() == TIMElemType.File) {
            msgContent = getString(R.string.elem_file);
        }else if (elem.getType() == TIMElemType.Sound) {
            msgContent = getString(R.string.elem_sound);
        }else if (elem.getType() == TIMElemType.GroupTips) {
            msgContent = getString(R.string.elem_grouptips);
        }else if (elem.getType() == TIMElemType.Video) {
            msgContent = getString(R.string.elem_video);
        }else if(elem.getType() == TIMElemType.Custom){
            TIMCustomElem customElem = (TIMCustomElem)elem;
            String str = customElem.getDesc();
            if(str.equals("病历")){

            }else if(str.equals("影像")){

            }
        }   else{
            msgContent = "";
        }
        return msgContent;
    }
    /**
     * getRunningTasks(1) returns at most one task, and element 0 is read without a size check; the
     * result is compared with ChatNewActivity.TAG by the callers.
     */
    private String getTopActivityName() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        ComponentName cn = runningTaskInfos.get(0).topActivity;
        return cn.getClassName();
    }
    private TIMMessageListener msgListener = new TIMMessageListener()
    {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            // Only the first message of the batch is passed to PushUtil.PushNotify, before the
            // per-message checks below.
            if(msgs!=null && msgs.size()>0){
                PushUtil.PushNotify(msgs.get(0),MainActivity.this);
            }

            // A break here ends the whole batch, not just this message. Messages after the first
            // one from self, unreadable content, a backgrounded app or the open chat with that
            // peer are not checked. A message of a non one-to-one chat is skipped alone.
            for (TIMMessage msg : msgs) {
                TIMConversation conversation = msg.getConversation();
                String strUserName = conversation.getPeer();//send userid
                // Stops when the peer of the conversation equals the logged-in user id.
                if(strUserName.equals(GlobalData.sUserId))
                    break;
                if(conversation.getType() != TIMConversationType.C2C)
                    continue;

                final String msgContent = getMsgContent(msg);
                // Custom elements and unlisted types also reach this branch, because getMsgContent
                // returns "" for them.
                if(msgContent.equals(""))//不支持收到不能解析的消息
                    break;

                String activityName = getTopActivityName();
                if(!Foreground.get().isForeground())
                    break;

                // Stops when the chat screen is on top and already open with this same peer.
                if(activityName.equals(ChatNewActivity.TAG) && strUserName.equals(ChatNewActivity.mStrPeerName))//如果当前已在聊天界面不展现msg
                    break;

                Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                // Vibrates for 200 ms for every message that gets this far.
                vibrator.vibrate(200);

                // Inside a chat with a different peer the phone vibrates but plays no sound.
                if(!activityName.equals(ChatNewActivity.TAG)) {// 不在聊天界面时播放提示音
                    PlayRingTone(MainActivity.this, RingtoneManager.TYPE_NOTIFICATION);
                }
                List<String> users = new ArrayList<>();
                users.add(conversation.getPeer());
                // The nickname is fetched asynchronously, so the banner appears after the lookup;
                // a nickname "nick" and text "hi" give "nick:hi", and a failed lookup shows
                // nothing.
                TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                    }
                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        //获取成功
                        if(!profiles.isEmpty()) {
                            showToast(profiles.get(0).getNickName() + ":" + msgContent);
                        }
                    }
                });

            }
            return false;
        }
    };

    /**
     * True while mToastView is attached to mWm; it decides between updateViewLayout and addView in
     * showToast.
     */
    private boolean mPrompts = false;
    private Handler mHandlerMessage;
    private TextView mtvToast;
    private WindowManager mWm;
    private View mToastView;
    private WindowManager.LayoutParams mParams;

    /**
     * Each call restarts a 3000 ms timer: while the banner is showing, its text changes and the
     * pending removal is cancelled before a new one is posted. If addView throws, mPrompts stays
     * false and the later removeView failure is caught in mRunnable.
     */
    public void showToast(String toast) {
        if (mtvToast == null) {
            return;
        }
        mtvToast.setText(toast);
        if (mPrompts) {
            mWm.updateViewLayout(mToastView, mParams);
            mHandlerMessage.removeCallbacks(mRunnable);
        } else {
            try {
                mWm.addView(mToastView, mParams);
                mPrompts = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        mHandlerMessage.postDelayed(mRunnable, 3000);
    }
    /**
     * Detaches the banner and clears mPrompts; a removeView failure is only logged, leaving
     * mPrompts unchanged.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mWm.removeView(mToastView);
                mPrompts = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Builds the banner view and window parameters once; mHandlerMessage is created on the thread
     * that calls this, and showToast and mRunnable both use it.
     */
    private void initParams() {
        mHandlerMessage = new Handler();
        mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mToastView = View.inflate(getApplicationContext(), R.layout.toast_xml, null);
        mtvToast = (TextView) mToastView.findViewById(R.id.tv_toast);
        mtvToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap outside the message tab switches to it after 1000 ms, going straight to
                // switchFragment without the membership check the bottom bar uses.
                if(mTabFlag != TAB_FLAG_MESSAGE){
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mTabFlag = TAB_FLAG_MESSAGE;
                            switchFragment(mTabFlag);
                            setTabBarItemUI(mTabFlag);
                        }
                    }, 1000);
                }
                // Cancels the pending timeout before removing the view, so mRunnable does not
                // later try to remove a view that is already gone.
                mHandlerMessage.removeCallbacks(mRunnable);
                mWm.removeView(mToastView);
                mPrompts = false;
            }
        });

        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; both types need the
        // overlay permission, and without it addView throws, which showToast catches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mParams.format = PixelFormat.RGBA_8888;
        // The banner never takes key focus, and touches outside it pass through to the windows
        // below.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.x = 0;
        mParams.y = -1200;
        // Full width, with height following the text; x and y are pixel offsets from the window's
        // gravity position.
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.windowAnimations = R.style.down;
    }
    private void SetMessageListener() {
        // Called from onInitWork and again from onActivityResult after a RESULT_OK login result.
        TIMManager.getInstance().addMessageListener(msgListener);
    }

    /**
     * On success it clears and reloads cached profile and contacts, turns on offline push, sets
     * GlobalData.mIMLogin, syncs name and avatar when the app login is active, then registers
     * vendor push; on error mIMLogin is set false, so the next account reply tries IM login again.
     */
    private void loginToIMServer()
    {
        TIMUser user = new TIMUser();
        // 身份标识格式: accountType:appId:uid
        user.parseFromString(String.valueOf(26738)+":"+String.valueOf(Constant.SDK_APPID)+":"+GlobalData.sSysConfig.getTXUid());
        TIMManager.getInstance().login(Constant.SDK_APPID, user, GlobalData.sSysConfig.getTXSign(), new TIMCallBack() {
            @Override
            public void onSuccess() {//登录成功
                Logger.d("TX","login success");

                UserInfoManagerNew.getInstance().ClearData();
                UserInfoManagerNew.getInstance().getSelfProfile();
                UserInfoManagerNew.getInstance().getContactsListFromServer();

                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                settings.setEnabled(true);//打开离线推送开关
                TIMManager.getInstance().configOfflinePushSettings(settings);
                GlobalData.mIMLogin = true;
                EmojiUtil.getInstace().initData();
                // sLogin is set by the REQUEST_LOGIN and REQUEST_BIND_LOGIN branches of
                // onResponseWork; only non-empty name and avatar values are sent.
                if(GlobalData.sLogin){
                    if(!StrUtil.isNull(GlobalData.sUserInfo.getName()))
                        setUserInfoName(GlobalData.sUserInfo.getName());

                    if(!StrUtil.isNull(GlobalData.sUserInfo.getAvatar()))
                        setUserInfoUrl(GlobalData.sUserInfo.getAvatar());

                }
                registerPush();
            }
            @Override
            public void onError(int i, String s) {
                Logger.e("TX","login IM server failed. code: " + i + " errmsg: " + s);
                GlobalData.mIMLogin = false;
            }
        });
    }

    /**
     * Static, so it can be called without an activity instance; both outcomes are only logged.
     */
    public static void setUserInfoName(String strName)
    {
        TIMFriendshipManager.getInstance().setNickName(strName, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.e(TAG,"modifyProfile failed: " + i + " desc" + s);
            }

            @Override
            public void onSuccess() {
                Logger.e(TAG,"modifyProfile succ");
            }
        });
    }

    public static void setUserInfoUrl(String strUrl)
    {
        TIMFriendshipManager.getInstance().setFaceUrl(strUrl, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.e(TAG,"modifyProfile failed: " + i + " desc" + s);
            }

            @Override
            public void onSuccess() {
                Logger.e(TAG,"modifyProfile succ");
            }
        });
    }

    private void SetForceLogout()
    {
        // On a forced offline, cached user data is cleared and the IM session is logged out; an
        // expired signature is ignored here.
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                Logger.d("onForceOffline","onForceOffline");

                UserInfoManagerNew.getInstance().ClearData();

                //下线
                TIMManager.getInstance().logout(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        Logger.d("logout","logout failed. code: " + i + " errmsg: " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Logger.d("logout","logout onSuccess");
                    }
                });
            }

            @Override
            public void onUserSigExpired() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case KEY_TO_LOGIN:
                if(resultCode == RESULT_OK) {
                    SetMessageListener();
                    SetForceLogout();
                }
               break;
            default: break;
        }
    }
    /**
     * Sends the stored login type and open id; the reply is handled by the REQUEST_BIND_LOGIN
     * branch, which marks the account as third-party.
     */
    public void bindLogin()
    {
        BindLoginData rd = new BindLoginData();
        rd.setLogin_type(GlobalData.sSysConfig.getLoginType());
        rd.setBind_uid(GlobalData.sSysConfig.getOpenId());
        rd.setRequestType(REQUEST_BIND_LOGIN);

        new BindLoginRequestHttp(rd, this);
        httpRequestStart(rd);
    }


    /**
     * The reply is handled by the REQUEST_LOGIN branch, which reads the phone and password back
     * from this same request object to store them.
     */
    public void loginRequest(String username, String password) {
        LoginUserRequestData rd = new LoginUserRequestData();
        rd.setPhone(username);
        rd.setPassword(password);
        rd.setRequestType(REQUEST_LOGIN);
        rd.setDevice_id("2");

        new LoginUserRequestHttp(rd, this);
        httpRequestStart(rd);
    }
    /**
     * Type REQUEST_GET_SIGN has no branch of its own in onResponseWork, so its reply falls to the
     * final branch, which stores the IM user id and signature.
     */
    public void createTxyAccount(String username) {
        CreateTxyAccountRequestData rd = new CreateTxyAccountRequestData();
        rd.setUid(username);
        rd.setRequestType(REQUEST_GET_SIGN);

        new CreateTxyAccountRequestHttp(rd, this);
        httpRequestStart(rd);
    }
    /**
     * Type 10 routes the reply to the REQUEST_TIP_INFO branch, which needs myselfMember from the
     * earlier check reply.
     */
    public void getIMabout() {
        AboutRequestData rd = new AboutRequestData();
        rd.setRequestType(REQUEST_TIP_INFO);

        new GetIMaboutRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        // When parse2 fails, isLoginButton is reset to false; result "602" only records the uid,
        // "903" shows the server message, and "200" stores the session and requests an IM account.
        if(request.getRequestType() == REQUEST_LOGIN) {
            LoginUserRespParser rp = new LoginUserRespParser();
            if(rp.parse2(this, result)) {
                Log.d("message", rp.getResultMsg());
                Log.d("code", rp.getResult());
                if(rp.getResult().equals("602")) {
                    GlobalData.sUserId = rp.getUid();
                }else if(rp.getResult().equals("903")) {
                    ToastUtil.shortShow(this, rp.getResultMsg());
                }else if(rp.getResult().equals("200")){
                    GlobalData.sSysConfig.setToken(rp.getToken());
                    GlobalData.sUserId = rp.getUid();
                    GlobalData.sSysConfig.setUid(rp.getUid());
                    GlobalData.sDeviceId = rp.getDevice_id();
                    GlobalData.sUserInfo = rp.getUserInfo();
                    GlobalData.sSysConfig.setAutoLogin(true);
                    // The casts hold because only loginRequest builds requests of type
                    // REQUEST_LOGIN, using LoginUserRequestData.
                    GlobalData.sSysConfig.setUserName(((LoginUserRequestData)request).getPhone());
                    GlobalData.sSysConfig.setPassword(((LoginUserRequestData)request).getPassword());

                    GlobalData.sLogin = true;
                    GlobalData.sSysConfig.setThridLogin(false);
                    GlobalData.sDownURL = rp.getDownload_url();
                    GlobalData.sKFPhone = rp.getCustomerPhone();
                    GlobalData.sVersion = rp.getVersion();

                    // Scales arrive as percentages and are divided by 100.0, so 15 becomes 0.15.
                    GlobalData.platform_scale = rp.getPlatform_scale() / 100.0;
                    GlobalData.member_scale = rp.getMember_scale() / 100.0;
                    GlobalData.is_member = rp.getIs_member();
                    createTxyAccount(GlobalData.sUserId);// 尝试直接创建账户
                }
            }else{
                GlobalData.isLoginButton = false;
            }
        }else if(request.getRequestType() == REQUEST_BIND_LOGIN){
            LoginUserRespParser rp = new LoginUserRespParser();
            if(rp.parse2(this, result)) {
                Log.d("message", rp.getResultMsg());
                Log.d("code", rp.getResult());
                if(rp.getResult().equals("602")) {
                    GlobalData.sUserId = rp.getUid();
                }else if(rp.getResult().equals("903")) {
                    ToastUtil.shortShow(this, rp.getResultMsg());
                }else if(rp.getResult().equals("200")){
                    GlobalData.sSysConfig.setToken(rp.getToken());
                    GlobalData.sUserId = rp.getUid();
                    GlobalData.sSysConfig.setUid(rp.getUid());
                    GlobalData.sDeviceId = rp.getDevice_id();
                    GlobalData.sUserInfo = rp.getUserInfo();
                    GlobalData.sSysConfig.setAutoLogin(true);

                    GlobalData.sLogin = true;
                    GlobalData.sSysConfig.setThridLogin(true);
                    GlobalData.sDownURL = rp.getDownload_url();
                    GlobalData.sKFPhone = rp.getCustomerPhone();
                    GlobalData.sVersion = rp.getVersion();

                    GlobalData.platform_scale = rp.getPlatform_scale() / 100.0;
                    GlobalData.member_scale = rp.getMember_scale() / 100.0;
                    GlobalData.is_member = rp.getIs_member();

                    createTxyAccount(GlobalData.sUserId);// 尝试直接创建账户
                }
            }else{
                GlobalData.isLoginButton = false;
            }
        }else if(request.getRequestType() == REQUEST_CHECK_NUMBER){
            CheckMemberLogRespParser rp = new CheckMemberLogRespParser();
            if(rp.parse(this, result)) {
                // Stores the membership value and chains the tip request; nothing switches until
                // that reply arrives.
                myselfMember = rp.getIs_member();
                getIMabout();
            }
        }else if(request.getRequestType() == REQUEST_TIP_INFO){
            GetIMaboutRespParser rp = new GetIMaboutRespParser();
            if(rp.parse(this, result)) {
                providerContent = rp.getProvider_content();
                demandersContent = rp.getDemanders_content();
                GlobalData.providerContent = providerContent;
                GlobalData.demandersContent = demandersContent;
                // For any value other than "1", the demanders text is shown and mTabFlag is put
                // back to the current tab, so the bar and fragment stay where they were.
                if(!myselfMember.equals("1")) {
                    ToastUtil.shortShow(this, demandersContent);
                    mTabFlag = mCurrentFIndex;
                }else{//会员时的操作

                    String activityName = getTopActivityName();//正在聊天界面时不跳转
                    // Members switch to the requested tab unless the chat screen is on top.
                    if(!activityName.equals(ChatNewActivity.TAG)){
                        switchFragment(mTabFlag);
                        setTabBarItemUI(mTabFlag);
                    }


                }
            }
        }else{
            // Handles every remaining request type: the signature is kept in Constant.USER_SIGN
            // and the stored config, and IM login starts only if it has not already succeeded.
            CreateTxyAccountRespParser rp = new CreateTxyAccountRespParser();
            if(rp.parse(this, result)) {
                Constant.USER_SIGN = rp.getUsersig();
                GlobalData.sTXUserId = rp.getUserid();
                GlobalData.sSysConfig.setTXSign(rp.getUsersig());
                GlobalData.sSysConfig.setTXUid(rp.getUserid());
                if(!GlobalData.mIMLogin)
                    loginToIMServer();
            }
        }
    }
    /**
     * 广播接收者
     */
    public class MessageReceiver extends BroadcastReceiver {

        /**
         * For the message action a toast shows, e.g. "message : hi\nextras : {}\n" after its
         * prefix; the extras line is left out when StrUtil.isNull(extras), and any exception is
         * swallowed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!StrUtil.isNull(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    ToastUtil.shortShow(MainActivity.this,"激光消息:" + showMsg.toString());
                } else if (MESSAGE_REGISTRATION_ID.equals(intent.getAction())) {
                }
            } catch (Exception e){
            }
        }
    }

    public void registerPush(){
        String vendor= Build.MANUFACTURER;
        // Locale.ENGLISH keeps the lowercasing independent of the device language; makers matching
        // neither name register no vendor push.
        if(vendor.toLowerCase(Locale.ENGLISH).contains("xiaomi")){
            MiPushClient.registerPush(this, GlobalData.MIPUSH_APPID, GlobalData.MIPUSH_APPKEY);
        }else if(vendor.toLowerCase(Locale.ENGLISH).contains("huawei")){
            PushManager.requestToken(this);
        }
    }
    /**
     * Each call creates its own player, which releases itself on completion; a null player means
     * no sound is available, and the method returns quietly.
     */
    public static void PlayRingTone(Context ctx,int nType) {
        MediaPlayer mMediaPlayer;
        try {
            // MediaPlayer.create 返回的播放器已处于 prepared 状态
            mMediaPlayer = MediaPlayer.create(ctx, getDefaultRingtoneUri(ctx,nType));
            if (mMediaPlayer == null) {// 没有可用的提示音
                return;
            }
            mMediaPlayer.setLooping(false);//不循环播放
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();// 播放完释放
                }
            });

            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
    public static Uri getDefaultRingtoneUri(Context context, int type) {
        // Returns the current default sound URI for the given RingtoneManager type, which can be
        // null when no default is set.
        return RingtoneManager.getActualDefaultRingtoneUri(context,type);
    }
}
