// Plain stand-in for the Alipay SDK's PayTask: it answers unpaid (6001, cancelled); only a test's own setPaid call makes an order's payment go through.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PayTask {

    private static final Set<String> paidOrders = new HashSet<>();

    public PayTask(Activity activity) {
    }

    /** Test only: the next payment of the order with this out_trade_no is paid. */
    public static synchronized void setPaid(String outTradeNo) {
        paidOrders.add(outTradeNo);
    }

    private static synchronized boolean takePaid(String outTradeNo) {
        return paidOrders.remove(outTradeNo);
    }

    /**
     * orderInfo: the signed order string (k=v&..., values URL-encoded; out_trade_no on its own or
     * in the biz_content JSON). Answers resultStatus, result (the app-pay response JSON) and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        try {
            String outTradeNo = outTradeNo(orderInfo);
            if (!takePaid(outTradeNo)) {
                answer.put("resultStatus", "6001");
                answer.put("result", "");
                answer.put("memo", "用户中途取消");
                return answer;
            }
            JSONObject response = new JSONObject().put("code", "10000").put("msg", "Success")
                    .put("out_trade_no", outTradeNo);
            answer.put("resultStatus", "9000");
            answer.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
            answer.put("memo", "");
        } catch (JSONException e) {
            throw new IllegalArgumentException(orderInfo, e);
        }
        return answer;
    }

    private static String outTradeNo(String orderInfo) throws JSONException {
        Uri order = Uri.parse("?" + orderInfo);
        String found = order.getQueryParameter("out_trade_no");
        String bizContent = order.getQueryParameter("biz_content");
        return found != null || bizContent == null ? found : new JSONObject(bizContent).optString("out_trade_no", null);
    }
}
