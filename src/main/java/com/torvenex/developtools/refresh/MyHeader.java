/*
 * A header view that adds nothing of its own: each of its three constructors hands its arguments
 * unchanged to RefreshHeaderView.
 */
package com.torvenex.developtools.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.torvenex.developtools.refresh.normalstyle.RefreshHeaderView;

public class MyHeader extends RefreshHeaderView {

    public  MyHeader(Context context){
        super(context);
    }

    public  MyHeader(Context context, AttributeSet attrs){
        super(context,attrs);

    }

    public  MyHeader(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }
}
