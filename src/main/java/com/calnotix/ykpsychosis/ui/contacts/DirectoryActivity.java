/*
 * Shows a paged, pull-to-refresh directory list with a name-search panel and a filter screen.
 * setupViews, onRefresh and onActivityResult set page to 1 before they call loadDirectory, while
 * onLoadMore calls it with page unchanged. Each page request goes to DirectoryPageSubscriber. The
 * title-bar button opens DirectorySelectActivity for a result, and the four filter ids it returns
 * stay in fields and are sent with every later page request. Typing in the search panel reaches
 * searchByName through DirectorySearchWatcher and startSearch, and those results go to
 * DirectoryListSubscriber.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.refresh.base.BaseRefreshLayout;
import com.torvenex.developtools.refresh.base.LoadingListener;
import com.torvenex.developtools.refresh.normalstyle.NestRefreshLayout;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.DirectoryAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.DirectoryItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class DirectoryActivity extends BaseActivity implements View.OnClickListener, LoadingListener {
    private TextView titleRightText;
    ListView directoryListView;
    DirectoryAdapter adapter;
    NestRefreshLayout refreshLayout;
    private LinearLayout searchLayout;
    private LinearLayout searchPanel;
    private EditText searchEdit;
    private TextView cancelText;
    private ListView searchListView;
    private DirectorySearchWatcher searchWatcher;
    TextView noDataText;
    /**
     * Rows that clearSearch hands back to the adapter when the search panel closes.
     */
    List<DirectoryItemResponse> items = new ArrayList<>();
    /**
     * Filter ids start as null and are replaced from DirectorySelectActivity's result;
     * loadDirectory turns any empty one back into null.
     */
    private String classesId = null;
    private String diseaseId = null;
    private String cityId = null;
    private String levelId = null;
    /**
     * Page number sent with each directory request; it is set to 1 for a fresh load and left as is
     * by onLoadMore.
     */
    int page = 1;

    // Lets the search text watcher trigger a name search
    static void startSearch(DirectoryActivity activity, String keyword) {
        activity.searchByName(keyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);
        initTitleBar();
        initViews();
        setupViews();
    }

    private void initViews() {
        titleRightText = (TextView) findViewById(R.id.titleRightTv);
        directoryListView = (ListView) findViewById(R.id.activity_directory_listview);
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        searchLayout = (LinearLayout) findViewById(R.id.layout_search);
        searchPanel = (LinearLayout) findViewById(R.id.searchLl);
        searchEdit = (EditText) findViewById(R.id.searchEt);
        cancelText = (TextView) findViewById(R.id.cancelTv);
        noDataText = (TextView) findViewById(R.id.no_data);
        searchListView = (ListView) findViewById(R.id.activity_directory_search_listview);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void setupViews() {
        showText(titleView,"名录");
        ViewUtils.show(titleRightText);
        showText(titleRightText,"筛选");
        adapter = new DirectoryAdapter(this);
        directoryListView.setAdapter(adapter);
        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);
        // One listener serves all three views, and onClick tells them apart by view id.
        ViewUtils.setOnClickListeners(this, titleRightText, searchLayout, cancelText);
        page = 1;
        loadDirectory();
    }

    /**
     * Shows the loading overlay, then requests one page of the directory with the current filters
     * and page number.
     */
    private void loadDirectory() {
        ViewUtils.show(loadingLayout);
        // DirectorySelectActivity returns "" for any filter that is unset or reset, so each empty
        // id is turned into null before the request.
        if(TextUtils.isEmpty(classesId)){
            classesId = null;
        }
        if(TextUtils.isEmpty(diseaseId)){
            diseaseId = null;
        }
        if (TextUtils.isEmpty(cityId)) {
            cityId = null;
        }
        if (TextUtils.isEmpty(levelId)) {
            levelId = null;
        }
        // Arguments go in the order disease, level, classes, city, which differs from the field
        // order; page is sent as text, e.g. 1 becomes "1". Network work runs on the io scheduler
        // and the subscriber is called on the main thread.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).searchDoctorDirectory(diseaseId,levelId,classesId,cityId, page + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DirectoryPageSubscriber(this));
    }

    @Override
    public void onRefresh(BaseRefreshLayout baseRefreshLayout) {
        page = 1;
        loadDirectory();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout baseRefreshLayout) {
        // Keeps the current page value, so the page field alone decides which page this request
        // fetches.
        loadDirectory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                showSearch();
                break;
            case R.id.cancelTv:
                clearSearch();
                break;
            // Closes any open search before leaving; 1001 is the request code that
            // onActivityResult checks.
            case R.id.titleRightTv:
                clearSearch();;
                Navigator.openActivityWithBundleForResult(this,DirectorySelectActivity.class,null,1001);
                break;
        }
    }

    /**
     * Empties the search box, hides the keyboard and the panel, and refills the adapter with the
     * stored items.
     */
    private void clearSearch() {
        searchEdit.setText("");
        CommonUtils.hideKeyboard(this, searchEdit);
        ViewUtils.hide(searchPanel);
        adapter.setItems(items);
    }

    private void showSearch() {
        ViewUtils.show(searchPanel);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        CommonUtils.showKeyboard(this, searchEdit);
        // adapter is already created in setupViews; this only guards against it being null.
        if (adapter == null) {
            adapter = new DirectoryAdapter(this);
        }
        // The same adapter object backs both list views, which is why clearSearch resets its items
        // to the stored list.
        searchListView.setAdapter(adapter);
        searchListView.setOnItemClickListener(new DirectoryItemClickListener(this));
        // The watcher is added only once, so reopening the panel does not stack text listeners on
        // the edit box.
        if (searchWatcher == null) {
            searchWatcher = new DirectorySearchWatcher(this);
            searchEdit.addTextChangedListener(searchWatcher);
        }
    }

    /**
     * Sends the keyword to searchGroupHospDoc; the text watcher reaches this through startSearch.
     */
    void searchByName(String s) {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).searchGroupHospDoc(s)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DirectoryListSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000, which DirectorySelectActivity sets on confirm, for request 1001
        // is accepted; any other result leaves the filters unchanged.
        if(resultCode == 1000 && requestCode == 1001){
            // The extras hold "" for unset filters, and loadDirectory turns those into null; page
            // goes back to 1 because the filter set changed.
            classesId = data.getStringExtra("classesId");
            diseaseId = data.getStringExtra("diseaseId");
            cityId = data.getStringExtra("cityId");
            levelId = data.getStringExtra("levelId");
            page = 1;
            loadDirectory();
        }
    }
}
