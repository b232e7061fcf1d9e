/*
 * Lets touches on the side letter bar scroll the dentist list to the section for a letter. The
 * bar's background is set on press and cleared on release. Every event with a non-empty index maps
 * its y position to a row using the fixed row height, then to a list position through the letter
 * index built by DentistListSubscriber.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.MotionEvent;
import android.view.View;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.util.ContactHelper;

class LetterIndexTouchListener implements View.OnTouchListener {

    final ReferralDentistListActivity activity;
    final float rowHeight;

    LetterIndexTouchListener(final ReferralDentistListActivity activity, final float rowHeight) {
        this.activity  = activity;
        this.rowHeight = rowHeight;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.pinyinBarLayout.setBackgroundResource(R.drawable.bg_contact_pinyins);
            break;
        case MotionEvent.ACTION_UP:
            activity.pinyinBarLayout.setBackgroundDrawable(null);
            break;
        }
        if (activity.letterIndexMap != null && activity.letterIndexMap.size() > 0) {
            // The row is the y offset divided by the row height, truncated. For example, with 40
            // px rows a touch at y=130 gives row 3, which looks up the initial at index 2.
            int pState = (int) (event.getY() / rowHeight);
            // Row 0 jumps to list position 0; row n looks up the initial at n - 1 (the list has no
            // rows above the dentists).
            if (pState == 0) {
                activity.listView.setSelection(0);
            } else {
                // A letter with no dentists is absent from the map, so the lookup gives null and
                // the list does not move.
                Integer selectedPosition = activity.letterIndexMap.get(ContactHelper.getInitialAt(pState - 1));
                if (selectedPosition != null) {
                    activity.listView.setSelection(selectedPosition);
                }
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }

}
