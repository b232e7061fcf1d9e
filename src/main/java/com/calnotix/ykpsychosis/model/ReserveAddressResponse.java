package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

/**
 * 预约地址列表
 * <p/>
 * id              ID
 * name            地点名称
 * contact_name    联系人
 * contact_mobile  手机号
 * telephone       电话号码
 * province        所在省份
 * city_id         所在城市ID
 * city            所在城市名称
 * address         详细地址
 * content         介绍内容
 * status          00 生效 01 失效 02 删除
 * create_at       创建时间 时间毫秒
 * update_at       更新时间 时间毫秒
 * account         创建人
 */
public class ReserveAddressResponse extends BaseResponse {
    /**
     * May be null when no addresses come back. The status codes are two-digit strings, so do not
     * compare "00" as the number 0.
     */
    public List<ReserveAddressItemResponse> data;

    @Override
    public String toString() {
        return "ReserveAddressResponse{" +
                "data=" + data +
                '}';
    }
}
