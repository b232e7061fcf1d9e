/*
 * Shows the logged-in user's appointments as a paged list with pull-to-refresh and load-more. Page
 * 1 is requested again on each onResume, so the list reloads every time the screen returns to the
 * foreground. The "新建预约" title button first runs a login request through ApiRequests. When
 * LoginResultActivity reports success through onCertificationOk, the new-appointment screen opens
 * with an empty date.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.ReserveListAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.ReserveItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.LoginResultActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约列表
 *
 */
public class ReserveListActivity extends LoginResultActivity implements View.OnClickListener,
    LoadingListener {

    private TextView rightTitleView;
    private ListView reserveListView;
    ReserveListAdapter reserveAdapter;
    NestRefreshLayout refreshLayout;
    TextView emptyView;

    /**
     * Page sent to getAppointList. This class only resets it to 1, in onResume and onRefresh;
     * onLoadMore sends whatever value it holds at the time.
     */
    int pageIndex = 1;

    List<ReserveItemResponse> reserveItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_reserve);
        initTitleBar();
        // checkCertification only binds views, so it must run before initList, which configures
        // them.
        checkCertification();initList();
    }

    private void checkCertification() {
        rightTitleView = (TextView)findViewById(R.id.titleRightTv);
        reserveListView = (ListView)findViewById(R.id.activity_wait_reserve_listview);
        emptyView = (TextView)findViewById(R.id.no_data);
        refreshLayout = (NestRefreshLayout)findViewById(R.id.refresh_layout);
        loadingView = (RelativeLayout)findViewById(R.id.loading_bg);
    }

    private void initList() {
        setViewText(titleView, "预约列表");
        ViewUtils.show(rightTitleView);
        setViewText(rightTitleView, "新建预约");
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);
        // The adapter starts with an empty list until ReserveListSubscriber2 delivers the first
        // page.
        List<ReserveItemResponse> items = new ArrayList<>();
        reserveAdapter = new ReserveListAdapter(this);
        reserveAdapter.setItems(items);
        reserveListView.setAdapter(reserveAdapter);
        ViewUtils.setOnClickListeners(this, rightTitleView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        loadReserves();
    }

    private void loadReserves() {
        ViewUtils.show(loadingView);
        // The id of the stored login is used as the owner of the appointment list.
        String id = PreferenceStore.loadLogin(this).id;
        (new DefaultRetrofitFactory())
                .createRetrofit()
                .create(ApiService.class)
                .getAppointList(id, pageIndex+"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ReserveListSubscriber2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleRightTv:
                // Opens nothing directly; the new-appointment screen is opened only from
                // onCertificationOk.
                ApiRequests.requestLogin(this, this, PreferenceStore.loadLogin(this).id);
                break;
        }
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {
        // Pull-to-refresh goes back to the first page, just like onResume.
        pageIndex = 1;
        loadReserves();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {
        loadReserves();
    }

    @Override
    protected void onCertificationOk() {
        Navigator.openNewReserveForDate(this, "");
    }
}
