/*
 * Dispatcher that pays through WeChat.
 */
package com.calnotix.ykpsychosis.pay;

public class WeChatPayDispatcher extends PayDispatcher {

    @Override
    protected Payer createPayer() {
        return new WeChatPayer();
    }
}
