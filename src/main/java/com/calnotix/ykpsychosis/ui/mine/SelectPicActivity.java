/*
 * Lets the user take or pick a picture and returns its path to the caller. Camera and gallery taps
 * launch ImagePicker with the SOURCE_CAMERA and SOURCE_GALLERY request codes, and a background or
 * cancel tap closes the screen. onActivityResult resolves the image path, then either opens the
 * clip screen, which is the default, or finishes with RESULT_OK and an "avatarUrl" extra. A
 * SOURCE_OTHER result forwards its own avatarUrl extra as this screen's result.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ImagePicker;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.util.ImageUtils;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * 选取图片
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout bgLayout;
    private TextView tvCamera, tvGallery, tvCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        initViews();

        ViewUtils.setOnClickListeners(this, bgLayout, tvCamera, tvCancel, tvGallery);
    }

    private void initViews() {
        bgLayout = (RelativeLayout) findViewById(R.id.select_pic_bg);
        tvCamera = (TextView) findViewById(R.id.select_pic_camera);
        tvGallery = (TextView) findViewById(R.id.select_pic_gallery);
        tvCancel = (TextView) findViewById(R.id.select_pic_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A tap on the dimmed background closes the screen just like cancel.
            case R.id.select_pic_bg:
            case R.id.select_pic_cancel:
                finish();
                break;

            case R.id.select_pic_camera:
                // The photo is written under ImagePicker.photoFileName, and the string resource is
                // passed along with the request.
                ImagePicker.takePhoto(this, ImageUtils.SOURCE_CAMERA, ImagePicker.photoFileName, getString(R.string.camera_tips));
                break;

            case R.id.select_pic_gallery:
                ImagePicker.pickImage(this, ImageUtils.SOURCE_GALLERY, getString(R.string.pic_tips));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and the screen stays open, so the user can
        // choose again.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImageUtils.SOURCE_GALLERY || requestCode == ImageUtils.SOURCE_CAMERA) {
                // The request code tells getImagePath whether the result came from the camera or
                // from the gallery.
                String picPath = ImageUtils.getImagePath(getApplicationContext(), data, requestCode);
                if (!TextUtils.isEmpty(picPath)) {
                    // Clipping stays on unless the caller passes "clip" as false.
                    if (getIntent().getBooleanExtra("clip", true)) {// 默认开启裁剪图片功能
                        Navigator.openClipPhoto(this, picPath);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("avatarUrl", picPath);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // An unresolved path only shows an alert; the screen stays open for another
                    // try.
                    showAlert("获取图片失败，请稍候再试");
                }
            } else if (requestCode == ImageUtils.SOURCE_OTHER) {
                Intent intent = new Intent();
                // data is dereferenced, so a RESULT_OK reply for SOURCE_OTHER must carry a
                // non-null Intent.
                intent.putExtra("avatarUrl", data.getStringExtra("avatarUrl"));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
