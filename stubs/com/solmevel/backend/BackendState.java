// Stand-in for the app's backends (*.example hosts): their state (devices, tokens, VIP and trial dates, versions, reports).
package com.solmevel.backend;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What the backend knows: the settings, versions, apps and ads of the data file, the devices that
 * logged in with their tokens and dates, and the reports it was sent. Tests read and set it.
 */
public class BackendState {

    public static final File DATA_FILE = new File("stubs/com/solmevel/backend/backend-data.json");

    /** A device that logged in: its id (the user id of later requests), token and dates (epoch ms). */
    public static class Device {
        public final long id;
        public final String key;
        public String token;
        public long trialUntil;
        public long vipUntil;
        public int logins;
        public int heartbeats;

        Device(long id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    /** A report as received: the path, the headers (lower-case names) and the form fields. */
    public static class Report {
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> params;

        Report(String path, Map<String, String> headers, Map<String, String> params) {
            this.path = path;
            this.headers = headers;
            this.params = params;
        }
    }

    public final JsonObject data;
    final PrivateKey privateKey;
    private final Map<String, Device> devicesByKey = new HashMap<>();
    private final Map<String, Device> devicesByToken = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    private final List<Report> reports = new ArrayList<>();
    private long nextId = 1000;

    public BackendState() throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(DATA_FILE.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] der = Base64.decode(data.get("rsaPrivateKey").getAsString(), Base64.DEFAULT);
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** Finds or adds the device (no VIP, no trial) and gives it a new token; the old token stops working. */
    public synchronized Device login(String deviceKey) {
        Device d = devicesByKey.get(deviceKey);
        if (d == null) {
            d = new Device(nextId++, deviceKey);
            devicesByKey.put(deviceKey, d);
        }
        if (d.token != null) {
            devicesByToken.remove(d.token);
            replacedTokens.add(d.token);
        }
        d.token = UUID.randomUUID().toString();
        d.logins++;
        devicesByToken.put(d.token, d);
        return d;
    }

    /** The device holding this token, if userId is its id; null otherwise. */
    public synchronized Device session(String token, String userId) {
        Device d = token == null ? null : devicesByToken.get(token);
        return d != null && String.valueOf(d.id).equals(userId) ? d : null;
    }

    /** Whether a later login of its device replaced this token. */
    public synchronized boolean replaced(String token) {
        return replacedTokens.contains(token);
    }

    public synchronized Device device(String deviceKey) {
        return devicesByKey.get(deviceKey);
    }

    /** VIP until the given time (epoch ms); what a paid order would set. */
    public synchronized void setVipUntil(Device d, long until) {
        d.vipUntil = until;
    }

    public synchronized void heartbeat(Device d) {
        d.heartbeats++;
    }

    /** VIP and trial state: expiry times while active (else 0) and the seconds left. */
    public synchronized JsonObject vipInfo(Device d) {
        JsonObject vip = new JsonObject();
        long now = System.currentTimeMillis();
        vip.addProperty("VIPExpireTime", d.vipUntil > now ? d.vipUntil : 0);
        vip.addProperty("VIPExpireTimeSecond", Math.max(0, (d.vipUntil - now) / 1000));
        vip.addProperty("TrialExpireTime", d.trialUntil > now ? d.trialUntil : 0);
        vip.addProperty("TrialExpireTimeSecond", Math.max(0, (d.trialUntil - now) / 1000));
        vip.addProperty("IsOtherDeviceUse", 0);
        return vip;
    }

    public synchronized void publishVersion(JsonObject version) {
        data.getAsJsonArray("versions").add(version);
    }

    /** The newest version of the package with a version number above the given one, or null. */
    public synchronized JsonObject newestVersion(String packageName, long above) {
        JsonObject newest = null;
        for (JsonElement e : data.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            long code = v.get("VersionNum").getAsLong();
            if (code > above && (packageName == null || packageName.equals(v.get("PackageName").getAsString()))
                    && (newest == null || code > newest.get("VersionNum").getAsLong())) {
                newest = v;
            }
        }
        return newest;
    }

    public synchronized JsonArray list(String name) {
        return data.getAsJsonArray(name).deepCopy();
    }

    synchronized void addReport(Report report) {
        reports.add(report);
    }

    public synchronized List<Report> reports(String path) {
        List<Report> list = new ArrayList<>();
        for (Report r : reports) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }
}
