/*
 * Shows the expert groups for one disease, whose id and name are read from the launching intent's
 * extras. The list is requested once, from initData. GroupSubscriber then fills the adapter and
 * sets the no-data view and the loading layout. Pull to refresh and load more are both off, so the
 * two LoadingListener callbacks are empty.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.group.GroupListAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

import retrofit2.Retrofit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupActivity extends BaseActivity implements LoadingListener {
    private ListView listView;

    private NestRefreshLayout refreshLayout;

    private TextView diseaseView;

    /**
     * Package-private so that GroupSubscriber, in this package, can set the groups on it.
     */
    GroupListAdapter adapter;

    private String diseaseId, diseaseName;

    TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        initBaseViews();
        initViews();
        initData();
    }

    private void initViews() {
        this.listView = (ListView) findViewById(R.id.activity_group_listview);
        this.refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        this.diseaseView = (TextView) findViewById(R.id.activity_group_disease);

        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);

        this.noDataView = (TextView) findViewById(R.id.no_data);
    }

    private void initData() {
        showTitle(titleBar, "专家团");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            diseaseId = bundle.getString("diseaseId");
            diseaseName = bundle.getString("diseaseName");
            diseaseView.setText(diseaseName);
        } else {
            showError("数据获取错误，请重新获取");
        }

        refreshLayout.setOnLoadingListener(this);
        // Both pulls are disabled. The listener is still registered, but the groups arrive in a
        // single request, so its callbacks have nothing to do.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.setPullRefreshEnable(false);

        this.adapter = new GroupListAdapter(this);
        listView.setAdapter(adapter);

        // Because the load starts here rather than in onResume, the list is fetched once per
        // activity creation, not each time the screen returns.
        loadGroups();
    }

    private void loadGroups() {
        // The loading layout is shown before the request. GroupSubscriber hides it on a response
        // and passes it to CommonUtils on an error.
        ViewUtils.show(loadingLayout);
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getExpertGroups(diseaseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupSubscriber(this));
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {

    }
}
