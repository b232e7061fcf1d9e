package com.yanzhenjie.permission.a;

import android.content.Context;
import android.content.Intent;

/**
 * <p>Where a permission request starts from: gives its context and starts intents (implemented by a_2).</p>
 */
public interface c_2 {

    Context a();

    void a(Intent intent);

}
