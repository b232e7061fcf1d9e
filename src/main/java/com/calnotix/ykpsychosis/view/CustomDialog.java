/*
 * Builds a themed dialog from a fixed layout, with an optional title, message or custom view, and
 * up to two buttons. The Builder only stores values, and create() applies them in one pass,
 * showing or hiding each part according to what was set. A message takes priority over a custom
 * view: when both are set, the custom view is ignored. Button clicks only forward to the given
 * listeners with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The builder never dismisses
 * the dialog itself, so listeners must call dismiss().
 */
package com.calnotix.ykpsychosis.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.DensityUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;

/**
 * 自定义弹框
 */
public class CustomDialog extends Dialog {

    /**
     * The theme is a style resource; the Builder always passes R.style.Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        /**
         * No setter changes this, so a message is always centred.
         */
        private int gravity = Gravity.CENTER|Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
        private View customView;
        /**
         * Package-private; create() reads them inside its click handlers.
         */
        OnClickListener positiveListener, negativeListener;
        /**
         * Constructor using a context for this builder and the {@link CustomDialog} it creates.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message){
            this.message = message;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        /**
         * Used only when no message is set.
         */
        public Builder setCustomView(View view){
            this.customView = view;
            return this;
        }

        /**
         * Set the positive button text and its listener
         */
        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button text and its listener
         */
        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.Dialog);
            // Inflated with no parent, so the layout params given to addContentView below decide
            // its size.
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Touches outside the dialog do not close it; the back key still cancels it unless
            // that is disabled elsewhere.
            dialog.setCanceledOnTouchOutside(false);
            // set the dialog title
            TextView txtTitle = (TextView) layout.findViewById(R.id.title);
            // A null or empty title hides the title view. This also changes the message padding
            // further down.
            if (!TextUtils.isEmpty(title)) {
                txtTitle.setText(title);
                ViewUtils.show(txtTitle);
            }else{
                ViewUtils.hide(txtTitle);
            }
            // set the confirm button
            TextView txtPosBtn = (TextView) layout.findViewById(R.id.positiveButton);
            // Only null hides the button; an empty string still shows an empty button.
            if (positiveText != null) {
                txtPosBtn.setText(positiveText);
                // With text but no listener, the button is visible but clicking it does nothing.
                if (positiveListener != null) {
                    txtPosBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                txtPosBtn.setVisibility(View.GONE);
            }
            // set the cancel button
            TextView txtNegBtn = (TextView) layout.findViewById(R.id.negativeButton);
            if (negativeText != null) {
                txtNegBtn.setText(negativeText);
                if (negativeListener != null) {
                    txtNegBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                txtNegBtn.setVisibility(View.GONE);
            }

            // The divider shows only when both buttons are present, e.g. a lone positive button
            // has no divider.
            if(negativeText != null && positiveText != null){
                layout.findViewById(R.id.custom_dialog_line).setVisibility(View.VISIBLE);
            }else{
                layout.findViewById(R.id.custom_dialog_line).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                // The message view is filled only in this branch; otherwise the layout's content
                // area keeps its default children unless a custom view replaces them.
                TextView txtMsg = (TextView) layout.findViewById(R.id.message);
                txtMsg.setText(message);
                txtMsg.setGravity(gravity);

                // Without a title the message gets 35dp top and bottom and 15dp left and right, so
                // a title-less dialog keeps some height. With a title the padding is 15dp on all
                // sides.
                if(TextUtils.isEmpty(title)){
                    int top = DensityUtils.dpToPx(context, 35f);
                    int left = DensityUtils.dpToPx(context, 15f);
                    txtMsg.setPadding(left, top, left, top);
                }else{
                    int top = DensityUtils.dpToPx(context, 15f);
                    txtMsg.setPadding(top, top, top, top);
                }
            } else if (customView != null) {
                // if no message set add the custom view to dialog.
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // The same inflated layout is also set as the content view, after all parts are
            // configured.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
