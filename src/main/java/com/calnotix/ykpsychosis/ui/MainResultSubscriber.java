/*
 * RxJava subscriber for the reply to sending the crash log from MainActivity: a result code of 1
 * deletes the local log file named by CrashFileHelper, and any other outcome keeps it.
 */
package com.calnotix.ykpsychosis.ui;

import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.CrashFileHelper;
import com.calnotix.ykpsychosis.util.FileUtils;

class MainResultSubscriber extends rx.Subscriber {
    final MainActivity activity;

    MainResultSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object object) {
        handleResponse((BaseResponse) object);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
        // Errors are only logged, so the log file stays on disk.
        CommonUtils.logErrorWithTag("error_info====",this, "发送错误信息是否成功:"+error.toString());
    }

    public void handleResponse(BaseResponse responseData) {
        if (responseData != null && responseData.getResultCode() == 1) {
            //发送错误日志成功，删除本地错误日志
            FileUtils.deleteFile
                    (CrashFileHelper.logDir, CrashFileHelper.logFileName);
        }
    }
}
