/*
 * Base for request beans that turns the object's own fields into outgoing parameters. Reflection
 * walks the concrete class and its superclasses to collect non-static fields, sorts them by name,
 * and yields either a string map or an ampersand-joined, URL-encoded query string. The getReq
 * methods instead serialize the whole object and encrypt it with DES under a key index, in one
 * case after an RSA layer and in another beside an RSA signature. The ciphertext is then wrapped
 * together with that index.
 */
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
    /**
     * Both are filled per instance at construction, and being non-static they are picked up by
     * collectFields for every subclass.
     */
    public String ChannelName = ChannelInfo.getInstance().getChannelName();
    public String PackageName = CurrentApp.getPackageName();
    /**
     * Holds the name and stringified value of one reflected field; String.valueOf turns a null
     * field value into the text "null".
     */
    public class FieldInfo {
        public String key;
        public String value;
    }

    /**
     * Any exception is printed and replaced by a fixed fallback string, so callers always get text
     * back and keep building the payload with it.
     */
    public String rsaEncrypt(String text) {
        try {
            return RsaUtil.encryptWithEmbeddedPublicKey(text);
        } catch (Exception e) {
            e.printStackTrace();
            return "失败了";
        }

    }

    /**
     * Signs the bytes of text in the platform default charset; failures return the same fallback
     * string as rsaEncrypt.
     */
    public String rsaSign(String text) {
        try {
            return RsaUtil.sign(text.getBytes(), "YOUR_RSA_PRIVATE_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            return "失败了";
        }

    }


    /**
     * keyIndex is passed through to DesUtil to select the DES key; failures return the fallback
     * string.
     */
    public String desEncrypt(String text, int keyIndex) {
        try {
            return DesUtil.encryptPkcs5(text, keyIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return "失败了";
        }
    }


    /**
     * The list is sorted, but a HashMap keeps no order, so only the keys and values matter here.
     * If a name is declared in both a class and its superclass, the stable sort keeps the subclass
     * entry first, and the later put leaves the superclass value.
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

    /**
     * Orders FieldInfo by key with String.compareTo, so upper-case names come first; for
     * GPayRequest the order is ChannelName, PackageName, app_id, lang, token, user_id.
     */
    public class SortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            FieldInfo t1 = (FieldInfo) o1;
            FieldInfo t2 = (FieldInfo) o2;
            return t1.key.compareTo(t2.key);
        }
    }


    /**
     * Appends this class's non-static fields, private ones included through setAccessible, then
     * recurses into the superclass until Object, so subclass fields come before inherited ones.
     * Values are always read from this instance.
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
     * Same as getMapProperty, except each value is URL-encoded as UTF-8, so a space becomes "+".
     */
    private Map<String, String> getURLEncoderMapProperty() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        Class thisClass = this.getClass();
        List<FieldInfo> fieldInfoList = new ArrayList<>();
        fieldInfoList = collectFields(thisClass, fieldInfoList);
        if (fieldInfoList.size() > 0) {

            Collections.sort(fieldInfoList, new SortComparator());
        }


        for (FieldInfo item : fieldInfoList) {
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


    /**
     * A reflection failure is printed and leaves the initial empty map as the result.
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

    /**
     * Joins key=value pairs in sorted order, such as ChannelName=...&PackageName=...; only the
     * values are URL-encoded.
     */
    protected String getProperty() throws Exception {
        Class thisClass = this.getClass();
        StringBuffer sb = new StringBuffer();
        List<FieldInfo> fieldInfoList = new ArrayList<>();
        fieldInfoList = collectFields(thisClass, fieldInfoList);
        if (fieldInfoList.size() > 0) {

            Collections.sort(fieldInfoList, new SortComparator());
        }
        for (FieldInfo item : fieldInfoList) {
            sb.append("&");
            sb.append(item.key + "=" + URLEncoder.encode(String.valueOf(item.value), "UTF-8"));
        }
        // Drops the leading "&". The list is never empty at this point because ChannelName and
        // PackageName always exist.
        sb.deleteCharAt(0);
        return sb.toString();
    }

    /**
     * Sends map to webUrl and returns the same map it was given, not anything from the response.
     */
    public Map<String, String> toPostUrl(String webUrl, Map<String, String> map) {

        new HttpPoster().post(webUrl, map);


        return map;
    }

    /**
     * Encrypts in two layers, RSA first and then DES over the RSA output, and returns the
     * wrapper's params map with the keys data and R.
     */
    public Map<String, String> getReqMapParams() {
        String json = ObjectSerializer.serialize(this);
        Random rand = new Random();
        int keyIndex = rand.nextInt(7);
        keyIndex = 3;
        String encrypted = desEncrypt(rsaEncrypt(json), keyIndex);
        XBaseRequestValue request = new XBaseRequestValue();
        request.data = encrypted;
        request.R = keyIndex;
        return request.getMapParams();
    }


    /**
     * DES here covers the plain serialized text, and the signature is made over that same text. R
     * is the drawn index from 0 to 6, stored as an Integer, and KID is an empty string.
     */
    public Map<String, Object> getReqMap() {
        String json = ObjectSerializer.serialize(this);
        Random rand = new Random();
        int keyIndex = rand.nextInt(7);
        String encrypted = desEncrypt(json, keyIndex);
        String sign = rsaSign(json);
        Map<String, Object> map = new HashMap<>();
        map.put("KID", "");
        map.put("Data", encrypted);
        map.put("R", keyIndex);
        map.put("Sign", sign);
        XBaseRequestValue request = new XBaseRequestValue();
        request.data = encrypted;
        request.R = keyIndex;
        return map;
    }

    /**
     * Uses DES only, with no RSA layer and no signature; R holds the random index from 0 to 6 used
     * for DES.
     */
    public XBaseRequestValue getReqObject() {
        String json = ObjectSerializer.serialize(this);
        Random rand = new Random();
        int keyIndex = rand.nextInt(7);
        String encrypted = desEncrypt(json, keyIndex);
        XBaseRequestValue request = new XBaseRequestValue();
        request.data = encrypted;
        request.R = keyIndex;
        return request;
    }


    public XBaseRequestValue getReqObject(String key) {
        String json = ObjectSerializer.serialize(this);
        Random rand = new Random();
        int keyIndex = rand.nextInt(7);
        String encrypted = desEncrypt(json, keyIndex);
        String sign = rsaSign(json);
        XBaseRequestValue request = new XBaseRequestValue();
        request.data = encrypted;
        request.R = keyIndex;
        return request;
    }
}
