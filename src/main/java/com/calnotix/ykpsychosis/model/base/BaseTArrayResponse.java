/*
 * Base response whose data is a public list of T.
 */
package com.calnotix.ykpsychosis.model.base;

import java.util.List;

/**
 * 支持泛型的响应基类，（字段中数据项为数组） 与{@link BaseTResponse}数据项为对象相对应
 *
 */

public class BaseTArrayResponse<T> extends BaseResponse{
    public List<T> data;
}
