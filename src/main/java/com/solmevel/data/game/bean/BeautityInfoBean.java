/*
 * Plain data bean for one featured user's topic card: avatar, nickname, a topic image, a title,
 * content text, a description icon and a numeric user ID. Each field is reached only through its
 * own getter and setter, which store and return values as given, so null strings pass through
 * unchanged. Unlike the other beans in this package, it does not implement Serializable.
 */
package com.solmevel.data.game.bean;

public class BeautityInfoBean {
    //大神头像
    private String HeadImg;
    //大神名字
    private String NickName;
    private String TopicAdImg;
    //描述
    private String BeautityContent;
    //标题
    private String BeautityTitle;
    //大神话题的描述图片Ico
    private String BeautifyDescIco;

    /**
     * An int that defaults to 0 until set, so an unset ID reads the same as an ID of 0.
     */
    private int UserID;

    public String getBeautifyDescIco() {
        return BeautifyDescIco;
    }

    public String getBeautityContent() {
        return BeautityContent;
    }

    public String getBeautityTitle() {
        return BeautityTitle;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getNickName() {
        return NickName;
    }

    public String getTopicAdImg() {
        return TopicAdImg;
    }

    public int getUserID() {
        return UserID;
    }

    public void setBeautifyDescIco(String beautifyDescIco) {
        BeautifyDescIco = beautifyDescIco;
    }

    public void setBeautityContent(String beautityContent) {
        BeautityContent = beautityContent;
    }

    public void setBeautityTitle(String beautityTitle) {
        BeautityTitle = beautityTitle;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setTopicAdImg(String topicAdImg) {
        TopicAdImg = topicAdImg;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
