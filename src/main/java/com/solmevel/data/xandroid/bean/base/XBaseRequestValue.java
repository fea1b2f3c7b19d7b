/*
 * Wraps an encrypted payload: data holds the ciphertext and R the DES key index. getMapParams
 * turns it into a string map using the same reflection as XBaseRequest, giving exactly the keys
 * data and R. R becomes decimal text such as "3", and a null data becomes "null".
 */
package com.solmevel.data.xandroid.bean.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XBaseRequestValue {

    public String data;
    public int R;

    public class FieldInfo {
        public String key;
        public String value;
    }


    /**
     * The list is sorted, but the HashMap result keeps no order.
     */
    private Map<String, String> getMapProperty() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        Class thisClass = this.getClass();
        List<FieldInfo> fieldInfoList = new ArrayList<>();
        fieldInfoList = collectFields(thisClass, fieldInfoList);
        if (fieldInfoList.size() > 0) {

            Collections.sort(fieldInfoList, new SortComparator());
        }


        for (FieldInfo item : fieldInfoList) {
            map.put(item.key, String.valueOf(item.value));

        }
        return map;
    }

    public class SortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            FieldInfo t1 = (FieldInfo) o1;
            FieldInfo t2 = (FieldInfo) o2;
            return t1.key.compareTo(t2.key);
        }
    }


    /**
     * Only Object lies above this class, so the recursion stops after one level and collects just
     * data and R.
     */
    private List<FieldInfo> collectFields(Class thisClass, List<FieldInfo> fieldList) throws Exception {
        Field[] fields = thisClass.getDeclaredFields();
        for (Field item : fields) {
            item.setAccessible(true);
            if (!Modifier.isStatic(item.getModifiers())) {
                FieldInfo fieldInfo = new FieldInfo();
                fieldInfo.key = item.getName();
                fieldInfo.value = String.valueOf(item.get(this));
                fieldList.add(fieldInfo);
            }
        }
        if (thisClass.getSuperclass() != null &&
                thisClass.getSuperclass() != Object.class) {
            return collectFields(thisClass.getSuperclass(), fieldList);
        } else {
            return fieldList;
        }
    }


    /**
     * On a reflection error the empty map is returned.
     */
    public Map<String, String> getMapParams() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map = getMapProperty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
