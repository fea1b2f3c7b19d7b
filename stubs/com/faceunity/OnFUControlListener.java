// Stand-in for FaceUnity's OnFUControlListener (face-beauty renderer SDK, not served): the controls the effect model calls.
package com.faceunity;

import com.faceunity.entity.Effect;
import com.faceunity.entity.MakeupEntity;

import java.util.Map;

public interface OnFUControlListener {
    void onEffectSelected(Effect effect);

    void onFilterNameSelected(String filterName);

    void onFilterLevelSelected(float level);

    void onHairSelected(int type, int hairIndex, float hairLevel);

    void onBlurLevelSelected(float level);

    void onColorLevelSelected(float level);

    void onRedLevelSelected(float level);

    void onEyeBrightSelected(float level);

    void onToothWhitenSelected(float level);

    void onCheekThinningSelected(float level);

    void onCheekVSelected(float level);

    void onCheekNarrowSelected(float level);

    void onCheekSmallSelected(float level);

    void onEyeEnlargeSelected(float level);

    void setCanthusIntensity(float intensity);

    void setEyeSpaceIntensity(float intensity);

    void setEyeRotateIntensity(float intensity);

    void onIntensityNoseSelected(float intensity);

    void setLongNoseIntensity(float intensity);

    void setSmileIntensity(float intensity);

    void onIntensityMouthSelected(float intensity);

    void setPhiltrumIntensity(float intensity);

    void onIntensityChinSelected(float intensity);

    void onIntensityForeheadSelected(float intensity);

    void setMakeupItemIntensity(String name, double intensity);

    void setMakeupItemColor(String name, double[] color);

    void setMakeupItemParam(Map<String, Object> paramMap);

    void selectMakeup(MakeupEntity makeupEntity, Map<String, Object> paramMap);

    void setBeautificationOn(boolean isOn);
}
