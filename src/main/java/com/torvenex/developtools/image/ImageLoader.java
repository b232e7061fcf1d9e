/*
 * Wraps Glide behind one lazily created shared instance, with one method per loading style:
 * cross-fade, placeholder, no animation, rounded corners, circular, or delivery to a callback.
 * Each method taking an Activity first checks isActivityAlive, so no request starts for a
 * destroyed activity. The rounded-corner methods and loadWithCrossFade take a plain Context and
 * skip that check.
 */
package com.torvenex.developtools.image;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader {

    private static ImageLoader instance;
    /**
     * Fallback and error resource used only by load2; the other methods take their placeholder as
     * a parameter.
     */
    private int placeholderResId;
    /**
     * Cross-fade length in milliseconds, shared by load2, loadWithPlaceholder and
     * loadWithCrossFade.
     */
    private static int crossFadeDuration = 500;

    private ImageLoader() { }

    public static ImageLoader getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null)
                    instance = new ImageLoader();
            }
        }
        return instance;
    }

    public void load2(Activity context, String url, ImageView iv){
        if(isActivityAlive(context)) {
            Glide.with(context).load(url).crossFade(crossFadeDuration).fallback(placeholderResId).error(placeholderResId).into(iv);
        }
    }

    public void loadWithPlaceholder(Activity context, String url, ImageView iv, int placeholderResId) {
        if(isActivityAlive(context)) {
            Glide.with(context).load(url).crossFade(crossFadeDuration).placeholder(placeholderResId).into(iv);
        }
    }

    public void loadBitmap(Activity context, String url, ImageView iv, int placeholderResId) {
        if(isActivityAlive(context)) {
            if (TextUtils.isEmpty(url)) {
                // An empty or null url loads the placeholder resource itself with a 100 dp corner
                // radius, since there is no bitmap for RoundedImageTarget to draw.
                loadRoundedCornersWithRadius(context, url, iv, 100, placeholderResId);
            } else {
                // asBitmap makes Glide hand a Bitmap to RoundedImageTarget, which draws it as a
                // circle; the same ImageView is passed as both view arguments.
                Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholderResId).into(new RoundedImageTarget(this, iv, context, iv));
            }
        }
    }

    public void loadRoundedCorners(Context context, String url, ImageView iv, int placeholderResId) {
        loadRoundedCornersWithRadius(context, url, iv, 7, placeholderResId);
    }

    public void loadRoundedCornersWithRadius(Context context, String url, ImageView iv, int radius, int placeholderResId) {
        // An empty or null url falls back to loading the placeholder resource id, so the view
        // still gets a rounded image.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(placeholderResId).transform(new BitmapTransformation[]{new RoundedCornerTransform(context, radius)}).into(iv);
        } else {
            Glide.with(context).load(url).transform(new BitmapTransformation[]{new RoundedCornerTransform(context, radius)}).into(iv);
        }
    }

    public void loadNoAnimation(Activity context, String url, ImageView iv, int placeholderResId) {
        if(isActivityAlive(context)) {
            Glide.with(context).load(url).dontAnimate().placeholder(placeholderResId).into(iv);
        }
    }

    public void loadWithCrossFade(Context context, String url, ImageView iv, int placeholderResId) {
        if(context != null) {
            Glide.with(context).load(url).crossFade(crossFadeDuration).placeholder(placeholderResId).into(iv);
        }
    }

    public void loadWithCallback(Activity context, String url, final ImageLoadCallback callback){
        if(isActivityAlive(context)) {
            BitmapLoadTarget target = new BitmapLoadTarget(this, callback);
            Glide.with(context).load(url).into(target);
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        // Returns true below API 17, where isDestroyed does not exist, and for a null activity; it
        // returns false only for a destroyed activity on 17 or later.
        return Build.VERSION.SDK_INT < 17 || activity == null || !activity.isDestroyed();
    }
}
