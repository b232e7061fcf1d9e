/*
 * Receives a finished list of results through its single onResult method.
 */
package com.calnotix.ykpsychosis.index;

import java.util.List;

/**
 * 列表请求回调
 */
public interface ResultCallback<T> {

    void onResult(List<T> result);

}
