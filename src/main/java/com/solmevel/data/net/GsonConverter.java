/*
 * Parses a JSON string into the type held by the TypeToken, using a new Gson instance for each
 * call.
 */
package com.solmevel.data.net;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

public class GsonConverter<T> implements c.f.a.b.c_2.f_2<T, String> {

    private TypeToken typeToken;
    private String defaultValue;


    public GsonConverter(TypeToken typeToken) {
        this(typeToken, "");
    }

    public GsonConverter(TypeToken typeToken, String def) {
        this.typeToken = typeToken;
        this.defaultValue = def;
    }


    @Override
    public T a(String json) {
        try {
            // Any parse exception is printed and turned into a null result instead of propagating,
            // so callers must handle null.
            return new Gson().fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
