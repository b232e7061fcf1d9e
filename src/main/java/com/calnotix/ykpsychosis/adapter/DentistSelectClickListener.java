/*
 * Handles a tap on a dentist friend row by toggling its selection within the adapter's
 * maxSelectable limit and then reporting the selected list to the callback.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

class DentistSelectClickListener implements View.OnClickListener {
    final DentistFriendIndexAdapter.DentistFriendHolder holder;
    final DentistFriendIndexAdapter owner;
    DentistSelectClickListener(DentistFriendIndexAdapter.DentistFriendHolder holder, DentistFriendIndexAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        //check selectable friend, and callback
        if (!owner.selectedFriends.contains(holder.friend) && owner.selectedFriends.size() >= owner.maxSelectable) {
            // Reached only when an unselected friend is tapped with the limit met; onEmpty fires
            // only when the size equals the limit exactly.
            if (owner.selectedFriends.size() == owner.maxSelectable) {
                if (owner.callback != null) {
                    owner.callback.onEmpty();
                }
            }
            return;
        }
        owner.indexer.tapSelection(holder);
        if (owner.callback != null) {
            owner.callback.onDataLoaded(owner.selectedFriends);
        }
    }
}
