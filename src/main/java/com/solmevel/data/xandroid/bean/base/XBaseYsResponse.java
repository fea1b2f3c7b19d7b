package com.solmevel.data.xandroid.bean.base;

import com.google.gson.annotations.SerializedName;

/**
 * The raw reply envelope: data is still encrypted, R names the DES key index it was encrypted with.
 */
public class XBaseYsResponse extends XBaseResponse<String> {

    @SerializedName("R")
    public String R;

    /** R as a number, 0 when it is missing or not a number. */
    public int getR() {
        try {
            return Integer.parseInt(R.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
