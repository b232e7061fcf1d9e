/*
 * Login screen fragment that collects a phone number and a verification code. It requests the code
 * and submits the login through ApiRequests, and it implements both callbacks itself. A 60-second
 * resend countdown is driven by a CountdownRunnable worker thread that posts to CountdownHandler,
 * which updates the get-code button; the three share the package-private countdown, counting and
 * handler fields. After a successful login the user info is saved, and then either the
 * profile-completion page opens or the target fragment receives RESULT_OK.
 */
package com.calnotix.ykpsychosis.ui;

import android.app.Activity;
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
import com.calnotix.ykpsychosis.base.BaseFragment;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

public class LoginFragment extends BaseFragment  implements View.OnClickListener, ApiRequests.BaseCallback, ApiRequests.LoginResponseCallback{

    protected LinearLayout backLayout;
    protected TextView titleText;
    protected Button getCodeButton;
    protected Button loginButton;
    protected EditText phoneEdit;
    protected EditText codeEdit;
    protected ImageView checkImage;
    protected TextView tipsText;
    protected TextView protocolText;
    protected RelativeLayout loadingBg;
    protected LinearLayout getCodeLayout;

    /**
     * Starts true; each tap on the check image or the tips text flips it, and its current value is
     * passed to ApiRequests.login.
     */
    protected boolean agreed = true;

    /*回调相关*/
    @Override
    public void onClick(View v) {
        String phone;
        String code;

        switch (v.getId()){
            case R.id.login_get_code:
            case R.id.login_get_code_layout:
                phone = phoneEdit.getText().toString().trim();

                // While a countdown is running the tap is ignored, so no new code can be requested
                // until CountdownRunnable clears counting.
                if(!counting){
                    ApiRequests.sendVerifyCode(getActivity(), this, phone, loadingBg);
                }
                break;

            case R.id.activity_login_btn:
                phone = phoneEdit.getText().toString().trim();
                code = codeEdit.getText().toString().trim();

                // No input check happens in this method; the trimmed phone and code and the
                // agreement flag go to ApiRequests.login as entered.
                ApiRequests.login(getActivity(), this, loadingBg, phone, code, agreed);
                break;
            case R.id.select_image:
            case R.id.select_tips:
                // The icon is set for the new state before agreed is flipped. If agreed was true,
                // the unchecked icon is shown and agreed becomes false.
                if (agreed) {
                    checkImage.setBackgroundResource(R.mipmap.icon_check_no);
                } else {
                    checkImage.setBackgroundResource(R.mipmap.icon_check);
                }
                agreed = !agreed;
                break;
            case R.id.select_protocol:
                Navigator.openWebView(getActivity(), AppConfig.agreementUrl);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onContentReady(View view) {
        super.onContentReady(view);
        bindViews(view);
    }

    private void bindViews(View view){
        backLayout = (LinearLayout) view.findViewById(R.id.backLl);
        titleText = (TextView) view.findViewById(R.id.title_bar_name);
        getCodeButton = (Button) view.findViewById(R.id.login_get_code);
        loginButton = (Button) view.findViewById(R.id.activity_login_btn);
        phoneEdit = (EditText) view.findViewById(R.id.login_phone);
        codeEdit = (EditText) view.findViewById(R.id.login_code);
        checkImage = (ImageView) view.findViewById(R.id.select_image);
        tipsText = (TextView) view.findViewById(R.id.select_tips);
        protocolText = (TextView) view.findViewById(R.id.select_protocol);
        loadingBg = (RelativeLayout) view.findViewById(R.id.loading_bg);
        getCodeLayout = (LinearLayout) view.findViewById(R.id.login_get_code_layout);
        view.findViewById(R.id.title_layout).setVisibility(View.GONE);

        // The check image and tips text share one case in onClick, as do the get-code button and
        // its surrounding layout, so either target of a pair triggers the same action.
        ViewUtils.setOnClickListeners(this, checkImage, tipsText, protocolText, getCodeButton, loginButton, getCodeLayout);
    }

    /**
     * Seconds left on the resend countdown. It is decremented by CountdownHandler and reset to 60
     * by CountdownRunnable when it reaches 1.
     */
    int countdown = 60;
    /**
     * True while the countdown thread is looping. It is set by startCountdown and cleared by
     * CountdownRunnable, and while it is true, onClick sends no new code request.
     */
    boolean counting;

    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs this fragment. CountdownRunnable sends to it from its worker thread.
     */
    Handler handler = new CountdownHandler(this);

    void setCountdownText(String text){
        showText(getCodeButton, text);
    }

    /**
     * 开启计时线程
     */
    final void startCountdown() {
        // counting is set before the thread starts so that the runnable's while loop is entered at
        // least once.
        counting = true;
        new Thread(new CountdownRunnable(this)).start();
    }

    @Override
    public void onSuccess(LoginResponse response) {
        // Both inputs are cleared before any navigation, whichever branch follows.
        phoneEdit.setText("");
        codeEdit.setText("");
        // A null data object skips saving the login and goes straight to the completion page.
        if(response.data != null) {
            PreferenceStore.saveLogin(getActivity(), response.data);
            if (TextUtils.isEmpty(response.data.username)) {
                Navigator.openCompleteInfo(getActivity());
            } else {
                // Requires a target fragment set through setTargetFragment. Its onActivityResult
                // is called directly with RESULT_OK and a null intent, not routed through the
                // activity.
                getTargetFragment().onActivityResult(getTargetRequestCode(),
                        Activity.RESULT_OK, null);
            }
        }else{
            Navigator.openCompleteInfo(getActivity());
        }
    }

    @Override
    public void onResult(BaseResponse response) {
        // Handles the send-code response without inspecting its content; every call starts a new
        // thread.
        new Thread(new CodeSentRunnable(this)).start();
    }
}
