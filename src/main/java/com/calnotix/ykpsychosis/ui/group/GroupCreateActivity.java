package com.calnotix.ykpsychosis.ui.group;

import android.os.Bundle;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

/**
 * "创建医生集团": creates a group with the doctor as its creator (createGroup takes no input; the
 * group is then shaped in its settings). Returns RESULT_OK once created.
 */
public class GroupCreateActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create);
        showText(titleView, "创建医生集团");
        findViewById(R.id.btn_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A visible overlay means a request is already in flight.
        if (loadingView.getVisibility() == View.VISIBLE)
            return;
        ViewUtils.show(loadingView);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .createGroup()
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GroupCreateSubscriber(this));
    }
}
