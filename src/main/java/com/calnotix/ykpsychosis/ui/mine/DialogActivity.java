/*
 * An activity styled as a dialog that closes when its background, cancel or confirm view is
 * tapped. With a "from" extra of "version", it changes the content to "already the latest version"
 * and the confirm label to "got it".
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.base.BaseActivity;

public class DialogActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout dialogBg;
    private TextView titleText, contentText, cancelText, sureText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        initViews();
        initData();
    }

    private void initViews() {
        dialogBg = (RelativeLayout) findViewById(R.id.dialog_bg);
        titleText = (TextView) findViewById(R.id.dialog_title);
        contentText = (TextView) findViewById(R.id.dialog_content);
        cancelText = (TextView) findViewById(R.id.dialog_cancel);
        sureText = (TextView) findViewById(R.id.dialog_sure);
    }

    private void initData() {
        // The background is clickable too, so tapping outside the dialog box closes it.
        ViewUtils.setOnClickListeners(this, dialogBg, cancelText, sureText);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Only the "version" source changes the text; other values keep the layout's defaults.
            if(bundle.getString("from").equals("version")) {
                setText(contentText, "已是最新版本");
                setText(sureText, "我知道了");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bg:
            case R.id.dialog_cancel:
                finish();
                break;
            // Confirm does the same as cancel: it closes without setting a result.
            case R.id.dialog_sure:
                finish();
                break;
        }
    }
}
