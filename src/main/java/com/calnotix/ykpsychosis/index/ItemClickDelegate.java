/*
 * Puts one shared click listener on each RecyclerView child as it attaches and removes it on
 * detach. The forwarder works out the adapter position and calls onItemClick.
 */
package com.calnotix.ykpsychosis.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemClickDelegate implements RecyclerView.OnChildAttachStateChangeListener {

    private View.OnClickListener clickListener = new ItemClickForwarder(this);

    public abstract void onItemClick(RecyclerView recyclerView, int position);

    @Override
    public void onChildViewAttachedToWindow(final View view) {
        view.setOnClickListener(clickListener);
    }

    @Override
    public void onChildViewDetachedFromWindow(final View view) {
        // Clearing the listener stops detached views from forwarding clicks.
        view.setOnClickListener(null);
    }
}
