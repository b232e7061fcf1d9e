/*
 * Wraps a list of friend requests together with the result code and error message inherited from
 * the base response.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

public class ApplyFriendsResponse extends BaseResponse {

    public List<ApplyFriendsItemResponse> data;

    /**
     * Shows the inherited code and message next to the list.
     */
    @Override
    public String toString() {
        return "ApplyFriendsResponse{" +
                "data=" + data +
                "code=" +getResultCode() +
                "msg=" +getErrorMsg() +
                '}';
    }
}
