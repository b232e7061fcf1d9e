/*
 * Shows the logged-in doctor's avatar, a QR code built from the stored login's qrcodeUrl, and an
 * invitation sentence with the doctor's name highlighted. The login is read from PreferenceStore
 * both when the screen is set up and when the button is tapped. The button shares the login's
 * shareWxUrl to WeChat, but only when WeChat is installed and that URL is non-empty.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.QrCodeUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.share.WeChatShare;
import com.calnotix.ykpsychosis.util.FileUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.io.File;

/**
 * 从微信导入患者--展示自己的二维码
 */
public class WeinxinPatientActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout buttonLayout;
    private TextView contentView;
    private ImageView avatarView;
    private ImageView qrCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_patient);
        initActionBar();
        initViews();
        initData();
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.weixin_content);
        avatarView = (ImageView) findViewById(R.id.weixin_image);
        qrCodeView = (ImageView) findViewById(R.id.weixin_code);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
    }

    private void initData() {
        showText(titleView, "从微信导入患者");
        Login login = PreferenceStore.loadLogin(this);
        String dentistName = login.username;
        ImageLoader.getInstance().loadWithPlaceholder(this, login.headimgurl,
                avatarView, R.mipmap.default_avatar);

        // Each visit writes a new QR image file named with the current millis timestamp, deleted once
        // decoded.
        String qrCodePath = FileUtils.getStorageDir(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        // The QR code is 100 dp square in pixels. For example, at a density of 3 it is 300 by 300
        // pixels.
        int dimension = DensityUtils.dpToPx(this, 100);
        QrCodeUtils.generateQrCodeToFile(login.qrcodeUrl, dimension, dimension, null, qrCodePath);
        // The bitmap must be decoded before the next line deletes the file it is read from.
        qrCodeView.setImageBitmap(BitmapFactory.decodeFile(qrCodePath));
        new File(qrCodePath).delete();

        String content = String.format("我是%s医生，" +
                "长按并识别下方二维码，关注公众号，可以随时查看预约", dentistName);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        //部分变成蓝色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_09DBCD));
        // The tail gets a new span object below instead of reusing blackSpan, because setting the
        // same span object again on a Spannable moves it rather than adding a copy.
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        ssb.setSpan(blackSpan, 0, "我是".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ranges are character offsets. With a three-character name, "我是" covers 0 to 2 in
        // black, the name covers 2 to 5 in blue, and the rest runs from 5 to the end in black.
        ssb.setSpan(blueSpan, "我是".length(), ("我是" + dentistName).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), ("我是" + dentistName).length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(ssb);
        ViewUtils.setOnClickListeners(this, buttonLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_layout:
                // WeChat presence is checked by its package name before anything is shared.
                if (!WeChatShare.isAppInstalled("com.tencent.mm")) {
                    showAlert("您还没有安装微信");
                    return;
                }
                Login login = PreferenceStore.loadLogin(this);
                // An empty or missing share URL from the stored login blocks sharing with an
                // alert.
                if (TextUtils.isEmpty(login.shareWxUrl)) {
                    showAlert("暂不支持分享");
                    return;
                }
                WeChatShare.shareWebpage(this, login.shareWxUrl);
                break;
        }
    }
}
