/*
 * Shows the self-test list for one disease, requested with the disease id from the intent extras
 * and the stored login id. The list reloads on every resume, so returning from a test fetches it
 * again. TestListSubscriber receives the result together with this activity. Pull to refresh and
 * load more are disabled, so the LoadingListener callbacks stay empty.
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
import com.calnotix.ykpsychosis.adapter.TestItemAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import retrofit2.Retrofit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestActivity extends BaseActivity implements LoadingListener {
    private ListView listView;

    private NestRefreshLayout refreshLayout;

    /**
     * adapter and noDataView are package-private so that code in this package that is handed this
     * activity can update them.
     */
    TestItemAdapter adapter;
    private String diseaseId;
    TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initBaseViews();
        initViews();
        initData();
    }

    private void initViews() {
        showTitle(titleBar, "自我检测");
        noDataView = (TextView) findViewById(R.id.no_data);
        this.listView = (ListView) findViewById(R.id.activity_test_listview);
        this.refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);

        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            diseaseId = bundle.getString("diseaseId");
        } else {
            showError("数据获取错误，请重新获取");
        }

        refreshLayout.setOnLoadingListener(this);
        // Both pulls are off, so the listener registered above has no gesture to react to, and its
        // callbacks are empty.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.setPullRefreshEnable(false);
        this.adapter = new TestItemAdapter(this);
        listView.setAdapter(adapter);

        // Item taps go to TestItemClickListener, which is given this activity.
        listView.setOnItemClickListener(new TestItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTest();
    }

    private void loadTest() {
        // The loading layout is shown for every request, including each reload on resume.
        ViewUtils.show(loadingLayout);
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        // The login id is read from stored preferences on each request, so a login made while the
        // screen was away is used on return.
        apiService.getSelfTestList(diseaseId, PreferenceStore.loadLogin(this).id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestListSubscriber(this));
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {

    }
}
