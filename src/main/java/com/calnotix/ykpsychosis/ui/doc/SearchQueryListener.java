package com.calnotix.ykpsychosis.ui.doc;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.c_2 {

    final DocManagerActivity activity;

    SearchQueryListener(DocManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(String query) {
        return false;
    }

    @Override
    public boolean b(String newText) {
        // Every text passed here re-filters the doctor tree; a only returns false.
        activity.adapter.getFilter().filter(newText);
        return true;
    }
}
