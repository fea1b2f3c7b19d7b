/*
 * Mutable holder for the fields of one purchase order, such as currency, goods code and count,
 * amount, order identifiers and extra payload, with a getter and setter per field and a toString
 * for logging. No field is checked or derived; each value stays exactly as set.
 */
package com.valdera.jz.ui.view.pay;

public class GooglePayResult {
    /**
     * String fields start as null and int fields as 0 until their setters run, so a fresh object's
     * toString shows CurrencyName='null' and PayAmount=0.
     */
    private String CurrencyName;
    private String  GoodCode;
    private int          GoodType;
    private int          PayAmount;
    private int          GoodCount;
    private int          GoodMultiple;
    private String  PayCPOrder;
    private String  OrderDesc;
    private String  PayExpandData;

    public String getCurrencyName() {
        return CurrencyName;
    }

    public String getGoodCode() {
        return GoodCode;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public int getGoodMultiple() {
        return GoodMultiple;
    }

    public int getGoodType() {
        return GoodType;
    }

    public String getOrderDesc() {
        return OrderDesc;
    }

    public int getPayAmount() {
        return PayAmount;
    }

    public String getPayCPOrder() {
        return PayCPOrder;
    }

    public String getPayExpandData() {
        return PayExpandData;
    }

    public void setCurrencyName(String CurrencyName) {
        this.CurrencyName = CurrencyName;
    }

    public void setGoodCode(String GoodCode) {
        this.GoodCode = GoodCode;
    }

    public void setGoodCount(int GoodCount) {
        this.GoodCount = GoodCount;
    }

    public void setGoodMultiple(int GoodMultiple) {
        this.GoodMultiple = GoodMultiple;
    }

    public void setGoodType(int GoodType) {
        this.GoodType = GoodType;
    }

    public void setOrderDesc(String OrderDesc) {
        this.OrderDesc = OrderDesc;
    }

    public void setPayAmount(int PayAmount) {
        this.PayAmount = PayAmount;
    }

    public void setPayCPOrder(String PayCPOrder) {
        this.PayCPOrder = PayCPOrder;
    }

    public void setPayExpandData(String PayExpandData) {
        this.PayExpandData = PayExpandData;
    }

    @Override
    public String toString() {
        // Wraps the five string fields in single quotes and writes the four int fields bare, so
        // GoodCode "A1" with GoodCount 2 prints GoodCode='A1', GoodCount=2; a null string prints
        // as 'null' inside the quotes.
        return "GooglePayResult{" +
                "CurrencyName='" + CurrencyName + '\'' +
                ", GoodCode='" + GoodCode + '\'' +
                ", GoodType=" + GoodType +
                ", PayAmount=" + PayAmount +
                ", GoodCount=" + GoodCount +
                ", GoodMultiple=" + GoodMultiple +
                ", PayCPOrder='" + PayCPOrder + '\'' +
                ", OrderDesc='" + OrderDesc + '\'' +
                ", PayExpandData='" + PayExpandData + '\'' +
                '}';
    }
}
