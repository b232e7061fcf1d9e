package com.calnotix.ykpsychosis.ui.doc;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final DocManagerActivity activity;

    SearchQueryListener(DocManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every text passed here re-filters the doctor tree; onQueryTextSubmit only returns false.
        activity.adapter.getFilter().filter(newText);
        return true;
    }
}
