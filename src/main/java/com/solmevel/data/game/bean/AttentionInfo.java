/*
 * Serializable holder for one attention count and a search-origin flag, both marked @Ignore so
 * Room does not map them.
 */
package com.solmevel.data.game.bean;

import androidx.room.Ignore;

import java.io.Serializable;

public class AttentionInfo implements Serializable {
    @Ignore
    private int Attention;
    @Ignore
    public boolean  fromSearchActivity = false;


    public int getAttention() {
        return Attention;
    }

    public void setAttention(int attention) {
        Attention = attention;
    }


}
