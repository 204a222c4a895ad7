/*
 * Shrinks a picked image to fit the bounds of an ImageRequest and can also write it to a file.
 * compressImage turns the URI into a file path and reads only the image dimensions. It then
 * computes a target width and height that keep the aspect ratio and decodes with the largest
 * power-of-two sample size that keeps both sides at or above the target. If the result is still
 * too big it scales it exactly and recycles the intermediate bitmap.
 */
package com.melvetra.goldfishspot.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用来压缩图片的工具类
 */
public class ImageCompressor {
    /**
     * Returns null when no file path resolves, including while permission is being requested, and
     * when the file can't be decoded.
     * Bounds are read first, then the image is decoded with a power-of-two sample size and scaled
     * exactly if still too big.
     */
    public Bitmap compressImage(Context ctx, ImageRequest req) {
        String filePath = getPathFromUri(ctx, req.sourceUri);
        if (filePath == null)
            return null;
        Bitmap img = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // first only query the dimensions of the image
        BitmapFactory.decodeFile(filePath, opts);
        int imgWidth = opts.outWidth;
        int imgHeight = opts.outHeight;
        // Width uses the width arguments first and height uses them swapped, so both follow one
        // rule. Example with limits of 400x800 and a 3000x2000 image: the width stays 400 because
        // 400*(2000/3000)=266.7 fits under 800. The height starts at 800, but 800*(3000/2000)=1200
        // is over 400, so it becomes (int)(400/1.5)=266.
        int scaledWidth = calculateTargetSize(req.maxWidth, req.maxHeight, imgWidth, imgHeight);
        int scaledHeight = calculateTargetSize(req.maxHeight, req.maxWidth, imgHeight, imgWidth);
        opts.inJustDecodeBounds = false;
        // For that example, min(3000/400, 2000/266) is 7.5, so the sample size is 4 and the decode
        // comes out at about 750x500.
        opts.inSampleSize = calculateSampleSize(imgWidth, imgHeight, scaledWidth, scaledHeight);
        img = BitmapFactory.decodeFile(filePath, opts);
        if (img == null)
            return null;
        // 750x500 is still larger than 400x266, so the image is scaled exactly, with filtering on.
        if (img.getWidth() > scaledWidth || img.getHeight() > scaledHeight) {
            // still too large, shrink the image
            Bitmap scaledImg = Bitmap.createScaledBitmap(img, scaledWidth, scaledHeight, true);
            img.recycle();
            img = scaledImg;
        }
        // save to file if needed
        if (req.outputFile != null)
            saveBitmap(req, img);
        return img;
    }

    /**
     * Writes with req.format and req.quality. Stream errors are only printed; a file that can't be
     * opened is not written.
     */
    private void saveBitmap(ImageRequest req, Bitmap img) {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(req.outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        img.compress(req.format, req.quality, os);
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static int calculateSampleSize(int origWidth, int origHeight, int maxWidth,
                                           int maxHeight) {
        // The smaller of the two ratios is used so that neither decoded side falls below its
        // target.
        double originalAspectRatio = Math.min((double) origWidth / (double) maxWidth,
                (double) origHeight / (double) maxHeight);
        float samples = 1;
        // keep doubling the sample size while the doubled value still fits in the ratio
        while (samples * 2 <= originalAspectRatio)
            samples *= 2;
        return (int) samples;
    }

    private int calculateTargetSize(int requestedSizeA, int requestedSizeB, int realSizeA,
                                    int realSizeB) {
        // If both limits are 0, the real size is kept. If only A's limit is 0, A is scaled from
        // B's limit by the real proportion. If only B's limit is 0, A's limit is used as it is.
        // Otherwise A's limit is used unless the matching B would go over B's limit, in which case
        // A is derived from B's limit.
        if (requestedSizeA == 0 && requestedSizeB == 0) {
            return realSizeA;
        } else if (requestedSizeA == 0) {
            return (int) (((double) requestedSizeB) / ((double) realSizeB) * realSizeA);
        } else if (requestedSizeB == 0) {
            return requestedSizeA;
        } else {
            double ratio = ((double) realSizeB) / ((double) realSizeA);
            int newSizeA = requestedSizeA;
            double newSizeB = requestedSizeA * ratio;
            if (newSizeB > requestedSizeB) {
                newSizeA = (int) (requestedSizeB / ratio);
            }
            return newSizeA;
        }
    }

    private String getPathFromUri(Context ctx, Uri uri) {
        String filePath = null;
        // Content URIs are resolved through the MediaStore DATA column. ctx must be an Activity
        // here, because it is cast for the permission request, which uses request code 135.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if(ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions((Activity)ctx,new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},135);
                    return filePath;
                }
            }

            ContentResolver cr = ctx.getContentResolver();
            String[] projection = { MediaStore.Images.ImageColumns.DATA };
            Log.i("MediaStore", projection[0]);
            Cursor cur = cr.query(uri, projection, null, null, null);
            if (cur == null)
                return filePath;
            try {
                // Only the first row is read, and an empty cursor leaves the path null.
                if (cur.moveToNext()) {
                    filePath = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
            } finally {
                cur.close();
            }
        }
        // A file URI gives its path directly; any other scheme leaves the path null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
            Log.i("uri.getScheme", uri.getScheme().toString());
        }
        return filePath;
    }

    public static class ImageRequest {
        public Uri sourceUri;
        /**
         * Defaults are at most 400 wide and 800 high, written as JPEG. A limit of 0 makes that
         * side follow from the other, and both at 0 keep the original size.
         */
        public int maxWidth = 400, maxHeight = 800;
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        public int quality = 30; // [0 - 100]
        public File outputFile;
    }

}
