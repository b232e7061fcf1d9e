/*
 * Handles a tap on a permission row's radio button by letting the shared selector toggle that
 * holder's selection, then, if a row listener is set, passing it the selector's selected
 * positions.
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

/**
 * 权限点监听
 */
class PermissionCheckListener implements View.OnClickListener {

    final PermissionAdapter adapter;
    final PermissionAdapter.PermissionHolder holder;

    PermissionCheckListener(PermissionAdapter.PermissionHolder holder, PermissionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(android.view.View v) {
        adapter.selectionHelper.tapSelection(holder);
        if (adapter.itemListener != null) {
            adapter.itemListener.onResult(adapter.selectionHelper.getSelectedPositions());
        }
    }
}
