/*
 * Decodes an image file to a bitmap, and squeezes a bitmap into JPEG bytes under a size limit.
 */
package app.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils {

    public static Bitmap getBitmap(File file) {
        // decodeFile returns null when the file can't be read or decoded, so callers must check
        // for null.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * JPEG bytes within maxBytes, lowering the quality step by step; recycle frees the bitmap
     * afterwards.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxBytes, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, …, 10, which is at most ten encodings. A bitmap still over
        // maxBytes at quality 10 comes back oversized.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
