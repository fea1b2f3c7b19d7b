/*
 * Checks YuvConverter's NV21 conversions on one uniform 2x2 frame, and its bitmap builders.
 */
package com.valdera.jz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YuvConverterTest {
    // 2x2 NV21: four Y bytes of 100, then one V/U pair (V = 178, U = 128)
    private static final byte[] FRAME = {100, 100, 100, 100, (byte) 178, (byte) 128};

    @Test
    public void convertsNv21AndBuildsBitmaps() {
        byte[] rgba = YuvConverter.nv21ToRgbaBytes(FRAME, 2, 2);
        // Bytes 12 to 15 are the fourth pixel at four bytes per pixel, and alpha is 0xFF (-1 as a
        // signed byte); the RGBA-bytes path and the ARGB-ints path give different colours for the
        // same frame.
        assertArrayEquals(new byte[]{(byte) 150, 66, 100, -1}, java.util.Arrays.copyOfRange(rgba, 12, 16));
        int[] argb = YuvConverter.nv21ToArgbInts(FRAME, 2, 2);
        assertEquals(Color.rgb(177, 57, 97), argb[3]);
        assertEquals(Color.rgb(177, 57, 97), YuvConverter.intsToBitmap(argb, 2, 2).getPixel(1, 1));

        // bytesToBitmap reads three bytes per pixel: three bytes fill a 1x1 bitmap with red, but
        // they are too few for a 2x2 bitmap, which needs twelve, so it returns null.
        assertEquals(Color.RED, YuvConverter.bytesToBitmap(new byte[]{(byte) 255, 0, 0}, 1, 1).getPixel(0, 0));
        assertNull(YuvConverter.bytesToBitmap(new byte[]{1, 2, 3}, 2, 2));
    }
}
