package com.calnotix.ykpsychosis.api;

import rx.Subscriber;

/**
 * Holder of the common base of the api subscribers, which override onNext(Object), onCompleted() and onError(Throwable).
 */
public class ApiClient {

    /**
     * Base of the subscribers that receive one ApiService reply (of any response type).
     */
    public abstract static class ApiSubscriber extends Subscriber<Object> {
    }
}
