/*
 * Turns camera frames laid out as NV21 into RGBA bytes or packed ARGB ints, and wraps int arrays
 * or packed RGB bytes into ARGB_8888 Bitmaps. The NV21 input holds width*height luma bytes
 * followed by one interleaved chroma byte pair per 2x2 block of pixels. Each luma byte is combined
 * with its block's pair, and the result is clamped to the valid range. All output pixels are fully
 * opaque.
 */
package com.valdera.jz.util;

import android.graphics.Bitmap;

public class YuvConverter {
    /**
     * src needs at least width*height*3/2 bytes; the output holds 4 bytes per pixel in R, G, B, A
     * order.
     */
    public static byte[] nv21ToRgbaBytes(byte[] src, int nWidth, int nHeight) {
        int red;
        int green = 0;
        int blue = 0;
        int pixels = nWidth * nHeight;
        byte[] rgba = new byte[pixels * 4];
        for (int i = 0; i < nHeight; i++) {
            for (int j = 0; j < nWidth; j++) {
                int uvColumn;
                int yIdx = i * nWidth + j;
                // Each pair of columns shares one chroma pair, so odd columns round down to the
                // even column.
                if (j % 2 == 0) {
                    uvColumn = j;
                } else {
                    uvColumn = j - 1;
                }
                // Example: width 640, height 480, i=3, j=5 gives uvColumn=4, so uvIdx = 1*640 +
                // 307200 + 4 = 307844.
                int uvIdx = (i / 2) * nWidth + pixels + uvColumn;
                // The first chroma byte, centred on zero, is added to luma for red, the second for
                // blue, and green subtracts a weighted mix of both. Example: luma 200 with bytes
                // 138 and 128 gives red 210, green 194 and blue 200.
                int R = (src[uvIdx] & 255) - 128;
                int G = (int) (((src[uvIdx] & 255) - 128) * 0.698001f + ((src[uvIdx + 1] & 255) - 128) * 0.337633f);
                int B = (src[uvIdx + 1] & 255) - 128;
                int redRaw = (src[yIdx] & 255) + R;
                int greenRaw = (src[yIdx] & 255) - G;
                int blueRaw = (src[yIdx] & 255) + B;
                // Each channel is clamped to 0..255, so luma 250 plus 20 becomes 255.
                if (redRaw < 0) {
                    red = 0;
                } else if (redRaw > 255) {
                    red = 255;
                } else {
                    red = redRaw;
                }
                if (greenRaw < 0) {
                    green = 0;
                } else if (greenRaw > 255) {
                    green = 255;
                } else {
                    green = greenRaw;
                }
                if (blueRaw < 0) {
                    blue = 0;
                } else if (blueRaw > 255) {
                    blue = 255;
                } else {
                    blue = blueRaw;
                }
                int idx = i * nWidth + j;
                int baseRgba = idx * 4;
                // Byte -1 is 0xFF, a fully opaque alpha.
                rgba[baseRgba + 3] = -1;
                rgba[baseRgba + 0] = (byte) red;
                rgba[baseRgba + 1] = (byte) green;
                rgba[baseRgba + 2] = (byte) blue;
            }
        }
        return rgba;
    }

    /**
     * Packs three bytes per pixel into one opaque ARGB int. When the length is not a multiple of
     * 3, one extra pixel is added and set to opaque black, and the leftover one or two bytes are
     * dropped. Example: 7 bytes give 3 pixels, with pixels 0 and 1 from bytes 0 to 5 and byte 6
     * ignored.
     */
    private static int[] rgbBytesToInts(byte[] rgbBytes) {
        int length = rgbBytes.length;
        if (length == 0) {
            return null;
        }
        boolean isPadding = length % 3 != 0;
        int bitmapLength = (length / 3) + (isPadding ? 1 : 0);
        int[] pixels = new int[bitmapLength];
        if (isPadding) {
            for (int i = 0; i < bitmapLength - 1; i++) {
                // Masking after the shift removes sign extension: byte -1 shifted by 16 is
                // 0xFFFF0000, and the mask leaves 0x00FF0000.
                int r = rgbBytes[i * 3] << 16 & (255 << 16);
                pixels[i] = r | ((rgbBytes[(i * 3) + 1] << 8) & (255 << 8)) | (255 & rgbBytes[(i * 3) + 2]) | -16777216;
            }
            pixels[bitmapLength - 1] = -16777216;
        } else {
            for (int i = 0; i < bitmapLength; i++) {
                int r = rgbBytes[i * 3] << 16 & (255 << 16);
                pixels[i] = r | ((rgbBytes[(i * 3) + 1] << 8) & (255 << 8)) | (255 & rgbBytes[(i * 3) + 2]) | -16777216;
            }
        }
        return pixels;
    }

    public static Bitmap bytesToBitmap(byte[] rgbBytes, int w, int h) {
        // Expects packed RGB bytes at 3 per pixel, not the 4-byte RGBA output of nv21ToRgbaBytes.
        int[] ints = rgbBytesToInts(rgbBytes);
        if (ints == null) {
            return null;
        }
        try {
            // Any exception, such as an array shorter than w*h, gives null rather than reaching
            // the caller.
            return Bitmap.createBitmap(ints, 0, w, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap intsToBitmap(int[] ints, int w, int h) {
        if (ints == null) {
            return null;
        }
        try {
            return Bitmap.createBitmap(ints, 0, w, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    public static int[] nv21ToArgbInts(byte[] yuv, int width, int height) {
        int sz = width * height;
        int[] rgb = new int[sz];
        for (int j = 0; j < height; j++) {
            int pY = j * width;
            // Rows 2k and 2k+1 start at the same chroma row, so each chroma row serves two luma
            // rows.
            int pUV = (j >> 1) * width + sz;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int R = (yuv[pY] & 255) - 16;
                if (R < 0) {
                    R = 0;
                }
                // A new chroma pair is read only on even columns, and pUV advances by 2, so the
                // following odd column reuses it.
                if ((i & 1) == 0) {
                    int pUV2 = pUV + 1;
                    u = (yuv[pUV] & 255) - 128;
                    pUV = pUV2 + 1;
                    v = (yuv[pUV2] & 255) - 128;
                }
                // The channels are computed in fixed point and clamped to 0..262143, which is 18
                // bits.
                int y1192 = R * 1192;
                int r = y1192 + (u * 1634);
                int g = (y1192 - (u * 833)) - (v * 400);
                int b = y1192 + (v * 2066);
                if (r < 0) {
                    r = 0;
                } else if (r > 262143) {
                    r = 262143;
                }
                if (g < 0) {
                    g = 0;
                } else if (g > 262143) {
                    g = 262143;
                }
                if (b < 0) {
                    b = 0;
                } else if (b > 262143) {
                    b = 262143;
                }
                // Takes bits 10 to 17 of each 18-bit channel: r shifted left 6 lands in bits 16 to
                // 23, g shifted right 2 in bits 8 to 15, and b shifted right 10 in bits 0 to 7.
                // Example: luma 116 with zero chroma gives r = 119200, whose byte is 116, a grey
                // pixel.
                rgb[pY] = ((r << 6) & (255 << 16)) | (-16777216 | ((b >> 10) & 255)) | ((g >> 2) & (255 << 8));
                pY++;
            }
        }
        return rgb;
    }

}
