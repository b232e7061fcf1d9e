/*
 * Wraps the list of calendar days in the base response. The list is reachable both as a public
 * field and through the getter and setter, and both paths work on the same reference.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class CalendarResponse extends BaseResponse {

    public List<CalendarItemResponse> data;

    public List<CalendarItemResponse> getData() {
        return data;
    }

    public void setData(List<CalendarItemResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CalendarResponse{" +
                "data=" + data +
                '}';
    }
}
