/*
 * Lists the message categories from the message center and reloads them each time the screen
 * resumes, so returning from a category shows a freshly requested list. Item taps go to
 * MessageItemClickListener. MessageClassesSubscriber receives the response together with this
 * activity.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.MessageClassesAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

import retrofit2.Retrofit;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;

    /**
     * Package-private so that code in this package that is given this activity, such as the
     * subscriber and the click listener, can reach it.
     */
    MessageClassesAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initBaseViews();
        initViews();
        initData();
    }

    private void initViews() {
        this.listView = (ListView) findViewById(R.id.activity_message_listview);

        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        showTitle(titleBar, "消息");
        this.adapter = new MessageClassesAdapter(this);
        listView.setAdapter(adapter);

        // The listener is set once during creation; what changes on each resume is the list
        // contents.
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first show, right after onCreate, so creation needs no
        // separate load.
        loadMessages();
    }

    private void loadMessages() {
        ViewUtils.show(loadingLayout);
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getMessageCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageClassesSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
