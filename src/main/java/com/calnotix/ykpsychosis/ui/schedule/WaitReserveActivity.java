/*
 * Screen listing reservations with status "1" for the logged-in doctor. onCreate binds views, sets
 * the title and adapter, then requests the list. The request runs on an io thread, and
 * WaitReserveSubscriber fills reserveAdapter and noDataView on the main thread. Pull refresh and
 * load-more are both disabled and their callbacks are empty. The list reloads only when a child
 * screen returns result 1000 for request 1001.
 */
package com.calnotix.ykpsychosis.ui.schedule;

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
import com.calnotix.ykpsychosis.adapter.ReserveListAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 等待预约页面
 */

public class WaitReserveActivity extends BaseActivity implements LoadingListener {

    private NestRefreshLayout refreshLayout;
    /**
     * Package-private so WaitReserveSubscriber can show or hide it.
     */
    TextView noDataView;
    private ListView reserveListView;

    /**
     * Package-private so WaitReserveSubscriber can replace its items.
     */
    ReserveListAdapter reserveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_reserve);
        initTitleBar();
        findViews();
        initData();
    }

    private void findViews() {
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        reserveListView = (ListView) findViewById(R.id.activity_wait_reserve_listview);
        noDataView = (TextView) findViewById(R.id.no_data);
        // loadingLayout is inherited from BaseActivity. It must be bound here because
        // loadReserveList shows it and the subscriber hides it.
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        showText(titleText, "预约");
        refreshLayout.setOnLoadingListener(this);
        // With both pull directions off, the empty onRefresh and onLoadMore are not expected to
        // fire.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.setPullRefreshEnable(false);
        reserveAdapter = new ReserveListAdapter(this);
        reserveListView.setAdapter(reserveAdapter);
        loadReserveList("1");
    }

    private void loadReserveList(String status) {
        ViewUtils.show(loadingLayout);
        // Uses the id of the login record held by PreferenceStore.
        String doctor_guid = PreferenceStore.loadLogin(this).id;
        String inOut = "1";
        new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class)
                .getAppointListByStatus(doctor_guid, inOut, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WaitReserveSubscriber(this));
    }

    @Override
    public void onRefresh(BaseRefreshLayout baseRefreshLayout) {

    }

    @Override
    public void onLoadMore(BaseRefreshLayout baseRefreshLayout) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1000 on request 1001 reloads the list. The same 1000 is then passed on to
        // this screen's own caller.
        if (resultCode == 1000) {
            switch (requestCode) {
                case 1001:
                    loadReserveList("1");
                    setResult(1000);
                    break;
            }
        }
    }
}
