/*
 * Home screen with a bottom navigation bar of four tabs (group, schedule, contacts and mine), each
 * backed by one fragment that is swapped into R.id.layFrame. On creation it uploads any saved
 * crash file, starts loading the city list, builds the bar and shows the first tab. The tab
 * position indexes the fragment list, so the bar items and createFragments must stay in the same
 * order. It forwards one specific activity result to the schedule fragment and asks for
 * confirmation before exiting.
 */
package com.calnotix.ykpsychosis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.torvenex.developtools.view.FitStatusLayout;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.contacts.ContactsFragment;
import com.calnotix.ykpsychosis.ui.group.GroupHomeFragment;
import com.calnotix.ykpsychosis.ui.mine.MineFragment;
import com.calnotix.ykpsychosis.ui.schedule.ScheduleFragment;
import com.calnotix.ykpsychosis.util.CrashFileHelper;
import com.calnotix.ykpsychosis.view.CustomDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * 首页
 */
public class MainActivity extends TitleBarActivity implements BottomNavigationBar.OnTabSelectedListener {


    /**
     * Built once in onCreate and then reused; the same instances are removed and added again on
     * each tab switch.
     */
    private ArrayList<android.support.v4.app.Fragment> fragments;
    private FitStatusLayout statusLayout;
    /**
     * The fragment most recently put in the frame, kept so that onActivityResult can forward to
     * it.
     */
    private android.support.v4.app.Fragment currentFragment;
    private BottomNavigationBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        statusLayout = (FitStatusLayout) findViewById(R.id.frame_status);

        // A leftover crash file is uploaded once at start. MainResultSubscriber deletes it once the
        // server has it (the upload reads the file later, on the IO thread).
        File crashFile = CrashFileHelper.getCrashFile(this);
        if(crashFile != null){
            uploadCrashFile(crashFile);
        }

        // Starts loading the city list at launch with a null second argument; nothing in this
        // class reads the result.
        ApiRequests.loadCityList(this, null);

        bottomBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        bottomBar.setMode(1);
        bottomBar.setBackgroundStyle(1);
        bottomBar.setBarBackgroundColor(R.color.blue_09DBCD)
                .setInActiveColor(R.color.gray_A0A0A0)
                .setActiveColor(R.color.white);
        // The item order fixes tab positions 0 to 3, which must match the order of the fragments
        // in createFragments.
        bottomBar
                .addItem(new BottomNavigationItem(R.mipmap.group_selected, R.string.group).setInactiveIconResource(R.mipmap.group_normal))
                .addItem(new BottomNavigationItem(R.mipmap.calander_selected, R.string.schedule).setInactiveIconResource(R.mipmap.calander_normal))
                .addItem(new BottomNavigationItem(R.mipmap.contacts_selected, R.string.contacts).setInactiveIconResource(R.mipmap.contacts_normal))
                .addItem(new BottomNavigationItem(R.mipmap.mine_selected, R.string.mine).setInactiveIconResource(R.mipmap.mine_normal))
                .setFirstSelectedPosition(0)
                .initialise();
        fragments = createFragments();
        bottomBar.setTabSelectedListener(this);
        // The listener was attached after initialise, so the first fragment is put in place by
        // calling onTabSelected(0) directly.
        onTabSelected(0);
    }

    /**
     * Sets the status strip colour on the FitStatusLayout and invalidates it so that it redraws.
     */
    public void setStatusBarColor(int color){
        statusLayout.setStatusColor(color);
        statusLayout.invalidate();
    }


    private ArrayList<android.support.v4.app.Fragment> createFragments() {
        ArrayList<android.support.v4.app.Fragment> fs = new ArrayList<>();
        fs.add(new GroupHomeFragment());
        fs.add(new ScheduleFragment());
        fs.add(new ContactsFragment());
        fs.add(new MineFragment());
        return fs;
    }

    @Override
    public void onTabSelected(int id) {
        if (fragments != null) {
            // A position that is not below the list size is ignored, and the frame is left
            // unchanged.
            if (id < fragments.size()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                currentFragment = fragments.get(id);
                // replace drops whatever is in the frame and adds the chosen fragment. For
                // example, position 2 shows ContactsFragment, the third entry of createFragments.
                transaction.replace(R.id.layFrame, currentFragment);

                transaction.commit();
            }
        }
    }

    @Override
    public void onTabUnselected(int id) {
        if (fragments != null) {
            if (id < fragments.size()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the removal go through even after the activity
                // state has been saved.
                transaction.remove(fragments.get(id));
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onTabReselected(int id) {

    }


    private void uploadCrashFile(File file) {
        // The whole file becomes the request body, which is sent under the form field name
        // crashFile with the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "crashFile",
                file.getName(),
                requestBody);

        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        ApiService api = retrofit.create(ApiService.class);
        // The upload runs on an IO thread, and MainResultSubscriber gets the result on the main
        // thread.
        api.uploadCrashReport(part)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MainResultSubscriber(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is forwarded only when resultCode is 1000, requestCode is 1001 and the current
        // tab's fragment is a ScheduleFragment; any other result stops at super.
        if(resultCode == 1000 && requestCode == 1001){
            if (currentFragment instanceof ScheduleFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is attached to the application only when location permission has been
        // granted.
        if(com.yanzhenjie.permission.AndPermission.hasPermission(this, com.yanzhenjie.permission.Permission.LOCATION)){
            MyApplication.getInstance().attachActivity(this);
        }
        // Analytics and push services are notified on each resume here and on each pause below.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. The exit dialog shows only when getSupportFragmentManager().popBackStackImmediate() returns
        // false, and leaving depends on DismissAndFinishListener.
        if(!getSupportFragmentManager().popBackStackImmediate()) {
            // A new dialog is built on each back press that reaches this point.
            new CustomDialog.Builder(this)
                    .setMessage("确定退出心悦在线吗?")
                    .setPositiveButton("确定", new DismissAndFinishListener(this))
                    .setNegativeButton("取消", new DismissDialogListener(this))
                    .create()
                    .show();
        }
    }
}
