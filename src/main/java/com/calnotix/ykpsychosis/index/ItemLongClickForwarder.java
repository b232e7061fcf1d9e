/*
 * Maps a long-pressed child view to its list position and forwards it to the delegate.
 */
package com.calnotix.ykpsychosis.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickForwarder implements View.OnLongClickListener {

    final ItemLongClickDelegate owner;

    ItemLongClickForwarder(ItemLongClickDelegate owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        RecyclerView recyclerView = (RecyclerView) v.getParent();

        int position = recyclerView.getLayoutManager().getPosition(v);

        // 这里限制一下 position 的取值
        if (position >= 0 && position < recyclerView.getAdapter().getItemCount()) {
            owner.onItemLongClick(recyclerView, position);
        }
        // Returning true consumes the long press even when the position was rejected, so no
        // ordinary click follows it.
        return true;
    }
}
