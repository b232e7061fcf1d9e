/*
 * Shows the messages of one category, named by the title and titleId intent extras, and reuses the
 * message layout. On every resume it sends two independent requests with titleId. The list request
 * goes to MessageSubClassesSubscriber and the updateMessage request goes to MessageReadSubscriber.
 * The two run in parallel with no ordering between their results, and only the list request shows
 * the loading layout.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.MsgSubClassesAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

import retrofit2.Retrofit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;

    MsgSubClassesAdapter adapter;

    /**
     * Package-private so that code in this package that is given this activity can read the
     * category id.
     */
    String titleId;
    private String title;


    TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses MessageActivity's layout, so the list view and loading view are found by the
        // same ids. noDataView is looked up in that same layout.
        setContentView(R.layout.activity_message);
        initBaseViews();
        initViews();
        initData();
    }

    private void initViews() {
        this.listView = (ListView) findViewById(R.id.activity_message_listview);

        this.noDataView = (TextView) findViewById(R.id.no_data);

        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessageList();
        // Sent right after the list request without waiting for it, so either response can arrive
        // first.
        loadMessageCount();
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        titleId = getIntent().getStringExtra("titleId");
        showTitle(titleBar, title);
        this.adapter = new MsgSubClassesAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MessageListItemClickListener(this));
    }

    private void loadMessageList() {
        ViewUtils.show(loadingLayout);
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getMessageList(titleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageSubClassesSubscriber(this));
    }

    /**
     * Calls updateMessage for titleId and does not touch the loading layout.
     */
    private void loadMessageCount() {
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.updateMessage(titleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageReadSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
