/*
 * The view is cast to TextView, so the listener must only be attached to TextView subclasses such
 * as EditText. Gaining focus wipes any value, so a field holding 5 that is left blank comes back
 * as 0, not 5.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 获得焦点时清空，失去焦点且为空时填充0的监听器
 */
class ZeroFillFocusListener implements View.OnFocusChangeListener {

    final ModifyInfoActivity activity;

    ZeroFillFocusListener(ModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TextView tv = (TextView) v;
        if (hasFocus) {
            tv.setText("");
        } else {
            if (TextUtils.isEmpty(tv.getText())) {
                tv.setText("0");
            }
        }
    }
}
