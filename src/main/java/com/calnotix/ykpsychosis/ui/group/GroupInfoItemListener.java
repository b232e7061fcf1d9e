/*
 * Forwards each grid item tap to GroupInfoFragment.handleMenuClick with the tapped position, which
 * the fragment maps to a menu id.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.support.v7.widget.RecyclerView;

import com.calnotix.ykpsychosis.index.ItemClickDelegate;

class GroupInfoItemListener extends ItemClickDelegate {
    final GroupInfoFragment fragment;

    GroupInfoItemListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position) {
        fragment.handleMenuClick(position);
    }
}
