/*
 * Bottom sheet that shares a web page through WeChatShare.shareWebpage, either to the timeline or
 * to a single chat. The final boolean argument is true for the timeline button and false for the
 * chat button. onCreateDialog reads the url, title and logo from the fragment arguments, and each
 * button shares and then dismisses.
 */
package com.calnotix.ykpsychosis.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.share.WeChatShare;

/**
 * 分享对话框
 */
public class ShareDialog extends BottomSheetDialogFragment implements View.OnClickListener{

    /**
     * Passed unchanged as the third argument of both share calls.
     */
    private static final String DEFAULT_SHARE_TITLE = "心悦在线";
    private String url, title, logo;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; data travels only
     * through the arguments bundle.
     */
    public ShareDialog(){
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.share_dialog);
        dialog.findViewById(R.id.btn_timeline).setOnClickListener(this);
        dialog.findViewById(R.id.btn_wechat).setOnClickListener(this);
        // The arguments bundle must be set before show(); it is read without a null check, under
        // the keys url, title and logo.
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        logo = getArguments().getString("logo");
        // A null or empty title falls back to the app name.
        if(TextUtils.isEmpty(title)){
            title = getString(R.string.app_name);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_timeline:
                //朋友圈
                WeChatShare.shareWebpage(getActivity(), title, DEFAULT_SHARE_TITLE, logo, url, true);
                dismiss();
                break;
            case R.id.btn_wechat:
                //好友
                WeChatShare.shareWebpage(getActivity(), title, DEFAULT_SHARE_TITLE, logo, url, false);
                dismiss();
                break;
        }
    }
}
