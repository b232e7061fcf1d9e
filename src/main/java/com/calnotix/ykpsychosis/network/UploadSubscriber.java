/*
 * Handles the head-image upload response for ImageUploader.
 */
package com.calnotix.ykpsychosis.network;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.model.ModifyImageResponse;

import rx.Subscriber;

class UploadSubscriber extends Subscriber {

    final ImageUploader owner;

    UploadSubscriber(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        // A network or parsing failure reports -1 with a null URL, where a compression failure
        // gives an empty string.
        CommonUtils.logErrorMessage(throwable.toString());
        if (owner.callback != null) {
            owner.callback.onUploadResult(-1, null);
        }
    }

    @Override
    public void onNext(Object modifyImageResponse) {
        // Raw Subscriber: each emission is cast to ModifyImageResponse.
        handleResponse((ModifyImageResponse) modifyImageResponse);
    }

    public void handleResponse(ModifyImageResponse result) {
        // Success needs both result code 1 and non-null data. Code 1 with null data falls through
        // to the failure branch, toast and state 0.
        if (result != null && result.getResultCode() == 1 && result.data != null) {
            if (owner.callback != null)
                owner.callback.onUploadResult(1, result.data);
        } else if (result != null && result.getResultCode() == AppConfig.loginExpiredCode) {
            // An expired login logs the user out and the upload callback is never called.
            UserSession.logout(owner.context, result);
        } else {
            ToastUtils.showToast(owner.context, "上传失败");
            if (owner.callback != null) {
                owner.callback.onUploadResult(0, "");
            }
        }
    }
}
