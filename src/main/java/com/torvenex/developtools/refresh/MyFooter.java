/*
 * A load-more footer that keeps LoadMoreFooter's behaviour and adds an empty onProgress, with both
 * constructors passing straight to the base class.
 */
package com.torvenex.developtools.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.torvenex.developtools.refresh.base.LoadMoreFooter;

public class MyFooter extends LoadMoreFooter {

    public MyFooter(Context context) {
        super(context);
    }

    public MyFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onProgress(int progress) {

    }
}
