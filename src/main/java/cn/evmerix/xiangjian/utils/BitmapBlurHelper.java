/*
 * Blurs bitmaps by repeated box averaging on a mutable ARGB copy, with a helper that can shrink
 * the image first. doBlur reads every pixel into an int array and runs three rounds of a
 * horizontal box pass into a buffer followed by a vertical pass back, then writes the pixels out.
 * boxBlur walks each row or column with a running channel sum, using index to map line and
 * position to the flat array and clamp to repeat the edge pixels.
 */
package cn.evmerix.xiangjian.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapBlurHelper {

    /** 模糊前的缩小倍数 */
    private static final int SCALE = 4;

    /**
     * 缩小到 1/4 再做模糊，减少计算量
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap) {
        // Integer division, kept at least 1 so tiny images stay valid: 3x10 becomes 1x2.
        int width = Math.max(1, bitmap.getWidth() / SCALE);
        int height = Math.max(1, bitmap.getHeight() / SCALE);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 三次盒式模糊（近似高斯模糊），radius 为像素半径，返回新图，原图不变
     */
    public static Bitmap doBlur(Context context, Bitmap source, float radius) {
        // setPixels writes into this mutable ARGB_8888 copy, which leaves source untouched.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // Three box passes of radius r spread about as far as one of radius 3r, so radius 9 gives
        // r = 3 and a 7-pixel window.
        int r = Math.max(1, Math.round(radius / 3f));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            // The horizontal pass writes into buffer and the vertical pass writes back, so after
            // each round the result is in pixels again.
            boxBlur(buffer, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box pass along rows (horizontal) or columns, clamping at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // Seeds the sum with the window centred on position 0; positions below 0 read the
            // first pixel again, r times.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                // The unsigned shift keeps alpha in 0..255 instead of going negative for opaque
                // pixels.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel average.
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                // Slides the window one step: after writing position i it adds i+r+1 and drops
                // i-r, so the sum covers i+1-r..i+1+r for the next output.
                int add = in[index(line, clamp(i + r + 1, length), w, horizontal)];
                int remove = in[index(line, clamp(i - r, length), w, horizontal)];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                blue += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // w is the image width in both modes; in the vertical case line is the column and i the
        // row.
        return horizontal ? line * w + i : i * w + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
