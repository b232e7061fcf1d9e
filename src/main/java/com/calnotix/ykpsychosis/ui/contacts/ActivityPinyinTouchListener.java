/*
 * Turns touches on the pinyin index strip of ContactsPatientActivity into jumps in its contact
 * list. The vertical touch offset divided by a fixed row height picks a strip row. That row's key
 * is looked up in the activity's contactIndex map, and the list scrolls to the stored position.
 * Pressing shows the strip background and releasing clears it.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.view.MotionEvent;
import android.view.View;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.util.ContactHelper;

class ActivityPinyinTouchListener implements View.OnTouchListener {

    final ContactsPatientActivity activity;
    /**
     * Height in pixels of one strip row, used to turn a touch's y into a row number.
     */
    final float itemHeight;

    ActivityPinyinTouchListener(ContactsPatientActivity activity, float height) {
        this.activity = activity;
        itemHeight = height;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any exception thrown while handling the touch is caught and ignored, and the method
        // still returns false.
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.activity.pysLayout.setBackgroundResource(R.drawable.bg_contact_pinyins);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.activity.pysLayout.setBackgroundDrawable(null);
                    break;
                }
            }
            if (activity.contactIndex != null && activity.contactIndex.size() > 0) {
                // Example: with itemHeight 40 and a touch at y=130, index is 3, so the key from
                // ContactHelper.getInitialAt(2) is looked up; a touch above y=40 gives row 0.
                int index = (int) (event.getY() / itemHeight);
                // 每一个pinyin tag 都占了特定的位置, 需要减去
                if (index == 0) {
                    activity.listView.setSelection(1);
                } else {
                    Integer yPos = activity.contactIndex.get(ContactHelper.getInitialAt(index - 1));
                    // Keys with no entry in contactIndex leave the list where it is.
                    if (yPos != null) {
                        // Example: a key stored at 7 selects list row 8.
                        activity.listView.setSelection(yPos + 1);
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Returning false does not consume the event, so the view's own touch handling still runs.
        return false;
    }
}
