/*
 * Shows the signed-in user's profile screen and acts as its navigation hub. onCreateView binds the
 * views, attaches click handlers that open other activities, and starts the first user-info
 * request. The same request runs again 500 ms after the fragment is shown again, and when the
 * avatar screen returns RESULT_OK. Every reply arrives in onResponseWork, which fills the avatar,
 * name and counters and stores the real-name flag that the real-name row reads on its next click.
 * Views must be bound before any reply arrives, because the handler writes straight into them.
 */
package com.eltalin.current.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.CircleImageView;
import com.base.myandroidlibrary.view.UserProfileItem;
import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.activity.ApplyRecordActivity;
import com.eltalin.current.activity.AttentionListActivity;
import com.eltalin.current.activity.AuthenticationActivity;
import com.eltalin.current.activity.CouponActivity;
import com.eltalin.current.activity.InviteFriendsActivity;
import com.eltalin.current.activity.JpushMsgActivity;
import com.eltalin.current.activity.MemberActivity;
import com.eltalin.current.activity.MyMoneyActivity;
import com.eltalin.current.activity.MySkillListActivity;
import com.eltalin.current.activity.OrderTypeActivity;
import com.eltalin.current.activity.PersonalDataActivity;
import com.eltalin.current.activity.SettingActivity;
import com.eltalin.current.net.requestData.GetUserCouponsrRequestData;
import com.eltalin.current.net.requestParser.GetUserInfoRespParser;
import com.eltalin.current.net.requestUrl.GetUserInfoRequestHttp;

