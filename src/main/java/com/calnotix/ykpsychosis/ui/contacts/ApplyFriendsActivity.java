/*
 * Lists incoming doctor friend requests in a list that supports pull-to-refresh and pull-to-load.
 * initData takes the user id from the saved login and starts the first load, then attaches the
 * adapter and turns on both pull directions. Each load shows the loading view and sends the user
 * id, the page number and the fixed string "10" through ApiService, and the results go to an
 * ApplyFriendsObserver on the main thread. startApplyDetail opens a dialog for one request.
 * acceptFriend sends its two strings through handleDoctorFriendApply to an
 * ApplyFriendsBaseObserver.
 */
package com.calnotix.ykpsychosis.ui.contacts;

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
import com.calnotix.ykpsychosis.adapter.ApplyFriendsAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 展示好友申请的界面
 *
 */
public class ApplyFriendsActivity extends BaseActivity implements LoadingListener {
    /**
     * 用于展示好友申请的列表
     * */
    private ListView listView;
    /**
     * 外层刷新布局
     * */
    NestRefreshLayout refreshLayout;
    /**
     * 无数据提示
     * */
    TextView noDataView;
    /**
     * 用于展示好友申请的适配器
     * */
    ApplyFriendsAdapter adapter;

    /**
     * Page number sent with each request, starting at 1. Only initData and onRefresh reset it
     * here, and this class never increments it. It is package-private, so other classes in the
     * package can change it.
     */
    int page = 1;
    /**
     * 用于存储好友申请的数据列表
     * */
    List<ApplyFriendsItemResponse> friendList = new ArrayList<>();
    /**
     * 当前登录用户
     * */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_friends);
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.apply_friends_listView);
        noDataView = (TextView) findViewById(R.id.no_data);
        refreshLayout = (NestRefreshLayout) findViewById(R.id.refresh_layout);
        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        initTitle(titleView, "医生加好友申请");

        Login login = PreferenceStore.loadLogin(this);
        userId = login.id;
        // Starting the load before the adapter exists works because the result is delivered on the
        // main thread, which cannot run it until this method has returned. userId must already be
        // set, since it is sent with the request.
        loadFriends();
        adapter = new ApplyFriendsAdapter(this);
        listView.setAdapter(adapter);

        refreshLayout.setOnLoadingListener(this);
        refreshLayout.setPullLoadEnable(true);
        refreshLayout.setPullRefreshEnable(true);

        // Runs after the first request was already built with page 1, so it does not change that
        // request.
        page = 1;
    }

    /**
     * 从服务器端加载申请人数据
     * */
    final void loadFriends() {
        ViewUtils.show(new View[]{loadingView});
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        // The page number is turned into a string by concatenation, so page 2 is sent as "2".
        retrofit.create(ApiService.class)
                .getApplyFriendList(
                        userId,
                        page + "",
                        "10"
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApplyFriendsObserver(this));
    }

    @Override
    public void onRefresh(BaseRefreshLayout refreshLayout) {
        page = 1;
        loadFriends();
    }

    @Override
    public void onLoadMore(BaseRefreshLayout refreshLayout) {
        // Unlike onRefresh, this leaves page as it is before loading.
        loadFriends();
    }

    /**
     * 处理好友申请
     *
     * @param apply       好友申请信息
     */
    public void startApplyDetail(final ApplyFriendsItemResponse apply, String from) {
        // The "applyFriend" string and from are passed to the dialog unchanged.
        DialogHelper.showFriendRequestDialog(this, "applyFriend", apply, from);
    }

    public void acceptFriend(String tag, String keyword) {
        // Shows the loading view before the request is built, the same way loadFriends does.
        ViewUtils.show(new View[]{loadingView});
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        retrofit.create(ApiService.class)
                .handleDoctorFriendApply(
                        tag,
                        keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApplyFriendsBaseObserver(this));
    }
}
