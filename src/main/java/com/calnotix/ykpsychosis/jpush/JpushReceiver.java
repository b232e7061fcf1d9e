/*
 * Handles JPush broadcasts. Every intent is logged together with its extras. A custom message is
 * turned into a local notification, and tapping a notification opens MessageActivity. onReceive
 * picks the branch by intent action. dumpExtras builds the log text, and showNotification builds
 * and posts the notification and then plays the default notification sound. Registration events go
 * no further than the log line.
 */
package com.calnotix.ykpsychosis.jpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.ui.home.learn.MessageActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Logging runs before the action check, so every action leaves a log line, including
        // actions that no branch handles.
        CommonUtils.logError(this, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Any exception while building or posting the notification is logged and swallowed, so
            // one bad message cannot crash the receiver.
            try{
                bundle.getString(JPushInterface.EXTRA_EXTRA);
                showNotification(context, bundle);
            }catch (Exception e) {
                CommonUtils.logError(this, e.toString());
            }
        }else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent i = new Intent(context, MessageActivity.class);
            // A receiver's Context is not an Activity, so NEW_TASK is needed for startActivity to
            // launch from here.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    // 将所有的 intent extra 数据拼成字符串
    private static String dumpExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter for its known type. The notification id is read as an
        // int and connection change as a boolean. The extra is read as a JSON string and expanded
        // field by field, and every other key is read as a string.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string adds nothing to the output.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    // Each JSON field becomes its own line. For example, an extra of
                    // {"a":"1","b":"2"} adds two lines ending in "[a - 1]" and "[b - 2]".
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON fails in the constructor, before any line is added. The error
                    // is logged and the loop moves on to the next key.
                    CommonUtils.logError("JpushReceiver", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private static void showNotification(Context context, Bundle bundle){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // 小图标
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // -1 has every bit set, so every default flag (sound, vibration, lights) is requested.
        mBuilder.setDefaults(-1);
        // 大图标
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        mBuilder.setLargeIcon(largeIcon);
        // 标题，内容
        String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        mBuilder.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
        mBuilder.setContentText(content);
        mBuilder.setTicker(content);
        mBuilder.setDefaults(-1);
        // 自动取消
        mBuilder.setAutoCancel(true);

        // 通知跳入的界面
        Intent resultIntent = new Intent(context, MessageActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place rather than duplicated.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // 进行通知
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message uses id 0, so a new message replaces the notification still showing
        // instead of stacking beside it.
        notifyMgr.notify(0, mBuilder.build());

        // 进行声音
        Ringtone rt = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        rt.play();
    }
}
