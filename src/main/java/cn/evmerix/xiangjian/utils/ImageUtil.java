/*
 * Decodes an image file at reduced size. One pass reads only the bounds, calculateInSampleSize
 * picks a power-of-two factor from them, and a second pass decodes the pixels with that factor.
 */
package cn.evmerix.xiangjian.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

    /**
     * 按目标尺寸取 2 的幂次采样率解码图片，得到的图不小于 reqWidth x reqHeight（原图更小时除外）
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles while the next step still meets both targets: 4000x3000 with 1000x750 goes to 2,
        // then 4, and stops before 8 because 500 < 1000.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
