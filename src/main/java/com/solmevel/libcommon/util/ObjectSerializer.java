/*
 * Builds a new default Gson on each call and returns the object's JSON text.
 */
package com.solmevel.libcommon.util;

import com.google.gson.Gson;

/**
 * Object to JSON.
 */
public class ObjectSerializer {

    public static String serialize(Object object) {
        return new Gson().toJson(object);
    }
}
