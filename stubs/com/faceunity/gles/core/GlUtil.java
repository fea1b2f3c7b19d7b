// Stand-in for FaceUnity's GlUtil (face-beauty renderer SDK, not served): the GL helpers the effect model calls, on GLES20.
package com.faceunity.gles.core;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;

public class GlUtil {
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    public static int getSupportGLVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000 ? 3 : 2;
    }

    /**
     * A width x height RGBA texture attached to a new framebuffer; must run on the GL thread.
     */
    public static void createFBO(int[] fboTex, int[] fboId, int width, int height) {
        GLES20.glGenTextures(1, fboTex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fboTex[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glGenFramebuffers(1, fboId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, fboTex[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static void deleteFBO(int[] fboTex, int[] fboId) {
        if (fboId != null) {
            GLES20.glDeleteFramebuffers(1, fboId, 0);
        }
        if (fboTex != null) {
            GLES20.glDeleteTextures(1, fboTex, 0);
        }
    }
}
