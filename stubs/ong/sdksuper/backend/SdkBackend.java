// Stand-in for the sign-in/pay SDK's server (ApiConfig's hosts): sessions, reports, update and notice answers, orders, purchase verification; one HttpHandler dispatching on the path.
package ong.sdksuper.backend;

import com.android.vending.billing.InAppBillingService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import ong.sdksuper.api.common.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkBackend implements HttpHandler {

    /** the iv the SDK's order cipher uses (CryptoUtils.encryptParam) */
    private static final String ORDER_IV = "1236547887654123";

    private final String appKey;
    private final String appSecret;

    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, Map<String, String>> sessions = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Set<String> usedTokens = new HashSet<>();
    private JSONObject update;
    private String noticeUrl;

    /** appKey and appSecret: the app's NIUNIU_APPKEY and NIUNIU_APPSECRET. */
    public SdkBackend(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /** Clients of another version get a forced update to url. */
    public synchronized void publishUpdate(String version, String title, String content, String url) throws JSONException {
        update = new JSONObject().put("appver", version).put("title", title).put("content", content)
                .put("url", url).put("forceupdate", "1");
    }

    public synchronized void publishNotice(String url) {
        noticeUrl = url;
    }

    /** The reports received of one kind (device, login, role, logout, heartbeat, subs), each the client's fingerprint. */
    public synchronized List<Map<String, String>> reports(String kind) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> report : reports) {
            if (kind.equals(report.get("kind"))) {
                found.add(report);
            }
        }
        return found;
    }

    public synchronized boolean isOnline(String userId) {
        return sessions.containsKey(userId);
    }

    /** An order's fields (goodid, user_id, cporderid, state "unpaid" or "paid", ...), or null. */
    public synchronized Map<String, String> order(String orderId) {
        Map<String, String> order = orders.get(orderId);
        return order == null ? null : new HashMap<>(order);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        int status = 200;
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery(), true);
            Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), true);
            String header = exchange.getRequestHeaders().getFirst("User-Agent1");
            Map<String, String> client = header == null ? new HashMap<String, String>()
                    : parse(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8), true);
            answer = dispatch(exchange.getRequestURI().getPath(), query, form, client);
            if (answer == null) {
                status = 404;
            }
        } catch (JSONException | IllegalArgumentException e) {
            answer = null;
            status = 400;
        }
        byte[] body = (answer == null ? "{\"result\":0,\"desc\":\"" + status + "\"}" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject dispatch(String path, Map<String, String> query, Map<String, String> form,
                                             Map<String, String> client) throws JSONException {
        String userId = client.get("user_id");
        boolean online = userId != null && sessions.containsKey(userId);
        switch (path) {
            case "/sdk/device":
                report("device", client);
                return result(1, "");
            case "/sdk/login":
                if (userId == null || userId.isEmpty()) {
                    return result(0, "no user");
                }
                sessions.put(userId, client);
                report("login", client);
                return result(1, "");
            case "/sdk/role":
                report("role", client);
                if (online) {
                    sessions.put(userId, client);
                }
                return online ? result(1, "") : result(0, "not logged in");
            case "/sdk/logout":
                report("logout", client);
                return sessions.remove(userId) != null ? result(1, "") : result(0, "not logged in");
            case "/sdk/loginstate":
                report("heartbeat", client);
                return online ? result(1, "") : result(0, "session ended");
            case "/sdk/update":
                return checkUpdate(client);
            case "/sdk/pay/order":
                return createOrder(query, form);
            case "/sdk/pay/verify":
                return verifyPurchase(form);
            case "/sdk/pay/subs":
                report("subs", form);
                return result(1, "");
            default:
                return null;
        }
    }

    private JSONObject checkUpdate(Map<String, String> client) throws JSONException {
        if (update != null && !update.getString("appver").equals(client.get("ver"))) {
            return result(1, "").put("type", "2").put("data", update);
        }
        if (noticeUrl != null) {
            return result(1, "").put("type", "1").put("is_notice", "1").put("notice_url", noticeUrl);
        }
        return result(1, "").put("type", "0").put("is_notice", "0");
    }

    /** The order data (form "ua") is the SDK's AES text under the app key; the order is the signed-in user's. */
    private JSONObject createOrder(Map<String, String> query, Map<String, String> form) throws JSONException {
        Map<String, String> data;
        try {
            data = parse(decryptOrder(URLDecoder.decode(form.get("ua"), "UTF-8")), false);
        } catch (Exception e) {
            return orderError("order data unreadable");
        }
        String userId = data.get("user_id");
        if (userId == null || !sessions.containsKey(userId)) {
            return orderError("not logged in");
        }
        String goodId = query.get("goodid");
        if (goodId == null || !goodId.equals(data.get("goodid"))) {
            return orderError("product does not match");
        }
        String orderId = String.format("NIU%06d", orders.size() + 1);
        Map<String, String> order = new HashMap<>(data);
        order.put("state", "unpaid");
        orders.put(orderId, order);
        return result(1, "").put("errcode", "0").put("orderid", orderId).put("goodsid", goodId)
                .put("cporderid", data.get("cporderid"))
                .put("sign", SignUtil.sign(goodId + orderId + appSecret).toLowerCase());
    }

    private String decryptOrder(String ua) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ORDER_IV.getBytes(StandardCharsets.UTF_8)));
        String text = new String(cipher.doFinal(Base64.getDecoder().decode(ua)), StandardCharsets.UTF_8);
        int end = text.indexOf('\0');
        return end < 0 ? text : text.substring(0, end);
    }

    /**
     * A purchase counts once: its sign must hold under the app key, the store must own it for the
     * product, and its developer payload must name an unpaid order of that product.
     */
    private JSONObject verifyPurchase(Map<String, String> form) throws JSONException {
        String signed = form.get("appid") + form.get("orderId") + form.get("packageName") + form.get("productId")
                + form.get("purchaseState") + form.get("purchaseTime") + form.get("purchaseToken")
                + form.get("timestamp") + appKey;
        if (!SignUtil.sign(signed).equals(form.get("sign"))) {
            return result(0, "sign mismatch");
        }
        String token = form.get("purchaseToken");
        JSONObject purchase = InAppBillingService.getInstance().getPurchase(form.get("packageName"), token);
        if (purchase == null || !purchase.optString("productId").equals(form.get("productId"))) {
            return result(0, "purchase unknown to the store");
        }
        if (usedTokens.contains(token)) {
            return result(0, "purchase already used");
        }
        Map<String, String> order = orders.get(purchase.optString("developerPayload"));
        if (order == null || !"unpaid".equals(order.get("state")) || !purchase.optString("productId").equals(order.get("goodid"))) {
            return result(0, "no unpaid order for this purchase");
        }
        usedTokens.add(token);
        order.put("state", "paid");
        order.put("purchaseToken", token);
        return result(1, "");
    }

    private void report(String kind, Map<String, String> fields) {
        Map<String, String> report = new HashMap<>(fields);
        report.put("kind", kind);
        reports.add(report);
    }

    private static JSONObject result(int result, String desc) throws JSONException {
        return new JSONObject().put("result", result).put("desc", desc);
    }

    private static JSONObject orderError(String msg) throws JSONException {
        return result(0, msg).put("errcode", "1").put("msg", msg);
    }

    /** name=value pairs split at '&'; decode: the values are URL-encoded. */
    private static Map<String, String> parse(String text, boolean decode) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            try {
                values.put(pair.substring(0, eq), decode ? URLDecoder.decode(value, "UTF-8") : value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
