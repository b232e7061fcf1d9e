/*
 * Pages through referral records ten at a time. Launched with from="patientDetails", it calls
 * getTransferList for one patient and shows a right-hand title button; otherwise it calls
 * getTransferPage for all referrals and hides that button. ReferralListSubscriber handles every
 * page. Pull-to-refresh and result 1000 for request 1001 reset page to 1, while load-more requests
 * the current page value unchanged. showActionConfirm builds the confirmation dialog for the four
 * referral actions.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.ReferralAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ReferralListItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 转诊列表
 * <p/>
 * 是医生{我的转诊}和{患者详情中的转诊}共用一个界面
 * 所以要根据来源区分显示模式
 * <p/>
 * 相应的分页加载接口也需要区分调用接口
 */
public class ReferralListActivity extends BaseActivity implements LoadingListener {

    String patientId;
    private ListView listView;
    NestRefreshLayout refreshLayout;
    TextView noDataView;
    /**
     * A 1-based page number, sent to the server as a string.
     */
    int page;
    ReferralAdapter adapter;
    List<ReferralListItemResponse> items = new ArrayList<>();
    private TextView titleRightView;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_list);
        initActionBar();
        initViews();
        initData();
    }

    private void initViews() {
        titleRightView = (TextView) findViewById(R.id.titleRightTv);
        noDataView = (TextView) findViewById(R.id.no_data);
        listView = (ListView) findViewById(R.id.activity_referral_list_listview);
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        patientId = getIntent().getStringExtra("patientId");
        from = getIntent().getStringExtra("from");
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);
        adapter = new ReferralAdapter(this);
        listView.setAdapter(adapter);
        page = 1;
        // The click listener is attached in both modes, but the button is only visible in
        // patient-details mode.
        titleRightView.setOnClickListener(new ReferralShareClickListener(this));

        if ("patientDetails".equals(from)) {
            showText(titleView, "转诊记录");
            ViewUtils.show(titleRightView);
            showText(titleRightView, "新建转诊");
        } else {
            showText(titleView, "转诊管理");
            ViewUtils.hide(titleRightView);
        }
        loadPatients();
    }

    final void loadPatients() {
        ViewUtils.show(loadingLayout);
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class);

        // A raw Observable type lets either API call be held here and subscribed the same way.
        Observable call;
        if ("patientDetails".equals(from)) {
            // The page goes out as text with a fixed size of "10". For example, page 2 sends "2"
            // and "10".
            call = apiService.getTransferList(patientId, page + "", "10");
        } else {
            call = apiService.getTransferPage(page + "", "10");
        }
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReferralListSubscriber(this));
    }

    /**
     * 接诊、拒绝、结束、取消转诊操作通用确认提示
     */
    public void showActionConfirm(String referralId, String action) {
        // An action code outside "1" to "4" leaves the dialog message empty.
        String showTitle = "";
        if ("1".equals(action)) {//接诊
            showTitle = "确定要接诊？";
        } else if ("2".equals(action)) {//拒绝转诊
            showTitle = "确定要拒绝转诊？";
        } else if ("3".equals(action)) {//结束转诊
            showTitle = "确定要结束转诊？";
        } else if ("4".equals(action)) {//取消转诊
            showTitle = "确定要取消转诊？";
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage((CharSequence) showTitle);
        builder.setTitle("提示");
        // The referral id and action code go to ReferralCancelConfirmListener, which acts only
        // when the user confirms.
        builder.setPositiveButton("确定", new ReferralCancelConfirmListener(this, referralId, action));
        builder.setNegativeButton("取消", new DialogDismissListener(this));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 answered with 1000 reloads from page 1.
        if (resultCode == 1000 && requestCode == 1001) {
            page = 1;
            loadPatients();
        }
    }

    @Override
    public void onRefresh(BaseRefreshLayout baseRefreshLayout) {
        page = 1;
        loadPatients();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout baseRefreshLayout) {
        // Unlike onRefresh, this leaves page untouched and requests whatever page value the field
        // currently holds.
        loadPatients();
    }
}
