/*
 * Opens a saved case in a web view when a row is clicked. The URL is the configured base URL plus
 * the case's caseUrl with its caseID as a query parameter. The id is also passed on its own,
 * together with the "exam" and "1" arguments.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.CaseCollectionItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class CaseCollectionItemClickListener implements AdapterView.OnItemClickListener {

    final CaseCollectionActivity activity;

    CaseCollectionItemClickListener(CaseCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CaseCollectionItemResponse caseCollectionItemResponse = activity.adapter.getCaseItem(position);
        // e.g. caseUrl "case/view" with caseID "42" gives baseUrl + "case/view?caseID=42".
        Navigator.openWebViewWithCase(activity, AppConfig.baseUrl + caseCollectionItemResponse.caseUrl+ "?caseID=" + caseCollectionItemResponse.caseID,
                "exam", caseCollectionItemResponse.caseID, "1");
    }
}
