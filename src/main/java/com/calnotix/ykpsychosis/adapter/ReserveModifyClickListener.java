/*
 * Click handler for a reservation row's modify area. It opens the new-reservation screen in
 * "modify" mode, pre-filled with the captured item's id, user, start time, length, hospital and
 * remark.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ReserveItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class ReserveModifyClickListener implements View.OnClickListener{
    final ReserveListAdapter adapter;
    final ReserveItemResponse item;
    ReserveModifyClickListener(ReserveListAdapter adapter, ReserveItemResponse item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.openNewReserve(adapter.activity, "modify", item.getId(), item.getUserId(),
                item.getUserName(), item.getAppobeginTime(), item.getAppoLenStr(),
                item.getHospital(), item.getHospitalId(), item.getRemark());

    }
}
