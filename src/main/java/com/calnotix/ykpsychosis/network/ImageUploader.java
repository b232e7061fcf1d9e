/*
 * Compresses an image with Luban, then uploads it as a multipart part named headimg.
 * CompressCallback and UploadSubscriber report back through the optional UploadCallback: 1 with
 * the URL on success, 0 when the server rejects the upload, and -1 on a compression or network
 * error.
 */
package com.calnotix.ykpsychosis.network;

import android.content.Context;

import com.calnotix.ykpsychosis.api.ApiService;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片压缩上传器
 */
public class ImageUploader {

    /**
     * Read only when a result arrives, so set it before calling compressImage. It can stay null.
     */
    UploadCallback callback;
    Context context;

    public ImageUploader(Context context) {
        this.context = context;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Luban doesn't compress files up to the ignoreBy threshold of 100 KB and passes them on as
     * they are.
     */
    public void compressImage(File file) {
        top.zibin.luban.Luban.with(context)
                .load(file)  // 传入要压缩的图片
                .ignoreBy(100)
                .setCompressListener(new CompressCallback(this))
                .launch();  // 启动压缩
    }

    /**
     * Can be called directly to upload without compressing.
     */
    public final void uploadImage(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("headimg", file.getName(), requestFile);
        // The request runs on the io scheduler. Results come back on the main thread, so the
        // toasts and callbacks in the subscriber touch the UI safely.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .uploadHeadImage(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UploadSubscriber(this));

    }

    public interface UploadCallback {
        void onUploadResult(int state, String headImgUrl);
    }
}
