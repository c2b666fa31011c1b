package com.syvetor.basis.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image URL into a view with Glide. */
public final class ImageLoadUtils {
    private ImageLoadUtils() {
    }

    public static void loadImage(Context context, ImageView view, String url) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }
}
