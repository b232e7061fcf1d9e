/*
 * Shows the signed-in doctor's profile on the mine tab and routes its menu taps. refreshUserInfo
 * reads the Login kept by PreferenceStore and renders one of three states: no account id gives a
 * 点击登录 prompt, an id without a username asks the user to complete the profile, and a full profile
 * shows fees and then requests fresh login data. It runs on every onResume and whenever the
 * fragment is shown again. onSuccess saves the fresh data but redraws only the avatar, so new
 * texts appear on the next refresh. Logout runs from the dialog to LogoutConfirmListener,
 * requestLogout, LogoutSubscriber and finally clearLoginState.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseFragment;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupDocInfoPrices;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.FragmentBaseActivity;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.schedule.ReserveListActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.view.CustomDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, ApiRequests.LoginCallback {

    /**
     * Assigned in bindViews; refreshUserInfo, clearLoginState and onSuccess write to these views
     * afterwards.
     */
    private TextView nameText, jobText, introText, phoneText, logoutText, feeText, consultText;
    private CircleImageView avatarView;
    private RelativeLayout loadingLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onContentReady(View parent) {
        super.onContentReady(parent);
        bindViews(parent);
    }

    private void bindViews(View parent) {
        nameText = (TextView) parent.findViewById(R.id.fragment_mine_name);
        jobText = (TextView) parent.findViewById(R.id.fragment_mine_job);
        introText = (TextView) parent.findViewById(R.id.fragment_mine_intro);
        phoneText = (TextView) parent.findViewById(R.id.txt_call);
        avatarView = (CircleImageView) parent.findViewById(R.id.avatarRiv);
        logoutText = (TextView) parent.findViewById(R.id.out_login);
        loadingLayout = (RelativeLayout) parent.findViewById(R.id.loading_bg);
        feeText = (TextView) parent.findViewById(R.id.txt_fee);
        consultText = (TextView) parent.findViewById(R.id.txt_huizhen);

        // Every listed view, logoutText included, goes to onClick, which checks the login state
        // before it looks at which view was tapped.
        ViewUtils.setOnClickListeners(this,
                parent.findViewById(R.id.info_layout),
                parent.findViewById(R.id.fragment_mine_collection_layout),
                parent.findViewById(R.id.fragment_mine_know_layout),
                parent.findViewById(R.id.fragment_mine_service_layout),
                parent.findViewById(R.id.fragment_mine_certification_layout),
                parent.findViewById(R.id.fragment_mine_account_layout),
                parent.findViewById(R.id.fragment_mine_reserve_layout),
                parent.findViewById(R.id.fragment_mine_referral_layout),
                parent.findViewById(R.id.fragment_mine_consultation_layout),
                parent.findViewById(R.id.fragment_mine_about_layout),
                logoutText);
    }

    private void refreshUserInfo() {
        // The result is dereferenced without a null check, so the code relies on loadLogin
        // returning a Login object even when logged out; an empty id is what marks the logged-out
        // state.
        Login accountInfo = PreferenceStore.loadLogin(getActivity());
        if (!TextUtils.isEmpty(accountInfo.id)) {// 帐号存在
            if (TextUtils.isEmpty(PreferenceStore.loadLogin(getActivity()).username)) { // 帐号已存在但未完善信息
                showText(nameText, "请完善个人资料");

                ViewUtils.hide(jobText, introText);
                // The logout entry stays visible in this state, so an account that has not
                // completed its profile can still sign out.
                ViewUtils.show(logoutText);
            } else {
                ViewUtils.show(nameText, jobText, logoutText);

                CommonUtils.logError(this, "图片：" + accountInfo.headimgurl);
                ImageLoader.getInstance().loadWithPlaceholder(getActivity(), accountInfo.headimgurl, avatarView, R.mipmap.default_avatar);
                showText(nameText, accountInfo.username);
                showText(jobText, accountInfo.titleName);

                showText(introText, accountInfo.hospName);
                showText(phoneText, accountInfo.customerMobile);

                SpannableStringBuilder consultBuilder = new SpannableStringBuilder("￥");
                if (!TextUtils.isEmpty(accountInfo.consultationMoney)) {
                    // Example: consultationMoney "12345" divided by 100 at scale 2, HALF_UP, gives
                    // "123.45", so the text becomes "￥123.45/次". A non-numeric string would make
                    // the BigDecimal constructor throw NumberFormatException.
                    BigDecimal fee = new BigDecimal(accountInfo.consultationMoney).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                    consultBuilder.append(fee.toPlainString());
                }
                consultBuilder.append("/次");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#d7b24d"));
                // The span ends two characters before the end, so it colours the "￥" and the
                // amount but not "/次"; with no consultationMoney the text is "￥/次" and only "￥" is
                // coloured.
                consultBuilder.setSpan(span, 0, consultBuilder.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                consultText.setText(consultBuilder);

                SpannableStringBuilder feeBuilder = new SpannableStringBuilder();
                if (accountInfo.prices != null && accountInfo.prices.size() > 0) {
                    // Each price becomes one line, such as amount 5000 and minute 30 giving
                    // "￥50.00/次,30分钟". Only the "￥50.00" part is coloured, because the span is set
                    // before "/次," is appended, and lines after the first are preceded by a
                    // newline.
                    for (GroupDocInfoPrices p : accountInfo.prices) {
                        if (feeBuilder.length() > 0) {
                            feeBuilder.append("\n");
                        }
                        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#d7b24d"));
                        int start = feeBuilder.length();
                        feeBuilder.append("￥").append(new BigDecimal(p.getAmount()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString());
                        feeBuilder.setSpan(span2, start, feeBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        feeBuilder.append("/次,").append(String.valueOf(p.getMinute())).append("分钟");
                    }
                } else {
                    // "-" is shown when the prices list is null or empty.
                    feeBuilder.append("-");
                }
                feeText.setText(feeBuilder);

                // Only the complete-profile branch asks the server for fresh data; the reply
                // arrives in onSuccess or onFailure.
                ApiRequests.requestLogin(getActivity(), this, PreferenceStore.loadLogin(getActivity()).id);
            }
        } else {// 帐号不存在，显示点击登录
            ViewUtils.hide(introText, jobText, logoutText);
            showText(nameText, "点击登录");

            consultText.setText("");
            feeText.setText("");
            phoneText.setText("");
            // Even in the logged-out state, the avatar is loaded from whatever headimgurl is
            // stored, with default_avatar passed as the fallback resource.
            ImageLoader.getInstance().loadNoAnimation(getActivity(), accountInfo.headimgurl, avatarView, R.mipmap.default_avatar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.blue_09DBCD));

        refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a fragment with a FragmentTransaction does not call onResume again, so the
        // profile is refreshed here as well.
        if (!hidden) {// 页面可见时
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // About is checked before the login test, so it opens even when nobody is logged in.
        if (v.getId() == R.id.fragment_mine_about_layout) {
            Navigator.openActivityNoExtras(getActivity(), AboutActivity.class);
        } else if(TextUtils.isEmpty(PreferenceStore.loadLogin(getActivity()).id)) {// 未登录
            Navigator.openLogin(getActivity());
        } else if (v.getId() == R.id.fragment_mine_know_layout) {
            Navigator.openActivityNoExtras(getActivity(), FragmentBaseActivity.class);
        } else if (v.getId() == R.id.out_login) {
            showLogoutDialog();
        } else if (TextUtils.isEmpty(PreferenceStore.loadLogin(getActivity()).username)) {// 已登录尚未补全个人信息
            Navigator.openCompleteInfo(getActivity());
        } else {
            switch (v.getId()) {
                case R.id.info_layout:
                    Navigator.openActivityNoExtras(getActivity(), ModifyInfoActivity.class);
                    break;
                case R.id.fragment_mine_account_layout:
                    Navigator.openActivityNoExtras(getActivity(), AccountActivity.class);
                    break;
                case R.id.fragment_mine_certification_layout:// 执业证书认证
                    Navigator.openActivityNoExtras(getActivity(), CertificationActivity.class);
                    break;
                case R.id.fragment_mine_collection_layout:
                    Navigator.openActivityNoExtras(getActivity(), CaseCollectionActivity.class);
                    break;
                case R.id.fragment_mine_reserve_layout:// 日程安排
                    Navigator.openActivityNoExtras(getActivity(), ReserveListActivity.class);
                    break;
                case R.id.fragment_mine_referral_layout:// 转诊记录
                    Navigator.openReferralList(getActivity(), "", "");
                    break;
                case R.id.fragment_mine_consultation_layout:// 会诊记录
                    Navigator.openActivityNoExtras(getActivity(), ConsultationListActivity.class);
                    break;
                case R.id.fragment_mine_service_layout:// 客服热线
                    // The number dialled is whatever refreshUserInfo last wrote from
                    // customerMobile; it is empty after logout.
                    DialogHelper.showCallConfirmDialog(getActivity(), phoneText.getText().toString(), "是否拨打电话");
                    break;
                default:
                    break;
            }
        }
    }

    private void showLogoutDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("是否退出该账号");
        builder.setTitle("提示");
        builder.setPositiveButton("是", new LogoutConfirmListener(this));
        builder.setNegativeButton("否", new LogoutCancelListener(this));
        builder.create().show();
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread, so LogoutSubscriber
     * can touch views through clearLoginState.
     */
    final void requestLogout() {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogoutSubscriber(this));
    }

    final void clearLoginState() {
        // getActivity() is null once the fragment is detached, so a logout reply arriving after
        // that, or while the activity finishes, is dropped without clearing anything.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        PreferenceStore.clearLogin(getActivity());
        avatarView.setImageResource(R.mipmap.default_avatar);
        phoneText.setText("");
        consultText.setText("");
        feeText.setText("");

        ViewUtils.hide(introText, jobText, logoutText);
        showText(nameText, "登录|注册");

        MyApplication.initCode = -1;
    }

    @Override
    public void onSuccess(LoginResponse loginResponse) {
        // The same guard as in clearLoginState: a late reply after detach or during finish is
        // ignored and the loading layout is left alone.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loginResponse != null && loginResponse.getResultCode() == 1) {
            if (loginResponse.data != null) {
                // Only the stored Login and the avatar are updated here; name, fee and phone texts
                // show the new data on the next refreshUserInfo.
                PreferenceStore.saveLogin(getActivity(), loginResponse.data);

                ImageLoader.getInstance().loadNoAnimation(getActivity(), loginResponse.data.headimgurl, avatarView, R.mipmap.default_avatar);
            }
        } else if (loginResponse != null && loginResponse.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(getActivity(), loginResponse);
        } else if (loginResponse != null) {
            // Any other result code shows the server's message; a null response shows nothing and
            // just hides the loading layout.
            Toast.makeText(getActivity(), loginResponse.getErrorMsg(), Toast.LENGTH_LONG).show();
        }

        ViewUtils.hide(loadingLayout);
    }

    @Override
    public void onFailure() {
        // On failure the previously stored profile stays on screen unchanged.
        ViewUtils.hide(loadingLayout);
    }
}
