/*
 * Splash screen that shows the app version, checks for an upgrade and requests location and
 * storage permissions. The permission callbacks start a splash timer thread, and markReady sets
 * the ready flag. jumpToMain opens the main home and finishes the splash only after the flag is
 * set and at least MIN_SPLASH_TIME milliseconds have passed since onCreate.
 */
package com.calnotix.ykpsychosis.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.torvenex.developtools.utils.AppInfoUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.Navigator;

import retrofit2.Retrofit;

public class LogoActivity extends BaseActivity {

    private TextView versionText;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        versionText = (TextView) findViewById(R.id.version_number);

        versionText.setText("版本：V" + AppInfoUtils.getVersionName(this));

        // This is recorded before the version check and the permission request, so the minimum
        // splash time is counted from creation.
        startTime = System.currentTimeMillis();

        checkVersion();


        // PermissionCallback.onSucceed checks for request code 122 before it starts the splash
        // timer.
        com.yanzhenjie.permission.AndPermission.with(this)
                .requestCode(122)
                .permission(com.yanzhenjie.permission.Permission.LOCATION, com.yanzhenjie.permission.Permission.STORAGE)
                .rationale(new PermissionRationaleListener(this))
                .callback(new PermissionCallback(this))
                .start();
    }

    /**
     * In milliseconds, because jumpToMain compares it with a difference of
     * System.currentTimeMillis values.
     */
    private static final int MIN_SPLASH_TIME = 3000;

    boolean ready = false;

    /**
     * Sets the ready flag and tries to leave at once. If less than 3000 ms have passed, the
     * attempt does nothing and a later jumpToMain call is needed.
     */
    public void markReady(){
        ready = true;
        jumpToMain();
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        ApiService api = retrofit.create(ApiService.class);
        // The request runs on an IO thread, and VersionCheckSubscriber receives the result on the
        // main thread.
        api.getUpgradeInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VersionCheckSubscriber(this));
    }

    /**
     * 开始倒计时
     */
    final void startSplashTimer(){
        new Thread(new CountdownTicker(this)).start();
    }

    final void jumpToMain(){
        // Example: if ready is set at 1200 ms, the splash stays on screen; a call at 3000 ms or
        // later with ready true opens the main page and finishes this one.
        if(ready && System.currentTimeMillis() - startTime >= MIN_SPLASH_TIME){
            Navigator.openMainHome(this);
            finish();
        }
    }

}
