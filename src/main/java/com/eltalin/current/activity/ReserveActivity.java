/*
 * Builds a booking screen where the user picks a skill, duration, start time, coupon, service mode
 * and one of three payment rows, then creates an order and pays for it. Each picker is another
 * activity started for a result, and onActivityResult copies its extras into fields. Picking a
 * skill or a coupon asks the server for the order price. Submitting sends the create-order
 * request, and its reply supplies the order number. That number leads to a signature request for
 * payType "1" or "2", or straight to paySuccess for "3". The signature reply either runs an Alipay
 * PayTask on a worker thread, whose outcome comes back through MyHandler, or sends a WeChat
 * PayReq.
 */
package com.eltalin.current.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.metadata.PayResult;
import com.eltalin.current.net.requestData.CeateSkillOrderRequestData;
import com.eltalin.current.net.requestData.GetAliPaySignatureRequestData;
import com.eltalin.current.net.requestData.GetOrderPriceRequestData;
import com.eltalin.current.net.requestParser.AliPayRespParser;
import com.eltalin.current.net.requestParser.GetOrderPriceRespParser;
import com.eltalin.current.net.requestParser.PayRespParser;
import com.eltalin.current.net.requestUrl.CreateSkillOrderRequestHttp;
import com.eltalin.current.net.requestUrl.GetAliPaySignatureRequestHttp;
import com.eltalin.current.net.requestUrl.GetOrderPriceRequestHttp;
import com.eltalin.current.net.requestUrl.GetWxPaySignatureRequestHttp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约
 */
