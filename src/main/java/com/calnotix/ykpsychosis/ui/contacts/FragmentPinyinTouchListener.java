/*
 * Turns touches on the fragment's pinyin mask into jumps in searchListView. The touch's y divided
 * by the row height gives a strip row: row 0 selects position 1, and any other row looks up a
 * position in pinyinIndexMap by ContactHelper.getInitialAt(index - 1). Pressing and releasing
 * toggle the strip background. currentTab, dentistList and pinyinIndexMap are read from the
 * fragment at every event, so the jump follows whichever tab last loaded.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.MotionEvent;
import android.view.View;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.util.ContactHelper;

class FragmentPinyinTouchListener implements View.OnTouchListener {
    final ContactsFragment contactsFragment;
    final float itemHeight;

    FragmentPinyinTouchListener(ContactsFragment fragment, float height) {
        contactsFragment = fragment;
        itemHeight = height;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                contactsFragment.pinyinLayout.setBackgroundResource(R.drawable.bg_contact_pinyins);
                break;
            }
            case MotionEvent.ACTION_UP: {
                contactsFragment.pinyinLayout.setBackgroundDrawable(null);
                break;
            }
        }
        // Nothing scrolls until a tab's response has built a non-empty index.
        if (contactsFragment.pinyinIndexMap != null && contactsFragment.pinyinIndexMap.size() > 0) {
            // Example: with itemHeight 30 and y=95, index is 3 and the key from getInitialAt(2) is
            // looked up.
            int index = (int) (motionEvent.getY() / itemHeight);
            // 每一个pinyin tag 都占了特定的位置, 需要减去
            if (index == 0) {
                contactsFragment.searchListView.setSelection(1);
            } else {
                Integer yPos = contactsFragment.pinyinIndexMap.get(ContactHelper.getInitialAt(index - 1));
                if (yPos != null) {
                    // The offset must match how the current list adapter positions rows before each
                    // section: 2 on the patient tab, the rows above the doctors on the dentist tab.
                    int offset = "2".equals(contactsFragment.currentTab) && contactsFragment.dentistList != null
                            ? contactsFragment.searchListView.getAdapter().getCount() - contactsFragment.dentistList.size() : 2;
                    contactsFragment.searchListView.setSelection(yPos + offset);
                }
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
