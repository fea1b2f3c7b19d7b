/*
 * Serializable bean for a game membership offer: a price and a script download count, both int
 * fields that stay 0 until set.
 */
package com.solmevel.data.game.bean;

import java.io.Serializable;

public class GameVIPInfoBean implements Serializable {
    //游戏会员价格
    private int Price;
    //游戏下载次数
    private int ScriptNum;

    public int getPrice() {
        return Price;
    }

    public int getScriptNum() {
        return ScriptNum;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public void setScriptNum(int scriptNum) {
        ScriptNum = scriptNum;
    }
}
