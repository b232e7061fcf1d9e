package com.calnotix.ykpsychosis.network;

import com.torvenex.developtools.util.ToastUtils;

import java.io.File;

class CompressCallback implements e.a.a.e_2 {

    final ImageUploader owner;

    CompressCallback(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(File file) {
        owner.uploadImage(file);
    }

    @Override
    public void a(Throwable e) {
        ToastUtils.showToast(owner.context, "压缩失败");
        if (owner.callback != null) {
            owner.callback.onUploadResult(-1, "");
        }
    }

}
