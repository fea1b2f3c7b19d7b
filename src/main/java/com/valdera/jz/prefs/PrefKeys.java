/*
 * Holds one string constant used as a preferences key.
 */
package com.valdera.jz.prefs;

public class PrefKeys {
    public static final String FIRST_RUN_KEY = "is_first";
}
