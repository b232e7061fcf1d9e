/*
 * Lets an assistant record a follow-up visit for a patient. onCreate reads the "id" extra as
 * recordId and the "patientId" extra from the launching intent. The OK button sends the typed text
 * with both ids through ApiService.recordPatientVisit on the io scheduler, and AddVisitSubscriber
 * gets the reply on the main thread.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;

/**
 * 助手代理随访单项界面
 */
public class AssistantVisitActivity extends TitleBarActivity implements View.OnClickListener {

    private EditText contentEdit;
    private String recordId;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_visit);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        recordId = getIntent().getStringExtra("id");
        patientId = getIntent().getStringExtra("patientId");
    }

    private String patientId;

    @Override
    public void onClick(View v) {
        // Only btn_ok is given this listener, so the view id is not checked. Empty text shows a
        // prompt and sends nothing.
        if(TextUtils.isEmpty(contentEdit.getText())){
            ToastUtils.showToast(this,"请填写随访内容");
        }else{
            String content = contentEdit.getText().toString();
            ViewUtils.show(loadingView);
            ApiService apiService = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
            apiService.recordPatientVisit(recordId, patientId, content)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AddVisitSubscriber(this));
        }
    }
}
