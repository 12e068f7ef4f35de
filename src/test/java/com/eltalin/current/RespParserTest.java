/*
 * Checks the response parsers without a server. RespParser accepts code 200 and otherwise shows
 * the message as a toast, while parse2 also accepts 602 and records it through isAuthe.
 * GetFeedBackRespParser rejects a data field of the wrong shape, and PayResult splits a payment
 * result string into its status and result parts.
 */
package com.eltalin.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.base.httplibrary.service.RespParser;
import com.eltalin.current.metadata.PayResult;
import com.eltalin.current.net.requestParser.GetFeedBackRespParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RespParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyCode200Succeeds() {
        // The code is a JSON number here and a string in the other cases, so both forms are read.
        assertTrue(new RespParser().parse(context, "{\"code\":200,\"message\":\"ok\"}"));
        assertFalse(new RespParser().parse(context, "{\"code\":\"602\",\"message\":\"请先实名认证\"}"));
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parse2AlsoTakes602() {
        RespParser rp = new RespParser();
        assertTrue(rp.parse2(context, "{\"code\":\"602\",\"message\":\"请先实名认证\"}"));
        assertTrue(rp.isAuthe());
        assertFalse(new RespParser().parse2(context, "{\"code\":\"903\",\"message\":\"账号已绑定\"}"));
        assertEquals("账号已绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataOfTheWrongShapeFails() {
        GetFeedBackRespParser rp = new GetFeedBackRespParser();
        // The code is 200, yet parsing fails because data is an object rather than the shape this
        // parser expects.
        assertFalse(rp.parse(context, "{\"code\":\"200\",\"message\":\"ok\",\"data\":{}}"));
    }

    @Test
    public void payResultReadsStatusAndResult() {
        // Each value is taken from inside its braces, e.g. resultStatus={9000} gives "9000", and
        // the result keeps its inner quotes and ampersand.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"A1\"&success=\"true\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("out_trade_no=\"A1\"&success=\"true\"", paid.getResult());
        assertEquals("6001", new PayResult("resultStatus={6001};memo={用户中途取消};result={}").getResultStatus());
    }
}
