package com.calnotix.ykpsychosis.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新建转诊 for one patient (extra patientId, opened for result 1001): pick the receiving doctor
 * (ReferralDentistListActivity, which also picks the shared group), enter the diagnosis, confirm,
 * then saveTransfer; ReferralSubmitSubscriber returns 1000 so the referral list reloads.
 */
public class NewReferralActivity extends BaseActivity implements View.OnClickListener {

    TextView splitRatioText;
    private TextView dentistText;
    private EditText diagnosisEdit;
    private String patientId;
    private String dentistId;
    private String dentistName;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_referral);
        patientId = getIntent().getStringExtra("patientId");
        splitRatioText = (TextView) findViewById(R.id.new_referral_ratio);
        dentistText = (TextView) findViewById(R.id.new_referral_dentist);
        diagnosisEdit = (EditText) findViewById(R.id.new_referral_diagnosis);
        ViewUtils.setOnClickListeners(this, dentistText, findViewById(R.id.new_referral_submit));
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).getSplitRatio()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplitRatioSubscriber(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_referral_dentist) {
            Navigator.openReferralDentistList(this, patientId);
            return;
        }
        String diagnosis = diagnosisEdit.getText().toString().trim();
        if (TextUtils.isEmpty(dentistId)) {
            showToast("请选择接诊医生");
        } else if (TextUtils.isEmpty(diagnosis)) {
            showToast("请填写诊断");
        } else {
            DialogHelper.showConfirmDialog(this, "确定将患者转诊给" + dentistName + "医生吗？", "1",
                    patientId, dentistId, dentistName, diagnosis);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1000 && data != null) {
            dentistId = data.getStringExtra("dentistId");
            dentistName = data.getStringExtra("dentistName");
            // Lower-case "groupid", as ReferralDentistListActivity puts it.
            groupId = data.getStringExtra("groupid");
            String relation = data.getStringExtra("dentistRelationName");
            dentistText.setText("接诊医生：" + dentistName + (TextUtils.isEmpty(relation) ? "" : "（" + relation + "）"));
        }
    }

    /**
     * Confirm button of DialogHelper.showConfirmDialog (via ReferralConfirmListener): a personal
     * referral (transferType "1") to the chosen doctor (transferTo "1"), diagnosis as remark.
     */
    public void confirmReferral(String patientId, String doctorId, String doctorName, String diagnosis) {
        if (loadingViews.getVisibility() == View.VISIBLE) return;
        ViewUtils.show(loadingViews);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .saveTransfer(PreferenceStore.loadLogin(this).id, doctorId, patientId, diagnosis, groupId, "1", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReferralSubmitSubscriber(this));
    }
}
