/*
 * Base response whose data is a single public value of type T.
 */
package com.calnotix.ykpsychosis.model.base;

/**
 * 支持泛型的响应基类，（字段中数据项为对象）
 * 与{@link BaseTArrayResponse}数据项为列表集合相对应
 *
 */

public class BaseTResponse<T> extends BaseResponse {

    public T data;

}
