/*
 * Declares the same accessors ShimmerHelper provides: gradient offset, primary and reflection
 * colours, the started and shimmering flags, and the setup callback. An implementing view can
 * expose them this way.
 */
package com.valdera.jz.widgets;

public interface ShimmerTarget {
    float getGradientX();

    int getPrimaryColor();

    int getReflectionColor();

    boolean isAnimationStarted();

    boolean isShimmering();

    void setAnimationSetupCallback(ShimmerHelper.AnimationSetupCallback callback);

    void setGradientX(float gradientX);

    void setPrimaryColor(int primaryColor);

    void setReflectionColor(int reflectionColor);

    void setShimmering(boolean isShimmering);
}
