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

    UploadCallback callback;
    Context context;

    public ImageUploader(Context context) {
        this.context = context;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void compressImage(File file) {
        e.a.a.c_2.a(context)
                .a(file)  // 传入要压缩的图片
                .a(100)
                .a(new CompressCallback(this))
                .a();  // 启动压缩
    }

    final void uploadImage(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.a("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("headimg", file.getName(), requestFile);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .uploadHeadImage(body)
                .b(d.g.a_2.a())
                .a(d.a.b.a_2.a())
                .b(new UploadSubscriber(this));

    }

    public interface UploadCallback {
        void onUploadResult(int state, String headImgUrl);
    }
}
