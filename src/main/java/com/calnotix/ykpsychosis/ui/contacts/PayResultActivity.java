/*
 * Shows the payment result: onCreate picks the text, colour and tip from the failOrSuccess extra,
 * and the finish button closes the activity.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.base.BaseActivity;

/**
 * 支付结果: shows whether the consultation payment succeeded (extra failOrSuccess =
 * "success"/"fail"); 完成 closes it.
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // Only the exact value "success" counts; a missing extra or any other value, such as
        // "fail" or "SUCCESS", shows the failure text and tip.
        boolean success = "success".equals(getIntent().getStringExtra("failOrSuccess"));
        TextView resultText = (TextView) findViewById(R.id.pay_result_text);
        resultText.setText(success ? "支付成功" : "支付失败");
        resultText.setTextColor(success ? 0xFF09DBCD : 0xFFF5533D);
        showText((TextView) findViewById(R.id.pay_result_tip),
                success ? "会诊申请已发送，请等待医生接诊" : "订单未支付，请稍后重试");
        findViewById(R.id.pay_result_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
