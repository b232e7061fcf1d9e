/*
 * A Handler base that keeps the Context passed at construction for its subclasses.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.content.Context;
import android.os.Handler;

public class ContextHandler extends Handler
{
    Context context;

    public ContextHandler(Context context)
    {
        this.context = context;
    }
}
