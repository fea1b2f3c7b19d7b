package com.solmevel.data.xandroid.bean;

/**
 * Reply of the version check: Apk is the newer version, absent when there is none.
 */
public class XVersionDataInfo {
    public XVersionInfo Apk;
}
