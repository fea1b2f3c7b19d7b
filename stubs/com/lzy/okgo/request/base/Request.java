// Stand-in for OkGo's request base on OkHttp: headers, parameters and an asynchronous call; a host ending in .example goes to the valdera.backend server when that property is set.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams httpParams) {
        for (Map.Entry<String, List<String>> e : httpParams.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                params.put(e.getKey(), value);
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R removeAllHeaders() {
        headers.clear();
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R removeAllParams() {
        params = new HttpParams();
        return (R) this;
    }

    /** The method and body of the call, on the (possibly rewritten) url. */
    protected abstract okhttp3.Request.Builder build(HttpUrl httpUrl);

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        // OkGo has no such step: toBackend sends a url whose host ends in .example to the
        // valdera.backend server and leaves every other url as it is.
        okhttp3.Request.Builder builder = build(toBackend(HttpUrl.get(url)));
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, Response.<T>error(e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any status outside 2xx is an error here and its body is never converted;
                    // OkGo's call treats only 404 and 5xx as errors.
                    if (!response.isSuccessful()) {
                        deliver(main, callback, Response.<T>error(new IOException("HTTP " + response.code())), false);
                    } else {
                        deliver(main, callback, Response.success(callback.convertResponse(response)), true);
                    }
                } catch (Throwable t) {
                    deliver(main, callback, Response.<T>error(t), false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler main, final Callback<T> callback, final Response<T> response, final boolean success) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private static HttpUrl toBackend(HttpUrl httpUrl) {
        String backend = System.getProperty("valdera.backend");
        if (backend == null || !httpUrl.host().endsWith(".example")) {
            return httpUrl;
        }
        HttpUrl server = HttpUrl.get(backend);
        return httpUrl.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
