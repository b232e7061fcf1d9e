/*
 * Receives click and long-click events for a view, one method each.
 */
package com.calnotix.ykpsychosis.index;

import android.view.View;

public interface ItemClickCallback {

    void onItemClick(View v);

    void onItemLongClick(View v);

}
