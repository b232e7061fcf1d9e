/*
 * Always shows the picker in a Dialog at the bottom of the screen, whereas Android-PickerView by
 * default adds it to the activity's decor view with slide animations and uses a dialog only when
 * asked.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for Android-PickerView's BasePickerView: a bottom dialog holding the picker layout with
 * cancel / submit buttons; submit hands the picked values to the picker's listener.
 */
public abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private View root;

    protected BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    protected void initViews(int layoutRes) {
        root = LayoutInflater.from(context).inflate(layoutRes, null);
        dialog.setContentView(root);
        root.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
    }

    /** Hands the current wheel values to the listener (called on submit). */
    protected abstract void returnData();

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
