/*
 * Holds one makeup look and loads its parameter map on demand: getParamMap reads the asset at
 * jsonPath the first time and keeps the parsed map for later calls.
 */
package com.obnovan.libxx.entity;

import com.blankj.utilcode.util.ResourceUtils;
import com.faceunity.entity.MakeupEntity;
import com.google.gson.reflect.TypeToken;
import com.obnovan.libxx.util.JsonUtil;

import java.util.Map;

/**
 * A whole makeup look: its label, icon, bundle, and the parameter set read from the JSON file at
 * jsonPath under assets.
 */
public class MakeupCombination {
    private final int nameId;
    private final int iconId;
    private final int type;
    private final String jsonPath;
    private final MakeupEntity makeupEntity;
    private Map<String, Object> paramMap;

    public MakeupCombination(int nameId, int iconId, int type, String jsonPath, MakeupEntity makeupEntity) {
        this.nameId = nameId;
        this.iconId = iconId;
        this.type = type;
        this.jsonPath = jsonPath;
        this.makeupEntity = makeupEntity;
    }

    public MakeupEntity getMakeupEntity() {
        return makeupEntity;
    }

    public Map<String, Object> getParamMap() {
        if (paramMap == null) {
            // Gson reads JSON numbers in a Map<String, Object> as Double, so 1 comes back as 1.0;
            // a null result leaves paramMap null and the next call reads again.
            paramMap = JsonUtil.parsData(ResourceUtils.readAssets2String(jsonPath), new TypeToken<Map<String, Object>>() {
            });
        }
        return paramMap;
    }
}
