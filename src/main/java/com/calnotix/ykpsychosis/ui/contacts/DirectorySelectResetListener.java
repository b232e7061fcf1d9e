/*
 * Click handler that calls confirmCity on DirectorySelectActivity, then dismisses cityWheel, so
 * the city is applied before the wheel closes.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.View;

//重置
class DirectorySelectResetListener implements View.OnClickListener{
    final DirectorySelectActivity activity;
    DirectorySelectResetListener(DirectorySelectActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        this.activity.confirmCity();
        this.activity.cityWheel.dismiss();
    }
}
