/*
 * Does the same as the click delegate but for long presses: it sets a shared listener on each
 * attached child, clears it on detach, and subclasses get positions through onItemLongClick.
 */
package com.calnotix.ykpsychosis.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemLongClickDelegate implements RecyclerView.OnChildAttachStateChangeListener {

    private View.OnLongClickListener longClickListener = new ItemLongClickForwarder(this);

    public abstract void onItemLongClick(RecyclerView recyclerView, int position);

    @Override
    public void onChildViewAttachedToWindow(final View view) {
        view.setOnLongClickListener(longClickListener);
    }

    @Override
    public void onChildViewDetachedFromWindow(final View view) {
        view.setOnLongClickListener(null);
    }
}
