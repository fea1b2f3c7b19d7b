/*
 * Generic response envelope read by Gson; code, msg and data each accept a lower-case or
 * capitalized JSON name, and isSuccess treats only code 1 as success.
 */
package com.solmevel.data.xandroid.bean.base;

import com.google.gson.annotations.SerializedName;

/**
 * 响应父类
 */
public class XBaseResponse<T> {

    @SerializedName(value = "code", alternate = "Code")
    public int code;


    @SerializedName(value = "msg", alternate = "Msg")
    public String msg;

    @SerializedName(value = "data", alternate = "Data")
    public T data;

    public String sign;

    public int r;

    public int msgtype;


    public boolean isSuccess() {
        return code == 1;
    }

}
