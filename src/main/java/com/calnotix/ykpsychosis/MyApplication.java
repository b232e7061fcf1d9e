/*
 * Keeps the process-wide application object. onCreate stores it in a static field read by
 * getInstance, creates the LocationHelper and sets up WeChat sharing and JPush. Activities later
 * pass themselves to attachActivity, and the coordinate getters return whatever the helper holds.
 */
package com.calnotix.ykpsychosis;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.calnotix.ykpsychosis.share.WeChatShare;
import com.calnotix.ykpsychosis.util.LocationHelper;

/**
 * <p>全局信息维护</p>
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	public static int initCode = -1;
	public static String initMessage = null;

	private LocationHelper tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		tracker = new LocationHelper(this);
		WeChatShare.registerApp();
		// 调试模式
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	public void attachActivity(Activity activity) {
		tracker.ensureLocation(activity);
	}

	public double getLongitude() {
		return tracker.getLongitude();
	}

	public double getLatitude() {
		return tracker.getLatitude();
	}
}
