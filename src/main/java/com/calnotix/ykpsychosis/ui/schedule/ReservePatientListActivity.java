/*
 * Lets the user pick a patient from an alphabetically indexed list. ApiRequests.fetchPatients
 * calls back into onSuccess, which converts the patients into contacts and builds a map from
 * initial letter to position. Both go to PatientAdapter. PatientItemClickListener handles row
 * taps. The side letter index is set up through setupPinyinTouch, which needs layout to have
 * happened first.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PatientAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.util.ContactHelper;

import java.util.List;
import java.util.Map;

public class ReservePatientListActivity extends BaseActivity implements ApiRequests.PatientCallback {

    ListView searchListView;
    LinearLayout pinyinLayout;
    RelativeLayout pinyinSideLayout;
    PatientAdapter patientAdapter;
    /**
     * Null until onSuccess runs; after that it maps each letter to a list position.
     */
    Map<String, Integer> letterIndexMap;
    View pinyinMaskView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_patient_list);
        initTitleBar();
        initViews();
        initListView();
    }

    private void initViews() {
        pinyinLayout = (LinearLayout) findViewById(R.id.pysLl);
        pinyinMaskView = findViewById(R.id.pinyinMaskView);
        pinyinSideLayout = (RelativeLayout) findViewById(R.id.pysRl);
        emptyView = (TextView)findViewById(R.id.no_data);
        searchListView = (ListView)findViewById(R.id.searchLv);
        loadingView = (RelativeLayout)findViewById(R.id.loading_bg);
    }

    private void initListView() {
        setViewText(titleView, "选择患者");
        patientAdapter = new PatientAdapter(this);
        searchListView.setAdapter(patientAdapter);
        // Passes loadingView and emptyView, so the request helper can show loading and empty
        // states itself.
        ApiRequests.fetchPatients(this, this, loadingView, emptyView);
        searchListView.setOnItemClickListener(new PatientItemClickListener(this));
        // Waits for a global layout pass on the side index, so its size is known before touch
        // handling depends on it.
        pinyinSideLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    @Override
    public void onSuccess(PatientResponse result) {
        // Contacts come from result.getData() in the order ContactHelper gives them; the index map
        // is built from that same list, so its positions match the adapter.
        List<ContactResponse> contacts = ContactHelper.convertPatients(result.getData());
        this.letterIndexMap = ContactHelper.buildSectionIndex(contacts);
        patientAdapter.setContacts(contacts, letterIndexMap);
    }

    final void setupPinyinTouch() {
        // The pinyin index height from resources is passed to IndexTouchListener as the top offset
        // for touches on the mask view.
        float top = getResources().getDimension(R.dimen.frag_contact_pys_height);
        pinyinMaskView.setOnTouchListener(new IndexTouchListener(this, top));
    }

}
