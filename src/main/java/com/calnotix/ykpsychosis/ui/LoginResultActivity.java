/*
 * Handles a login reply: on success the login data is stored, on the login-expired code the user
 * is logged out, otherwise the server message is toasted. Then, success or failure, it checks
 * certMore of the stored login; unless it is "2" a dialog offers to open CertificationActivity,
 * otherwise the empty onCertificationOk hook runs for subclasses to override.
 */
package com.calnotix.ykpsychosis.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.ui.mine.CertificationActivity;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.view.CustomDialog;

public class LoginResultActivity extends BaseActivity implements ApiRequests.LoginCallback {

    @Override
    public void onSuccess(LoginResponse data) {
        if (data != null && data.getResultCode() == 1) {
            if (data.data != null
                    ) {
                PreferenceStore.saveLogin(this, data.data);
            }
        } else if (data != null && data.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(this, data);
        } else if (data != null) {
            Toast.makeText(this, data.getErrorMsg(), Toast.LENGTH_LONG).show();
        }
        // Runs after every branch, logout included, so the check reads whatever login
        // PreferenceStore holds at that point.
        checkCertification();
    }

    @Override
    public void onFailure() {
        // The failure path hides the loading view, then runs the same certification check as
        // onSuccess.
        ViewUtils.hide(loadingView);
        checkCertification();
    }

    private void checkCertification() {
        // Any certMore other than "2", null included, shows the dialog; calling equals on the
        // literal means a null certMore does not throw.
        if (!"2".equals(PreferenceStore.loadLogin(this).certMore)) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("新建多点预约，需要先完成多点执业认证");
            builder.setTitle("提示");
            builder.setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Neither dialog button calls onCertificationOk; the positive one leaves for
                    // CertificationActivity.
                    Navigator.openActivityNoExtras(LoginResultActivity.this, CertificationActivity.class);
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("先等等", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            onCertificationOk();
        }
    }

    protected void onCertificationOk() {

    }
}
