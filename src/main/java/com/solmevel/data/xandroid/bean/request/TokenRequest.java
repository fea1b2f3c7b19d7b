package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.xandroid.bean.base.XBaseRequest;

/**
 * A request made on behalf of a signed-in user.
 */
public class TokenRequest extends XBaseRequest {

    public String Token;

    public TokenRequest(String token) {
        Token = token;
    }
}