public class MyFragment extends BaseFragment {
    /**
     * 获取用户信息
     */
    private static final int REQUEST_USER_INFO = 0x01;
    private TextView tv_name, tv_attention, tv_collect, tv_fans, tv_great;
    private ImageView mivSetting;
    private CircleImageView iv_avator;
    private UserProfileItem mMyVip, mXtxx, my_order, my_skill, my_coupon, my_money, my_invite, my_real, my_apply;
    private LinearLayout ll_attention, ll_fans, ll_start, ll_good;
    /**
     * Request code for the avatar screen; onActivityResult refreshes only when this code comes
     * back.
     */
    private static final int KEY_TO_USER = 2;
    /**
     * Starts empty, so before the first successful reply the real-name row always opens the
     * authentication screen.
     */
    private String isOauth = "";
    /**
     * One listener serves all nine menu rows in the items array. It identifies the clicked row by
     * reference against the bound fields, not by view id.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mXtxx) {
                Intent intent = new Intent(getActivity(), JpushMsgActivity.class);
                startActivity(intent);
            } else if (v == mMyVip) {//我的会员
                Intent intent = new Intent(getActivity(), MemberActivity.class);
                startActivity(intent);
            } else if (v == my_order) {//我的订单
                Intent intent = new Intent(getActivity(), OrderTypeActivity.class);
                startActivity(intent);
            } else if (v == my_skill) {//我的技能
                Intent intent = new Intent(getActivity(), MySkillListActivity.class);
                startActivity(intent);
            } else if (v == my_coupon) {//我的优惠券
                Intent intent = new Intent(getActivity(), CouponActivity.class);
                startActivity(intent);
            } else if (v == my_money) {//我的钱包
                Intent intent = new Intent(getActivity(), MyMoneyActivity.class);
                startActivity(intent);
            } else if (v == my_invite) {//我的邀请
                Intent intent = new Intent(getActivity(), InviteFriendsActivity.class);
                startActivity(intent);
            } else if (v == my_real) {//实名认证
                // Only the exact value "1" counts as verified and shows the toast. Any other
                // value, including the initial empty string, opens AuthenticationActivity.
                if (isOauth.equals("1")&&!StrUtil.isNull(isOauth)) {
                    ToastUtil.shortShow(getActivity(), "已经实名认证过了！");
                } else {
                    Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                    startActivity(intent);
                }
            }else if (v == my_apply) {//申请记录
                Intent intent = new Intent(getActivity(), ApplyRecordActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_my, container, false);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_attention = (TextView) rootView.findViewById(R.id.tv_attention);
        tv_collect = (TextView) rootView.findViewById(R.id.tv_collect);
        tv_fans = (TextView) rootView.findViewById(R.id.tv_fans);
        tv_great = (TextView) rootView.findViewById(R.id.tv_great);
        mMyVip = (UserProfileItem) rootView.findViewById(R.id.my_vip);
        mXtxx = (UserProfileItem) rootView.findViewById(R.id.xtxx);
        my_order = (UserProfileItem) rootView.findViewById(R.id.my_order);
        my_skill = (UserProfileItem) rootView.findViewById(R.id.my_skill);
        my_coupon = (UserProfileItem) rootView.findViewById(R.id.my_coupon);
        my_money = (UserProfileItem) rootView.findViewById(R.id.my_money);
        my_invite = (UserProfileItem) rootView.findViewById(R.id.my_invite);
        my_real = (UserProfileItem) rootView.findViewById(R.id.my_real);
        my_apply = (UserProfileItem) rootView.findViewById(R.id.my_apply);
        // Every id listed here must exist in fragment_my, since the loop calls setOnClickListener
        // on each entry. The order does not matter because the listener compares references.
        UserProfileItem[] items = new UserProfileItem[]{mXtxx, mMyVip, my_order, my_skill, my_coupon, my_money, my_invite, my_real,my_apply};
        for (int i = 0; i < items.length; i++) {
            items[i].setOnClickListener(mOnItemClickListener);
        }
        mivSetting = (ImageView) rootView.findViewById(R.id.iv_setting);
        mivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        iv_avator = (CircleImageView) rootView.findViewById(R.id.iv_avator);
        iv_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                intent.putExtra("type", "mian");
                // Started for a result so that returning with RESULT_OK triggers a fresh user-info
                // request; see onActivityResult.
                startActivityForResult(intent, KEY_TO_USER);
            }
        });
        ll_attention = (LinearLayout) rootView.findViewById(R.id.ll_attention);
        //关注
        ll_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttentionListActivity.class);
                // The four counter blocks all open AttentionListActivity and differ only in this
                // "type" extra, so the string tells that screen which list to show.
                intent.putExtra("type", "关注");
                startActivity(intent);
            }
        });
        ll_fans = (LinearLayout) rootView.findViewById(R.id.ll_fans);
        //粉丝
        ll_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttentionListActivity.class);
                intent.putExtra("type", "粉丝");
                startActivity(intent);
            }
        });
        ll_good = (LinearLayout) rootView.findViewById(R.id.ll_good);
        //点赞
        ll_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttentionListActivity.class);
                intent.putExtra("type", "点赞");
                startActivity(intent);
            }
        });
        ll_start = (LinearLayout) rootView.findViewById(R.id.ll_start);
        //收藏
        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AttentionListActivity.class);
                intent.putExtra("type", "收藏");
                startActivity(intent);
            }
        });
        // The first fetch runs only after every view above is bound, so the response handler's
        // setText calls have targets.
        getUserInfoRequest();
        return rootView;
    }

    //获取用户信息请求接口
    public void getUserInfoRequest() {
        // The request object carries only the type tag set below. It is handed to the
        // GetUserInfoRequestHttp constructor, whose result is not stored, and then passed to
        // httpRequestStart.
        GetUserCouponsrRequestData requestData = new GetUserCouponsrRequestData();

        requestData.setRequestType(REQUEST_USER_INFO);
        new GetUserInfoRequestHttp(requestData, MyFragment.this);

        httpRequestStart(requestData, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("hidden===", hidden + "");
        super.onHiddenChanged(hidden);
        // Only a change to visible refetches; hiding does nothing. Each show posts its own delayed
        // request, so quickly toggling visibility twice queues two fetches, each about 500 ms
        // after its show.
        if (!hidden) {
            // Handler() binds to the calling thread's Looper; onHiddenChanged runs on the main
            // thread, so the delayed fetch starts there too.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUserInfoRequest();
                }
            }, 500);
        }
    }

    @Override
    protected void onResponseWork(BaseRequest baseRequest, String resuString) {
        super.onResponseWork(baseRequest, resuString);

        // Only REQUEST_USER_INFO is handled here; replies with any other tag get only the base
        // class handling.
        switch (baseRequest.getRequestType()) {
            case REQUEST_USER_INFO: {
                GetUserInfoRespParser respParser = new GetUserInfoRespParser();
                // When parse returns false, nothing changes: the views keep their old text and
                // isOauth keeps its previous value.
                if (respParser.parse(getActivity(), resuString)) {
                    // The avatar is loaded only for a non-empty URL; otherwise the image already
                    // shown stays in place.
                    if (!StrUtil.isNull(respParser.getHeader_pic()))
                        Glide.with(this).load(respParser.getHeader_pic()).into(iv_avator);
                    tv_name.setText(respParser.getNickname());
                    tv_attention.setText(respParser.getFocusNum());
                    // The collection count goes into tv_collect, while clicks on its block come
                    // through ll_start and open the "收藏" list.
                    tv_collect.setText(respParser.getUser_collection_number());
                    tv_fans.setText(respParser.getFansNum());
                    tv_great.setText(respParser.getGreat_number());
                    // Storing the flag here changes what the next click on the real-name row does.
                    isOauth = respParser.getIs_oauth();
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only KEY_TO_USER is acted on. A cancelled or failed return leaves the displayed profile
        // as it was until the next refresh.
        switch (requestCode) {
            case KEY_TO_USER://刷新个人信息
                if (resultCode == Activity.RESULT_OK) {
                    getUserInfoRequest();
                }
                break;
        }
    }
}
