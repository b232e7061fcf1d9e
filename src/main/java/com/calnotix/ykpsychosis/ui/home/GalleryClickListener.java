/*
 * Forwards a banner click to the fragment's OnGalleryItemClickListener, passing the gallery item
 * and the position.
 */
package com.calnotix.ykpsychosis.ui.home;

import android.view.View;


class GalleryClickListener implements android.view.View.OnClickListener
{
    final CycleViewPagerFragment.CyclePagerAdapter pagerAdapter;
    GalleryClickListener(CycleViewPagerFragment.CyclePagerAdapter cyclepageradapter)
    {
        pagerAdapter=cyclepageradapter;
    }

    @Override
    public void onClick(View view)
    {
        // In loop mode currentPosition counts the leading copy page, so real page 1 maps to
        // galleryItems index 0.
        pagerAdapter.fragment.itemClickListener.onItemClick(pagerAdapter.fragment.galleryItems.get(-1 + pagerAdapter.fragment.currentPosition), pagerAdapter.fragment.currentPosition, view);
    }
}
