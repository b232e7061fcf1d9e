/*
 * Shows consultations page by page in a pull-to-refresh list, ten per request, with results
 * handled by ConsultationListCallback on the main thread. pageIndex is package-visible so other
 * classes in the package can read and change it. The two dialog methods take a consultation id and
 * target status, show a confirmation text for that status, and give the id, status and current
 * user id to the confirm listener.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.ConsultationListAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ConsultationItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ConsultationListActivity extends BaseActivity
        implements  LoadingListener {

    private TextView rightTitleText;
    TextView noDataText;
    private ListView listView;
    NestRefreshLayout refreshLayout;

    ConsultationListAdapter adapter;

    /**
     * The 1-based page number sent with each request. Only refresh resets it; no method here
     * increments it.
     */
    int pageIndex;

    /**
     * Package-visible so the callback and adapter code in this package can fill it.
     */
    List<ConsultationItemResponse> consultations = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_list);
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        rightTitleText = (TextView) findViewById(R.id.titleRightTv);
        noDataText = (TextView) findViewById(R.id.no_data);
        listView = (ListView) findViewById(R.id.activity_consultation_listview);
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        setText(titleView, "会诊管理");
        refreshLayout.setOnLoadingListener(this);
        // Pull-down refresh and pull-up load-more are both turned on, and this activity handles
        // both.
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);

        adapter = new ConsultationListAdapter(this);
        listView.setAdapter(adapter);

        // The first page is requested as soon as the screen is built, with the loading view shown.
        pageIndex = 1;
        loadData();
    }


    final void loadData() {
        ViewUtils.show(loadingView);
        new DefaultRetrofitFactory()
                .createRetrofit()
                .create(ApiService.class)
                .getConsultationList("" + pageIndex, "10")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsultationListCallback(this));
    }

    /**
     * Status "1" to "4" asks to confirm accepting, refusing, ending or cancelling the
     * consultation. Any other status leaves the message empty, but the dialog still shows.
     */
    public void showOperateDialog(String id, String status) {
        String content = "";
        if ("1".equals(status)) {
            content = "确定要接受会诊？";
        } else if ("2".equals(status)) {
            content = "确定要拒绝会诊？";
        } else if ("3".equals(status)) {
            content = "确定要结束会诊？";
        } else if ("4".equals(status)) {
            content = "确定要取消会诊？";
        }

        // The user id is read when the dialog opens, not when confirm is tapped.
        String userId = UserSession.getLogin(this).id;

        CustomDialog.Builder builder = new CustomDialog.Builder(ConsultationListActivity.this);
        builder.setMessage(content);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new ConsultationOperateClickListener(this, id, status, userId));
        builder.setNegativeButton("取消", new ConsultationListDismissListener(this));
        builder.create().show();
    }


    /**
     * This uses its own codes: "2" means accept and "3" means refuse. These differ from
     * showOperateDialog's numbering.
     */
    public void showReplyDialog(String id, String status) {
        String content = "";
        if ("2".equals(status)) {
            content = "确定要接受会诊？";
        } else if ("3".equals(status)) {
            content = "确定要拒绝会诊？";
        }

        String userId = UserSession.getLogin(this).id;

        CustomDialog.Builder builder = new CustomDialog.Builder(ConsultationListActivity.this);
        builder.setMessage(content);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new ConsultationStatusClickListener(this, id, userId, status));
        builder.setNegativeButton("取消", new ConsultationCancelDismissListener(this));
        builder.create().show();
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {
        // Resetting to page 1 makes the next load request the first page again.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {
        // Loads whichever page pageIndex currently points to.
        loadData();
    }

}
