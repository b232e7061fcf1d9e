/*
 * Returns the clicked choice to the screen that opened the selection list. The result intent
 * carries the item's title as "type", its id as "typeId" and the row position as "index", with
 * RESULT_OK, and the activity then finishes.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectTypeItemClickListener implements AdapterView.OnItemClickListener {

    final SelectTypeActivity activity;

    SelectTypeItemClickListener(SelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("type", activity.adapter.getItemAt(position).title);
        intent.putExtra("typeId", activity.adapter.getItemAt(position).id);
        // position indexes the adapter's items, which JobListCallback fills in the order of the
        // reply.
        intent.putExtra("index", position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
