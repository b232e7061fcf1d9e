/*
 * Luban compression listener for ImageUploader. On success it starts the upload of the compressed
 * file. On failure it shows a toast and reports state -1 with an empty URL.
 */
package com.calnotix.ykpsychosis.network;

import com.torvenex.developtools.util.ToastUtils;

import java.io.File;

class CompressCallback implements top.zibin.luban.OnCompressListener {

    final ImageUploader owner;

    CompressCallback(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        owner.uploadImage(file);
    }

    @Override
    public void onError(Throwable e) {
        // The callback is optional, so it gets a null check, but the toast is always shown.
        ToastUtils.showToast(owner.context, "压缩失败");
        if (owner.callback != null) {
            owner.callback.onUploadResult(-1, "");
        }
    }

}
