/*
 * Copies the resultStatus, result and memo entries of an Alipay pay result map into fields, all of
 * them null when the map is null.
 */
package com.valdera.jz.ui.view.pay;

import java.util.Map;

/**
 * An Alipay pay result: the resultStatus, result and memo entries of its map.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // For example, status s, an empty memo and result r give
        // resultStatus={s};memo={};result={r}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
