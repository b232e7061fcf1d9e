/*
 * Implements c_2 over an Activity: a() returns the activity as its Context, and a(Intent) starts
 * the intent from that activity.
 */
package com.yanzhenjie.permission.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * <p>Activity source.</p>
 */
public class a_2 implements c_2 {

    private Activity a;

    public a_2(Activity activity) {
        this.a = activity;
    }

    @Override
    public Context a() {
        return a;
    }

    @Override
    public void a(Intent intent) {
        a.startActivity(intent);
    }

}
