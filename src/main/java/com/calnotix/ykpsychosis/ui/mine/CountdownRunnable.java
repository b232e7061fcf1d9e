/*
 * Drives the verification-code timer on a background thread. While isCountingDown stays true, it
 * sleeps one second and posts message 0 to the activity's handler. Once countdownSeconds reads 1,
 * it resets the value to 60, posts message 1 and clears the flag, which ends the loop.
 */
package com.calnotix.ykpsychosis.ui.mine;

class CountdownRunnable implements Runnable {

    final LoginActivity activity;

    CountdownRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.isCountingDown) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is only printed: the loop then checks the counter and keeps
                // running.
                e.printStackTrace();
            }
            if (activity.countdownSeconds == 1) {
                activity.countdownSeconds = 60;
                activity.handler.sendEmptyMessage(1);
                activity.isCountingDown = false;
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        }
    }
}
