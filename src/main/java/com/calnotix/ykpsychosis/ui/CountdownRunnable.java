/*
 * Runs the resend countdown off the main thread. Each second it asks the handler to tick. When
 * countdown is 1, it resets it to 60, sends the reset message and stops looping.
 */
package com.calnotix.ykpsychosis.ui;

/**
 * 发送验证码倒计时线程.</br>
 */

class CountdownRunnable implements Runnable{

    final LoginFragment owner;

    CountdownRunnable(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while(owner.counting){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(owner.countdown == 1){
                owner.countdown = 60;
                owner.handler.sendEmptyMessage(1);
                owner.counting = false;
            }else{
                owner.handler.sendEmptyMessage(0);
            }
        }
    }
}
