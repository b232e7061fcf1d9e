/*
 * Opens the message list for the tapped category, passing that adapter item's typeStr and type to
 * Navigator.openMessageList.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.util.Navigator;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, so the list rows must map one-to-one
        // to the adapter's items.
        Navigator.openMessageList(activity, activity.adapter.getItemAt(position).typeStr,
                activity.adapter.getItemAt(position).type);
    }
}
