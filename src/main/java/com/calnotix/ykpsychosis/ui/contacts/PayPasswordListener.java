/*
 * Starts a payment from AccountPayActivity once the grid password view reports a completed entry.
 * The keyboard is hidden and the activity's orderId is paid with the entered password. Any
 * NewConsultationActivity on the activity stack is then finished.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.torvenex.developtools.gridpasswordview.GridPasswordView;
import com.torvenex.developtools.activity.ActivityStack;
import com.calnotix.ykpsychosis.util.CommonUtils;

class PayPasswordListener implements GridPasswordView.OnPasswordInputListener {

    final AccountPayActivity activity;

    PayPasswordListener(AccountPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onComplete(String psw) {
        // Only a six-character entry triggers payment; completions of any other length are
        // ignored.
        if (psw.length() == 6) {
            CommonUtils.hideKeyboard(activity, activity.passwordView);
            activity.requestPay(activity.orderId, psw);
            ActivityStack activityStack = ActivityStack.getInstance();
            activityStack.finishActivityByClass(NewConsultationActivity.class);
        }
    }
}
