// Stand-in for the app's backends (*.example hosts): one loopback HTTP server, one handler per path, the app's own crypto.
package com.solmevel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmevel.data.crypto.DesUtil;
import com.solmevel.data.crypto.RsaUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ong.sdksuper.backend.SdkBackend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the app's backend paths on a free loopback port; point the app at it with
 * System.setProperty(BackendHosts.PROPERTY, server.start()). Each path has one Endpoint (the
 * app's in AppEndpoints); add one with on(path, endpoint). Requests and replies are encrypted
 * with the app's DesUtil and RsaUtil, keys from the app's assets and the data file. The SDK's
 * server (SdkBackend) answers every /sdk/ path.
 */
public class BackendServer {

    /** The files the data file's download and picture URLs name (/files/<name>), e.g. the preset apps' APKs. */
    public static final File FILES_DIR = new File("stubs/com/solmevel/backend/files");
    /** What the data file writes for this server's own address; replies carry the address itself. */
    public static final String SELF = "{server}";

    public interface Endpoint {
        void handle(Call call) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final BackendState state;
    private final SdkBackend sdk;
    private final Random random = new Random();
    private HttpServer http;
    private String address;

    public BackendServer() throws Exception {
        state = new BackendState();
        AppEndpoints.register(this);
        sdk = new SdkBackend(state.data.get("sdkAppKey").getAsString(), state.data.get("sdkAppSecret").getAsString());
    }

    public BackendState state() {
        return state;
    }

    public SdkBackend sdk() {
        return sdk;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts on a free loopback port and returns the base URL, e.g. http://127.0.0.1:41234. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.createContext("/sdk/", sdk);
        http.createContext("/files/", new FileHandler(FILES_DIR));
        http.start();
        address = "http://127.0.0.1:" + http.getAddress().getPort();
        return address;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        try {
            if (endpoint == null) {
                send(exchange, 404, "{\"code\":0,\"msg\":\"no such path\"}");
                return;
            }
            endpoint.handle(new Call(exchange));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "{\"code\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its path, headers (lower-case names), query and form fields, body; and its reply. */
    public class Call {
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        public final String body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parseForm(exchange.getRequestURI().getRawQuery());
            if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                parseForm(body);
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** The request sent as fields R and data (XBaseRequest.getReqMapParams): DES over RSA. */
        public JsonObject fieldRequest() throws Exception {
            String des = DesUtil.decryptPkcs5(params.get("data"), params.get("R"));
            return JsonParser.parseString(RsaUtil.decrypt(des, state.privateKey)).getAsJsonObject();
        }

        /** The request sent as a JSON body {data, R} (XBaseRequest.getReqObject): DES only. */
        public JsonObject bodyRequest() throws Exception {
            JsonObject value = JsonParser.parseString(body).getAsJsonObject();
            String json = DesUtil.decryptPkcs5(value.get("data").getAsString(), value.get("R").getAsString());
            return JsonParser.parseString(json).getAsJsonObject();
        }

        /**
         * Replies {code, msg, data, R}: data is the JSON, with SELF turned into this server's
         * address, encrypted with RSA (private key), then DES with key R.
         */
        public void reply(int code, String msg, JsonElement data) throws Exception {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", code);
            envelope.addProperty("msg", msg);
            if (data != null) {
                int r = random.nextInt(7);
                envelope.addProperty("data", DesUtil.encryptPkcs5(RsaUtil.encrypt(data.toString().replace(SELF, address), state.privateKey), r));
                envelope.addProperty("R", String.valueOf(r));
            }
            send(exchange, 200, envelope.toString());
        }
    }
}
