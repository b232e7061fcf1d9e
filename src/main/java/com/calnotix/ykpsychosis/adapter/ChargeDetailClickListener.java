/*
 * Click handler for one charge row. It opens the charge details screen for the item's appointId,
 * using the list adapter's activity and the item captured when the row was bound.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ChargeListItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class ChargeDetailClickListener implements View.OnClickListener{
    final ChargeListAdapter adapter;
    final ChargeListItemResponse item;
    ChargeDetailClickListener(ChargeListAdapter adapter, ChargeListItemResponse item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.openChargeDetails(adapter.activity, item.appointId);
    }
}
