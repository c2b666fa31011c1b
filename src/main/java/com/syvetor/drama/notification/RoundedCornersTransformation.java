/*
 * Glide bitmap transformation that center-crops the image to the requested size and then rounds
 * its corners by the configured radius. Its cache identity is fixed: equals, hashCode and the disk
 * cache key depend only on the class and a decoded constant key, not on the radius.
 */
package com.syvetor.drama.notification;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.syvetor.vipgift.StringDecoder;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The hash code and the disk cache key both come from these decoded constants, computed once
     * when the class loads.
     */
    private static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final byte[] cacheKeyBytes = StringDecoder.decode(new byte[]{}, new byte[]{}).getBytes(Key.CHARSET);

    /**
     * Corner radius in pixels, passed to TransformationUtils.roundedCorners.
     */
    private final int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation;
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the corners are
        // rounded on the final edges rather than the source's.
        Bitmap result = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);

        return TransformationUtils.roundedCorners(pool, result, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the key bytes, encoded with Glide's Key.CHARSET, into the digest Glide uses to
        // name disk cache entries.
        messageDigest.update(cacheKeyBytes);
    }
}
