/*
 * Prepares a picture file for upload by shrinking it and re-encoding it as JPEG. A bounds-only
 * decode reads the size, a power-of-two sample factor is chosen, a real decode runs once at that
 * factor, and the bitmap is written to a new temp file. Each failure returns the original file
 * instead, so callers always get a file back.
 */
package com.symetor.xuheng.logistics.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.symetor.xuheng.logistics.activity.data.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTools {

    private static final int MAX_SIDE = 1280;

    /**
     * A JPEG copy of the image, scaled down to at most about MAX_SIDE pixels a side, in
     * Constant.TEMP_CACHE_DIR. The original file when it cannot be decoded or written.
     */
    public static File saveImgForUpload(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // A missing file or one that is not a decodable image leaves the bounds non-positive.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return new File(path);
        }
        int sample = 1;
        // Halves until both sides fit. For 4000x3000, sample goes 1, 2 (2000 is still over 1280),
        // then 4, giving 1000x750.
        while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return new File(path);
        }
        FileOutputStream out = null;
        try {
            File dir = new File(Constant.TEMP_CACHE_DIR);
            dir.mkdirs();
            // createTempFile picks a fresh unique name, so repeated uploads never overwrite one
            // another.
            File file = File.createTempFile("upload", ".jpg", dir);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return new File(path);
        } finally {
            // Runs after compress on the success path and after a failed write, so the bitmap is
            // freed either way.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
