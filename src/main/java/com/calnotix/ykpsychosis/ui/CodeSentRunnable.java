package com.calnotix.ykpsychosis.ui;

/**
 * Started on a worker thread when the code-send request answers: starts LoginFragment's 60 s
 * countdown (like LoginCodeView.onResult).
 */
class CodeSentRunnable implements Runnable {

    final LoginFragment owner;

    CodeSentRunnable(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startCountdown();
    }
}
