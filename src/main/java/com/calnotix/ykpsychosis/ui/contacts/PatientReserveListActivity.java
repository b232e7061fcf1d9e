/*
 * Lists one patient's reservations page by page, and the title's right button starts a new
 * reservation for that patient. onResume and pull-to-refresh reset page to 1 before loadReserves,
 * while pull-up load-more calls it with page as it stands. loadReserves shows the loading views
 * and sends the patient id and page to getPatientAppointList on an IO thread, and
 * ReserveListSubscriber gets the reply on the main thread. The items list goes to the adapter
 * once, in onCreate.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.ReserveListAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ReserveItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.Navigator;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患者预约记录: paged list of one patient's reservations (extras patientId, patientName), with
 * 新建预约 for that patient. Shares ReserveListActivity's layout.
 */
public class PatientReserveListActivity extends BaseActivity implements View.OnClickListener, LoadingListener {

    /**
     * One-based page number sent with each request; this class only resets it to 1.
     */
    int page = 1;
    /**
     * Given to the adapter in onCreate; these fields are package-private, so other classes in this
     * package can reach them.
     */
    List<ReserveItemResponse> items = new ArrayList<>();
    ReserveListAdapter adapter;
    NestRefreshLayout refreshLayout;
    TextView noDataView;
    private String patientId;
    private String patientName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_reserve);
        patientId = getIntent().getStringExtra("patientId");
        patientName = getIntent().getStringExtra("patientName");
        showText(titleView, "预约记录");
        showText((TextView) rightButton, "新建预约");
        // Only the right button is registered with this listener, so onClick does not check the
        // view id.
        rightButton.setOnClickListener(this);
        noDataView = (TextView) findViewById(R.id.no_data);
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnLoadingListener(this);
        // Both pull directions come back through onRefresh and onLoadMore below.
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);
        adapter = new ReserveListAdapter(this);
        adapter.setItems(items);
        ((ListView) findViewById(R.id.activity_wait_reserve_listview)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1, so reservations made or changed on other screens show on return.
        page = 1;
        loadReserves();
    }

    private void loadReserves() {
        ViewUtils.show(loadingViews);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getPatientAppointList(patientId, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReserveListSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        Navigator.openNewReserveForPatient(this, patientId, patientName);
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {
        page = 1;
        loadReserves();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {
        // page is not changed here; the request uses whatever value it holds now.
        loadReserves();
    }
}
