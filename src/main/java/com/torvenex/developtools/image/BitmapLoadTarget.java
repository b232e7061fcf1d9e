/*
 * Adapts a Glide load to an ImageLoadCallback. A ready resource is turned into a Bitmap and passed
 * to onSuccess, and a failed load passes the exception's text to onFailure.
 */
package com.torvenex.developtools.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvenex.developtools.util.BitmapUtils;

class BitmapLoadTarget extends SimpleTarget {

    final ImageLoader imageLoader;
    final ImageLoadCallback callback;

    BitmapLoadTarget(ImageLoader imageLoader, ImageLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        // The cast requires Glide to deliver a GlideBitmapDrawable; any other resource type throws
        // ClassCastException here.
        deliverBitmap((GlideBitmapDrawable) resource, animation);
    }

    public void deliverBitmap(GlideBitmapDrawable resource, GlideAnimation animation) {
        Bitmap bmp = BitmapUtils.drawableToBitmap(resource);
        // The url and tag handed back are always "" and null.
        callback.onSuccess("", null, bmp);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        callback.onFailure("", null, String.valueOf(e));
    }
}
