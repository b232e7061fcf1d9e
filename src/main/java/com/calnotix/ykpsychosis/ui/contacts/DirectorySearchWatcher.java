/*
 * Watches the directory search box. Empty text gives the adapter a new empty list, so stale
 * results disappear; any other text calls searchByName with the whole current string. The before
 * and after callbacks are empty.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calnotix.ykpsychosis.model.DirectoryItemResponse;

import java.util.ArrayList;

//搜索框
class DirectorySearchWatcher implements TextWatcher {
    final DirectoryActivity activity;

    DirectorySearchWatcher(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = s.toString();
        // The search runs on every keystroke, with no debounce.
        if (TextUtils.isEmpty(name)) {
            ArrayList<DirectoryItemResponse> items = new ArrayList<>();
            activity.adapter.setItems(items);
        } else {
            activity.searchByName(name);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
