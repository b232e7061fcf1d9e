package com.calnotix.ykpsychosis.ui.schedule;

import android.view.MotionEvent;
import android.view.View;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.util.ContactHelper;

class IndexTouchListener implements View.OnTouchListener {

    final ReservePatientListActivity activity;
    final float itemHeight;

    IndexTouchListener(ReservePatientListActivity activity, float itemHeight) {
        this.activity = activity;
        this.itemHeight = itemHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The strip gets its background on press and loses it on release. Other actions leave the
        // background unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activity.pinyinLayout.setBackgroundResource(R.drawable.bg_contact_pinyins);
            }
            break;
            case MotionEvent.ACTION_UP: {
                activity.pinyinLayout.setBackgroundDrawable(null);
            }
            break;
        }
        // With no letter map nothing scrolls, but the background still changes.
        if (activity.letterIndexMap != null && activity.letterIndexMap.size() > 0) {
            // The row under the finger is y / itemHeight. For example, y = 130 with itemHeight 40
            // gives row 3. Row 0 jumps to list position 0. Row n looks up initial n-1 and scrolls
            // to its section (the list has no rows above the patients).
            int index = (int) (event.getY() / itemHeight);
            if (index == 0) {
                activity.searchListView.setSelection(0);
            } else {
                Integer section = activity.letterIndexMap.get(ContactHelper.getInitialAt(index - 1));
                if (section != null) {
                    activity.searchListView.setSelection(section);
                }
            }
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
