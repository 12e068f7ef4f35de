/*
 * Reads the bank card, bank account and bank real name strings from the response's data object and
 * holds them for later reads through the getters.
 */
package com.eltalin.current.net.requestParser;

import android.content.Context;

import com.base.httplibrary.service.RespParser;

import org.json.JSONObject;

public class GetUserCashRespParser extends RespParser {
    private String bank_card;
    private String bank_account;
    private String bank_real_name;

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_real_name() {
        return bank_real_name;
    }

    public void setBank_real_name(String bank_real_name) {
        this.bank_real_name = bank_real_name;
    }

    @Override
    protected void more(Context context, JSONObject jo) throws Exception {
        super.more(context, jo);
        // All three come from this object. If it is missing, the exception stops parsing with
        // every field still null; a key missing inside it gives an empty string.
        JSONObject json=jo.getJSONObject("data");
        bank_card=json.optString("bank_card");
        bank_account=json.optString("bank_account");
        bank_real_name=json.optString("bank_real_name");
    }
}
