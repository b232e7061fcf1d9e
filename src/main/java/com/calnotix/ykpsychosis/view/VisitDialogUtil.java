/*
 * Shows a dialog with a fixed title, built by CustomDialog.Builder around an inflated view that
 * holds the visit date and text. The date is appended to whatever text the time view already has,
 * and the content replaces the content view's text. Because no message or buttons are set,
 * create() uses the custom view and hides both builder buttons.
 */
package com.calnotix.ykpsychosis.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;

/**
 * 显示随访信息弹框
 */
public class VisitDialogUtil {

    public static void showVisitDialog(Context context, String date, String content) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.visit_dialog, null);
        ((TextView) view.findViewById(R.id.txt_time)).append(date);

        TextView txt = ((TextView) view.findViewById(R.id.txt_content));
        txt.setText(content);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setCustomView(view);
        builder.setTitle("随访信息");
        final Dialog dialog = builder.create();
        dialog.show();
        // The view's own OK button closes the dialog; outside touches do not, because create()
        // disables them.
        view.findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissClickListener(dialog));
    }
}
