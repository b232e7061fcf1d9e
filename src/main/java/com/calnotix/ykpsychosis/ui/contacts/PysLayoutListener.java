/*
 * Runs once after pinyinRelativeLayout is laid out. It removes itself so later layouts do not
 * repeat the work, sizes pinyinMaskView to the strip's width and height, and then has the fragment
 * install the touch listener. The strip's size is only known after layout, which is why this waits
 * for the callback.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.ViewTreeObserver;

import com.torvenex.developtools.util.ViewUtils;

class PysLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ContactsFragment contactsFragment;

    PysLayoutListener(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        contactsFragment.pinyinRelativeLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        int pinyinWidth = contactsFragment.pinyinRelativeLayout.getWidth();
        int pinyinHeight = contactsFragment.pinyinRelativeLayout.getHeight();
        ViewUtils.setSize(contactsFragment.pinyinMaskView, pinyinWidth, pinyinHeight);
        // The touch listener is installed only after the mask has its size, so touches map onto
        // the strip's full height.
        contactsFragment.setupPinyinTouch();
    }
}
