package com.solmevel.data.xandroid.bean.base;

import com.solmevel.data.ChannelInfo;
import com.solmevel.data.constants.CurrentApp;
import com.solmevel.data.crypto.DesUtil;
import com.solmevel.data.crypto.RsaUtil;
import com.solmevel.data.http.HttpPoster;
import com.solmevel.libcommon.util.ObjectSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class XBaseRequest {
    public String ChannelName = ChannelInfo.getInstance().getChannelName();
    public String PackageName = CurrentApp.getPackageName();
    public class ClassInfo {
        public String key;
        public String value;
    }

    public String getRSA(String key) {
        try {
            return RsaUtil.encryptWithEmbeddedPublicKey(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "失败了";
        }

    }

    public String getRss(String key) {
        try {
            return RsaUtil.sign(key.getBytes(), "YOUR_RSA_PRIVATE_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            return "失败了";
        }

    }


    public String getdds(String key, int randomI) {
        try {
            return DesUtil.encryptPkcs5(key, randomI);
        } catch (Exception e) {
            e.printStackTrace();
            return "失败了";
        }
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

    private Map<String, String> getURLEncoderMapProperty() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        Class thisClass = this.getClass();
        List<ClassInfo> classInfoList = new ArrayList<>();
        classInfoList = getRecursion(thisClass, classInfoList);
        if (classInfoList.size() > 0) {

            Collections.sort(classInfoList, new SortComparator());
        }


        for (ClassInfo item : classInfoList) {
            map.put(item.key, URLEncoder.encode(String.valueOf(item.value), "UTF-8"));

        }
        return map;
    }

    public String toGetUrl(String webUrl) throws Exception {
        return webUrl;
    }

    public String toPrames() throws Exception {

        return null;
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

    protected String getProperty() throws Exception {
        Class thisClass = this.getClass();
        StringBuffer sb = new StringBuffer();
        List<ClassInfo> classInfoList = new ArrayList<>();
        classInfoList = getRecursion(thisClass, classInfoList);
        if (classInfoList.size() > 0) {

            Collections.sort(classInfoList, new SortComparator());
        }
        for (ClassInfo item : classInfoList) {
            sb.append("&");
            sb.append(item.key + "=" + URLEncoder.encode(String.valueOf(item.value), "UTF-8"));
        }
        sb.deleteCharAt(0);
        return sb.toString();
    }

    public Map<String, String> toPostUrl(String webUrl, Map<String, String> map) {

        new HttpPoster().post(webUrl, map);


        return map;
    }

    public Map<String, String> getReqMapParams() {
        String testData = ObjectSerializer.serialize(this);
        Random rand = new Random();
        int randomI = rand.nextInt(7);
        randomI = 3;
        String privateKey = getdds(getRSA(testData), randomI);
        XBaseRequestValue request = new XBaseRequestValue();
        request.data = privateKey;
        request.R = randomI;
        return request.getMapParams();
    }


    public Map<String, Object> getReqMap() {
        String testData = ObjectSerializer.serialize(this);
        Random rand = new Random();
        int randomI = rand.nextInt(7);
        String privateKey = getdds(testData, randomI);
        String rssKey = getRss(testData + "");
        Map<String, Object> map = new HashMap<>();
        map.put("KID", "");
        map.put("Data", privateKey);
        map.put("R", randomI);
        map.put("Sign", rssKey);
        XBaseRequestValue request = new XBaseRequestValue();
        request.data = privateKey;
        request.R = randomI;
        return map;
    }

    public XBaseRequestValue getReqObject() {
        String testData = ObjectSerializer.serialize(this);
        Random rand = new Random();
        int randomI = rand.nextInt(7);
        String privateKey = getdds(testData, randomI);
        XBaseRequestValue request = new XBaseRequestValue();
        request.data = privateKey;
        request.R = randomI;
        return request;
    }


    public XBaseRequestValue getReqObject(String key) {
        String testData = ObjectSerializer.serialize(this);
        Random rand = new Random();
        int randomI = rand.nextInt(7);
        String privateKey = getdds(testData, randomI);
        String rssKey = getRss(testData);
        XBaseRequestValue request = new XBaseRequestValue();
        request.data = privateKey;
        request.R = randomI;
        return request;
    }
}
