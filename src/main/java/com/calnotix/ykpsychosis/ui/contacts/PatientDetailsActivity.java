/*
 * Shows one patient's details and leads to the screens that act on that patient. onCreate reads
 * the patient id and wires the views. onResume asks ApiRequests.fetchPatientGroup for the record,
 * and onSuccess keeps it in patientInfo and fills the avatar, summary line, description and tags.
 * onClick needs only patientId for referrals and charges, but the other rows read patientInfo, so
 * they are ignored until the first reply has come in.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.HomeTagAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.PatientGroupInfo;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * 患者详情 of one of the doctor's own patients (extra patientId): data, call, edit, and the
 * patient's referrals, reservations, new reservation, charges and WeChat binding QR.
 * Personal counterpart of ui/patient/PatientGroupDetailsActivity.
 */
public class PatientDetailsActivity extends BaseActivity implements View.OnClickListener,
        ApiRequests.PatientGroupCallback {

    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    /**
     * Created with the activity and attached to the tag list in onCreate; each onSuccess replaces
     * its tags with those of the latest reply.
     */
    private HomeTagAdapter tagAdapter = new HomeTagAdapter();
    private String patientId;
    /** Null until getPatientById answers; the rows that need it do nothing before then. */
    private PatientGroupInfo patientInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_details);
        // Key for the fetch on every resume and passed on to each screen opened from here; it is
        // read once and not changed afterwards.
        patientId = getIntent().getStringExtra("patientId");
        avatarView = (ImageView) findViewById(R.id.patient_details_image);
        nameView = (TextView) findViewById(R.id.patient_details_name);
        descView = (TextView) findViewById(R.id.txt_des);
        RecyclerView tagList = (RecyclerView) findViewById(R.id.panel_tag);
        // A flow layout lets tags of different widths wrap across lines, and auto-measure lets the
        // list size itself to its content.
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(tagAdapter);
        // All seven views share this activity as listener, and onClick tells them apart by view
        // id.
        ViewUtils.setOnClickListeners(this, rightButton,
                findViewById(R.id.patient_details_phone_layout), findViewById(R.id.patient_details_referral),
                findViewById(R.id.patient_details_reserve_list), findViewById(R.id.patient_details_new_reserve),
                findViewById(R.id.patient_details_charge), findViewById(R.id.patient_details_weixin));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so an edit saved in ModifyPatientActivity shows on return.
        ApiRequests.fetchPatientGroup(this, this, loadingViews, patientId);
    }

    @Override
    public void onSuccess(BaseTResponse<PatientGroupInfo> response) {
        // Kept so onClick can use the loaded record; each resume overwrites it with the newest
        // reply.
        patientInfo = response.data;
        ImageLoader.getInstance().loadWithPlaceholder(this, patientInfo.getHeadimgurl(), avatarView, R.mipmap.default_avatar);
        // "name  gender  age  area", gender and area left out when null (as the group screen).
        StringBuilder summary = new StringBuilder(patientInfo.getUsername() == null ? "" : patientInfo.getUsername());
        // For username "Li", no gender, age 30 and area "Wuhan" the line reads "Li  30  Wuhan"; a
        // null username starts the line with an empty string rather than the word null.
        if (patientInfo.getGender() != null) summary.append("  ").append(patientInfo.getGender());
        summary.append("  ").append(patientInfo.getAge());
        if (patientInfo.getArea() != null) summary.append("  ").append(patientInfo.getArea());
        nameView.setText(summary);
        descView.setText(patientInfo.getPatientDescription());
        tagAdapter.setTags(patientInfo.getPatientTag());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Referrals and charges need only the id from the intent, so they open even before the
            // record has loaded.
            case R.id.patient_details_referral:
                Navigator.openReferralList(this, patientId, "patientDetails");
                return;
            case R.id.patient_details_charge:
                Navigator.openChargeList(this, patientId);
                return;
        }
        // Every row below reads patientInfo, so until onSuccess has run these clicks do nothing.
        if (patientInfo == null) return;
        switch (v.getId()) {
            case R.id.titleRightTv:
                // An empty group id makes ModifyPatientActivity save through savePatient.
                Navigator.openModifyPatient(this, "", new Gson().toJson(patientInfo));
                break;
            case R.id.patient_details_phone_layout:
                // A null or empty mobile number gives a toast instead of the call dialog.
                if (TextUtils.isEmpty(patientInfo.getMobile())) {
                    showToast("未添加电话");
                } else {
                    DialogHelper.showCallConfirmDialog(this, patientInfo.getMobile(), "是否给患者拨打电话");
                }
                break;
            case R.id.patient_details_reserve_list:
                Navigator.openPatientReserveList(this, patientId, patientInfo.getUsername());
                break;
            case R.id.patient_details_new_reserve:
                Navigator.openNewReserveForPatient(this, patientId, patientInfo.getUsername());
                break;
            case R.id.patient_details_weixin:
                // Started directly rather than through Navigator, with the avatar URL and name
                // taken from the loaded record.
                Intent intent = new Intent(this, WeinxinScanActivity.class);
                intent.putExtra("headUrl", patientInfo.getHeadimgurl());
                intent.putExtra("name", patientInfo.getUsername());
                intent.putExtra("patientId", patientId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
