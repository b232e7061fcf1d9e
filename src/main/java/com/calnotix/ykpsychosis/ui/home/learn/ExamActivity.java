/*
 * Shows a paged case list for one disease, whose id comes from the launching intent's extras. Each
 * load asks for ten rows of the current pageIndex for the stored login id. ExamSubscriber writes
 * the result back into items, the adapter, the refresh layout and the tips view. Pull to refresh
 * and onResume restart at page 1. Pull up loads whichever page pageIndex now points to, because
 * the subscriber advances it after each page that reports more.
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
import com.calnotix.ykpsychosis.adapter.ExamAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ExamItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import retrofit2.Retrofit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExamActivity extends BaseActivity implements LoadingListener {

    private ListView listView;

    NestRefreshLayout refreshLayout;

    TextView tipsView;

    ExamAdapter adapter;

    private String diseaseId;

    /**
     * The next page to request, starting at 1. loadExams reads it and ExamSubscriber changes it.
     * Example: page 1 comes back with the more flag "1", so this becomes 2 and the next pull up
     * fetches page 2.
     */
    int pageIndex = 1;
    /**
     * The rows shown so far. ExamSubscriber replaces this list for page 1 and appends to it for
     * later pages.
     */
    List<ExamItemResponse> items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        initBaseViews();
        initViews();
        initData();
    }

    private void initViews() {
        this.listView = (ListView) findViewById(R.id.activity_exam_listview);
        this.refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        tipsView = (TextView) findViewById(R.id.activity_no_data_tips);

        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because of this reset, returning to the screen reloads from page 1 instead of fetching
        // the next page.
        pageIndex = 1;

        loadExams();
    }

    private void initData() {
        showTitle(titleBar, "案例学习");


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            diseaseId = bundle.getString("diseaseId");
        } else {
            showError("数据获取错误，请重新获取");
        }

        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);

        this.adapter = new ExamAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ExamItemClickListener(this));
    }

    private void loadExams() {
        ViewUtils.show(loadingLayout);
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        // The page number and the page size of 10 are sent as strings.
        apiService.getCaseList(diseaseId, PreferenceStore.loadLogin(this).id, pageIndex + "", 10 + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExamSubscriber(this));
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {
        pageIndex = 1;
        loadExams();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {
        loadExams();
    }


}
