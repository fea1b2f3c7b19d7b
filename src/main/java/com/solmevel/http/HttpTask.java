package com.solmevel.http;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.solmevel.data.net.GsonConverter;

/**
 * Runs one request from RequestFactory in the background and parses the reply into the response
 * type. A failed call is tried again until the given number of tries is used up.
 */
public class HttpTask<T> {

    private RequestFactory.Request request;
    private Class<T> responseType;

    public HttpTask<T> setRequest(RequestFactory.Request request) {
        this.request = request;
        return this;
    }

    public HttpTask<T> setResponseType(Class<T> responseType) {
        this.responseType = responseType;
        return this;
    }

    public void execute(int tries) {
        c.f.a.a_2.e().f().B(request.url)
                .C(new GsonConverter<T>(TypeToken.get(responseType)))
                .D(new c.f.a.b.c_2.g_2<T>() {
                    @Override
                    public void a(c.f.a.b.b_2 error) {
                        Log.i("HttpTask", request.url + " failed: " + error.getMessage());
                        if (tries > 1) {
                            execute(tries - 1);
                        }
                    }

                    @Override
                    public void onSuccess(T response) {
                        Log.i("HttpTask", request.url + " done");
                    }
                })
                .v(request.url, request.params, request.headers);
    }
}
