/*
 * A request carrying a list of XCollectInfo records; addXCollectInfo appends, keeping order and
 * duplicates.
 */
package com.solmevel.data.xandroid.bean.request;

import com.solmevel.data.xandroid.bean.XCollectInfo;
import com.solmevel.data.xandroid.bean.base.XBaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of usage records.
 */
public class XCollectsRequst extends XBaseRequest {

    /**
     * Starts empty, not null, so adding works at once.
     */
    public List<XCollectInfo> Collects = new ArrayList<>();

    public void addXCollectInfo(XCollectInfo info) {
        Collects.add(info);
    }
}
