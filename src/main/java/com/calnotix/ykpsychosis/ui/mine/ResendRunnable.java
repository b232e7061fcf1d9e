package com.calnotix.ykpsychosis.ui.mine;

/**
 * Started on a worker thread when the code-send request answers: restarts the 60 s countdown of
 * LoginActivity on the main thread (through ReloadRunnable).
 */
class ResendRunnable implements Runnable {

    final LoginActivity activity;

    ResendRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ReloadRunnable(this));
    }
}
