/*
 * Splits one flat ad list by AdvertType into banner, pop-up and welcome groups and keeps them in a
 * singleton. Call distributor before the getters, which return null until then. Banner ads also
 * fill parallel URL and title lists, so index i in all three lists refers to the same ad.
 */
package com.solmevel.data.user;

import com.solmevel.data.xandroid.bean.XAdInfo;

import java.util.ArrayList;

public enum AdDistributor {
    INSTANCE;
    private ArrayList<XAdInfo> bannerlist;
    private XAdInfo popad = null;
    private ArrayList<String> imgurllist;
    private ArrayList<XAdInfo> WelcomeList;
    private ArrayList<XAdInfo> alllist;
    private ArrayList<String> titlelist;

    /**
     * Assigns new lists instead of clearing the old ones, so lists handed out earlier keep their
     * old contents; a null argument throws in the loop.
     */
    public void distributor(ArrayList<XAdInfo> list) {
        alllist = list;
        bannerlist = new ArrayList<>();
        imgurllist = new ArrayList<>();
        WelcomeList = new ArrayList<>();
        titlelist = new ArrayList<>();
        popad = null;
        for (XAdInfo in : alllist) {
            // For types [1, 2, 3, 2], this gives one banner and one welcome ad, and popad is the
            // fourth entry. Only the last type-2 ad is kept, and unknown types are dropped.
            if (in.AdvertType == 2) {
                //弹窗广告
                popad = in;
            } else if (in.AdvertType == 1) {
                imgurllist.add(in.ResUrl);
                titlelist.add(in.Title);
                bannerlist.add(in);
            } else if (in.AdvertType == 3) {
                WelcomeList.add(in);
            }
        }

    }

    public ArrayList<XAdInfo> getBannerAd() {
        return bannerlist;
    }

    public ArrayList<String> getImgurl() {
        return imgurllist;
    }

    public XAdInfo getPopAd() {
        return popad;
    }

    public ArrayList<XAdInfo> getWelcomeListAd() {
        return WelcomeList;
    }

    public ArrayList<String> gettitle(){
        return titlelist;
    }
}
