// Stand-in for FaceUnity's BitmapUtil (face-beauty renderer SDK, not served): reads the bound framebuffer back into a bitmap.
package com.faceunity.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitmapUtil {

    public interface OnReadBitmapListener {
        void onReadBitmapListener(Bitmap bitmap);
    }

    /**
     * Must run on the GL thread; the listener gets a width x height bitmap at once.
     */
    public static void glReadBitmap(int textureId, float[] mvpMatrix, float[] texMatrix, int width, int height, OnReadBitmapListener listener, boolean isOes) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        listener.onReadBitmapListener(bitmap);
    }
}
