/*
 * Collects a feedback message and a contact detail and sends them to the server. The submit
 * button's listener is given this activity. submitFeedback checks that neither trimmed field is
 * empty, shows the loading layout, and posts both values through Retrofit with RxJava. The reply
 * is delivered on the main thread to a callback that receives this activity.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;

/**
 * 意见反馈页
 */
public class FeedBackActivity extends BaseActivity {

    private EditText feedbackEdit;
    private EditText contactInput;
    private Button submitButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        setText(titleView, "\u610f\u89c1\u53cd\u9988");
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        contactInput = (EditText) findViewById(R.id.feedback_num);
        submitButton = (Button) findViewById(R.id.feed_submit);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
        // The listener gets the activity itself, so it can reach the package-visible
        // submitFeedback.
        submitButton.setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * Package-visible and final so helper classes in this package can call it. The message is
     * checked before the contact, so an empty message is reported first.
     */
    final void submitFeedback() {
        String content = feedbackEdit.getText().toString().trim();
        String contact = contactInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage("\u8bf7\u8f93\u5165\u60a8\u5b9d\u8d35\u7684\u5efa\u8bae");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showMessage("\u8bf7\u8f93\u5165\u60a8\u7684\u8054\u7cfb\u65b9\u5f0f");
            return;
        }
        CommonUtils.hideKeyboard(this, contactInput);
        ViewUtils.show(loadingLayout);
        // submitOpinion takes the contact first and the content second, the reverse of the order
        // in which they were read.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .submitOpinion(contact, content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FeedbackCallback(this));
    }
}
