/*
 * Glide target that wraps each loaded Bitmap in a circular RoundedBitmapDrawable, built from the
 * activity's resources, and sets it on the stored ImageView.
 */
package com.torvenex.developtools.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

class RoundedImageTarget extends BitmapImageViewTarget {
    final ImageLoader imageLoader;
    final Activity activity;
    final ImageView imageView;

    RoundedImageTarget(ImageLoader imageLoader, ImageView view, Activity activity, ImageView imageView) {
        super(view);
        this.imageLoader = imageLoader;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Overriding setResource means the plain bitmap is never set on the view; only the
        // circular drawable reaches imageView.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
