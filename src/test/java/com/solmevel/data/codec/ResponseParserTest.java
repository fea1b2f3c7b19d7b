/*
 * Checks that ResponseParser decrypts a reply's data field and parses what follows a TokenStore
 * token as the target class, and that a second parse of the same reply yields null data.
 */
package com.solmevel.data.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solmevel.data.base.BaseResponse;
import com.solmevel.data.crypto.DesUtil;
import com.solmevel.data.token.TokenStore;
import com.solmevel.data.xandroid.bean.XAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    @Test
    public void dataIsReadOnceForAnIssuedToken() throws Exception {
        String token = TokenStore.getInstance().generateToken();
        // The plaintext is the issued token directly followed by the JSON. It is encrypted with
        // encryptPkcs5 and second argument 0, then embedded as a JSON string under data.
        String data = DesUtil.encryptPkcs5(token + "{\"Title\":\"t\",\"AdvertType\":2}", 0);
        String reply = "{\"code\":1,\"msg\":\"ok\",\"data\":\"" + data + "\"}";

        BaseResponse<XAdInfo> first = ResponseParser.parseResponse(reply, XAdInfo.class);
        assertEquals(1, first.code);
        assertEquals(2, first.data.AdvertType);
        // the token is spent: the same reply again yields no data
        assertNull(ResponseParser.parseResponse(reply, XAdInfo.class).data);
    }
}
