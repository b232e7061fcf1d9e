package com.calnotix.ykpsychosis.index;

import java.util.List;

/**
 * 列表请求回调
 */
public interface ListCallback<T> {
    /**
     * 列表数据已改变
     */
    void onDataLoaded(List<T> items);

    /**
     * 列表为空
     */
    void onEmpty();
}
