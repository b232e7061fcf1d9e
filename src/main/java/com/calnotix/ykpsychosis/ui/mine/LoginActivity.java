/*
 * Logs the user in with a phone number and a verification code, after an agreement that is ticked
 * by default. Clicks either request a code, but not while a countdown is running, or submit the
 * phone, the code and the agreement flag to ApiRequests.login. isCountingDown, countdownSeconds
 * and handler are package-visible state shared with the countdown and resend runnables, which are
 * given this activity and started on new threads. After a successful login the data is saved and
 * the user goes either to the complete-info screen or back to the previous one.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ApiRequests.BaseCallback, ApiRequests.LoginResponseCallback {

    private Button getCodeButton;
    private Button loginButton;
    private EditText phoneInput;
    private EditText codeInput;
    private ImageView agreementCheckIcon;
    private TextView agreementTips;
    private TextView protocolView;
    private LinearLayout getCodeLayout;

    /**
     * Set by startCountdown. While it is true, clicks on the get-code views send nothing.
     */
    boolean isCountingDown;
    /**
     * Starts true, so the login call passes an agreed state unless the user unticks the box.
     */
    private boolean isAgreed = true;
    /**
     * Starts at 60. It is package-visible so the countdown helpers can read and change it.
     */
    int countdownSeconds = 60;
    /**
     * Created along with the activity and given a reference to it.
     */
    Handler handler = new LoginHandler(this);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        setText(titleView, "\u7528\u6237\u767b\u5f55");
        getCodeButton = (Button) findViewById(R.id.login_get_code);
        loginButton = (Button) findViewById(R.id.activity_login_btn);
        phoneInput = (EditText) findViewById(R.id.login_phone);
        codeInput = (EditText) findViewById(R.id.login_code);
        agreementCheckIcon = (ImageView) findViewById(R.id.select_image);
        agreementTips = (TextView) findViewById(R.id.select_tips);
        protocolView = (TextView) findViewById(R.id.select_protocol);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
        getCodeLayout = (LinearLayout) findViewById(R.id.login_get_code_layout);
        ViewUtils.setOnClickListeners(this, getCodeButton, loginButton, getCodeLayout);
        // The icon and the tip text both toggle the agreement, and the protocol link opens the
        // agreement page.
        ViewUtils.setOnClickListeners(this, agreementCheckIcon, agreementTips, protocolView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_image:
            case R.id.select_tips: {
                // The icon is switched to show the new state before the flag flips. If isAgreed
                // was true, the icon becomes unchecked and isAgreed becomes false.
                if (isAgreed) {
                    agreementCheckIcon.setBackgroundResource(R.mipmap.icon_check_no);
                } else {
                    agreementCheckIcon.setBackgroundResource(R.mipmap.icon_check);
                }
                isAgreed = !isAgreed;
            }
            break;
            case R.id.select_protocol: {
                Navigator.openWebView(this, AppConfig.agreementUrl);
            }
            break;
            case R.id.login_get_code_layout:
            case R.id.login_get_code: {
                String phone = phoneInput.getText().toString().trim();
                // The phone number is passed as typed, after trimming; it is not checked here.
                if (!isCountingDown)
                    ApiRequests.sendVerifyCode(LoginActivity.this, this, phone, loadingLayout);
            }
            break;
            case R.id.activity_login_btn: {
                // 提交登录
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                // The agreement flag goes with the request, so ApiRequests.login receives it
                // without this screen checking it first.
                ApiRequests.login(LoginActivity.this, this, loadingLayout, phone, code, isAgreed);
            }

            break;
        }
    }

    /**
     * Package-visible and final so the countdown helpers can update the button label.
     */
    final void setGetCodeText(String txt) {
        setText(getCodeButton, txt);
    }

    /**
     * The flag is set before the thread starts, so a second click made as soon as the countdown
     * begins already sees it.
     */
    final void startCountdown() {
        isCountingDown = true;
        new Thread(new CountdownRunnable(this)).start();
    }

    @Override
    public void onSuccess(LoginResponse baseResponse) {
        // 登录成功，如果用户名为空则跳转健全信息界面, 否则关闭当前页面
        if (baseResponse.data != null) {
            PreferenceStore.saveLogin(this, baseResponse.data);
            // Only a logged-in user with a non-empty username closes this screen. Otherwise it
            // stays on the back stack under the complete-info screen.
            if (TextUtils.isEmpty(baseResponse.data.username)) {
                Navigator.openCompleteInfo(LoginActivity.this);
            } else {
                finish();
            }
        } else {
            // With no data, the complete-info screen opens and nothing is saved.
            Navigator.openCompleteInfo(LoginActivity.this);
        }
    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        // This runs for any BaseCallback result; the response's contents are not looked at here.
        new Thread(new ResendRunnable(this)).start();
    }
}
