package com.calnotix.ykpsychosis.ui.doc;

import android.support.v7.widget.SearchView;

class SearchCloseListener implements SearchView.b_2 {

    final DocManagerActivity activity;

    SearchCloseListener(DocManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a() {
        activity.searchView.clearFocus();
        return true;
    }
}