public class ReserveActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult. rl_long_time opens SelectTimeLongActivity with
     * KEY_SELECT_LONG_TIME, and rl_start_time opens SelectTimeSlotActivity with
     * KEY_SELECT_START_TIME.
     */
    private static final int KEY_SELECT_LONG_TIME = 1;
    /**
     * The other request codes: KEY_SELECT_SKILL for SelectSkillActivity, KEY_COUPON for
     * CouponActivity and KEY_SERVICE for ServiceStyleActivity. onActivityResult switches on all
     * five.
     */
    private static final int KEY_SELECT_SKILL = 2;
    private static final int KEY_SELECT_START_TIME = 3;
    private static final int KEY_COUPON = 4;
    private static final int KEY_SERVICE = 5;

    /**
     * Request types tag outgoing requests so onResponseWork can tell the replies apart. The
     * create-order request sets neither of them, so its reply lands in the final else branch
     * there.
     */
    private static final int REQUEST_GET_SIGN = 1;
    private static final int REQUEST_GET_PRICE = 2;
    private RelativeLayout rl_money;
    private RelativeLayout rl_wx;
    private RelativeLayout rl_alipay;
    private TextView tv_back6, tv_back7, tv_back8;
    private TextView tv_yhq_info;
    private TextView tv_service_info;
    private TextView tv_time_info;
    private TextView tv_long_time_info;
    private TextView tv_allprice;
    private RelativeLayout rl_reserve;
    private RelativeLayout rl_long_time;
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_yhq;
    private RelativeLayout rl_service;
    private RelativeLayout rl_submit;
    private TextView tv_reserve_skill;

    /**
     * Static, so it is shared by every instance and replaced each time onInitLayout runs.
     */
    private static IWXAPI api;
    /**
     * The what code that MyHandler acts on, and the only one it acts on. It belongs to the Handler
     * and is unrelated to REQUEST_GET_SIGN, although both equal 1.
     */
    private static final int MSG_ALIPAY_RESULT = 1;
    private MyHandler mHandler;//支付支付宝专用
    /**
     * Set just before the Alipay thread starts and cleared when MyHandler gets the result. While
     * it is true, finish() is ignored.
     */
    private boolean mPaying;//防重复支付

    private String skillId;
    /**
     * "1" selects Alipay (rl_alipay), "2" WeChat (rl_wx) and "3" the rl_money row. It is read
     * again when each reply arrives, so the current selection decides the branch.
     */
    private String payType;
    private String yhqNum;//优惠券码
    private String orderNo;//订单号

    private double longtime;
    private double price;

    private double coupon;
    /**
     * Filled by onActivityResult. place is required before submit, and place, longTime and
     * jsonresult go into the order. startTime is only displayed.
     */
    String place, longTime, startTime, jsonresult;

    @Override
    public void finish() {
        // Blocks every finish, including the one from the back-key dialog, while an Alipay PayTask
        // is still running, so the screen stays alive for MyHandler's result dialog.
        if (!mPaying) {
            super.finish();
        }
    }

    public void paySuccess() {
        Intent intent = new Intent(ReserveActivity.this, PaySuccessActivity.class);
        intent.putExtra("prderno", orderNo);
        // NEW_TASK together with CLEAR_TASK starts PaySuccessActivity as the only activity of a
        // fresh task, so this screen and everything under it are dropped rather than left on the
        // back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly. The dialog cannot be cancelled and has only the confirm
        // button, so it always ends in finish(), which itself does nothing while mPaying is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ReserveActivity.this);
            builder.setCancelable(false);
            builder.setTitle(R.string.title_tip).setMessage(R.string.title_tuichu)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onInitLayout() {
        // Created before any payment so that the WeChat branch of onResponseWork can register and
        // send with it.
        api = WXAPIFactory.createWXAPI(this, GlobalData.WX_APPID);
        // Created here on the UI thread, so messages posted from the Alipay worker thread are
        // handled on the UI thread.
        mHandler = new MyHandler(this);

        setContentView(R.layout.activity_reserve);

        tv_back6 = (TextView) findViewById(R.id.tv_back6);
        tv_back7 = (TextView) findViewById(R.id.tv_back7);
        tv_back8 = (TextView) findViewById(R.id.tv_back8);

        tv_back6.setBackgroundDrawable(null);
        tv_back7.setBackgroundDrawable(getResources().getDrawable(R.mipmap.select));
        tv_back8.setBackgroundDrawable(null);
        // This default matches the initial highlight of tv_back7, the WeChat row.
        payType = "2";//默认微信支付

        rl_money = (RelativeLayout) findViewById(R.id.rl_money);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);

        // Each payment row moves the single highlight to its own indicator (rl_money to tv_back6,
        // rl_wx to tv_back7, rl_alipay to tv_back8) and sets the matching payType.
        rl_money.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_back6.setBackgroundDrawable(getResources().getDrawable(R.mipmap.select));
                tv_back7.setBackgroundDrawable(null);
                tv_back8.setBackgroundDrawable(null);

                payType = "3";
            }
        });
        rl_wx.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_back6.setBackgroundDrawable(null);
                tv_back7.setBackgroundDrawable(getResources().getDrawable(R.mipmap.select));
                tv_back8.setBackgroundDrawable(null);

                payType = "2";
            }
        });
        rl_alipay.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_back6.setBackgroundDrawable(null);
                tv_back7.setBackgroundDrawable(null);
                tv_back8.setBackgroundDrawable(getResources().getDrawable(R.mipmap.select));

                payType = "1";
            }
        });
        tv_yhq_info = (TextView) findViewById(R.id.tv_yhq_info);
        tv_service_info = (TextView) findViewById(R.id.tv_service_info);
        tv_time_info = (TextView) findViewById(R.id.tv_time_info);
        tv_allprice = (TextView) findViewById(R.id.tv_allprice);
        tv_long_time_info = (TextView) findViewById(R.id.tv_long_time_info);
        tv_reserve_skill = (TextView) findViewById(R.id.tv_reserve_skill);

        rl_reserve = (RelativeLayout) findViewById(R.id.rl_reserve);

        rl_reserve.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReserveActivity.this, SelectSkillActivity.class);
                startActivityForResult(intent, KEY_SELECT_SKILL);
            }
        });
        rl_long_time = (RelativeLayout) findViewById(R.id.rl_long_time);
        rl_long_time.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReserveActivity.this, SelectTimeLongActivity.class);
                startActivityForResult(intent, KEY_SELECT_LONG_TIME);
            }
        });
        rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        rl_start_time.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReserveActivity.this, SelectTimeSlotActivity.class);
                // Passes the other user's id, the same GlobalData.sOtherId that the order and
                // price requests send as be_invitation_uid.
                intent.putExtra("userId", GlobalData.sOtherId);
                startActivityForResult(intent, KEY_SELECT_START_TIME);
            }
        });
        rl_yhq = (RelativeLayout) findViewById(R.id.rl_yhq);
        rl_yhq.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReserveActivity.this, CouponActivity.class);
                startActivityForResult(intent, KEY_COUPON);
            }
        });
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        rl_service.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReserveActivity.this, ServiceStyleActivity.class);
                startActivityForResult(intent, KEY_SERVICE);
            }
        });
        rl_submit = (RelativeLayout) findViewById(R.id.rl_submit);
        rl_submit.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the skill and the service mode are checked here. Duration, start time and
                // coupon are sent as they are, which may be null.
                if(StrUtil.isNull(skillId)) {
                    ToastUtil.shortShow(ReserveActivity.this, "请选择服务！");
                    return;
                } else if (StrUtil.isNull(place)) {
                    ToastUtil.shortShow(ReserveActivity.this, "请选择预约地址！");
                    return;
                }
                ceateSkillOrderRequest();
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only under RESULT_OK, so a cancelled picker changes no field and no text.
        switch (requestCode) {
            case KEY_SELECT_LONG_TIME://选服务时长
                if (resultCode == RESULT_OK) {
                    longTime = data.getStringExtra("time");
                    // Stored both as display text (time) and as a number (timeinfo, default 0.0
                    // when absent). Only the text is sent with the order.
                    longtime = data.getDoubleExtra("timeinfo", 0.0);
                    Log.d("longtime=", longtime + "");
                    tv_long_time_info.setText(longTime);
                }
                break;
            case KEY_SELECT_SKILL://选技能
                if (resultCode == RESULT_OK) {
                    String skill = data.getStringExtra("skill");
                    price = data.getDoubleExtra("price", 0.0);
                    skillId = data.getStringExtra("id");
                    tv_reserve_skill.setText(skill);
                    // Re-prices with the coupon already chosen, or with "" when there is none. For
                    // example, picking a skill first sends (id, ""), and choosing a coupon
                    // afterwards re-prices with (id, num).
                    if (StrUtil.isNull(yhqNum)) {
                        getOrderPrice(skillId, "");
                    } else {
                        getOrderPrice(skillId, yhqNum);
                    }
                }
                break;
            case KEY_SELECT_START_TIME://选时间
                if (resultCode == RESULT_OK) {
                    startTime = data.getStringExtra("timelong");
                    jsonresult = data.getStringExtra("jsonresult");
                    tv_time_info.setText(startTime);

                }
                break;
            case KEY_COUPON://选优惠券
                if (resultCode == RESULT_OK) {
                    String couponPrice = data.getStringExtra("price");
                    // The price extra must be a numeric string for Double.parseDouble. It is used
                    // only for display: "5" becomes 5.0 and shows as "5.0元".
                    coupon = Double.parseDouble(couponPrice);

                    yhqNum = data.getStringExtra("num");
                    tv_yhq_info.setText(coupon + "元");
                    // With no skill yet, only the coupon is remembered. The price is requested
                    // once a skill is picked, because that case passes yhqNum.
                    if (!StrUtil.isNull(skillId)) {
                        getOrderPrice(skillId, yhqNum);

                    }
                }
                break;
            case KEY_SERVICE://选服务方式
                if (resultCode == RESULT_OK) {
                    place = data.getStringExtra("place");
                    tv_service_info.setText(place);
                }
                break;
        }
    }

    /**
     * 创建技能订单
     */
    public void ceateSkillOrderRequest() {

        CeateSkillOrderRequestData rd = new CeateSkillOrderRequestData();
        rd.setSkill_id(skillId);
        rd.setBe_invitation_uid(GlobalData.sOtherId);
        rd.setPay_type(payType);
        rd.setService_long(longTime);
        rd.setService_mode(place);
        rd.setCoupons_number(yhqNum);
        JSONObject obj = new JSONObject();
        try {
            obj.put("skill_rent_time", jsonresult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw jsonresult string from the time-slot picker is sent as the start time.
        rd.setStart_time(jsonresult);

        // Follows the class's request pattern: the Http object is built around the data before
        // httpRequestStart sends it. No request type is set, so the reply takes onResponseWork's
        // fallback branch.
        new CreateSkillOrderRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }

    /**
     * 获取支付宝支付签名
     */
    public void getAliPaySignature(String orderNo) {

        GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();

        rd.setOrder_no(orderNo);
        // Both signature requests send order_type "2" and tag themselves REQUEST_GET_SIGN. They
        // differ only in the Http class, and their replies share one branch in onResponseWork.
        rd.setOrder_type("2");
        rd.setRequestType(REQUEST_GET_SIGN);
        new GetAliPaySignatureRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    /**
     * 获取微信支付签名
     * @param orderNo
     */
    public void getWxPaySignature(String orderNo) {

        // Reuses the Alipay request data type. Only GetWxPaySignatureRequestHttp changes the
        // target, and the reply is parsed by AliPayRespParser all the same.
        GetAliPaySignatureRequestData rd = new GetAliPaySignatureRequestData();

        rd.setOrder_no(orderNo);
        rd.setOrder_type("2");
        rd.setRequestType(REQUEST_GET_SIGN);
        new GetWxPaySignatureRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    /**
     * 获取订单的实际价格
     *
     * @param skillId
     * @param yhq
     */
    public void getOrderPrice(String skillId, String yhq) {

        GetOrderPriceRequestData rd = new GetOrderPriceRequestData();

        rd.setSkill_id(skillId);
        rd.setBe_invitation_uid(GlobalData.sOtherId);
        rd.setCoupons_number(yhq);
        // Tagged REQUEST_GET_PRICE so that the reply only updates tv_allprice. The total shown is
        // the server's order_price, not the price field kept from the skill picker.
        rd.setRequestType(REQUEST_GET_PRICE);
        new GetOrderPriceRequestHttp(rd, this);
        httpRequestStart(rd);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);

        // There are three branches: a signature reply (pay with Alipay or WeChat), a price reply
        // (show the total), and any other reply, taken as the create-order result. Each branch
        // acts only when its parser's parse returns true.
        if (request.getRequestType() == REQUEST_GET_SIGN) {//获取签名
            final AliPayRespParser rp = new AliPayRespParser();

            if (rp.parse(this, result)) {
                if (payType.equals("1")) {

                    // PayTask.pay blocks until Alipay returns, so it runs on a new thread. Its
                    // result string is handed to mHandler instead of touching views here.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ReserveActivity.this);

                            String result = alipay.pay(rp.getAliPaySignature());

                            Message msg = new Message();
                            msg.what = MSG_ALIPAY_RESULT;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    // Set before start() so that a back press right after launch cannot finish the
                    // activity ahead of the result.
                    mPaying = true;
                    payThread.start();
                } else if (payType.equals("2")) {
                    try {
                        Log.e("get server pay params:", "received");
                        // For WeChat the signature field carries a JSON object of prepay fields. A
                        // missing key throws, the catch below logs it and tells the user the
                        // payment failed, and no PayReq is sent.
                        JSONObject json = new JSONObject(rp.getAliPaySignature());
                        if (null != json) {

                            // Copies the seven server-signed fields into the request unchanged.
                            // Any missing key throws and ends in the catch, and nothing is sent.
                            PayReq req = new PayReq();
                            req.appId = json.getString("appid");
                            req.partnerId = json.getString("partnerid");
                            req.prepayId = json.getString("prepayid");
                            req.nonceStr = json.getString("noncestr");
                            req.timeStamp = json.getString("timestamp");
                            req.packageValue = json.getString("package");
                            req.sign = json.getString("sign");
                            req.extData = "app data"; // optional
                            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                            api.registerApp(GlobalData.WX_APPID);
                            boolean flag = api.sendReq(req);
                            if (flag) {
                                Log.d("PAY_SUCCES", "正常调起支付");
                            }

                        } else {
                            Log.d("PAY_GET", "返回错误" + json.getString("msg"));
                        }

                    } catch (Exception e) {
                        // Any parse or send failure is logged and reported to the user with the
                        // pay-failure text. No retry is made.
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                        ToastUtil.shortShow(this, getString(R.string.title_dlg_pay_fail));
                    }
                }


            }
        } else if (request.getRequestType() == REQUEST_GET_PRICE) {
            final GetOrderPriceRespParser rp = new GetOrderPriceRespParser();
            if (rp.parse(this, result)) {

                tv_allprice.setText("总价：" + rp.getOrder_price() + "元");
            }
        } else {
            final PayRespParser rp = new PayRespParser();

            if (rp.parse(this, result)) {
                // A "602" result shows the server's message and stops: no order number is kept and
                // no payment starts.
                if (rp.getResult().equals("602")) {
                    ToastUtil.shortShow(this, rp.getResultMsg());
                } else {
                    // The order number is kept in the field because paySuccess passes it on later,
                    // possibly from the Alipay dialog.
                    orderNo = rp.getOrderNo();
                    if (payType.equals("1")) {
                        getAliPaySignature(orderNo);
                    } else if (payType.equals("2")) {
                        getWxPaySignature(orderNo);
                    } else if (payType.equals("3")) {
                        // payType "3" requests no signature and goes straight to the success
                        // screen.
                        paySuccess();
                    }
                }
            }
        }
    }

    /**
     * Static with a WeakReference, so a queued pay-result message does not keep the activity
     * strongly reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ReserveActivity> mActRef;

        public MyHandler(ReserveActivity act) {
            mActRef = new WeakReference<ReserveActivity>(act);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ReserveActivity act = mActRef.get();
            if (msg.what == MSG_ALIPAY_RESULT) {
                // Clears the flag first, so finish() works again whatever the outcome.
                act.mPaying = false;
                PayResult payResult = new PayResult((String) msg.obj);
                Log.d("payResult==", payResult+"");
                final String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                Log.i("Pay", "Pay:" + resultInfo);
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" counts as success (per the inline comment). Any other status,
                // including an absent one, shows the failure dialog.
                if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            act);
                    builder.setCancelable(false);
                    String message = act.mRes.getString(R.string.text_dlg_pay_success);
                    builder.setTitle(R.string.title_dlg_pay_success)
                            .setMessage(message)
                            .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The success screen opens only after the user confirms the
                                    // dialog, which cannot be cancelled.
                                    act.paySuccess();
                                }
                            }).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            act);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.title_dlg_pay_fail)
                            .setMessage(R.string.title_dlg_pay_fail)
                            .setPositiveButton(R.string.button_ok, null).show();
                }
            }
        }
    }
}
