/*
 * Handles taps on HomeFragment's gallery items by passing the tapped item's link URL to
 * Navigator.openWebView.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.view.View;

import com.calnotix.ykpsychosis.model.StudyGalleryItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class GalleryItemClickListener implements CycleViewPagerFragment.OnGalleryItemClickListener {
    final HomeFragment fragment;

    GalleryItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(StudyGalleryItemResponse item, int position, View view) {
        // A tap is acted on only while the fragment's cycleFragment reports isLoop as true, and it
        // is ignored at any other time.
        if (fragment.cycleFragment.isLoop())
            Navigator.openWebView(fragment.getActivity(), item.getLinkUrl());
    }
}
