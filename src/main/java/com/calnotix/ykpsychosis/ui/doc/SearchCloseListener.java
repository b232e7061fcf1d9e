/*
 * On close, clears the search view's focus and returns true, which tells SearchView the close is
 * handled and skips its default clearing.
 */
package com.calnotix.ykpsychosis.ui.doc;

import android.support.v7.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

    final DocManagerActivity activity;

    SearchCloseListener(DocManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.searchView.clearFocus();
        return true;
    }
}
