/*
 * Opens a self-test page in a web view for the tapped test item.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

class TestItemClickListener implements AdapterView.OnItemClickListener {

    final TestActivity activity;

    TestItemClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The URL is baseUrl + the item's selftestNameURL + "?id=" + item id + "&docId=" +
        // logged-in user id. For example, "a.html", id 5 and user 9 give baseUrl +
        // "a.html?id=5&docId=9".
        Navigator.openWebView(activity, AppConfig.baseUrl +
                activity.adapter.getItemAt(position).selftestNameURL + "?id=" +
                activity.adapter.getItemAt(position).id + "&docId=" + PreferenceStore.loadLogin((Context) activity).id);
    }
}
