/*
 * Wraps the stored login and forced sign-out. getLogin reads the profile again from
 * PreferenceStore on each call, while logout resets initCode, clears the stored login, shows a
 * reason and returns to the main screen.
 */
package com.calnotix.ykpsychosis.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.ui.MainActivity;

public class UserSession {

    public static Login getLogin(Context context) {
        Login login = PreferenceStore.loadLogin(context);
        return login;
    }

    public static void logout(Context context,BaseResponse response) {
        MyApplication.initCode=-1;
        PreferenceStore.clearLogin(context);
        String message = "";
        // TextUtils.isEmpty treats null and "" alike, so a response without an error message falls
        // back to the default text.
        if (TextUtils.isEmpty(response.getErrorMsg())){
            message="用户已在其他设备登录，请重新登录";
        }else {
            message =response.getErrorMsg();
        }

        ToastUtils.showToast(context, message);
        Intent intent=new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead of
        // stacking a new one on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
