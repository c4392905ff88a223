/*
 * Decodes images from files with power-of-two downsampling and scales bitmaps down with the aspect
 * ratio kept. It compresses bitmaps to bytes, rotates a photo upright from its EXIF orientation,
 * and turns a gallery Uri into a file path. compressToBytes scales with scale() first and then
 * compresses.
 */
package com.renrevan.plib.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtil {

    /**
     * 从文件解码图片，按2的幂缩小采样，使宽高不超过maxWidth、maxHeight太多；解码失败返回null
     */
    public static Bitmap decodeFromFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size only while halving again still leaves both sides at or above the
        // limits. For 4000x3000 with limits 1000x1000, size 2 gives 2000x1500 and size 4 would
        // give a height of 750, so the result is 2, decoding at 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 等比缩放到不超过maxWidth x maxHeight，不放大；0表示该边不限
     */
    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        float ratio = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            ratio = (float) maxWidth / bitmap.getWidth();
        }
        // The height is checked against the ratio already chosen for the width. With 800x600 and
        // limits 400x400, the width gives 0.5 and the height becomes 300, which is within 400, so
        // the result is 400x300.
        if (maxHeight > 0 && bitmap.getHeight() * ratio > maxHeight) {
            ratio = (float) maxHeight / bitmap.getHeight();
        }
        // Nothing needs shrinking, so the same bitmap object is returned rather than a copy.
        if (ratio >= 1f) {
            return bitmap;
        }
        // Rounding could give 0 for very thin images, and createScaledBitmap needs at least 1
        // pixel on each side.
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 等比缩放到不超过maxWidth x maxHeight（0表示该边不限）后按format、quality压缩成字节
     */
    public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality, int maxWidth, int maxHeight) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scale(bitmap, maxWidth, maxHeight).compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * 按EXIF方向把srcPath的图片转正，存为JPEG到destPath（两者可相同）
     */
    public static void rotaingImage(String srcPath, String destPath) {
        try {
            int orientation = new ExifInterface(srcPath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees = 0;
            // Only the three pure rotations are handled. Mirrored orientations and unknown values
            // leave degrees at 0, so the image is written back without rotating.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            if (bitmap == null) {
                return;
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // The source is fully decoded above before this stream opens and empties the file,
            // which is what allows srcPath and destPath to be the same.
            FileOutputStream out = new FileOutputStream(destPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 相册返回的Uri对应的文件路径；file:// 直接取路径，content:// 查媒体库
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The only column asked for is the media file path, so it is column 0 below. An empty
        // result gives null.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
