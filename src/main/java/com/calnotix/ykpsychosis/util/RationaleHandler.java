package com.calnotix.ykpsychosis.util;

import android.content.Context;

/**
 * Created for each request in ensureLocation. It passes the rationale it receives on, together
 * with the stored context.
 */
class RationaleHandler implements com.yanzhenjie.permission.l {

    final LocationHelper helper;
    final Context context;

    RationaleHandler(LocationHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void a(int requestCode, com.yanzhenjie.permission.i rationale) {
        com.yanzhenjie.permission.a_2.a(context, rationale).a();
    }
}
