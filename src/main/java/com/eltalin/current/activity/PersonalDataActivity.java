/*
 * Shows a user profile in one of two modes chosen by the "type" extra: "mian" loads and edits the
 * signed-in user's own data, and "do" shows another user's page (identified by the "uid" extra)
 * with like, favourite, follow, booking and chat actions. onInitLayout binds the views and the
 * listeners shared by both modes, and onInitWork then picks the mode, shows or hides controls and
 * sends the first network request. Every server call goes through httpRequestStart with a numeric
 * request type, and onResponseWork branches on that type to update fields and views. Picture
 * changes run camera or album, then crop, then a multipart upload, then a profile update call,
 * then a refresh of the page.
 */
package com.eltalin.current.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.adapter.MyGridView;
import com.base.myandroidlibrary.adapter.MyListView;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.util.Utility;
import com.base.myandroidlibrary.view.CircleImageView;
import com.base.myandroidlibrary.view.TextLabelWidget;
import com.bumptech.glide.Glide;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.adapter.CommentListAdapter;
import com.eltalin.current.adapter.MySkillListViewAdapter;
import com.eltalin.current.adapter.SmallPhotoGridAdapter;
import com.eltalin.current.metadata.AdviceInfo;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.SkilDeatilInfo;
import com.eltalin.current.net.requestData.AboutRequestData;
import com.eltalin.current.net.requestData.CheckMemberLogRequestData;
import com.eltalin.current.net.requestData.CreateCollectRequestData;
import com.eltalin.current.net.requestData.DeleteCollectRequestData;
import com.eltalin.current.net.requestData.FocusUserRequestData;
import com.eltalin.current.net.requestData.GetListeningIMroleRequestData;
import com.eltalin.current.net.requestData.GetUserCouponsrRequestData;
import com.eltalin.current.net.requestData.GreatUserRequestData;
import com.eltalin.current.net.requestData.ProviderImPushMsgRequestData;
import com.eltalin.current.net.requestData.PushUserPhoneMsgRequestData;
import com.eltalin.current.net.requestData.UpdateUserHeaderPicRequestData;
import com.eltalin.current.net.requestData.UpdateUserPhotoPicRequestData;
import com.eltalin.current.net.requestData.UserHomeRequestData;
import com.eltalin.current.net.requestParser.CheckMemberLogRespParser;
import com.eltalin.current.net.requestParser.CollectRespParser;
import com.eltalin.current.net.requestParser.FocusUserRespParser;
import com.eltalin.current.net.requestParser.GetIMaboutRespParser;
import com.eltalin.current.net.requestParser.GetListeningIMroleRespParser;
import com.eltalin.current.net.requestParser.GetUserInfoRespParser;
import com.eltalin.current.net.requestParser.GreatUserRespParser;
import com.eltalin.current.net.requestParser.UploadRespParser;
import com.eltalin.current.net.requestParser.UserHomeRespParser;
import com.eltalin.current.net.requestUrl.CheckMemberLogRequestHttp;
import com.eltalin.current.net.requestUrl.CreateCollectRequestHttp;
import com.eltalin.current.net.requestUrl.DeleteCollectRequestHttp;
import com.eltalin.current.net.requestUrl.FocusUserRequestHttp;
import com.eltalin.current.net.requestUrl.GetIMaboutRequestHttp;
import com.eltalin.current.net.requestUrl.GetListeningIMroleRequestHttp;
import com.eltalin.current.net.requestUrl.GetUserInfoRequestHttp;
import com.eltalin.current.net.requestUrl.GreatUserRequestHttp;
import com.eltalin.current.net.requestUrl.ProviderImPushMsgRequestHttp;
import com.eltalin.current.net.requestUrl.PushUserPhoneMsgRequestHttp;
import com.eltalin.current.net.requestUrl.UpdateUserHeaderPicRequestHttp;
import com.eltalin.current.net.requestUrl.UpdateUserPhotoPicRequestHttp;
import com.eltalin.current.net.requestUrl.UserHomeRequestHttp;
import com.eltalin.current.util.Constant;
import com.eltalin.current.view.dialog.ActionSheetDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalDataActivity extends BaseActivity
{
    /**
     * Runtime-permission request codes, matched only in onRequestPermissionsResult; they are a
     * separate number space from the activity-result codes, so sharing the value 1 with
     * START_ACTIVITY_REQCODE_CUT_PHOTO does not clash.
     */
    public  static final int REQUEST_TAKE_PHOTO_PERMISSION              = 1;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE              = 2;
    /**
     * Activity-result codes for the picture flow; onActivityResult also receives the KEY_RE_*
     * codes (4 to 8), so these three must stay out of that range.
     */
    private static final int START_ACTIVITY_REQCODE_CUT_PHOTO		    = 1;
    public static final int START_ACTIVITY_REQCODE_TAKE_PHOTO		    = 2;
    public static final int START_ACTIVITY_REQCODE_OPEN_ALBUM		    = 3;
    private TextLabelWidget username,sex,age,height; //姓名 性别 年龄 身高
    /**
     * Target URI created in takePhoto before the camera starts; the camera result carries no URI,
     * so onActivityResult reads this field to know what to crop.
     */
    private Uri mPhotoUri;
    private RelativeLayout rl_video, rl_photo,rl_commit,rl_comment;
    private CircleImageView iv_avator;
    private MyListView mListView,mylistview;
    private MyGridView gv_photo,gv_video;
    private TextView tv_des,tv_name,tv_dianz,tv_change_backgroud,tv_attention;
    private ImageView tv_yuedan, iv_back,iv_top,iv_chat,iv_dianz,iv_shouc;

    /**
     * Both grids use the same adapter class, one fed with photo previews and one with video
     * previews.
     */
    private SmallPhotoGridAdapter mSmallPhotoGridAdapter,mSmallVideoGridAdapter;
    private CommentListAdapter mCommentListAdapter;
    private MySkillListViewAdapter mMySkillListViewAdapter;

    /**
     * mPhotoList and mVideoList hold at most the first four items shown in the grids; allphoto and
     * allvideo keep the full lists from the server.
     */
    private ArrayList<Area> mPhotoList = new ArrayList<>();
    private ArrayList<Area> allphoto = new ArrayList<>();
    private ArrayList<Area> allvideo = new ArrayList<>();
    private ArrayList<Area> mVideoList = new ArrayList<>();
    private ArrayList<AdviceInfo> mList = new ArrayList<>();
    /**
     * Stays null until the first profile response assigns the parser's skill list.
     */
    private ArrayList<SkilDeatilInfo>mSkillList;


    /**
     * Result codes for the edit screens launched in "mian" mode; onActivityResult copies each
     * returned value straight into its label.
     */
    private static final int KEY_RE_NAME = 4;
    private static final int KEY_RE_DES = 5;
    private static final int KEY_RE_AGE = 6;
    private static final int KEY_RE_HEIGHT = 7;
    private static final int KEY_RE_SEX = 8;
    /**
     * These three flags mirror server state for the viewed user: the user-home response sets them,
     * and the click handlers read them to choose between opposite requests, such as follow or
     * unfollow.
     */
    private boolean is_focus;           //是否已经关注用户
    private boolean is_collect;         //是否已经收藏用户
    private boolean is_great;           //是否点过赞
    /**
     * Only "mian" and "do" are handled; any other value runs neither branch of onInitWork, so no
     * data is loaded.
     */
    private String mActivityType; //判断从编辑资料进入 或者 从用户详情进入
    private String avtorUrl;  //头像访问的链接
    private String is_water; // 判断是否是示例用户
    /**
     * Set from the user-home response for the viewed user and compared with "1" in the tip-info
     * branch.
     */
    private String is_member;   // 是否开通在线发展 1为开通了在线发展
    /**
     * Set from the check-member response, whose request carries no uid, and compared with "1"
     * before is_member.
     */
    private String is_member2;
    /**
     * itemPhoto and itemName are captured from the user-home response so every chat intent can
     * pass the contact's picture and name.
     */
    private String itemPhoto;   // 要聊天人的头像
    private String itemName;   // 要聊天人的姓名
    private String otherUid; //点击进入用户详情页面的uid
    /**
     * Set when the picture dialog opens and read again when the crop and upload callbacks finish,
     * so it must be set before the camera or album starts.
     */
    private String upType; //图片上传类型  1头像2个人背景

    /**
     * Tags for network calls, compared with requestData.getRequestType() in onResponseWork; these
     * values only need to be unique among themselves.
     */
    private static final int REQUEST_USER_HOME = 1;//个人主页
    private static final int REQUEST_GREAT_USER = 2;//点赞
    private static final int REQUEST_GREAT_CLOLLECT = 3;//收藏
    private static final int REQUEST_GREAT_ATTION = 4;//关注
    private static final int REQUEST_DEL_CLOLLECT = 5;//取消收藏
    private static final int REQUEST_USER_INFO = 6;
    private static final int REQUEST_UP_PHOTO = 7;//上传
    private static final int REQUEST_UP_HEAD = 8;//上传
    private static final int REQUEST_CHECK_NUMBER = 9;
    private static final int REQUEST_TIP_INFO = 10;
    private static final int REQUEST_TO_P = 11;
    private static final int REQUEST_TO_MSM = 12;
    private static final int REQUEST_LISTEN_MORE= 13;

    @Override
    protected int getToolbarId() {
        return 0;
    }

    /**
     * Depends on views such as iv_chat and rl_comment that only onInitLayout assigns, so it must
     * run after that method.
     */
    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

        Intent intent = getIntent();
        mActivityType = intent.getStringExtra("type");
        // Own-profile mode sets the global edit flag, hides the actions aimed at another user,
        // shows the background control and makes each field open its edit screen.
        if (mActivityType.equals("mian"))  //编辑自己资料
        {
            GlobalData.sEditInformation = true;
            iv_chat.setVisibility(View.GONE);  //隐藏聊天 点赞 收藏。。。。
            rl_comment.setVisibility(View.GONE);
            rl_commit.setVisibility(View.GONE);
            tv_attention.setVisibility(View.GONE);
            tv_change_backgroud.setVisibility(View.VISIBLE);  //编辑背景
            // Tapping a skill row opens the skill editor with that row's id and name; rows exist
            // only once a response has filled mSkillList.
            mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(PersonalDataActivity.this, AddSkillActivity.class);
                    intent.putExtra("id", mSkillList.get(position).getUser_skill_id());
                    intent.putExtra("skill",mSkillList.get(position).getName());
                    intent.putExtra("action","编辑服务");
                    startActivity(intent);
                }
            });
            // ReNameActivity is reused for name, age and height; only the "type" label and the
            // request code differ, and the current text travels under the "name" key each time.
            username.setOnClickListener(new View.OnClickListener() { //姓名修改
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalDataActivity.this, ReNameActivity.class);
                    intent.putExtra("name", username.getTLText());
                    intent.putExtra("type", "修改姓名");
                    startActivityForResult(intent, KEY_RE_NAME);
                }
            });
            tv_des.setOnClickListener(new View.OnClickListener() {         //自己的简介
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalDataActivity.this, ReDesActivity.class);
                    intent.putExtra("des", tv_des.getText());
                    startActivityForResult(intent, KEY_RE_DES);
                }
            });
            sex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalDataActivity.this, ReSexActivity.class);
                    intent.putExtra("sex", sex.getTLText());
                    startActivityForResult(intent, KEY_RE_SEX);
                }
            });
            age.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalDataActivity.this, ReNameActivity.class);
                    intent.putExtra("name", age.getTLText());
                    intent.putExtra("type", "修改年龄");
                    startActivityForResult(intent, KEY_RE_AGE);
                }
            });
            height.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonalDataActivity.this, ReNameActivity.class);
                    intent.putExtra("name", height.getTLText());
                    intent.putExtra("type", "修改身高");
                    startActivityForResult(intent, KEY_RE_HEIGHT);
                }
            });
            // "1" marks the upcoming upload as the avatar, so uploadFile's callback calls
            // updateHeadPhoto instead of updatePhoto.
            iv_avator.setOnClickListener(new View.OnClickListener() { //上传头像
                @Override
                public void onClick(View v) {
                    upType = "1";
                    new ActionSheetDialog(PersonalDataActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem
                            ("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Without the camera permission the request is made first, and
                                    // onRequestPermissionsResult calls takePhoto once it is
                                    // granted.
                                    if (ContextCompat.checkSelfPermission(PersonalDataActivity.this,
                                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(PersonalDataActivity.this,
                                                new String[]{Manifest.permission.CAMERA}, REQUEST_TAKE_PHOTO_PERMISSION);
                                    } else {
                                        takePhoto();
                                    }
                                }
                            }).addSheetItem("相册上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            openAlbum();
                        }
                    }).show();
                }
            });
            // Own-profile data arrives in the REQUEST_USER_INFO branch of onResponseWork.
            getUserInfoRequest();
        }
        else if (mActivityType.equals("do"))  //其他人的详情
        {
            GlobalData.sEditInformation = false;
            iv_chat.setVisibility(View.VISIBLE);
            rl_comment.setVisibility(View.VISIBLE);
            rl_commit.setVisibility(View.VISIBLE);
            tv_attention.setVisibility(View.VISIBLE);
            tv_change_backgroud.setVisibility(View.GONE);
            // The viewed user's uid is kept in otherUid, and every like, favourite, follow,
            // booking and chat request for this page uses it.
            otherUid = intent.getStringExtra("uid");//用户详情进入的获取id
            userHomeRequest();
        }

    }

    /**
     * Each request method follows one pattern: fill a request-data object, tag it with a REQUEST_*
     * type, construct the matching *RequestHttp with it and this activity, then hand it to
     * httpRequestStart; the reply comes back in onResponseWork under the same type.
     */
    public void getUserInfoRequest() {
        GetUserCouponsrRequestData requestData = new GetUserCouponsrRequestData();
        requestData.setRequestType(REQUEST_USER_INFO);
        new GetUserInfoRequestHttp(requestData, this);
        httpRequestStart(requestData);
    }
    /**
     * Loads the page of the user in otherUid; it is also used to refresh after an upload in "do"
     * mode.
     */
    public void userHomeRequest() { //用户详情
        UserHomeRequestData requestData = new UserHomeRequestData();
        requestData.setUid(otherUid);
        requestData.setRequestType(REQUEST_USER_HOME);
        new UserHomeRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    /**
     * The reply updates the like icon and count in the REQUEST_GREAT_USER branch.
     */
    public void greatUserRequest() {   //点赞
        GreatUserRequestData requestData = new GreatUserRequestData();
        requestData.setDevice_id("2");
        requestData.setBe_great_uid(otherUid);
        requestData.setRequestType(REQUEST_GREAT_USER);
        new GreatUserRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    /**
     * createCollectRequest and deleteCollectRequest are picked by the favourite icon from
     * is_collect, and both replies overwrite is_collect from the server.
     */
    public void createCollectRequest() { //收藏
        CreateCollectRequestData requestData = new CreateCollectRequestData();
        requestData.setDevice_id("2");
        requestData.setBe_collection_uid(otherUid);
        requestData.setRequestType(REQUEST_GREAT_CLOLLECT);
        new CreateCollectRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    public void deleteCollectRequest() {//取消收藏
        DeleteCollectRequestData requestData = new DeleteCollectRequestData();
        requestData.setDevice_id("2");
        requestData.setBe_collection_uid(otherUid);
        requestData.setRequestType(REQUEST_DEL_CLOLLECT);
        new DeleteCollectRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    /**
     * state is true to follow and false to unfollow; the follow button changes its own text before
     * the reply arrives.
     */
    public void focusUserRequest(boolean state) { //关注
        FocusUserRequestData requestData = new FocusUserRequestData();
        requestData.setDevice_id("2");
        requestData.setBe_focus_user_uid(otherUid);
        requestData.setRequestType(REQUEST_GREAT_ATTION);
        requestData.setState(state);
        new FocusUserRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    /**
     * Saves an uploaded image URL as the profile background; on success the page reloads in its
     * current mode.
     */
    public void updatePhoto(String photo) {   //上传至刷新背景
        UpdateUserPhotoPicRequestData requestData = new UpdateUserPhotoPicRequestData();
        requestData.setRequestType(REQUEST_UP_PHOTO);
        requestData.setPhoto(photo);
        new UpdateUserPhotoPicRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    /**
     * Saves an uploaded image URL as the avatar; the reply branch also passes avtorUrl to
     * MainActivity.
     */
    public void updateHeadPhoto(String photo) {
        UpdateUserHeaderPicRequestData requestData = new UpdateUserHeaderPicRequestData();
        requestData.setRequestType(REQUEST_UP_HEAD);
        requestData.setPhoto(photo);
        new UpdateUserHeaderPicRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    /**
     * Starts a chain: its reply stores is_member2 and calls getIMabout, whose reply decides
     * between a tip toast and opening the chat.
     */
    public void checkMemberLog() {  //检测是否已开通在线 发展
        CheckMemberLogRequestData requestData = new CheckMemberLogRequestData();
        requestData.setRequestType(REQUEST_CHECK_NUMBER);
        new CheckMemberLogRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    public  void getIMabout() { //会员未开通的提示信息
        AboutRequestData requestData = new AboutRequestData();
        requestData.setRequestType(REQUEST_TIP_INFO);
        new GetIMaboutRequestHttp(requestData, this);
        httpRequestStart(requestData);
    }
    /**
     * providerImPushMsg and pushUserPhoneMsg send only a uid; the REQUEST_TO_MSM reply opens the
     * chat screen.
     */
    public void providerImPushMsg(String uid) {
        ProviderImPushMsgRequestData  requestData = new ProviderImPushMsgRequestData();
        requestData.setUid(uid);
        requestData.setRequestType(REQUEST_TO_P);
        new ProviderImPushMsgRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    public void pushUserPhoneMsg(String uid) {
        PushUserPhoneMsgRequestData requestData = new PushUserPhoneMsgRequestData();
        requestData.setUid(uid);
        requestData.setRequestType(REQUEST_TO_MSM);
        new PushUserPhoneMsgRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }
    /**
     * Called from the chat button with the signed-in user's id and otherUid; the reply's role
     * state decides whether the chat opens.
     */
    public void getListeningIMrole(String did,String pid) {
        GetListeningIMroleRequestData requestData = new GetListeningIMroleRequestData();
        requestData.setDemand_uid(did);
        requestData.setProvider_uid(pid);
        requestData.setRequestType(REQUEST_LISTEN_MORE);
        new GetListeningIMroleRequestHttp(requestData,this);
        httpRequestStart(requestData);
    }

    /**
     * One branch per REQUEST_* type; in every branch except REQUEST_TO_MSM nothing changes when
     * the parser reports failure.
     */
    @Override
    protected void onResponseWork(BaseRequest requestData, String responseData) {
        super.onResponseWork(requestData, responseData);
        if (requestData.getRequestType() == REQUEST_USER_HOME) { //个人页面信息
            UserHomeRespParser rp = new UserHomeRespParser();
            if (rp.parse(this, responseData)) {
                // Reads everything the page shows from the user-home reply, and stores the flags
                // the action buttons use later.
                is_water = rp.getIs_water();
                is_member = rp.getIs_member();
                is_collect = rp.is_collect();
                is_focus = rp.is_focus();
                if (is_focus) {
                    tv_attention.setText("已关注");
                } else {
                    tv_attention.setText("关注");
                }

                is_great = rp.is_great();
                username.setText(rp.getNickname());
                tv_name.setText(rp.getNickname());
                // Sex code "1" shows male and "2" female; any other code leaves the label as it
                // was.
                if (rp.getSex().equals("1")) {
                    sex.setText("男");
                } else if (rp.getSex().equals("2")) {
                    sex.setText("女");
                }
                age.setText(rp.getAge());
                height.setText(rp.getUser_height());
                if (StrUtil.isNull(rp.getUser_content())) {
                    tv_des.setText("暂无简介");
                } else {
                    tv_des.setText(rp.getUser_content());
                }

                tv_dianz.setText(rp.getGreat_number());
                // The like and favourite icons use the filled image when the flag is true and the
                // outline image otherwise.
                if (rp.is_great()) {
                    iv_dianz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan2));
                } else {
                    iv_dianz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzang));
                }

                if (rp.is_collect()) {
                    iv_shouc.setImageDrawable(getResources().getDrawable(R.mipmap.shoucang2));
                } else {
                    iv_shouc.setImageDrawable(getResources().getDrawable(R.mipmap.shoucang));
                }

                // The avatar loads only for a non-empty URL, while the background image loads
                // whatever URL the reply holds.
                if (!StrUtil.isNull(rp.getHeader_pic())) {
                    try {
                        Glide.with(this)
                                .load(rp.getHeader_pic())
                                .into(iv_avator);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Glide.with(this)
                            .load(rp.getPhoto())
                            .into(iv_top);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Each response builds a new skill adapter from the list just received.
                mSkillList = rp.getUserSkillList();
                setMySkillListData();
                // The old lists are cleared before the parser's lists replace allphoto and
                // allvideo, and the preview lists are refilled in place.
                allphoto.clear();
                allvideo.clear();
                mPhotoList.clear();
                mVideoList.clear();
                allphoto = rp.getUserPhotoList();
                allvideo = rp.getUserVideoList();
                // Copies at most four items: with 6 photos indices 0 to 3 go in, and with 2 photos
                // both go in.
                if (allphoto.size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        mPhotoList.add(allphoto.get(i));
                    }
                } else {
                    for (int i = 0; i < allphoto.size(); i++) {
                        mPhotoList.add(allphoto.get(i));
                    }
                }
                setPhotoList();

                // The video preview uses the same cap of four items as the photos.
                if (allvideo.size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        mVideoList.add(allvideo.get(i));
                    }
                } else {
                    for (int i = 0; i < allvideo.size(); i++) {
                        mVideoList.add(allvideo.get(i));
                    }
                }

                setVideoList();

                // Comments come only from the user-home reply, so the comment list is filled only
                // in "do" mode.
                mList = rp.getUserCommentsList();
                setCommentList();
                itemPhoto = rp.getHeader_pic();
                itemName = rp.getNickname();

                // Set here rather than in onInitLayout so that otherUid, itemName and itemPhoto
                // are already known; guests are sent to the login screen instead.
                iv_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GlobalData.sLogin) {  //系统内登录验证
                            getListeningIMrole(GlobalData.sUserId,otherUid); //主动沟通

                        } else {
                            Intent intent = new Intent(PersonalDataActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                });
            }

        } else if (requestData.getRequestType() == REQUEST_USER_INFO) {
            // Own-profile reply: fills the same fields as the user-home branch but sets no flags
            // and no comments.
            GetUserInfoRespParser rp = new GetUserInfoRespParser();
            if (rp.parse(this, responseData)) {
                if (!StrUtil.isNull(rp.getHeader_pic())) {
                    Glide.with(this)
                            .load(rp.getHeader_pic())
                            .into(iv_avator);
                }
                Glide.with(this)
                        .load(rp.getPhoto())
                        .into(iv_top);
                username.setText(rp.getNickname());
                tv_name.setText(rp.getNickname());
                if (rp.getSex().equals("1")) {
                    sex.setText("男");
                } else if (rp.getSex().equals("2")) {
                    sex.setText("女");
                }
                age.setText(rp.getAge());
                height.setText(rp.getUser_height());

                if (StrUtil.isNull(rp.getUser_content())) {
                    tv_des.setText("暂无简介");
                } else {
                    tv_des.setText(rp.getUser_content());
                }

                mSkillList = rp.getUserSkillList();
                setMySkillListData();
                allphoto.clear();
                allvideo.clear();
                allphoto = rp.getUserPhotoList();
                allvideo = rp.getUserVideoList();
                mPhotoList.clear();
                mVideoList.clear();

                // Same four-item preview rule as the user-home branch.
                if (allphoto.size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        mPhotoList.add(allphoto.get(i));
                    }
                } else {
                    for (int i = 0; i < allphoto.size(); i++) {
                        mPhotoList.add(allphoto.get(i));
                    }
                }
                setPhotoList();

                if (allvideo.size() >= 4) {
                    for (int i = 0; i < 4; i++) {
                        mVideoList.add(allvideo.get(i));
                    }
                } else {
                    for (int i = 0; i < allvideo.size(); i++) {
                        mVideoList.add(allvideo.get(i));
                    }
                }

                setVideoList();

            }
        } else if (requestData.getRequestType() == REQUEST_CHECK_NUMBER) {
            CheckMemberLogRespParser rp = new CheckMemberLogRespParser();
            if (rp.parse(this, responseData)) {
                is_member2 = rp.getIs_member();
                getIMabout(); //获取 提示信息
            }
        } else if (requestData.getRequestType() == REQUEST_TIP_INFO) {
            GetIMaboutRespParser rp = new GetIMaboutRespParser();
            if (rp.parse(this, responseData)) {

                // A missing membership on is_member2 shows the demander text; otherwise a missing
                // membership on the viewed user shows the provider text; only when both equal "1"
                // does the chat open with the viewed user's id, name and photo.
                if (!is_member2.equals("1")) {
                    ToastUtil.shortShow(this, rp.getDemanders_content());
                } else if (!is_member.equals("1")) {
                    ToastUtil.shortShow(this, rp.getProvider_content());
                } else {
                    if (!is_member.equals("1") || !is_member2.equals("1")) {
                        providerImPushMsg(otherUid);
                    }
                    if (is_member.equals("1")) {
                        pushUserPhoneMsg(otherUid);
                    }

                    Intent intent = new Intent();
                    intent.setClass(PersonalDataActivity.this, ChatNewActivity.class);
                    intent.putExtra(ChatNewActivity.KEY_CONTACT_ID, otherUid);
                    intent.putExtra(ChatNewActivity.KEY_CONTACT_NAME, itemName);
                    intent.putExtra(ChatNewActivity.KEY_CONTACT_PHOTOURL,itemPhoto);
                    startActivity(intent);
                }

            }
        } else if (requestData.getRequestType() == REQUEST_GREAT_USER) {
            // The reply's is_great flag only chooses the "already liked" toast; in both cases the
            // icon turns filled and the count comes from the reply.
            GreatUserRespParser rp = new GreatUserRespParser();
            if (rp.parse(this, responseData)) {
                if (rp.is_great()) {
                    ToastUtil.shortShow(this, "您已经点过赞了！");
                }
                is_great = true;
                iv_dianz.setImageDrawable(getResources().getDrawable(R.mipmap.dianzan2));
                tv_dianz.setText(rp.getGreat_number());
            }
        }else if (requestData.getRequestType() == REQUEST_GREAT_CLOLLECT) {
            // The favourite state is taken from the reply and the icon switches to the filled
            // image.
            CollectRespParser rp = new CollectRespParser();
            if (rp.parse(this, responseData)) {
                is_collect = rp.is_collect();
                ToastUtil.shortShow(this, "收藏成功！");

                iv_shouc.setImageDrawable(getResources().getDrawable(R.mipmap.shoucang2));
            }
        }else if (requestData.getRequestType() ==REQUEST_DEL_CLOLLECT) {
            CollectRespParser rp = new CollectRespParser();
            if (rp.parse(this, responseData)) {

                is_collect = rp.is_collect();
                iv_shouc.setImageDrawable(getResources().getDrawable(R.mipmap.shoucang));
                ToastUtil.shortShow(this, "取消收藏成功！");

            }
        } else  if (requestData.getRequestType() == REQUEST_GREAT_ATTION) {
            FocusUserRespParser rp = new FocusUserRespParser();
            if (rp.parse(this, responseData)) {
                is_focus = rp.isState();
                if (is_focus) {
                    ToastUtil.shortShow(this, "关注成功！");
                } else {
                    ToastUtil.shortShow(this, "取消关注成功！");
                }
            }
        } else if (requestData.getRequestType() == REQUEST_UP_PHOTO) {
            RespParser rp = new RespParser();
            if (rp.parse(this, responseData)) {
                ToastUtil.shortShow(this, "上传成功！");
                if (mActivityType.equals("mian"))  //编辑自己资料
                {
                    getUserInfoRequest();
                }
                else if (mActivityType.equals("do"))  //其他人的详情
                {
                    userHomeRequest();
                }
            }
        } else if (requestData.getRequestType() == REQUEST_UP_HEAD) {
            RespParser rp = new RespParser();
            if (rp.parse(this, responseData)) {
                ToastUtil.shortShow(this, "上传成功！");
                if (mActivityType.equals("mian"))  //编辑自己资料
                {
                    getUserInfoRequest();
                }
                else if (mActivityType.equals("do"))  //其他人的详情
                {
                    userHomeRequest();
                }
                MainActivity.setUserInfoUrl(avtorUrl);
            }
        }else if (requestData.getRequestType() ==REQUEST_TO_MSM) {
            RespParser rp = new RespParser();
            Intent intent = new Intent();
            intent.setClass(PersonalDataActivity.this, ChatNewActivity.class);
            intent.putExtra(ChatNewActivity.KEY_CONTACT_ID, otherUid);
            intent.putExtra(ChatNewActivity.KEY_CONTACT_NAME, itemName);
            intent.putExtra(ChatNewActivity.KEY_CONTACT_PHOTOURL,itemPhoto);
            startActivity(intent);
            if (rp.parse(this, responseData)) {

            }
        }else if (requestData.getRequestType() ==REQUEST_LISTEN_MORE) {
            GetListeningIMroleRespParser rp = new GetListeningIMroleRespParser();
            if (rp.parse(this, responseData)) {
                if (rp.isRole_state()) {
                    Intent intent = new Intent();
                    intent.setClass(PersonalDataActivity.this, ChatNewActivity.class);
                    intent.putExtra(ChatNewActivity.KEY_CONTACT_ID, otherUid);
                    intent.putExtra(ChatNewActivity.KEY_CONTACT_NAME, itemName);
                    intent.putExtra(ChatNewActivity.KEY_CONTACT_PHOTOURL,itemPhoto);
                    startActivity(intent);
                }else {
                    ToastUtil.shortShow(PersonalDataActivity.this, rp.getResultMsg());
                }
            }
        }
    }

    /**
     * A new adapter is built on every call, so calling it again after mSkillList changes refreshes
     * the list.
     */
    public void setMySkillListData() {
        mMySkillListViewAdapter = new MySkillListViewAdapter(this, mSkillList);
        mylistview.setAdapter(mMySkillListViewAdapter);
    }

    /**
     * Builds a new photo adapter over the four-item preview list and sets the grid's click
     * handler.
     */
    public void setPhotoList() {
        mSmallPhotoGridAdapter = new SmallPhotoGridAdapter(this, mPhotoList);
        gv_photo.setAdapter(mSmallPhotoGridAdapter);
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any cell opens the same photo screen; the clicked position is not passed, only
                // the mode and, in "do" mode, the uid.
                Intent intent = new Intent(PersonalDataActivity.this, PersonalVideoActivity.class);
                if (mActivityType.equals("mian"))  //编辑自己资料
                {

                }
                else if (mActivityType.equals("do"))  //其他人的详情
                {
                    intent.putExtra("uid", otherUid);
                }
                intent.putExtra("type", mActivityType);
                startActivity(intent);
            }
        });
    }

    /**
     * Same as setPhotoList for the video preview grid.
     */
    public void setVideoList() {
        mSmallVideoGridAdapter = new SmallPhotoGridAdapter(this, mVideoList);
        gv_video.setAdapter(mSmallVideoGridAdapter);
        gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(PersonalDataActivity.this, RecyclerViewActivity.class);
                // The full allvideo list is passed to the next screen, not just the four previews.
                intent.putParcelableArrayListExtra("video", allvideo);
                if (mActivityType.equals("mian"))  //编辑自己资料
                {

                }
                else if (mActivityType.equals("do"))  //其他人的详情
                {
                    intent.putExtra("uid", otherUid);
                }

                intent.putExtra("type", mActivityType);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new adapter over mList each time the user-home reply arrives.
     */
    public void setCommentList() {
        mCommentListAdapter = new CommentListAdapter(this, mList);
        mListView.setAdapter(mCommentListAdapter);
    }

    /**
     * Back sets RESULT_OK before finishing, so the caller sees a success result, and the key event
     * still goes on to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(RESULT_OK, null);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for storage access before the layout is set, then binds every view and the listeners
     * used in both modes.
     */
    @Override
    protected void onInitLayout() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 获取SD资源权限
            ActivityCompat.requestPermissions(this,
                    new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        setContentView(R.layout.activity_personal_data);
        mylistview = (MyListView)findViewById(R.id.mylistview);
        iv_chat = (ImageView)findViewById(R.id.iv_chat);
        tv_attention = (TextView)findViewById(R.id.tv_attention);
        // Text flips at once from is_focus; is_focus itself changes only when the follow reply
        // arrives.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (is_focus) {
                    focusUserRequest(false);
                    tv_attention.setText("关注");
                }else {

                    focusUserRequest(true);
                    tv_attention.setText("已关注");
                }
            }
        });
        iv_dianz = (ImageView)findViewById(R.id.iv_dianz);
        // Each tap sends a like request; is_great is not checked first, and the server reply tells
        // whether the user had already liked.
        iv_dianz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                greatUserRequest();
            }
        });

        iv_shouc = (ImageView)findViewById(R.id.iv_shouc);
        // is_collect picks the request, so a second tap before the reply arrives sends the same
        // request again.
        iv_shouc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_collect) {
                    deleteCollectRequest();
                } else {
                    createCollectRequest();
                }
            }
        });
        tv_dianz = (TextView)findViewById(R.id.tv_dianz);
        tv_name = (TextView)findViewById(R.id.tv_name);
        iv_avator = (CircleImageView)findViewById(R.id.iv_avator);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_yuedan = (ImageView) findViewById(R.id.tv_yuedan);
        // The viewed user's id goes to the booking screen through GlobalData.sOtherId rather than
        // an intent extra.
        tv_yuedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this, ReserveActivity.class);
                GlobalData.sOtherId = otherUid;
                startActivity(intent);
            }
        });

        mListView = (MyListView)findViewById(R.id.lv);
        rl_commit = (RelativeLayout)findViewById(R.id.rl_commit);
        rl_comment = (RelativeLayout)findViewById(R.id.rl_comment);
        iv_top = (ImageView)findViewById(R.id.iv_top);
        gv_photo = (MyGridView)findViewById(R.id.gv_photo);
        gv_video = (MyGridView)findViewById(R.id.gv_video);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        // Same result as the hardware back key in onKeyDown.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK,null);
                finish();
            }
        });

        username = (TextLabelWidget)findViewById(R.id.username);
        sex = (TextLabelWidget)findViewById(R.id.sex);
        age = (TextLabelWidget)findViewById(R.id.age);
        height = (TextLabelWidget)findViewById(R.id.height);
        tv_change_backgroud = (TextView)findViewById(R.id.tv_change_backgroud);
        // "2" marks the upcoming upload as the background; the rest of the dialog matches the
        // avatar dialog in onInitWork.
        tv_change_backgroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upType = "2";
                new ActionSheetDialog(PersonalDataActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem
                        ("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (ContextCompat.checkSelfPermission(PersonalDataActivity.this,
                                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(PersonalDataActivity.this,
                                            new String[]{Manifest.permission.CAMERA}, REQUEST_TAKE_PHOTO_PERMISSION);
                                } else {
                                    takePhoto();
                                }
                            }
                        }).addSheetItem("相册上传", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openAlbum();
                    }
                }).show();
            }
        });

        // The section header opens the same video screen as a grid cell, with the full list.
        rl_video = (RelativeLayout)findViewById(R.id.rl_video);
        rl_video.setClickable(true);
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this, RecyclerViewActivity.class);
                intent.putParcelableArrayListExtra("video", allvideo);
                if (mActivityType.equals("mian"))  //编辑自己资料
                {

                }
                else if (mActivityType.equals("do"))  //其他人的详情
                {
                    intent.putExtra("uid", otherUid);
                }

                intent.putExtra("type", mActivityType);
                startActivity(intent);
            }
        });

        // The section header opens the same screen as a photo grid cell.
        rl_photo = (RelativeLayout)findViewById(R.id.rl_photo);
        rl_photo.setClickable(true);
        rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this, PersonalVideoActivity.class);
                if (mActivityType.equals("mian"))  //编辑自己资料
                {

                }
                else if (mActivityType.equals("do"))  //其他人的详情
                {
                    intent.putExtra("uid", otherUid);
                }
                intent.putExtra("type", mActivityType);
                startActivity(intent);
            }
        });
    }

    /**
     * The picked image's URI comes back in data.getData() under START_ACTIVITY_REQCODE_OPEN_ALBUM.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, START_ACTIVITY_REQCODE_OPEN_ALBUM);
    }

    /**
     * Creates an empty MediaStore image entry and passes its URI as EXTRA_OUTPUT so the camera
     * writes the full-size picture there; if the insert returns null, nothing is launched and no
     * message is shown.
     */
    private void takePhoto() {
        if (!Utility.isSDcardOK()) {
            Toast.makeText(getApplicationContext(), "请确认已插入SD卡", Toast.LENGTH_LONG).show();
        } else {
            ContentResolver cr = getContentResolver();
            mPhotoUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (mPhotoUri != null) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                startActivityForResult(intent, START_ACTIVITY_REQCODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * The picture flow moves camera or album, then crop, then upload; the edit results only update
     * labels locally, because no request is sent from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == START_ACTIVITY_REQCODE_TAKE_PHOTO)
        {
            if (resultCode == android.app.Activity.RESULT_OK) {
                // The camera returns no URI, so the one created in takePhoto is cropped.
                beginCrop(mPhotoUri);
            }
        }
        else if (requestCode == START_ACTIVITY_REQCODE_OPEN_ALBUM)
        {
            if (resultCode == android.app.Activity.RESULT_OK)
            {
                Uri dataUri = data.getData();
                beginCrop(dataUri);
            }
        }
        else if (requestCode == START_ACTIVITY_REQCODE_CUT_PHOTO)  //裁剪图片
        {
            if (resultCode == android.app.Activity.RESULT_OK)
            {
               // The cropped image is always uploaded as type 1, an image; upType decides later
               // whether it becomes the avatar or the background.
               String fileUrl = setViewAndGetFilePath(data);  //回传的图片url   上传
                uploadFile(fileUrl,1);
            }
        }
        else if (requestCode == KEY_RE_NAME) { //姓名
            if (resultCode == RESULT_OK) {
               username.setText(data.getStringExtra("name"));
               tv_name.setText(data.getStringExtra("name"));
            }
        }
        else if (requestCode == KEY_RE_DES) {
            if (resultCode == RESULT_OK) {
                tv_des.setText(data.getStringExtra("des"));
            }
        }
        else if (requestCode == KEY_RE_AGE) {
            // The age screen was started with the value under "name", but its result is read under
            // "age".
            if (resultCode == RESULT_OK) {
                age.setText(data.getStringExtra("age"));
            }
        }
        else if (requestCode == KEY_RE_HEIGHT) {
            if (resultCode == RESULT_OK) {
                height.setText(data.getStringExtra("height"));
            }
        }
        else if (requestCode == KEY_RE_SEX) {
            if (resultCode == RESULT_OK) {
                sex.setText(data.getStringExtra("sex"));
            }
        }
    }

    /**
     * Uses the system crop action; the first result of the chain arrives under
     * START_ACTIVITY_REQCODE_CUT_PHOTO.
     */
    public void beginCrop(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        // Aspect ratio and output size are both 358 by 251, so the crop keeps a fixed frame of
        // that size.
        intent.putExtra("aspectX", 358);
        intent.putExtra("aspectY", 251);
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 251);

        // Asks the cropper to return the bitmap in the "data" extra, which setViewAndGetFilePath
        // reads when the result has no URI.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, START_ACTIVITY_REQCODE_CUT_PHOTO);
    }

    /**
     * Returns a file path for the cropped image; when the result has no URI, the returned bitmap
     * is saved to MediaStore first to obtain one.
     */
    public String setViewAndGetFilePath(Intent data)
    {
        Uri uri = null;
        Bitmap bitmap = null;
        if (data.getData() != null)
        {
            uri = data.getData();
        }
        else
        {
            // The "data" extra holds the bitmap requested by "return-data" in beginCrop.
            bitmap = (Bitmap) data.getExtras().get("data");
            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                    bitmap, null, null));
        }

        // The path comes from Utility.getRealFilePath for the URI, and uploadFile opens it as a
        // File.
        String fileUrl = Utility.getRealFilePath(this, uri);
        // The background gets a local preview only when a bitmap was returned; the avatar waits
        // for the reload after upload.
        if (upType.equals("2") && bitmap != null) {
            iv_top.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        return fileUrl;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_TAKE_PHOTO_PERMISSION) {
            // An empty grantResults array, as when the request is cancelled, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, "CAMERA PERMISSION DENIED", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Every other code, including REQUEST_WRITE_EXTERNAL_STORAGE, goes to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * type 1 picks the "file_image" field and "/uploadsImage" path; any other value picks the
     * video field and path.
     */
    private void uploadFile(String fileUrl,final int type) {
        String uploadType = "file_image";
        String uploadUrl = "/uploadsImage";
        if (type == 1) {
            uploadType = "file_image";
            uploadUrl = "/uploadsImage";
        } else  {
            uploadType = "file_video";
            uploadUrl = "/uploadsVideo";
        }


        File file = new File(fileUrl);
        // A missing file ends the upload silently, with no toast.
        if (!file.exists()) {
            return;
        }


        // Sends the file as multipart under the chosen field name to Constant.SERVER_URL + "/File"
        // + the upload path, for example "/File/uploadsImage".
        OkHttpUtils.post().
                addFile(uploadType, fileUrl, file).url(Constant.SERVER_URL + "/File" + uploadUrl).build().
                execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        // The raw body string becomes the response object handed to onResponse.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are shown as the exception text in a toast.
                        ToastUtil.shortShow(PersonalDataActivity.this, e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Only image uploads are parsed; for any other type the reply is ignored.
                        if (type == 1) {
                            UploadRespParser rp = new UploadRespParser();
                            if (rp.parse(PersonalDataActivity.this, response.toString())) {
                                Log.d("rp.getImageUrl() = ", rp.getImageUrl());
                                // upType "2" saves the URL as the background; otherwise it becomes
                                // the avatar, and avtorUrl is stored first so the head-update
                                // reply can pass it to MainActivity.
                                if (upType.equals("2")) {
                                    updatePhoto(rp.getImageUrl());
                                } else {
                                    avtorUrl = rp.getImageUrl();
                                    updateHeadPhoto(rp.getImageUrl());
                                }
                            }
                        }
                    }
                });
    }

}
