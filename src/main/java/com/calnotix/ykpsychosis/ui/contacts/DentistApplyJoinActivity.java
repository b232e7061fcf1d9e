/*
 * Shows a paged list of doctors applying to join the group whose groupId comes from the intent.
 * The list supports pull-to-refresh and load-more. Page loads, approval and rejection each build a
 * Retrofit service, run the call on the io scheduler and deliver it to a subscriber on the main
 * thread. The assign flow stores the doctor's name and id, fetches the group's tree tiers, and
 * opens a single-choice dialog whose confirm listener receives the tier adapter.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.ApplyFriendsAdapter2;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class DentistApplyJoinActivity extends BaseActivity implements LoadingListener, ApiRequests.TreeCallback {
    ApplyFriendsAdapter2 applyAdapter;// 申请适配器/*申请列表*/
    NestRefreshLayout refreshLayout;
    TextView noDataTv;
    /**
     * Page number starting at 1 and reset to 1 on refresh. onLoadMore sends the current value
     * unchanged, and nothing in this class increments it.
     */
    int pageIndex = 1;//申请列表数据的页数
    private ListView listView; // 申请列表
    List<ApplyFriendsItemResponse> applyList = new ArrayList<>();//申请列表数据
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.apply_friends);
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        listView = findViewById(R.id.apply_friends_listView);
        noDataTv = findViewById(R.id.no_data);
        refreshLayout = findViewById(R.id.refresh_layout);
        // loadingLayout is a BaseActivity field, assigned here before any request shows it.
        loadingLayout = findViewById(R.id.loading_bg);
    }

    private void initData() {
        setTitleText(titleView, "新的医生申请");

        groupId = getIntent().getStringExtra("groupId");
        // The request starts before the adapter is set. Its result is delivered on the main thread
        // only after initData returns, so the adapter exists by then.
        loadApplyList();

        applyAdapter = new ApplyFriendsAdapter2(this);
        listView.setAdapter(applyAdapter);
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);
        pageIndex = 1;
    }

    /**
     * 加载申请列表数据
     */
    final void loadApplyList() {
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // The page number is sent as a string, with a fixed page size of 10.
        api.getNewDoctors(groupId, "" + pageIndex, "10")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApplyFriendsSubscriber(this));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(BaseRefreshLayout baseRefreshLayout) { // 下拉刷新
        pageIndex = 1;
        loadApplyList();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(BaseRefreshLayout baseRefreshLayout) { // 上拉加载
        loadApplyList();
    }

    /**
     * 显示医生资料页面
     */
    public void showDentistPage(ApplyFriendsItemResponse apply, String action) {
        // The "groupDentist" source tag and the action string are passed through unchanged to the
        // dialog.
        DialogHelper.showFriendRequestDialog(this, "groupDentist", apply, action);
    }

    /**
     * 接受申请
     *
     * @param applicationId 申请id
     * @param id            医生id
     */
    public void approveApply(String applicationId, final String id) {
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // ApplyResultSubscriber handles the result. The loading layout shown above is left for it
        // to hide.
        api.handleGroupJoin(applicationId, id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApplyResultSubscriber(this));
    }

    final void rejectApply(String applicationId, String uid) {
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // Sends applicationId and uid through allowDoctorJoin and hands the result to
        // ApplyActionSubscriber.
        api.allowDoctorJoin(applicationId, uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApplyActionSubscriber(this));
    }

    /**
     * Set by showAssignDialog and kept for the tree callback. dentistName fills the dialog title.
     */
    public String dentistName, dentistId;

    public void showAssignDialog(String name, String id) {
        dentistName = name;
        dentistId = id;
        // The tiers arrive in onSuccess below, because this activity is the TreeCallback.
        ApiRequests.fetchTree(this, this, groupId);
    }

    @Override
    public void onSuccess(BaseTArrayResponse<TreeModel> data) {
        // Each TreeModel is shown in mutil_item using its toString text.
        ArrayAdapter<TreeModel> adapter = new ArrayAdapter<>(this, R.layout.mutil_item);
        adapter.addAll(data.data);

        // Index 0 is preselected. The null item listener only moves the check mark; the pick
        // listener receives the adapter to resolve the choice.
        new android.support.v7.app.AlertDialog
                .Builder(this)
                .setSingleChoiceItems(adapter, 0, null)
                .setTitle(String.format("把%s医生归于哪个梯队", dentistName))
                .setPositiveButton("确定", new DentistApplyJoinPickListener(this, adapter))
                .setNegativeButton("取消", null)
                .show();
    }
}
