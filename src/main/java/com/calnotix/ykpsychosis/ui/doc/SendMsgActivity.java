/*
 * Lets the user write a message to one doctor and send it. The doctor id comes from the "docid"
 * extra. Tapping OK sends the text through ApiService.sendMessage on the io scheduler. The result
 * goes to SendMsgSubscriber on the main thread, and it finishes the screen on success.
 */
package com.calnotix.ykpsychosis.ui.doc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torvenex.developtools.util.ToastUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;

public class SendMsgActivity extends TitleBarActivity implements View.OnClickListener {


    private EditText contentEdit;
    private String docId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses an existing layout; the hint is set in code to describe the one-message-per-day
        // rule.
        setContentView(R.layout.activity_assistant_visit);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        contentEdit.setHint("此处填写消息内容，每天可向同一医生发送一条消息。");
        findViewById(R.id.btn_ok).setOnClickListener(this);
        docId = getIntent().getStringExtra("docid");
    }

    @Override
    public void onClick(View v) {
        // Only empty text is rejected; whitespace-only content still gets sent.
        if (TextUtils.isEmpty(contentEdit.getText())) {
            ToastUtils.showToast(this, "请填写消息内容");
        } else {
            String content = contentEdit.getText().toString();
            new DefaultRetrofitFactory()
                    .createRetrofit()
                    .create(ApiService.class)
                    .sendMessage(docId, content)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SendMsgSubscriber(this));
        }
    }
}
