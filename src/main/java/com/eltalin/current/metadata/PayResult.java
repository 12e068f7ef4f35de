/*
 * Parses the raw string returned by an Alipay payment call into resultStatus, memo and result.
 * Each field stays empty when it is absent or the input is null, and toString rebuilds the same
 * braced form.
 */
package com.eltalin.current.metadata;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步返回的结果串：resultStatus={9000};memo={...};result={...}。
 */
public class PayResult {

    /**
     * Matches key={value} pairs in which a value ends only at a } that is followed by ;key={ or by
     * the end of the input. Braces and semicolons inside a value therefore stay in it:
     * memo={a;b};result={x} gives memo "a;b". DOTALL lets values span lines.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            } else if ("memo".equals(m.group(1))) {
                memo = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
