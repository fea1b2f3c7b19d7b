package com.solmevel.data.net;

import c.c.c.b0.a_2;
import c.c.c.f_2;

public class GsonConverter<T> implements c.f.a.b.c_2.f_2<T, String> {

    private a_2 typeToken;
    private String defaultValue;


    public GsonConverter(a_2 typeToken) {
        this(typeToken, "");
    }

    public GsonConverter(a_2 typeToken, String def) {
        this.typeToken = typeToken;
        this.defaultValue = def;
    }


    @Override
    public T a(String json) {
        try {
            return new f_2().o(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
