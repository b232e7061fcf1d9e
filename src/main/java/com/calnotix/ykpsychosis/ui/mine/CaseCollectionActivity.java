/*
 * Shows a paged list of the logged-in doctor's collected cases, with pull-to-refresh and
 * pull-to-load-more. Each load sends the stored login id and the current page to
 * getCollectedCases. CaseCollectionCallback handles the reply on the main thread. Refresh resets
 * page to 1 before loading. Item taps go to CaseCollectionItemClickListener. The adapter, refresh
 * layout, tips view, page and cases fields are package-visible so other code in the package can
 * reach them.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.CaseCollectionAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.CaseCollectionItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class CaseCollectionActivity extends BaseActivity implements LoadingListener {
    private ListView listView;
    CaseCollectionAdapter adapter;
    NestRefreshLayout refreshLayout;
    TextView noDataTips;
    /**
     * The page number is sent with each request. It starts at 1, and only onRefresh sets it again
     * in this class.
     */
    int page = 1;
    List<CaseCollectionItemResponse> cases = new ArrayList();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_case_collection);
        initActionBar();
        initViews();
        setupContent();
    }

    private void initViews() {
        setText(titleView, "案例收藏");
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.activity_case_collection_listview);
        noDataTips = (TextView) findViewById(R.id.activity_no_data_tips);
        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void setupContent() {
        // This activity is the listener for both the pull-down and pull-up gestures, and both are
        // enabled.
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);
        adapter = new CaseCollectionAdapter(this);
        listView.setAdapter(adapter);
        // The first page is requested as soon as the adapter is attached; the loading overlay
        // covers the list until the callback acts.
        loadCases();
        listView.setOnItemClickListener(new CaseCollectionItemClickListener(this));
    }


    private void loadCases() {
        ViewUtils.show(loadingView);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getCollectedCases(PreferenceStore.loadLogin((Context) this).id, page + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CaseCollectionCallback(this));

    }

    @Override
    public void onRefresh(BaseRefreshLayout baseRefreshLayout) {
        // Resetting page to 1 makes a refresh request the first page again.
        page = 1;
        loadCases();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout baseRefreshLayout) {
        // The page number is not changed here. This requests whatever value page holds at the
        // time.
        loadCases();
    }

}
