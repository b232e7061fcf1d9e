/*
 * Lets a doctor fill in a profile: avatar, name, hospital, job title and speciality. Tapping a row
 * opens a picker. The avatar's result (request 100) holds a cropped file path, which is compressed
 * and uploaded through ImageUploader with a HeadImageUploadListener. The title and speciality
 * pickers share request 101, and pickType records which one was opened. Submit checks the fields
 * in order, then sends saveDoctorProfile with the stored login's mobile and id.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.network.ImageUploader;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.io.File;

public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {
    
    ImageView avatarView;
    private EditText nameEdit, hospitalEdit;
    private TextView jobText, advantageText;
    private RelativeLayout imageLayout, jobLayout, advantageLayout;
    private Button submitButton;

    /**
     * These start empty, not null, so the isEmpty checks reject them until a picker returns an id.
     */
    private String jobId = "", advantageId = "";
    /**
     * Package-visible and never assigned by this class's own methods; submit refuses until it
     * holds a value.
     */
    String avatarUrl;
    /**
     * "2" for job title and "3" for speciality. It must be set before the picker opens, because
     * both pickers come back on request 101.
     */
    private String pickType;
    private ImageUploader uploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.complete_info_image);
        nameEdit = (EditText) findViewById(R.id.complete_info_name);
        hospitalEdit = (EditText) findViewById(R.id.complete_info_hospotal);

        jobText = (TextView) findViewById(R.id.complete_info_job);
        advantageText = (TextView) findViewById(R.id.complete_info_advantage);

        imageLayout = (RelativeLayout) findViewById(R.id.complete_info_image_layout);
        jobLayout = (RelativeLayout) findViewById(R.id.complete_info_job_layout);
        advantageLayout = (RelativeLayout) findViewById(R.id.complete_info_advantage_layout);

        submitButton = (Button) findViewById(R.id.activity_complete_info_sure);

        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        setText(titleView, "完善资料");

        // One uploader is kept for the activity; each avatar result sets a new callback on it
        // before compressing.
        uploader = new ImageUploader(this);

        ViewUtils.setOnClickListeners(this, imageLayout, jobLayout,advantageLayout,submitButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_info_image_layout:
                Navigator.openSelectAvatarPic(this);
                break;
            case R.id.complete_info_job_layout:
                pickType = "2";
                Navigator.openSelectType(this, "职称");
                break;
            case R.id.complete_info_advantage_layout:
                pickType = "3";
                // The current speciality id is passed so the picker can show it as already chosen.
                Navigator.openGoodsAtDisease(this, advantageId);
                break;
            case R.id.activity_complete_info_sure:
                // Input is trimmed, so text made only of spaces counts as empty.
                String name = nameEdit.getText().toString().trim();
                String hospital = hospitalEdit.getText().toString().trim();
                // The checks run in screen order, and only the first failing one shows a toast.
                if(TextUtils.isEmpty(avatarUrl)) {
                    showToast("请设置您的头像");
                    return;
                }
                if(TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }
                if(TextUtils.isEmpty(hospital)) {
                    showToast("请输入您任职的医院");
                    return;
                }
                if(TextUtils.isEmpty(jobId)) {
                    showToast("请选择您的职称");
                    return;
                }
                if(TextUtils.isEmpty(advantageId)) {
                    showToast("请选择擅长病种");
                    return;
                }
                submitInfo(avatarUrl, name, hospital, jobId, advantageId);
                break;
            default:
                break;
        }
    }

    private void submitInfo(String avatarUrl, String name, String hospital, String jobId, String advantageId) {
        ViewUtils.show(loadingView);
        Login login = PreferenceStore.loadLogin((Context) this);
        // The request runs on the IO scheduler, and CompleteInfoCallback receives the result on
        // the main thread. The loading view shown above stays up until something hides it.
        new DefaultRetrofitFactory()
                .createRetrofit()
                .create(ApiService.class)
                .saveDoctorProfile(avatarUrl, name, hospital, jobId, advantageId, login.mobile, login.id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompleteInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves every field as it
        // was.
        if(resultCode == RESULT_OK) {
            if(requestCode == 100) {
                ViewUtils.show(loadingView);
                // The path from the crop screen is passed both to the upload listener and to the
                // compressor.
                final String orig = data.getStringExtra("avatarUrl");
                uploader.setCallback(new HeadImageUploadListener(this, orig));
                uploader.compressImage(new File(orig));
            }else if(requestCode == 101) {
                if(data != null) {
                    String type = data.getStringExtra("type");
                    // A result with an unknown pickType is ignored.
                    if(pickType.equals("2")) {
                        jobId = data.getStringExtra("typeId");
                        setText(jobText,type);
                    } else if(pickType.equals("3")) {
                        advantageId = data.getStringExtra("typeId");
                        setText(advantageText, type);
                    }
                }
            }

        }
    }

}
