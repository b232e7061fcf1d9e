package com.torvenex.developtools.refresh.base;

/**
 * 加载监听器
 */
public interface LoadingListener {
    /**
     * 下拉刷新时被调用
     */
    void onRefresh(BaseRefreshLayout refreshLayout);

    /**
     * 加载更多时被调用
     */
    void onLoadMore(BaseRefreshLayout refreshLayout);
}
