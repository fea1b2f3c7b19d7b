/*
 * Sorts app entries with AppInfoComparator by section letter, and checks that A–Z sections come
 * first in alphabetical order, '#' comes last, and two '#' entries compare as equal in either
 * order.
 */
package com.valdera.jz.util;

import static org.junit.Assert.assertEquals;

import com.valdera.jz.bean.AppInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppInfoComparatorTest {

    @Test
    public void appsSortByPinyinInitialWithOtherNamesLast() {
        List<AppInfo> apps = new ArrayList<>();
        for (String name : new String[]{"支付宝", "123", "微信", "Alpha", "抖音"}) {
            AppInfo info = new AppInfo();
            info.name = name;
            // the section letter as AppListActivity.filledData gives it
            String initial = PinyinUtil.toPinyin(name).substring(0, 1).toUpperCase();
            // Any initial outside A-Z, such as the '1' of "123", is put in the '#' section.
            info.letters = initial.matches("[A-Z]") ? initial : "#";
            apps.add(info);
        }
        Collections.sort(apps, new AppInfoComparator());
        List<String> names = new ArrayList<>();
        for (AppInfo info : apps) {
            names.add(info.letters + " " + info.name);
        }
        assertEquals(Arrays.asList("A Alpha", "D 抖音", "W 微信", "Z 支付宝", "# 123"), names);
        // two names outside A-Z are equal in either order
        AppInfo other = new AppInfo();
        other.letters = "#";
        // other has only its letters set, and the result is 0 both ways, so '#' entries keep the
        // order a stable sort leaves them in.
        assertEquals(0, new AppInfoComparator().compare(apps.get(4), other));
        assertEquals(0, new AppInfoComparator().compare(other, apps.get(4)));
    }
}
