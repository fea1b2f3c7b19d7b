// Stand-in for the unidentified HTTP client (c.f.a): the called members, on OkHttp, with results on the main looper.
package c.f.a;

import android.os.Handler;
import android.os.Looper;

import c.f.a.b.b_2;
import c.f.a.b.c_2.f_2;
import c.f.a.b.c_2.g_2;

import com.google.gson.Gson;
import com.solmevel.backend.BackendHosts;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static a_2 e() {
        return INSTANCE;
    }

    public Builder f() {
        return new Builder();
    }

    /** One call: URL (B), converter of the body (C), callback (D), then a terminal: GET (u), JSON POST (q) or form POST (v). */
    public class Builder {
        private String url;
        private f_2<?, String> converter;
        private g_2<?> callback;

        public Builder B(String url) {
            this.url = url;
            return this;
        }

        public Builder C(f_2<?, String> converter) {
            this.converter = converter;
            return this;
        }

        public Builder D(g_2<?> callback) {
            this.callback = callback;
            return this;
        }

        /** GET with the parameters in the query. */
        public void u(Map<String, String> params) {
            HttpUrl.Builder b = HttpUrl.get(BackendHosts.rewrite(url)).newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                b.addQueryParameter(p.getKey(), p.getValue());
            }
            send(new Request.Builder().url(b.build()).build());
        }

        /** POST of the object as a JSON body. */
        public void q(Object body) {
            RequestBody json = RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(body));
            send(new Request.Builder().url(BackendHosts.rewrite(url)).post(json).build());
        }

        /** POST of a form to postUrl, with extra headers. */
        public void v(String postUrl, Map<String, String> params, Map<String, String> headers) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            Request.Builder r = new Request.Builder().url(BackendHosts.rewrite(postUrl)).post(form.build());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                r.header(h.getKey(), h.getValue());
            }
            send(r.build());
        }

        private void send(Request request) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(null, new b_2(e.toString(), e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    response.close();
                    if (!response.isSuccessful()) {
                        deliver(null, new b_2("HTTP " + response.code(), null));
                        return;
                    }
                    Object result;
                    try {
                        result = converter == null ? body : converter.a(body);
                    } catch (RuntimeException e) {
                        deliver(null, new b_2(e.toString(), e));
                        return;
                    }
                    deliver(result, result == null ? new b_2("no result from " + request.url(), null) : null);
                }
            });
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void deliver(Object result, b_2 error) {
            if (callback == null) {
                return;
            }
            g_2 cb = callback;
            main.post(() -> {
                if (error != null) {
                    cb.a(error);
                } else {
                    cb.onSuccess(result);
                }
            });
        }
    }
}
