/*
 * Shows the signed-in user's QR code and offers three ways to add a patient. initData reads the
 * saved login, renders its qrcodeUrl into a temporary JPEG, decodes that file into the image view
 * and then deletes the file. Each of the three buttons opens its own activity. The contacts button
 * first checks that READ_CONTACTS is granted and asks for it through AndPermission when it is not.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.QrCodeUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.util.FileUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.io.File;

/**
 * 添加新患者首页
 *
 */
public class AddPatientActivity extends BaseActivity implements View.OnClickListener {

    private ImageView qrImage;
    private TextView selfButton;
    private TextView contactsButton;
    private TextView weixinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        selfButton = (TextView) findViewById(R.id.activity_add_patient_self);
        contactsButton = (TextView) findViewById(R.id.activity_add_patient_contacts);
        weixinButton = (TextView) findViewById(R.id.activity_add_patient_weixin);
        qrImage = (ImageView) findViewById(R.id.activity_add_patient_image);
    }

    private void initData() {
        initTitle(titleView, "添加新患者");

        Login login  = PreferenceStore.loadLogin(this);
        // The timestamp in the file name gives each run its own file under the app's storage
        // directory.
        String path = FileUtils.getStorageDir(this) + File.separator + "qr_" + System.currentTimeMillis()
                + ".jpg";
        // Width and height both use the same 100 dp converted to pixels, so the code is square.
        int  size = DensityUtils.dpToPx(this, 100);
        QrCodeUtils.generateQrCodeToFile(login.qrcodeUrl, size, size, null, path);
        // The bitmap is fully decoded into memory before the file is deleted below, so the image
        // view keeps showing it afterwards.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        qrImage.setImageBitmap(bitmap);
        new File(path).delete();

        ViewUtils.setOnClickListeners(this, selfButton, contactsButton, weixinButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_patient_self:
                Navigator.openActivityWithBundle(this, NewPatientActivity.class, null);
                break;
            case R.id.activity_add_patient_contacts:
                // If the permission is already granted, the contacts screen opens at once.
                // Otherwise request code 122 tags the request, and the rationale and callback
                // objects are both given this activity.
                if (com.yanzhenjie.permission.AndPermission.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
                    Navigator.openActivityWithBundle(this, ContactsPatientActivity.class, null);
                } else {
                    com.yanzhenjie.permission.AndPermission.with(this).requestCode(122).permission(
                            new String[]{Manifest.permission.READ_CONTACTS}).rationale(new AddPatientRationaleListener(AddPatientActivity.this, this)).callback(new AddPatientContactsPermissionCallback(this, this)).start();
                }
                break;
            case R.id.activity_add_patient_weixin:
                Navigator.openActivityWithBundle(this, WeinxinPatientActivity.class, null);
                break;
        }
    }
}
