/*
 * Key names for stored values, with PREF_FILE_NAME naming the file. Each value is the literal
 * storage key, so changing a value cuts off data already saved under the old text.
 */
package com.solmevel.data.constants;

public class PrefKeys {

    public static final String PREF_FILE_NAME           = "nrzs";
    public static final String USER_INFO_KEY            = "userinfo";
    public static final String FLOAT_PERMISSION_TIPS_KEY            = "float_permission_tips_key";
    public static final String IS_GUIDE_KEY="is_guide";
    public static final String FIRST_REDBAG_KEY="FIST_REDBAG";

    public static final String MODEL_KEY_NAME="MODEL_KEY";
    public static final String FWYS_CONSTANTS_KEY="FWYS_CONSTANTS";

    /**
     * The value is spelled "toeken_code" and must stay that way to keep reading entries saved
     * under it.
     */
    public static final String TOKEN_CODE_KEY           = "toeken_code";
    //游客模式
    public static final String VISITOR_ONLY_FLAG_KEY   = "VISITOR_ONLY_KEY";

    //广告
    public static final String WELCOME_AD_LIST_KEY      = "welcome_adlist";
    /**
     * Welcome, banner and full ad-list keys are independent entries.
     */
    public static final String WELCOME_ITEM_KEY         = "welcome_item";
    public static final String BANNER_AD_LIST_KEY       = "banner_adlist";
    public static final String ALL_AD_LIST_KEY          = "all_adlist";


    public static final String TYPE_RESOLUTION_KEY          = "type_resolution";

    public static final String NOTCH_HEIGHT_KEY  = "notchHeight"  ;

    public static final String COMM_FILE_KEY     = "nrzs_comm_file";

    /**
     * These keys carry an "NRZS_" prefix, unlike screen_x_key below, so each value must be used
     * exactly as written.
     */
    public static final String DISX_KEY="NRZS_DISX";

    public static final String DISY_KEY="NRZS_DISY";

    public static final String SCREEN_X_KEY =  "screen_x_key";

    public static final String SCREEN_Y_KEY =  "screen_y_key";

    public static final String SCREEN_PP_KEY="screen_pp";

    /**
     * Like the others, these values are storage keys and must be kept exactly as written.
     */
    public static final String KEY_CAR_KEY ="KEYCAR";
    public static final String XNKJ_HINT_KEY ="XNKJ_IS_HINT";
    public static final String EXCHANGE_KEY ="EXCHANGKEY";

    public static final String NAVIGATION_EXIT_KEY="NAVIGATION_EXIIT";

    /**
     * Two separate keys; the calculator and temporary passwords are stored under different
     * entries.
     */
    public static final String CALCULATOR_PASSWORD_KEY = "password_calcultor";

    public static final String TEMPORARY_PASSWORD_KEY = "password_temporary";


}
