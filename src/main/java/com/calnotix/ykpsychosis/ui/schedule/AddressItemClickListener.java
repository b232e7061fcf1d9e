/*
 * Returns the tapped address to the caller: the address at the clicked position is read from the
 * activity's addressAdapter, its name and id go into a result Intent under "address" and "id" with
 * result code 1000, and the activity finishes.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.model.ReserveAddressItemResponse;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final ReserveAddressActivity activity;

    AddressItemClickListener(ReserveAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReserveAddressItemResponse item = activity.addressAdapter.getAddress(position);
        Intent intent = new Intent();
        intent.putExtra("address", item.name);
        intent.putExtra("id", item.id);
        activity.setResult(1000, intent);
        activity.finish();
    }
}
