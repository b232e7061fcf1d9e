/*
 * Bottom sheet that gets one image from the camera or the gallery and hands its file path back to
 * the caller under the "avatarUrl" extra with RESULT_OK. Tapping the background or cancel closes
 * it without setting a result. A missing path shows an error and leaves the sheet open.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ImagePicker;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.util.ImageUtils;

public class SelectCertificationPicActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout pickerBg;
	private TextView cameraText, galleryText, cancelText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		initViews();
		initListeners();
	}

	private void initViews() {
		pickerBg = (RelativeLayout) findViewById(R.id.select_pic_bg);
		cameraText = (TextView) findViewById(R.id.select_pic_camera);
		galleryText = (TextView) findViewById(R.id.select_pic_gallery);
		cancelText = (TextView) findViewById(R.id.select_pic_cancel);

	}

	private void initListeners() {
		// The background is registered too, so tapping outside the options closes the sheet.
		ViewUtils.setOnClickListeners(this, pickerBg, cameraText, cancelText, galleryText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishes without setResult, so the caller receives RESULT_CANCELED.
		case R.id.select_pic_bg:
		case R.id.select_pic_cancel:
			finish();
			break;
		case R.id.select_pic_camera:
			ImagePicker.takePhoto(this, ImageUtils.SOURCE_CAMERA, ImagePicker.photoFileName,
					getString(R.string.camera_tips));
			break;
		case R.id.select_pic_gallery:
			ImagePicker.pickImage(this, ImageUtils.SOURCE_GALLERY, getString(R.string.pic_tips));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Both sources resolve the returned data to a file path through
			// ImageUtils.getImagePath.
			if (requestCode == ImageUtils.SOURCE_GALLERY || requestCode == ImageUtils.SOURCE_CAMERA) {
				String imagePath = ImageUtils.getImagePath(
						getApplicationContext(), data, requestCode);
				if (!TextUtils.isEmpty(imagePath)) {
					Intent intent = new Intent();
					intent.putExtra("avatarUrl", imagePath);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showMessage("获取图片失败，请稍候再试");
				}
			} else if (requestCode == ImageUtils.SOURCE_OTHER) {
				Intent intent = new Intent();
				intent.putExtra("avatarUrl", data.getStringExtra("avatarUrl"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

}
