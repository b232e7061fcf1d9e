/*
 * Drives a three-step certification screen built from the stored login. certMore sets the colours
 * of the step numbers and their tips, which controls are visible, and the image placeholder used.
 * In step "0", tapping either certificate image or its tip opens a picture picker. The picked file
 * path comes back in onActivityResult and is uploaded through one shared ImageUploader. The
 * listener is chosen by pendingPicType. Submit needs both doctorCertPath and practiceCertPath to
 * be non-empty. Since this class only gives them empty defaults, they must be set from outside it.
 * It then sends both paths with the doctor id, and CertificationCallback handles the reply.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.network.ImageUploader;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.io.File;

public class CertificationActivity extends BaseActivity implements View.OnClickListener {
    private TextView tipsText;
    private TextView point1Text;
    private TextView point2Text;
    private TextView point3Text;
    private TextView pointTip1Text;
    private TextView pointTip2Text;
    private TextView pointTip3Text;
    /**
     * The two certificate ImageViews are package-visible, unlike most other views, so code
     * elsewhere in the package can reach them.
     */
    ImageView qualificationPic;
    private TextView picTips;
    private TextView pic2Tips;
    private TextView submitButton;
    ImageView pic2Image;
    private TextView successTips;
    private Login login;
    /**
     * One uploader is reused for both images. setCallback is called before each upload, which
     * replaces the listener for the next upload.
     */
    private ImageUploader uploader;
    /**
     * Holds "1" or "2" for the image the picker was opened for. This is needed because the picker
     * result carries only a path.
     */
    private String pendingPicType;
    /**
     * Both start empty, and onClick refuses to submit while either is still empty.
     */
    String doctorCertPath = "";
    String practiceCertPath = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_certification);
        initActionBar();
        initViews();
        initData();
    }

    private void initViews() {
        tipsText = (TextView) findViewById(R.id.tips1);
        point1Text = (TextView) findViewById(R.id.point1);
        point2Text = (TextView) findViewById(R.id.point2);
        point3Text = (TextView) findViewById(R.id.point3);
        pointTip1Text = (TextView) findViewById(R.id.point_tip1);
        pointTip2Text = (TextView) findViewById(R.id.point_tip2);
        pointTip3Text = (TextView) findViewById(R.id.point_tip3);
        qualificationPic = (ImageView) findViewById(R.id.pic1);
        pic2Image = (ImageView) findViewById(R.id.pic2);
        picTips = (TextView) findViewById(R.id.pic_tips);
        pic2Tips = (TextView) findViewById(R.id.pic2_tips);
        submitButton = (TextView) findViewById(R.id.submit_pic);
        successTips = (TextView) findViewById(R.id.success_tips);
        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
        tipsText.setText(CommonUtils.buildColoredText(this, R.string.cer_tips, 12, 25));
    }

    private void initData() {
        setText(titleView, "多点执业认证");
        uploader = new ImageUploader(this);
        login = PreferenceStore.loadLogin((Context) this);
        int blue = getResources().getColor(R.color.blue_09DBCD);
        int white = getResources().getColor(R.color.white);
        int gray = getResources().getColor(R.color.gray_a3);
        // certMore selects the step shown: "0" uploads allowed, "1" second step, "2" all steps done
        if ("0".equals(login.certMore)) {
            // Step "0" highlights only the first step: its tip is blue and its number is white on
            // a filled background. The other two steps have gray tips and blue numbers on outlined
            // backgrounds.
            setTipTextColors(blue, gray, gray);
            setStepTextColors(white, blue, blue);
            setStepBackgrounds(R.drawable.round_entity_bg, R.drawable.round_line_bg, R.drawable.round_line_bg);
            ViewUtils.show(submitButton, picTips, pic2Tips);
            ViewUtils.hide(successTips);
            // Step "0" uses a plain gray placeholder, while the later steps use the mine_head_bg
            // image as placeholder.
            ImageLoader.getInstance().loadWithPlaceholder(this, login.imgurlQualifi, qualificationPic, R.color.gray_f1f0f6);
            ImageLoader.getInstance().loadWithPlaceholder(this, login.imgurlPracticeQualifi, pic2Image, R.color.gray_f1f0f6);
        } else if ("1".equals(login.certMore)) {
            // Step "1" fills the first two step markers and leaves the third outlined, with its
            // tip gray.
            setTipTextColors(blue, blue, gray);
            setStepTextColors(white, white, blue);
            setStepBackgrounds(R.drawable.round_entity_bg, R.drawable.round_entity_bg, R.drawable.round_line_bg);
            ViewUtils.hide(submitButton, picTips, pic2Tips);
            ViewUtils.hide(successTips);
            ImageLoader.getInstance().loadWithPlaceholder(this, login.imgurlQualifi, qualificationPic, R.mipmap.mine_head_bg);
            ImageLoader.getInstance().loadWithPlaceholder(this, login.imgurlPracticeQualifi, pic2Image, R.mipmap.mine_head_bg);
        } else if ("2".equals(login.certMore)) {
            // Step "2" fills all three markers, hides the upload controls and shows the success
            // tips.
            setTipTextColors(blue, blue, blue);
            setStepTextColors(white, white, white);
            setStepBackgrounds(R.drawable.round_entity_bg, R.drawable.round_entity_bg, R.drawable.round_entity_bg);
            ViewUtils.hide(submitButton, picTips, pic2Tips);
            ViewUtils.show(successTips);
            ImageLoader.getInstance().loadWithPlaceholder(this, login.imgurlQualifi, qualificationPic, R.mipmap.mine_head_bg);
            ImageLoader.getInstance().loadWithPlaceholder(this, login.imgurlPracticeQualifi, pic2Image, R.mipmap.mine_head_bg);
        }
        // Listeners are attached in every state; picking is gated by certMore in onClick, and
        // submit is hidden outside step "0".
        ViewUtils.setOnClickListeners(this, picTips, pic2Tips, qualificationPic, pic2Image, submitButton);
    }

    private void setStepBackgrounds(int bg1, int bg2, int bg3) {
        point1Text.setBackgroundResource(bg1);
        point2Text.setBackgroundResource(bg2);
        point3Text.setBackgroundResource(bg3);
    }

    private void setStepTextColors(int color1, int color2, int color3) {
        point1Text.setTextColor(color1);
        point2Text.setTextColor(color2);
        point3Text.setTextColor(color3);
    }

    private void setTipTextColors(int color1, int color2, int color3) {
        pointTip1Text.setTextColor(color1);
        pointTip2Text.setTextColor(color2);
        pointTip3Text.setTextColor(color3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic1:
            case R.id.pic_tips:
                // For the first image, pendingPicType is set before the certMore check, so it
                // changes even when the picker does not open.
                pendingPicType = "1";
                if ("0".equals(login.certMore)) {
                    Navigator.openSelectCertificationPic(this);
                }
                break;
            case R.id.pic2:
            case R.id.pic2_tips:
                if ("0".equals(login.certMore)) {
                    pendingPicType = "2";
                    Navigator.openSelectCertificationPic(this);
                }
                break;
            case R.id.submit_pic:
                // The doctor certificate is checked first. If both paths are empty, only its alert
                // shows, and the return skips submission.
                if (TextUtils.isEmpty(doctorCertPath)) {
                    showAlert("请上传医师资格证");
                    return;
                } else if (TextUtils.isEmpty(practiceCertPath)) {
                    showAlert("请上传医师执业资格证");
                    return;
                }
                submitCertification();
                break;
            default:
                break;
        }

    }

    private void submitCertification() {
        ViewUtils.show(loadingView);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .submitDoctorAuthentication(doctorCertPath, practiceCertPath, PreferenceStore.loadLogin((Context) this).id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CertificationCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 with RESULT_OK is handled. The picked file path arrives in the
        // "avatarUrl" extra.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String path = intent.getStringExtra("avatarUrl");
            // A pendingPicType of anything but "1" or "2" ignores the result, so nothing is
            // uploaded.
            if ("1".equals(pendingPicType)) {
                // The tip is hidden and the overlay shown before the upload starts, so the picked
                // image slot is covered while it uploads.
                ViewUtils.hide(picTips);
                ViewUtils.show(loadingView);
                uploader.setCallback(new CertFrontUploadListener(this));
                uploader.uploadImage(new File(path));
            } else if ("2".equals(pendingPicType)) {
                ViewUtils.hide(pic2Tips);
                ViewUtils.show(loadingView);
                uploader.setCallback(new CertBackUploadListener(this));
                uploader.uploadImage(new File(path));
            }
        }
    }
}
