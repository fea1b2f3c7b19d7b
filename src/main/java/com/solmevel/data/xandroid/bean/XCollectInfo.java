/*
 * Plain record of one app operation entry: app name and package, an operation type, a device info
 * id, a pay type and pay operation type, and a position with its time. Each field has a matching
 * getter and setter that stores or returns the value unchanged, with no validation.
 */
package com.solmevel.data.xandroid.bean;

public class XCollectInfo {

    private String AppName;
    private int AppOptType;
    private String PackageName;
    /**
     * A long, the same type XUserInfo uses for its DeviceInfoId.
     */
    private long DeviceInfoId;
    private int PayType;
    private int PayOptType;
    private int Position;
    /**
     * Kept as a string; no parsing or format check happens here.
     */
    private String PositionTime;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    public int getAppOptType() {
        return AppOptType;
    }

    public void setAppOptType(int AppOptType) {
        this.AppOptType = AppOptType;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public long getDeviceInfoId() {
        return DeviceInfoId;
    }

    public void setDeviceInfoId(long DeviceInfoId) {
        this.DeviceInfoId = DeviceInfoId;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public int getPayOptType() {
        return PayOptType;
    }

    public void setPayOptType(int PayOptType) {
        this.PayOptType = PayOptType;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int Position) {
        this.Position = Position;
    }

    public String getPositionTime() {
        return PositionTime;
    }

    public void setPositionTime(String PositionTime) {
        this.PositionTime = PositionTime;
    }
}
