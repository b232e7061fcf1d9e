/*
 * Wraps the region list in the base response behind a private field. The setter stores the
 * caller's list reference as is, so later changes to that list show through getData.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class CityListResponse extends BaseResponse {

    private List<CityListItemResponse> data;

    public List<CityListItemResponse> getData() {
        return data;
    }

    public void setData(List<CityListItemResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CityListResponse{" +
                "data=" + data +
                '}';
    }
}
