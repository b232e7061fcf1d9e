/*
 * Shows a dentist's consultation service offer and lets the user go on to order it. It reads the
 * dentist's name and id from the intent, requests the consultation details with the logged-in
 * user's id, and hands the response to ConsultationMoneySubscriber. The submit button opens the
 * new-consultation screen only once consultType is non-empty. showUnavailable switches the screen
 * to its no-service message.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

public class InitiateConsultationActivity extends BaseActivity implements View.OnClickListener {
    private TextView closeText,titleText;
    TextView firstContentText,secondContentText,thirdContentText;
    TextView submitText;
    /**
     * Values forwarded to Navigator.openNewConsultation; consultType also decides whether submit
     * does anything.
     */
    String dentistName,price,consultType,remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initiate_consultation);
        initViews();
        setupViews();
    }

    private void initViews() {
        closeText = (TextView) findViewById(R.id.initiate_consultation_close);
        titleText = (TextView) findViewById(R.id.initiate_consultation_title);
        firstContentText = (TextView) findViewById(R.id.initiate_consultation_content1);
        secondContentText = (TextView) findViewById(R.id.initiate_consultation_content2);
        thirdContentText = (TextView) findViewById(R.id.initiate_consultation_content3);
        submitText = (TextView) findViewById(R.id.initiate_consultation_submit);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void setupViews() {
        dentistName = getIntent().getStringExtra("dentistName");
        // The title is the dentist name from the intent followed by the fixed text "医生会诊服务".
        titleText.setText(dentistName+"医生会诊服务");
        loadDentistInfo();
        ViewUtils.setOnClickListeners(this, closeText, submitText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.initiate_consultation_close:
                finish();
                break;
            case R.id.initiate_consultation_submit:
                // Until consultType holds text, tapping submit does nothing.
                if(!TextUtils.isEmpty(consultType)){
                    Navigator.openNewConsultation(this,consultType,dentistName,price,remark);
                }
                break;
        }
    }

    private void loadDentistInfo() {
        // The user id comes from the stored login and the dentist id from the intent;
        // startConsultation receives the dentist id first.
        String userId = PreferenceStore.loadLogin(this).id;
        String dentistId = getIntent().getStringExtra("dentistId");
        CommonUtils.logDebug(this,"请求数据: "+userId + "====" + dentistId);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).startConsultation(dentistId, userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsultationMoneySubscriber(this));
    }

    final void showUnavailable() {
        // invisible keeps the two views' space in the layout, unlike gone.
        ViewUtils.invisible(firstContentText, thirdContentText);
        ViewUtils.show(secondContentText);
        secondContentText.setText("该医生暂不提供会诊服务");
        // Only the button's background turns gray; it stays clickable, and navigation still
        // depends on consultType.
        submitText.setBackgroundResource(R.drawable.gray_round3_bg);
    }

}
