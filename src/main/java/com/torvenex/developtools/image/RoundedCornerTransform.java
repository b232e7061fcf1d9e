/*
 * Glide transformation that redraws each bitmap onto a same-size ARGB_8888 bitmap clipped to a
 * rounded rectangle. The corner radius is given in dp and converted to pixels once, in the
 * constructor.
 */
package com.torvenex.developtools.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransform extends BitmapTransformation {

    private float radius = 0f;

    public RoundedCornerTransform(Context context, int dp) {
        super(context);
        // Converts with the system display density, e.g. 7 dp at density 3.0 gives a 21 px radius.
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Reuses a pooled bitmap of the source size if one is free, else allocates one; outWidth
        // and outHeight are not used, so the output keeps the source size.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id includes the rounded pixel radius so Glide caches results for different radii
        // apart, e.g. 21 px appends 21 to the class name.
        return getClass().getName() + Math.round(radius);
    }
}
