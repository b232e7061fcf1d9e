/*
 * Opens the charge details screen through Navigator for the id of the reservation held by this
 * listener, starting from the adapter's activity.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ReserveItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * 收费按钮监听
 */
class ReserveCancelListener implements View.OnClickListener {

    final ReserveAdapter adapter;
    final ReserveItemResponse response;

    ReserveCancelListener(ReserveAdapter adapter,ReserveItemResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        Navigator.openChargeDetails(adapter.activity,response.getId());
    }
}
