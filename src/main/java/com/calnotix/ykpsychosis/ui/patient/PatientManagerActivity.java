/*
 * Lists a group's patients in a four-column grid with a search box. The group id comes from the
 * "id" extra, and loadPatients fetches that group's patients once in onCreate, with
 * PatientListSubscriber receiving the reply along with this activity. Search close and query
 * events and item taps are handed to listener classes in this package that also hold the activity.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.torvenex.developtools.view.VerticalCenterImageSpan;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PatientListAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;

/**
 * 患者管理界面
 */
public class PatientManagerActivity extends TitleBarActivity {

    private RecyclerView recyclerView;
    SearchView searchView;

    String groupId;
    PatientListAdapter patientAdapter = new PatientListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_info);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setOnCloseListener(new PatientSearchCloseListener(this));
        searchView.setOnQueryTextListener(new PatientSearchQueryListener(this));
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(this , R.mipmap.ic_search);
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        // The leading space at index 0 is replaced by the search icon span, so the hint shows the
        // icon followed by the search word.
        spanStr.append(" 搜索").setSpan(imageSpan , 0 , 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchView.setQueryHint(spanStr);
        
        this.groupId = getIntent().getStringExtra("id");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(patientAdapter);
        // Registered as a child attach listener, so it sees each grid cell as that cell is
        // attached.
        recyclerView.addOnChildAttachStateChangeListener(new PatientItemClickListener(this));
        loadPatients();
    }

    /**
     * 带上groupId 从接口中加载实体
     */
    private void loadPatients() {
        // Unlike the other screens, no loading view is shown for this request. The call runs on
        // the io scheduler and the reply arrives on the main thread.
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        apiService.getGroupPatients(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PatientListSubscriber(this));

    }
}
