/*
 * Withdrawal form: on start it loads the withdrawal rules text, then the user's saved bank
 * details, and it submits a cash-out request once all four fields are filled. Requests are chained
 * through onResponseWork: the rules reply triggers getUserCash, the bank-details reply pre-fills
 * the fields that come back non-empty, and every other reply is treated as the submission's
 * result. The click handler copies the field text into string fields that userCashRequest then
 * reads.
 */
package com.eltalin.current.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.net.requestData.AboutRequestData;
import com.eltalin.current.net.requestData.CreateRechargeRequestData;
import com.eltalin.current.net.requestData.GetFeedBackRequestData;
import com.eltalin.current.net.requestParser.GetUserCashRespParser;
import com.eltalin.current.net.requestParser.PayRespParser;
import com.eltalin.current.net.requestParser.TXGZRespParser;
import com.eltalin.current.net.requestUrl.GetCashaboutRequestHttp;
import com.eltalin.current.net.requestUrl.GetUserCashRequestHttp;
import com.eltalin.current.net.requestUrl.UserCashRequestHttp;

public class WithdrawalsActivity extends BaseActivity {
    /**
     * Request-type tags; the submission sets none, and its reply falls to the final else branch of
     * onResponseWork.
     */
    private final static int REQUEST_TXGZ = 1;
    private static final int REQUEST_GET_USER_CASH = 2;
    private EditText et_fee;
    private EditText et_bank;
    private EditText et_name;
    private EditText et_bank_no;
    private String fee;
    private String bank;
    private String name;
    private String bank_no;
    private TextView tv_txgz,tv_submit;
    private String orderNo;
    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_withdrawals);

        tv_txgz = (TextView) findViewById(R.id.tv_txgz);
        et_fee = (EditText) findViewById(R.id.et_fee);
        et_bank = (EditText) findViewById(R.id.et_bank);
        et_name = (EditText) findViewById(R.id.et_name);
        et_bank_no = (EditText) findViewById(R.id.et_bank_no);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are captured here because userCashRequest reads these fields, not the
                // EditTexts.
                fee = et_fee.getText().toString();
                bank = et_bank.getText().toString();
                name = et_name.getText().toString();
                bank_no = et_bank_no.getText().toString();
                // Checks bank, name, card number and amount in that order and reports only the
                // first empty one; only emptiness is checked, and the text is sent as typed.
                if (StrUtil.isNull(bank)) {
                    ToastUtil.shortShow(WithdrawalsActivity.this, "请输入开户行！");
                } else if (StrUtil.isNull(name)) {
                    ToastUtil.shortShow(WithdrawalsActivity.this, "请输入持卡人姓名！");
                } else  if (StrUtil.isNull(bank_no)){
                    ToastUtil.shortShow(WithdrawalsActivity.this, "请输入银行卡号！");
                } else if (StrUtil.isNull(fee)) {
                    ToastUtil.shortShow(WithdrawalsActivity.this, "请输入提现金额！");
                } else {
                    userCashRequest();
                }
            }
        });
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

        // Starts the chain; getUserCash runs only after this reply arrives.
        getCashabout();

    }
    public void userCashRequest() {

        // The amount goes out as the raw text from et_fee, set as the price.
        CreateRechargeRequestData rd = new CreateRechargeRequestData();
        rd.setBank_account(bank);
        rd.setBank_card(bank_no);
        rd.setBank_real_name(name);
        rd.setPrice(fee);
        new UserCashRequestHttp(rd, this);
        httpRequestStart(rd);

    }
    public void getCashabout(){
        AboutRequestData rd = new AboutRequestData();
        rd.setRequestType(REQUEST_TXGZ);

        new GetCashaboutRequestHttp(rd, this);
        httpRequestStart(rd);
    }
    public void getUserCash(){

        GetFeedBackRequestData rd = new GetFeedBackRequestData();
        rd.setRequestType(REQUEST_GET_USER_CASH);
        new GetUserCashRequestHttp(rd, this);
        httpRequestStart(rd);
    }
    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        if (request.getRequestType() == REQUEST_TXGZ){
            // Called before parsing, so the bank details are fetched even if the rules reply fails
            // to parse.
            getUserCash();
            TXGZRespParser rp = new TXGZRespParser();
            if (rp.parse(this, result)) {
                tv_txgz.setText(rp.getContent());
            }
        }else if (request.getRequestType() == REQUEST_GET_USER_CASH){
            GetUserCashRespParser rp = new GetUserCashRespParser();
            if (rp.parse(this, result)) {
                // Only non-empty saved values overwrite a field, so an empty server value leaves
                // that field as it was.
                if (!StrUtil.isNull(rp.getBank_account())){
                    et_bank.setText(rp.getBank_account());
                }
                if (!StrUtil.isNull(rp.getBank_real_name())){
                    et_name.setText(rp.getBank_real_name());
                }
                if (!StrUtil.isNull(rp.getBank_card())){
                    et_bank_no.setText(rp.getBank_card());
                }
            }
        } else{
            // Any type other than the two tags lands here, which covers the submission reply; the
            // order number is kept in orderNo.
            PayRespParser rp = new PayRespParser();
            if (rp.parse(this, result)) {
                orderNo = rp.getOrderNo();
                ToastUtil.shortShow(WithdrawalsActivity.this, "提交成功");

            }
        }

    }

}
