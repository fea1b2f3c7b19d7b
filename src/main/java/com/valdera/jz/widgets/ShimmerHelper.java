/*
 * Paints a moving highlight across a view by putting a horizontal LinearGradient (primary, then
 * reflection, then primary) on the view's Paint. startAnimation builds a gradient one view-width
 * long, lying just left of the view from x -width to 0, and fires the setup callback once.
 * setGradientX stores the offset and invalidates the view. updateShaderMatrix then shifts the
 * gradient by twice that offset while shimmering, or clears the shader otherwise. The colour
 * setters rebuild the gradient only after the animation has started.
 */
package com.valdera.jz.widgets;

import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valdera.R;

public class ShimmerHelper {

    private static final int NO_COLOR = -1;
    private float gradientX;
    private LinearGradient gradient;
    private Matrix gradientMatrix;
    private int primaryColor;
    private int reflectionColor;
    private boolean shimmering;
    private boolean animationStarted;
    private AnimationSetupCallback animationSetupCallback;
    private View view;
    private Paint paint;

    public ShimmerHelper(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        readAttributes(attrs);
    }

    private void createGradient() {
        // Needs a laid-out view: with a width of 0 both ends of the gradient sit at x 0.
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0, new int[]{primaryColor, reflectionColor, primaryColor}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public float getGradientX() {
        return gradientX;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getReflectionColor() {
        return reflectionColor;
    }

    public boolean isAnimationStarted() {
        return animationStarted;
    }

    public boolean isShimmering() {
        return shimmering;
    }

    private void readAttributes(AttributeSet attrs) {
        // NO_COLOR stays when there are no attrs or no value; primaryColor stays 0 until
        // setPrimaryColor is called.
        reflectionColor = NO_COLOR;

        if (attrs != null) {
            TypedArray styledAttributes = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);
            if (styledAttributes != null) {
                try {
                    // Reads the first attribute of the ShimmerView styleable as the reflection
                    // colour.
                    reflectionColor = styledAttributes.getColor(0, NO_COLOR);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    styledAttributes.recycle();
                }
            }
        }
        gradientMatrix = new Matrix();
    }

    /**
     * Expects startAnimation to have created the gradient already. Example: gradientX 150 moves
     * the gradient 300 pixels right. A shader cleared by a non-shimmering pass is put back on the
     * next shimmering one.
     */
    public void updateShaderMatrix() {
        if (shimmering) {

            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }

            gradientMatrix.setTranslate(gradientX * 2, 0);
            gradient.setLocalMatrix(gradientMatrix);
        } else {
            paint.setShader(null);
        }
    }

    /**
     * Rebuilds the gradient on every call, so a later call picks up the current width and colours;
     * the callback fires only on the first call.
     */
    public void startAnimation() {
        createGradient();
        if (!animationStarted) {
            animationStarted = true;

            if (animationSetupCallback != null) {
                animationSetupCallback.onAnimationSetup(view);
            }
        }
    }

    public void setAnimationSetupCallback(AnimationSetupCallback animationSetupCallback) {
        this.animationSetupCallback = animationSetupCallback;
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        view.invalidate();
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        if (animationStarted) {
            createGradient();
        }
    }

    public void setReflectionColor(int reflectionColor) {
        this.reflectionColor = reflectionColor;
        if (animationStarted) {
            createGradient();
        }
    }

    /**
     * Only sets the flag; the paint changes on the next updateShaderMatrix.
     */
    public void setShimmering(boolean isShimmering) {
        this.shimmering = isShimmering;
    }

    public interface AnimationSetupCallback {
        public void onAnimationSetup(View view);
    }

}
