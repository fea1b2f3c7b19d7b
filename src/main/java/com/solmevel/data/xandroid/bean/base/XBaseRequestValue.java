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

    public class ClassInfo {
        public String key;
        public String value;
    }


    private Map<String, String> getMapProperty() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        Class thisClass = this.getClass();
        List<ClassInfo> classInfoList = new ArrayList<>();
        classInfoList = getRecursion(thisClass, classInfoList);
        if (classInfoList.size() > 0) {

            Collections.sort(classInfoList, new SortComparator());
        }


        for (ClassInfo item : classInfoList) {
            map.put(item.key, String.valueOf(item.value));

        }
        return map;
    }

    public class SortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            ClassInfo t1 = (ClassInfo) o1;
            ClassInfo t2 = (ClassInfo) o2;
            return t1.key.compareTo(t2.key);
        }
    }


    private List<ClassInfo> getRecursion(Class thisClass, List<ClassInfo> fieldList) throws Exception {
        Field[] fields = thisClass.getDeclaredFields();
        for (Field item : fields) {
            item.setAccessible(true);
            if (!Modifier.isStatic(item.getModifiers())) {
                ClassInfo classInfo = new ClassInfo();
                classInfo.key = item.getName();
                classInfo.value = String.valueOf(item.get(this));
                fieldList.add(classInfo);
            }
        }
        if (thisClass.getSuperclass() != null &&
                thisClass.getSuperclass() != Object.class) {
            return getRecursion(thisClass.getSuperclass(), fieldList);
        } else {
            return fieldList;
        }
    }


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
