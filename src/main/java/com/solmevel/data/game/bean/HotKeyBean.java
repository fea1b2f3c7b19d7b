/*
 * Serializable bean for one hot search keyword: a numeric ID, the keyword text and a tag string.
 * Setters store values as given, with no trimming and no null checks.
 */
package com.solmevel.data.game.bean;

import java.io.Serializable;

public class HotKeyBean implements Serializable {
    // 热词ID
    private  int ID;
    // 关键字
    private String KeyTitle;
    // 标签
    private String Mark;

    public int getID() {
        return ID;
    }

    public String getKeyTitle() {
        return KeyTitle;
    }

    public String getMark() {
        return Mark;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setKeyTitle(String keyTitle) {
        KeyTitle = keyTitle;
    }

    public void setMark(String mark) {
        Mark = mark;
    }
}
