/*
 * Builds and shows confirmation dialogs with CustomDialog.Builder: each static method sets a
 * title, a message and two buttons, and attaches small listener objects that do the work when a
 * button is pressed. The listeners get the activity and any ids they need through their
 * constructors, so no state is kept here between calls. Some methods choose the buttons, or
 * whether the dialog is shown at all, from a string flag or from the concrete activity class.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torvenex.developtools.util.NumberUtils;
import com.torvenex.developtools.utils.ValidateUtils;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.model.VersionUpgradeDataResponse;
import com.calnotix.ykpsychosis.ui.LogoActivity;
import com.calnotix.ykpsychosis.ui.mine.AboutActivity;
import com.calnotix.ykpsychosis.view.CustomDialog;

public class DialogHelper {

    public static void showCallConfirmDialog(Activity activity, String phone, String tip) {
        // The phone string is reduced to its digits only for validation, so input with spaces or
        // dashes can still pass, but the original string is what the dial handler receives. On
        // failure a toast is shown and no dialog is built.
        if (!ValidateUtils.isPhoneNumber(NumberUtils.extractDigits(phone))) {
            ToastUtils.showToast(activity, "手机号不正确");
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(tip);
        builder.setTitle("提示");
        builder.setPositiveButton("是", new DialPhoneListener(activity, phone));
        builder.setNegativeButton("否", new NegativeListener());
        builder.create().show();
    }

    public static void showUpgradeDialog(Activity context, VersionUpgradeDataResponse response, String tips) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(response.updateInfo);
        builder.setTitle("升级提醒");
        builder.setPositiveButton("升级", new UpgradeClickListener(response,context));
        // Only these two activity types reach show(); from any other activity the builder is
        // configured and then dropped, and no dialog appears.
        if (context instanceof AboutActivity) {
            // Any isforce value other than exactly "1", null included, counts as an optional
            // upgrade.
            boolean isForce = "1".equals(response.isforce);
            if (isForce) {
                // A forced upgrade gets an empty negative label and a different handler in place
                // of tips and the dismissing handler.
                builder.setNegativeButton("", new EmptyDialogClickListener());
            } else {
                builder.setNegativeButton(tips, new DismissDialogListener());
            }
            builder.create().show();
        } else if (context instanceof LogoActivity) {
            // From the logo screen the negative button gets its own handler built from the
            // response, and key events on the shown dialog go to a listener built from the
            // activity.
            builder.setNegativeButton(tips, new UpgradeDialogClickListener(response, context));
            CustomDialog dialog = builder.create();
            dialog.show();
            dialog.setOnKeyListener(new BackKeyDismissListener(context));
        }
    }

    public static void showFriendRequestDialog(Activity activity, String type,ApplyFriendsItemResponse applyFriendsItemResponse,String remark) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        // remark "1" selects the add-friend wording; any other value, null included, selects the
        // reject wording. Both type and remark are passed on to the confirm handler.
        if("1".equals(remark)){
            builder.setMessage("是否加该医生为好友");
        }else{
            builder.setMessage("是否拒绝该好友的请求");
        }
        builder.setTitle("提示");
        builder.setPositiveButton("是", new ApplyFriendsClickListener(type, activity,applyFriendsItemResponse,remark));
        builder.setNegativeButton("否", new DismissButtonListener());
        builder.create().show();
    }

    public static void showRemoveFriendDialog(Activity activity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("是否解除好友关系");
        builder.setTitle("提示");
        builder.setPositiveButton("是", new RemoveFriendListener(activity));
        builder.setNegativeButton("否", new UnfriendCancelListener());
        builder.create().show();
    }

    public static void showConfirmDialog(Activity activity, String message, String type, String strPatientId, String strDoctorId, String strDoctorName, String diagnosis) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new ReferralConfirmListener(type, activity, strPatientId, strDoctorId, strDoctorName, diagnosis));
        // type "1" shows confirm plus cancel, type "2" shows confirm only, and any other type
        // shows nothing. ReferralConfirmListener acts only for "1", so confirm under type "2" just
        // dismisses.
        if ("1".equals(type)) {
            builder.setNegativeButton("取消", new CancelListener());
            builder.create().show();
        } else if ("2".equals(type)) {
            CustomDialog dialog = builder.create();
            View line = dialog.findViewById(R.id.custom_dialog_line);
            TextView negativeButton = (TextView) dialog.findViewById(R.id.negativeButton);
            // The divider and the negative button are looked up on the created dialog and hidden
            // before show(), leaving a single confirm button.
            ViewUtils.hide(new View[]{line, negativeButton});
            dialog.show();
        }
    }

}
