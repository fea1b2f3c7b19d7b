// Stand-in for the app's backends (*.example hosts): device login, device/VIP info, heartbeat, version, preset list, collect.
package com.solmevel.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * The paths the app's data layer calls (ApiUrls), each answered from BackendState.
 */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState s = server.state();
        server.on("/api/Device/Login", call -> login(s, call));
        server.on("/line/upUser.php", call -> session(s, call, false));
        server.on("/line/appHeart.php", call -> session(s, call, true));
        server.on("/line/appVersion.php", call -> version(s, call));
        server.on("/line/preApp.php", call -> call.reply(1, "ok", preList(s)));
        server.on("/api/CollectData", call -> collect(s, call));
    }

    /** Finds or adds the device by its key, starts a session and returns the user info (VIP key "VipInfo"). */
    private static void login(BackendState s, BackendServer.Call call) throws Exception {
        JsonObject req = call.bodyRequest();
        if (!req.has("DeviceKey") || req.get("DeviceKey").getAsString().isEmpty()) {
            call.reply(0, "no device key", null);
            return;
        }
        BackendState.Device d = s.login(req.get("DeviceKey").getAsString());
        JsonObject vip = s.vipInfo(d);
        JsonObject user = new JsonObject();
        user.add("AdList", s.list("ads"));
        user.addProperty("IsFirst", d.logins == 1 ? 1 : 0);
        user.add("RotationImageUrlList", s.list("rotationImages"));
        user.add("TrialExpireTime", vip.get("TrialExpireTime"));
        user.add("TrialExpireTimeSecond", vip.get("TrialExpireTimeSecond"));
        user.add("EngineHeartBeatIntervalSecond", s.data.get("heartbeatSeconds"));
        user.add("BuyUrl", s.data.get("buyUrl"));
        user.add("FAQLink", s.data.get("faqLink"));
        user.add("IsShowAddAppBtn", s.data.get("showAddAppBtn"));
        user.add("IsShowOpenVIPBtn", s.data.get("showOpenVipBtn"));
        user.addProperty("Token", d.token);
        user.addProperty("DeviceInfoId", d.id);
        user.add("VipInfo", vip);
        call.reply(1, "ok", user);
    }

    /**
     * Device info (upUser) or heartbeat (appHeart) of a session. A token that a later login took
     * over gets no VIP info and IsOtherDeviceUse 1; one the server never issued is refused.
     */
    private static void session(BackendState s, BackendServer.Call call, boolean heartbeat) throws Exception {
        JsonObject req = call.fieldRequest();
        if (!req.has("app_id") || !s.data.get("appId").getAsString().equals(req.get("app_id").getAsString())) {
            call.reply(0, "unknown app", null);
            return;
        }
        BackendState.Device d = s.session(text(req, "token"), text(req, "user_id"));
        JsonObject info = new JsonObject();
        if (d == null) {
            if (!s.replaced(text(req, "token"))) {
                call.reply(0, "unknown token", null);
                return;
            }
            info.addProperty("IsOtherDeviceUse", 1);
            call.reply(1, "signed in elsewhere", info);
            return;
        }
        if (heartbeat) {
            s.heartbeat(d);
        }
        JsonObject vip = s.vipInfo(d);
        info.addProperty("Token", d.token);
        info.add("TrialExpireTime", vip.get("TrialExpireTime"));
        info.add("TrialExpireTimeSecond", vip.get("TrialExpireTimeSecond"));
        info.addProperty("IsOtherDeviceUse", 0);
        info.add("VIPInfo", vip);
        call.reply(1, "ok", info);
    }

    /** The newest version above the app's ApkVersion as "Apk"; no Apk when the app is up to date. */
    private static void version(BackendState s, BackendServer.Call call) throws Exception {
        JsonObject req = call.fieldRequest();
        JsonObject newest = s.newestVersion(text(req, "PackageName"), req.get("ApkVersion").getAsLong());
        JsonObject data = new JsonObject();
        if (newest != null) {
            data.add("Apk", newest);
        }
        call.reply(1, newest == null ? "up to date" : "ok", data);
    }

    private static JsonObject preList(BackendState s) {
        JsonObject data = new JsonObject();
        data.add("AppList", s.list("apps"));
        return data;
    }

    /** Keeps the report (form field Data and the headers); no data in the reply. */
    private static void collect(BackendState s, BackendServer.Call call) throws Exception {
        if (call.params.getOrDefault("Data", "").isEmpty()) {
            call.reply(0, "no data", null);
            return;
        }
        s.addReport(new BackendState.Report(call.path, new HashMap<>(call.headers), new HashMap<>(call.params)));
        call.reply(1, "ok", null);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
