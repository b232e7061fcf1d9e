/*
 * Shows a patient's avatar and name from the "headUrl" and "name" intent extras. It then requests
 * that patient's QR code by the "patientId" extra through getPatientQrCode, and QrCodeSubscriber
 * handles the response. The click handler does nothing.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关联患者微信：展示患者头像、名称和二维码
 */
public class WeinxinScanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView;
    private String patientId;
    /**
     * Package-visible, unlike the other views, and passed through the activity to
     * QrCodeSubscriber.
     */
    ImageView qrCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_scan);
        initActionBar();
        initViews();
        initData();
    }

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.weixin_image);
        nameView = (TextView) findViewById(R.id.weixin_scan_name);
        qrCodeView = (ImageView) findViewById(R.id.weixin_code);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        showText(titleView, "关联患者微信");
        String headimg = getIntent().getStringExtra("headUrl");
        String nickname = getIntent().getStringExtra("name");
        patientId = getIntent().getStringExtra("patientId");
        ImageLoader.getInstance().loadWithPlaceholder(this, headimg,
                avatarView, R.mipmap.default_avatar);
        // Only the avatar and name come from extras; the QR code arrives later from the request.
        showText(nameView, nickname);
        loadPatient();
    }

    private void loadPatient() {
        // The loading overlay goes up before the request; this class never hides it.
        ViewUtils.show(loadingLayout);
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the subscriber can update views.
        apiService.getPatientQrCode(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QrCodeSubscriber(this));
    }

    @Override
    public void onClick(View v) {
    }
}
