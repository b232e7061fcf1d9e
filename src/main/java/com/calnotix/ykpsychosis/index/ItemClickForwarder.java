/*
 * Turns a child view's click into a list position and hands it to the owning delegate.
 */
package com.calnotix.ykpsychosis.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickForwarder implements View.OnClickListener {

    final ItemClickDelegate owner;

    ItemClickForwarder(ItemClickDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Assumes the clicked view's direct parent is the RecyclerView, or the cast fails.
        RecyclerView recyclerView = (RecyclerView) v.getParent();

        // The layout manager can report -1 or a position past the current item count, and the
        // check below drops such clicks.
        int position = recyclerView.getLayoutManager().getPosition(v);

        // 这里限制一下 position 的取值
        if (position >= 0 && position < recyclerView.getAdapter().getItemCount()) {
            owner.onItemClick(recyclerView, position);
        }

    }
}
