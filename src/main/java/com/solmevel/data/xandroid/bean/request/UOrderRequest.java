/*
 * Carries an order id beside the token handled by TokenRequest; the two-argument constructor sets
 * both, while the one-argument constructor leaves the id null.
 */
package com.solmevel.data.xandroid.bean.request;

public class UOrderRequest extends TokenRequest {

    private String UOrderID;


    public String getUOrderID() {
        return UOrderID;
    }

    public void setUOrderID(String UOrderID) {
        this.UOrderID = UOrderID;
    }


    public UOrderRequest(String token) {
        super(token);
    }

    public UOrderRequest(String token, String uOrderID) {
        super(token);
        this.UOrderID = uOrderID;
    }
}
