/*
 * Shows a paged, pull-to-refresh list of income flow records. The "from" extra picks the source:
 * "my" calls getAccountFlow, and anything else, including a missing extra, calls
 * getGroupIncomeFlow, each with its own subscriber. Both requests send the groupId extra and the
 * page field, and refresh sets page to 1 first while load-more keeps it.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.GroupIncomeAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.GroupIncomeItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeFlowActivity extends BaseActivity implements LoadingListener {
    private ListView incomeListView;
    GroupIncomeAdapter adapter;
    NestRefreshLayout refreshLayout;
    /**
     * Read from the intent and sent as the id for both kinds of request.
     */
    private String groupId;
    TextView noDataText;
    private String from;
    int page = 1;
    List<GroupIncomeItemResponse> incomes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_flow);
        initTitleBar();
        initViews();
        setupViews();
    }

    private void initViews() {
        noDataText = (TextView) findViewById(R.id.no_data);
        incomeListView = (ListView) findViewById(R.id.income_flow_listview);
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void setupViews() {
        showText(titleView,"收益流水");
        groupId = getIntent().getStringExtra("groupId");
        from = getIntent().getStringExtra("from");
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);
        adapter = new GroupIncomeAdapter(this);
        incomeListView.setAdapter(adapter);
        page = 1;
        // The constant comes first, so a null from falls to the group branch instead of throwing.
        if("my".equals(from)) {
            loadAccountIncome();
        }else {
            loadGroupIncome();
        }
    }

    /**
     * Logs the group id and page, shows the loading overlay, then fetches one page of group
     * income, which IncomeFlowSubscriber handles on the main thread.
     */
    private void loadGroupIncome() {
        CommonUtils.logError(this,"集团id: " + groupId + "=====" + page + "---");
        ViewUtils.show(loadingLayout);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).getGroupIncomeFlow(groupId, page + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new IncomeFlowSubscriber(this));
    }

    /**
     * Same request shape for the account flow, sending groupId as the id; the response goes to
     * IncomeFlowRefreshSubscriber.
     */
    private void loadAccountIncome() {
        CommonUtils.logError(this,"账户id: " + groupId + "=====" + page + "---");
        ViewUtils.show(loadingLayout);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).getAccountFlow(groupId,page+"")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new IncomeFlowRefreshSubscriber(this));
    }

    @Override
    public void onRefresh(BaseRefreshLayout baseRefreshLayout) {
        // Page goes back to 1 before the same branch on from that setupViews uses.
        page = 1;
        if("my".equals(from)){
            loadAccountIncome();
        }else{
            loadGroupIncome();
        }
    }

    @Override
    public void onLoadMore(BaseRefreshLayout baseRefreshLayout) {
        // Page is not changed here, and the branch matches setupViews, so refresh and load-more
        // always reach the same endpoint.
        if("my".equals(from)){
            loadAccountIncome();
        }else{
            loadGroupIncome();
        }
    }
}
