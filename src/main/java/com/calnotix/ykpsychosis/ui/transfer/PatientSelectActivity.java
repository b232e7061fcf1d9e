/*
 * First step of creating a transfer: it shows the user's patients in an indexed, searchable list
 * so one can be chosen. onResume loads the patients through ApiRequests while the list is empty,
 * and onSuccess fills the adapter and reveals the next button. PatientSelectListListener records
 * the selection and toggles the button. PatientSelectClickListener then puts the chosen patient
 * into the extras and opens PatientDesActivity.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PatientIndexAdapter2;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiRequests.PatientCallback;
import com.calnotix.ykpsychosis.model.PatientItemResponse;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.view.IndexSearchBar;

import java.util.List;

import me.yokeyword.indexablerv.IndexSearchLayout;
import me.yokeyword.indexablerv.IndexableLayout;

public class PatientSelectActivity extends TitleBarActivity implements PatientCallback {
    private PatientIndexAdapter2 adapter = new PatientIndexAdapter2();
    private IndexableLayout recycleLayout;
    private TextView errorText;
    View nextButton;
    /**
     * Filled by PatientSelectListListener. The click listener takes element 0 as the chosen
     * patient.
     */
    List<PatientItemResponse> selectedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_huanzhe);

        recycleLayout = (IndexableLayout) findViewById(R.id.recycle);
        recycleLayout.setLayoutManager(new LinearLayoutManager(this));
        recycleLayout.setAdapter(adapter);
        errorText = (TextView) findViewById(R.id.txt_error);
        nextButton = findViewById(R.id.btn_next);
        IndexSearchBar indexBar = (IndexSearchBar) findViewById(R.id.index_bar);
        indexBar.setLayout((IndexSearchLayout) recycleLayout);

        nextButton.setOnClickListener(new PatientSelectClickListener(this));

        adapter.setListener(new PatientSelectListListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while the adapter is empty. The loading view and error text go to the
        // helper along with this callback.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            ApiRequests.fetchPatientInfo(this, this, loadingView, errorText);
        }
    }


    /**
     * No result code is checked here. The response's data replaces the adapter items.
     */
    @Override
    public void onSuccess(PatientResponse response) {
        adapter.setItems(response.getData());
        adapter.refresh();
        nextButton.setVisibility(View.VISIBLE);

    }


}
