/*
 * Shares web pages to WeChat chats or Moments through a single static IWXAPI. registerApp creates
 * that api from the application context and registers the app id, and it must run before any share
 * call. Each shareWebpage overload fills in one more default and passes on to the six-argument
 * form. That form builds the page message, attaches an optional thumbnail shrunk by compressThumb,
 * and sends the request. isAppInstalled is a separate lookup over the installed package list.
 */
package com.calnotix.ykpsychosis.share;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class WeChatShare {

    private static IWXAPI api;

    /**
     * 第三方应用程序注册到微信
     */
    public static void registerApp() {
        api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), AppConfig.wxAppId,
                false);
        api.registerApp(AppConfig.wxAppId);
    }

    /**
     * 进行分享
     */
    public static void shareWebpage(Activity activity, String url) {
        shareWebpage(activity, "示例应用", url);
    }

    /**
     * 进行分享
     */
    public static void shareWebpage(Activity activity, String title, String url) {
        shareWebpage(activity, title, "示例应用", url);
    }

    /**
     * 进行分享
     */
    public static void shareWebpage(Activity activity, String title, String description, String url) {
        // An empty thumbUrl passed on from here means no thumbnail is attached at all.
        shareWebpage(activity, title, description, "", url);
    }

    /**
     * 进行分享
     *
     * @param thumbUrl    图片地址
     */
    public static void shareWebpage(Activity activity, String title, String description, String thumbUrl, String url) {
        shareWebpage(activity, title, description, thumbUrl, url, false);
    }

    /**
     * 进行分享
     *
     * @param thumbUrl    图片地址
     * @param timeLine    微信朋友圈/对话
     */
    public static void shareWebpage(Activity activity, String title, String description, String thumbUrl, String url, boolean timeLine) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = null;

        // A thumbnail is added only when a URL is given. If the download throws, or decodeStream
        // returns null for undecodable data, the launcher icon is used instead.
        if (!TextUtils.isEmpty(thumbUrl)) {
            try {
                URL picUrl = new URL(thumbUrl);
                // try-with-resources closes the stream even when decoding throws.
                try (InputStream in = picUrl.openStream()) {
                    thumb = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                CommonUtils.logError(e.getMessage(), e.toString());
            }

            if (thumb == null) {
                thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
            }
            msg.thumbData = compressThumb(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // timeLine true posts to Moments, and false sends to a single chat.
        req.scene = timeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 构建事件id
     */
    private static String buildTransactionId(String type) {
        // Appends the current time in milliseconds to the type, while a null type gives the bare
        // time. Two shares within the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 图片压缩
     */
    public static byte[] compressThumb(Bitmap thumb) {
        // Encodes as PNG. While the result is 32,000 bytes or more, it scales the bitmap to 70%
        // per side and encodes again; for example, 400x400 becomes 280x280, then 196x196. The
        // passed bitmap is recycled, so callers must not use it afterwards.
        byte[] bitmapBytes = compressBitmap(thumb, false);
        while (bitmapBytes.length >= (32 * 1000)) {
            Bitmap newThumb = Bitmap.createScaledBitmap(thumb, (int) (thumb.getWidth() * 0.7), (int) (thumb.getHeight() * 0.7), true);
            // Each older bitmap is recycled as soon as its scaled copy exists, so only the newest
            // copy stays in memory.
            thumb.recycle();
            bitmapBytes = compressBitmap(newThumb, false);
            thumb = newThumb;
        }
        thumb.recycle();
        return bitmapBytes;
    }

    /**
     * 将图片转为PNG字节数组
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean Recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect, and size only drops through the
        // scaling in compressThumb.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (Recycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream does nothing, so any exception here is only logged.
        try {
            output.close();
        } catch (Exception e) {
            Log.w("微信", e);
        }
        return result;
    }

    /**
     * 判断手机是否安装了指定包名的应用
     */
    public static boolean isAppInstalled(String uri) {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        boolean installed = false;
        // Flags value 0 lists every installed package. The match ignores case, and a null name
        // matches nothing, so the result is false.
        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = list.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(uri)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

}
