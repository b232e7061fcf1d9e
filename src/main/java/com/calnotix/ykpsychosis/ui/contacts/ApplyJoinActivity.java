/*
 * Collects a message and sends a join request, either as a friend request to a doctor or as a
 * request to join a doctor group. When the confirm button is tapped, the "from" extra picks the
 * path: exactly "groupDetails" goes to applyJoinGroup, and any other value, null included, goes to
 * applyJoin. Both paths read the target id from the "dentistId" extra, the user from the saved
 * login and the trimmed message text. Each then shows the loading view and sends the request on an
 * IO thread, with the result observed on the main thread by its own observer.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import retrofit2.Retrofit;

/**
 * 申请加入好友或医生集团页面
 *
 */
public class ApplyJoinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 来源页面标识
     * */
    private String from;

    private RelativeLayout rootLayout;
    private TextView cancelButton;
    private TextView sureButton;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_join);
        initViews();
        initData();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.apply_join_layout);
        cancelButton = (TextView) findViewById(R.id.apply_join_cancel);
        sureButton = (TextView) findViewById(R.id.apply_join_sure);
        contentEdit = (EditText) findViewById(R.id.apply_join_content);
        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        // The root layout is made clickable too, so tapping it closes the screen just as cancel
        // does.
        ViewUtils.setOnClickListeners(this, rootLayout, cancelButton, sureButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Fall-through: a tap on the root layout and a tap on cancel both just finish the
            // activity.
            case R.id.apply_join_layout:
            case R.id.apply_join_cancel:
                finish();
                break;
            case R.id.apply_join_sure:
                // Written as constant.equals(from) so that a missing extra gives false instead of
                // a NullPointerException.
                if ("groupDetails".equals(from)) {
                    applyJoinGroup();
                } else {
                    applyJoin();
                }
                break;
        }
    }

    /**
     * 申请添加医生好友
     * */
    private void applyJoin() {
        String dentistIdSelf = PreferenceStore.loadLogin(this).id;
        String dentistIdGroup = getIntent().getStringExtra("dentistId");
        ViewUtils.show(new View[]{loadingView});
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        // The user's own id comes first and the target id second. The last argument is the fixed
        // string "2".
        retrofit.create(ApiService.class)
                .applyDoctorFriend(
                        dentistIdSelf,
                        dentistIdGroup,
                        contentEdit.getText().toString().trim(),  // 留言信息
                        "2"
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApplyJoinObserver(this));
    }

    /**
     * 申请加入医生集团
     * */
    private void applyJoinGroup() {
        // This call takes the target id first, then the user's id and username, which is a
        // different order from applyDoctorFriend.
        Login login = PreferenceStore.loadLogin(this);
        String dentistIdGroup = getIntent().getStringExtra("dentistId");

        // Writes a debug log of which user asks to join which group, before the request is sent.
        CommonUtils.logDebug(this, "申请加入医生集团: " + login.id + "---"  + login.username + "====" +
                dentistIdGroup);

        ViewUtils.show(new View[]{loadingView});
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();

        retrofit.create(ApiService.class)
                .applyJoinGroup(
                        dentistIdGroup,     // 用户组ID
                        login.id,           // 用户ID
                        login.username,     // 用户名
                        contentEdit.getText().toString().trim()  // 留言信息
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApplyJoinGroupObserver(this));
    }

}
