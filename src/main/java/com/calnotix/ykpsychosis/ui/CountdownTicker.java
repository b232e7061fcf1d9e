/*
 * Runnable for a background thread that calls jumpToMain once a second until LogoActivity is
 * finishing; an interrupt only prints the stack trace and the loop goes on.
 */
package com.calnotix.ykpsychosis.ui;

class CountdownTicker implements Runnable {
    final LogoActivity activity;

    CountdownTicker(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!activity.isFinishing()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.jumpToMain();
        }

    }
}
