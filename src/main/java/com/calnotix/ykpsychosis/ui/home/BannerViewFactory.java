/*
 * Builds one banner image per carousel entry by inflating a layout and passing the URL and the
 * view to ImageLoader's load2.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.torvenex.developtools.image.ImageLoader;
import com.calnotix.ykpsychosis.R;

public class BannerViewFactory {

    /**
     * 轮播图
     */
    public static ImageView createBannerView(Activity context, String url) {
        // The root of view_banner must be an ImageView, or this cast fails.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        ImageLoader.getInstance().load2(context, url, imageView);
        return imageView;
    }

}
