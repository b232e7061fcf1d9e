/*
 * Runnable that calls startCountdown on the activity reached through the ResendRunnable it was
 * built with.
 */
package com.calnotix.ykpsychosis.ui.mine;

class ReloadRunnable implements Runnable {

    final ResendRunnable resendRunnable;

    ReloadRunnable(ResendRunnable resendRunnable) {
        this.resendRunnable = resendRunnable;
    }

    @Override
    public void run() {
        resendRunnable.activity.startCountdown();
    }
}
