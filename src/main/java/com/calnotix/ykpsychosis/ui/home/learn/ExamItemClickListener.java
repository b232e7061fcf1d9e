/*
 * Opens the tapped case in a web view. The URL is built from the app base URL, the case path and
 * the case id, and the case id and status are also passed along.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.ExamItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class ExamItemClickListener implements AdapterView.OnItemClickListener {

    final ExamActivity activity;

    ExamItemClickListener(ExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This ListView has no header views, so position indexes the adapter rows directly.
        // Example: caseID 7 gives baseUrl + caseUrl + "?caseID=7".
        ExamItemResponse item = activity.adapter.getExamItem(position);
        Navigator.openWebViewWithCase(activity, AppConfig.baseUrl + item.caseUrl + "?caseID=" + item.caseID, "exam", item.caseID, item.caseStatus);
    }
}
