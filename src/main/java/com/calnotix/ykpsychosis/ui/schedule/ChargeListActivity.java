/*
 * Lists one patient's charge records page by page in a pull-to-refresh list. initData reads
 * patientId, enables both pull directions, attaches the adapter and loads page 1. A pull-down
 * resets pageIndex to 1 and reloads, while a pull-up reloads with the current pageIndex. Each
 * request carries the logged-in doctor's id and hands its response to ChargeListSubscriber, which
 * gets this activity and its package-visible fields.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.ChargeListAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ChargeListItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChargeListActivity extends BaseActivity implements LoadingListener {
    TextView emptyText;
    private ListView listView;
    NestRefreshLayout refreshLayout;
    ChargeListAdapter chargeAdapter;

    /**
     * Page numbers start at 1 and are sent as strings, so 2 becomes "2".
     */
    int pageIndex = 1;

    /**
     * Created once with the activity and kept for its lifetime; nothing in this class adds to it.
     */
    List<ChargeListItemResponse> chargeItems = new ArrayList<>();

    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_list);
        initBaseViews();
        bindViews();
        initData();
    }

    private void bindViews() {
        emptyText = (TextView) findViewById(R.id.no_data);
        listView = (ListView) findViewById(R.id.activity_charge_list_listview);
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        setTitleText(titleView, "收费");
        patientId = getIntent().getStringExtra("patientId");

        // This activity is the loading listener, so pulls call onRefresh and onLoadMore below.
        refreshLayout.setOnLoadingListener(this);
        // 开启刷新
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);

        chargeAdapter = new ChargeListAdapter(this);
        listView.setAdapter(chargeAdapter);

        // 初次进入
        pageIndex = 1;
        loadCharges();
    }

    /**
     * 加载数据
     */
    private void loadCharges() {
        // The doctor id is read from the saved login on every call rather than cached.
        String doctorId = PreferenceStore.loadLogin(this).id;
        ViewUtils.show(loadingLayout);
        // The call runs on the io scheduler, and ChargeListSubscriber receives the result on the
        // main thread.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).
                getChargeAppointList(doctorId, patientId, "" + pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChargeListSubscriber(this));
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {
        // A refresh always restarts at page 1.
        pageIndex = 1;
        loadCharges();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {
        // pageIndex is not changed here, so this requests whatever page number the field holds at
        // that moment.
        loadCharges();
    }

}
