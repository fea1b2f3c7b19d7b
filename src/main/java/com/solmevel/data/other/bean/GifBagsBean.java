/*
 * Plain data holder for one gift bag. It has an int id plus string fields for the name, image,
 * link, jump command, a log text and several times, each with a getter and setter. The setters
 * assign values directly with no checks, so null and any string are accepted. Times are stored as
 * strings exactly as set, so parsing or comparing them is left to the code that reads them.
 */
package com.solmevel.data.other.bean;

public class GifBagsBean{
    private int ID;
    //礼包名称
    private String GifBagName;
    //生效开始时间
    private String EffectTime;
    //生效结束时间
    private String EndTime;
    //开始时间
    private String DayStartTime;
    //结束时间
    private String DayEndTime;
    //礼包图片
    private String GifBagImg;
    //礼包链接
    private String GifBagUrl;
    //跳转指令
    private String JumpCommand;
    private String GifBagLog;
    //创建时间
    private String CreateTime;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getGifBagName() {
        return GifBagName;
    }

    public void setGifBagName(String gifBagName) {
        GifBagName = gifBagName;
    }

    public String getEffectTime() {
        return EffectTime;
    }

    public void setEffectTime(String effectTime) {
        EffectTime = effectTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * The daily start and end times are kept separately from EffectTime and EndTime. Nothing here
     * checks that either pair is in order.
     */
    public String getDayStartTime() {
        return DayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        DayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return DayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        DayEndTime = dayEndTime;
    }

    public String getGifBagImg() {
        return GifBagImg;
    }

    public void setGifBagImg(String gifBagImg) {
        GifBagImg = gifBagImg;
    }

    public String getGifBagUrl() {
        return GifBagUrl;
    }

    public void setGifBagUrl(String gifBagUrl) {
        GifBagUrl = gifBagUrl;
    }

    public String getJumpCommand() {
        return JumpCommand;
    }

    public void setJumpCommand(String jumpCommand) {
        JumpCommand = jumpCommand;
    }

    public String getGifBagLog() {
        return GifBagLog;
    }

    public void setGifBagLog(String gifBagLog) {
        GifBagLog = gifBagLog;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
