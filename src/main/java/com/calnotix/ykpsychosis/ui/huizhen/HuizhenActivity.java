/*
 * Lists the group consultations for one record id and is where the consultation flow starts and
 * ends. The list loads in onCreate and again in onNewIntent; this is how the picker pages refresh
 * it after relaunching this activity with CLEAR_TOP and SINGLE_TOP. The create button starts
 * patient selection with this page's extras. Row actions go through HuizhenAdapterListener, whose
 * confirmation dialog ends in the completion request.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.HuizhenHistoryAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;

import retrofit2.Retrofit;

/**
 * 会诊管理页面
 */
public class HuizhenActivity extends TitleBarActivity implements View.OnClickListener {
    private RecyclerView recyclerView;//显示 会诊数据的控件
    /**
     * Package-visible so HuizhenListSubscriber can replace its items.
     */
    HuizhenHistoryAdapter adapter;
    String sourceId;//传过来的病历ID

    /**
     * Static entry point that lets ConfirmReselectListener reach the private deleteHuizhen.
     */
    static void callDeleteHuizhen(HuizhenActivity activity, String huizhenId) {
        activity.deleteHuizhen(huizhenId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huizhen);
        //为RecyclerView（线性分布）设置Adapter（HuizhenHistoryAdapter）
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the listener is set and before the first load, so the
        // subscriber always finds a non-null adapter.
        recyclerView.setAdapter(adapter = new HuizhenHistoryAdapter(this));
        adapter.setListener(new HuizhenAdapterListener(this));
        //创建按钮的监听为此Activity
        findViewById(R.id.btn_create).setOnClickListener(this);
        //获取病历Id，并获取病历关联的会诊信息
        sourceId = getIntent().getStringExtra("id");
        loadHuizhenList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the first intent.
        super.onNewIntent(intent);
        //更新会诊信息
        loadHuizhenList();
    }

    /**
     * 根据此病历id获取对应会诊信息
     */
    final void loadHuizhenList() {
        // No loading view is shown here; HuizhenListSubscriber quietly ignores failed result codes
        // and reports only thrown errors.
        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        service.getGroupConsultations(sourceId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HuizhenListSubscriber(HuizhenActivity.this));
    }

    @Override
    public void onClick(View v) {
        //点击添加进入选择患者页面ConsultationPatientSelectActivity
        Intent intent = new Intent(this, ConsultationPatientSelectActivity.class);
        // Passes all of this page's extras, including "id", on to the patient selection step.
        intent.putExtras(getIntent().getExtras());
        startActivityForResult(intent, 11);
    }

    /**
     * 确认不再选择其他医生后提交该会诊
     */
    private void deleteHuizhen(String huizhenId) {
        // Sends the completion request for the given consultation id, and HuizhenSaveSubscriber
        // receives the result.
        ViewUtils.show(loadingView);
        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        service.completeConsultation(huizhenId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HuizhenSaveSubscriber(this));
    }
}
