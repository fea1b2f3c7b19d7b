/*
 * Orders AppInfo entries by their letters string in ascending order, but always puts "@" first and
 * "#" last.
 */
package com.valdera.jz.util;

import com.valdera.jz.bean.AppInfo;

import java.util.Comparator;

/**
 * 自定义比较器实现字符升序排序
 *
 */
public class AppInfoComparator implements Comparator<AppInfo>{

	@Override
	public int compare(AppInfo appInfo1, AppInfo appInfo2) {
		 if (appInfo1.letters.equals(appInfo2.letters)) {
             return 0;
         } else if(appInfo1.letters.equals("@") || appInfo2.letters.equals("#")) {
             return -1;  
         } else if (appInfo1.letters.equals("#") || appInfo2.letters.equals("@")){  
             return 1;  
         } else {  
             return appInfo1.letters.compareTo(appInfo2.letters);  
         } 
	}

}
