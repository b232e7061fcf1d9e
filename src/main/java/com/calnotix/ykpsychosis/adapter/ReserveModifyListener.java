/*
 * Opens the new-reservation screen in "modify" mode through Navigator, passing the held
 * reservation's id, user id and name, begin time, length text, hospital name and id, and remark,
 * starting from the adapter's activity.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ReserveItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * 预约修改监听
 */
class ReserveModifyListener implements View.OnClickListener {

    final ReserveItemResponse response;
    final ReserveAdapter adapter;

    ReserveModifyListener(ReserveAdapter adapter,ReserveItemResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        Navigator.openNewReserve(adapter.activity,"modify",response.getId(), response.getUserId(), response.getUserName(), response.getAppobeginTime(),
                response.getAppoLenStr(), response.getHospital(), response.getHospitalId(), response.getRemark());
    }
}
