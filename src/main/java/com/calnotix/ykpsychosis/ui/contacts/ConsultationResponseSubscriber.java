/*
 * Rx subscriber for a request sent from the new-consultation screen. Each emitted item is cast to
 * BaseResponse and passed to a handler that takes no action, and errors and completion are
 * ignored.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

class ConsultationResponseSubscriber extends rx.Subscriber {

    final NewConsultationActivity activity;

    ConsultationResponseSubscriber(final NewConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleResponse((BaseResponse) t);
    }

    @Override
    public void onError(final Throwable e) {}

    @Override
    public void onCompleted() {}

    public void handleResponse(final BaseResponse consultationResponse) {
    }
}
