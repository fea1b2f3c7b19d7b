/*
 * Status codes and configuration identifiers, all held as strings. Callers must compare them with
 * the exact text, e.g. "1400", not a number, and case counts: "rom0001" is lower case while
 * "XFC0001" and "MY0001" are upper case. APP_CODE and APP_KEY are the values EventCollector puts
 * into each collect request.
 */
package com.solmevel.data.codec;

/**
 * @describe：状态码与配置标识常量
 */

public class StatusCodes {

    /**
     * Codes in the 14xx range, declared together with 1312.
     */
    public static final String CODE_1400 = "1400";
    public static final String CODE_1401 = "1401";
    public static final String CODE_1312 = "1312";
    public static final String CODE_1408 = "1408";
    public static final String CODE_1409 = "1409";

    public static final String CODE_1402 = "1402";


    public static final String CODE_1403 = "1403";
    public static final String CODE_1404 = "1404";
    public static final String CODE_1405 = "1405";
    public static final String CODE_1406 = "1406";
    public static final String CODE_1407 = "1407";

    /**
     * Codes in the 10xx range, continued below with 1005 and 1006.
     */
    public static final String CODE_1000 = "1000";
    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";

    public static final String CODE_1003 = "1003";
    public static final String CODE_1004 = "1004";


    /**
     * Codes in the 11xx range, declared alongside 1005 and 1006.
     */
    public static final String CODE_1101 = "1101";
    public static final String CODE_1102 = "1102";
    public static final String CODE_1103 = "1103";
    public static final String CODE_1104 = "1104";
    public static final String CODE_1005 = "1005";
    public static final String CODE_1006 = "1006";

    /**
     * Codes in the 12xx and 13xx ranges; 1312 is declared separately above with the 14xx group.
     */
    public static final String CODE_1201 = "1201";
    public static final String CODE_1202 = "1202";
    public static final String CODE_1301 = "1301";
    public static final String CODE_1302 = "1302";
    public static final String CODE_1303 = "1303";
    public static final String CODE_1304 = "1304";
    public static final String CODE_1305 = "1305";
    public static final String CODE_1306 = "1306";
    public static final String CODE_1307 = "1307";
    public static final String CODE_1308 = "1308";
    public static final String CODE_1309 = "1309";
    public static final String CODE_1310 = "1310";
    public static final String CODE_1311 = "1311";

    /**
     * Lower-case identifiers with "rom" and "gg" prefixes.
     */
    public static final String ROM_0001 = "rom0001";
    public static final String ROM_0002 = "rom0002";
    public static final String ROM_0003 = "rom0003";
    public static final String ROM_0004 = "rom0004";

    public static final String ROM_0005 = "rom0005";
    public static final String GG_0001 = "gg0001";
    public static final String GG_0002 = "gg0002";


    /**
     * Upper-case identifiers numbered 0001 to 0006.
     */
    public static final String XFC_0001 = "XFC0001";

    public static final String XFC_0002 = "XFC0002";

    public static final String XFC_0003 = "XFC0003";

    public static final String XFC_0004 = "XFC0004";

    public static final String XFC_0005 = "XFC0005";

    public static final String XFC_0006 = "XFC0006";

    public static final String MY_0001 = "MY0001";
    public static final String MY_0002 = "MY0002";

    /**
     * APP_CODE and APP_KEY sit between the MY identifiers but belong to a different group;
     * EventCollector sends both with every collect request.
     */
    public static final String APP_CODE = "YOUR_APP_CODE";
    public static final String MY_0003 = "MY0003";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String MY_0004 = "MY0004";

    public static final String MY_0005 = "MY0005";


    public static final String MY_0006 = "MY0006";
}
