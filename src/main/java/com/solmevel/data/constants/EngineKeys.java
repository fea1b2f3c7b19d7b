/*
 * Engine key strings beside two mode numbers, press = 1 and input = 2; ENGINE_OPERA_KEY is a
 * separate key.
 */
package com.solmevel.data.constants;

public class EngineKeys {

    public static final String ENGINE_OPERA_KEY       = "key_pxkj_engin_opera";
    public static final int    MODE_PRESS  =   1;
    public static final String KEY_PRESS_KEY = "key_engin_keypress";
    public static final int    MODE_INPUT = 2;
    public static final String KEY_INPUT_KEY = "key_engin_input";
}
