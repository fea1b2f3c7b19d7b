/*
 * Small helpers: a null-or-empty collection test and a readback of a GL texture into a byte array.
 */
package com.obnovan.libxx.util;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;

public class Utils {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Reads a 2D texture back as width x height RGBA bytes. Must run on the GL thread; the bound
     * framebuffer is restored afterwards.
     */
    public static byte[] getBuffData(int texId, int width, int height) {
        int[] defaultFrameBuffer = new int[1];
        // The current framebuffer binding is saved so it can be rebound afterwards; otherwise
        // later draws would go into the temporary framebuffer.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, defaultFrameBuffer, 0);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);
        // Four bytes per RGBA pixel, so 720 x 1280 needs 3,686,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // GL's origin is the bottom-left corner, so the first row in the result is the bottom of
        // the image.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, defaultFrameBuffer[0]);
        GLES20.glDeleteFramebuffers(1, fbo, 0);
        byte[] data = new byte[width * height * 4];
        // Copies the direct buffer into a plain heap array for callers.
        buffer.get(data);
        return data;
    }
}
