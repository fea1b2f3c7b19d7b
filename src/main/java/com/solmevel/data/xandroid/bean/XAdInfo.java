/*
 * Public fields only: a title, resource and jump URLs, and jump and advert type codes.
 */
package com.solmevel.data.xandroid.bean;

/**
 * 广告实体
 */
public class XAdInfo {

    public int JumpType;
    public String ResUrl;
    public String Title;
    public String JumpUrl;
    public int AdvertType;
}
