/*
 * Lists the choices for an education or job-title field. The "type" extra selects the source: 学历
 * gives the four fixed education levels, while 职称 loads titles from the server. The same extra is
 * the screen title unless a "from" extra is present, in which case the title is 请选择. Items are
 * shown through a DiseasesTypeAdapter, and taps are handled by SelectTypeItemClickListener.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.DiseasesTypeAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.SelectTypeResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育背景模块选择学历&职称页面
 */
public class SelectTypeActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    DiseasesTypeAdapter adapter;

    List<SelectTypeResponse> items = new ArrayList<>();

    /**
     * Display order of the education choices, highest degree first.
     */
    String[] educationLevels = new String[]{"博士", "硕士", "本科", "大专"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diseases_type);
        initTitleBar();

        initViews();

        initData();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.diseases_type_listView);
        // loadingLayout is not declared in this class; the field is assigned here so loadJobTitles
        // can show it.
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        adapter = new DiseasesTypeAdapter(this);
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            showText(titleView, type);
        } else {
            showText(titleView, "请选择");
        }

        // Any other type value leaves the list empty.
        if ("学历".equals(type)) {
            loadEducationLevels();
        } else if ("职称".equals(type)) {
            loadJobTitles();
        }
        // For job titles, the adapter is attached before the server replies; the data arrives
        // later through JobListCallback.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectTypeItemClickListener(this));
    }

    private void loadEducationLevels() {
        for (int i = 0; i < educationLevels.length; i++) {
            SelectTypeResponse item = new SelectTypeResponse();
            item.title = educationLevels[i];
            items.add(item);
            // The adapter receives the same growing list on each pass, so after the loop it holds
            // all four levels.
            adapter.setItems(items);
        }
    }

    private void loadJobTitles() {
        ViewUtils.show(loadingLayout);
        // The request runs on the io scheduler, and JobListCallback receives the result on the
        // main thread.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).getTitleList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JobListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
