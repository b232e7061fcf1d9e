/*
 * Click handler for a reservation row's charge area. It opens the charge details screen for the
 * reservation's id, using the list adapter's activity.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ReserveItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class ReserveCancelClickListener implements View.OnClickListener{
    final ReserveListAdapter adapter;
    final ReserveItemResponse item;
    ReserveCancelClickListener(ReserveListAdapter adapter, ReserveItemResponse item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.openChargeDetails(adapter.activity, item.getId());
    }
}
