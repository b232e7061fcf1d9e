/*
 * Routes a tap in MessageListActivity by the activity's titleId, not by the tapped row. Every row
 * opens the same screen.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.ui.mine.ConsultationListActivity;
import com.calnotix.ykpsychosis.util.Navigator;

class MessageListItemClickListener implements AdapterView.OnItemClickListener {

    final MessageListActivity activity;

    MessageListItemClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The titleId "t" opens the referral list with two empty arguments, and "h" opens
        // ConsultationListActivity. Any other titleId makes the tap do nothing.
        if ("t".equals(activity.titleId)) {
            Navigator.openReferralList(activity, "", "");
        } else if ("h".equals(activity.titleId)) {
            Navigator.openActivityNoExtras(activity, ConsultationListActivity.class);
        }
    }
}
