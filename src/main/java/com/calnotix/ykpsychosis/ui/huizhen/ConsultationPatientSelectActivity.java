/*
 * Lets the user pick patients for a consultation from an indexable, searchable list. onResume
 * fetches the patient list through ApiRequests only while the adapter holds no data, and onSuccess
 * fills the adapter and shows the next button. Row selection goes to PatientSelectionCallback and
 * the next button to PatientSelectNextListener, and both receive this activity so they can read
 * its fields.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PatientIndexAdapter2;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.model.PatientItemResponse;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.view.IndexSearchBar;

import java.util.List;

import me.yokeyword.indexablerv.IndexSearchLayout;
import me.yokeyword.indexablerv.IndexableLayout;

public class ConsultationPatientSelectActivity extends TitleBarActivity implements ApiRequests.PatientCallback {

    private TextView errorText;
    private IndexableLayout recyclerView;
    View nextButton;
    List<PatientItemResponse> patients;
    private PatientIndexAdapter2 adapter = new PatientIndexAdapter2<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_huanzhe);
        recyclerView = (IndexableLayout) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The IndexSearchBar is bound to the same IndexableLayout, so its index and search act on
        // the list shown here.
        recyclerView.setAdapter(adapter);
        ((IndexSearchBar)findViewById(R.id.index_bar)).setLayout((IndexSearchLayout) recyclerView);

        errorText = (TextView) findViewById(R.id.txt_error);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new PatientSelectNextListener(this));
        // The next button stays in the state set by the layout until onSuccess makes it visible,
        // so it only appears after patients have loaded.
        adapter.setListener(new PatientSelectionCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched only when it is empty, so returning to this screen keeps the loaded
        // data and any selection state the adapter holds.
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            // ApiRequests receives loadingView and errorText so it can show loading and error
            // states, and it reports success back through onSuccess on this activity.
            ApiRequests.fetchPatientInfo(this, this, loadingView, errorText);
        }
    }

    @Override
    public void onSuccess(PatientResponse response) {
        adapter.setData(response.getData());
        adapter.notifyDataChanged();
        nextButton.setVisibility(View.VISIBLE);
    }
}
