/*
 * Bottom sheet with two choices and a cancel row. The first choice reports 0 and the second
 * reports 1 to the listener given through setListener, and every row closes the sheet.
 */
package com.calnotix.ykpsychosis.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import com.calnotix.ykpsychosis.R;

public class SexPickerDialog extends BottomSheetDialogFragment implements View.OnClickListener{

    /**
     * Held only in a field, so a fragment recreated by the system has no listener until
     * setListener is called again.
     */
    private OnSexSelectedListener listener;

    public interface OnSexSelectedListener{
        void onSexSelected(int sex);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_sex);
        dialog.findViewById(R.id.select_sex_layout_man).setOnClickListener(this);
        dialog.findViewById(R.id.select_sex_layout_women).setOnClickListener(this);
        dialog.findViewById(R.id.select_sex_layout_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel never calls the listener. The two choices call it before dismiss(), and only when it is
        // set.
        switch (v.getId()){
            case R.id.select_sex_layout_man:
                if(listener != null){
                    listener.onSexSelected(0);
                }
                dismiss();
                break;
            case R.id.select_sex_layout_women:
                if(listener != null){
                    listener.onSexSelected(1);
                }
                dismiss();
                break;
            case R.id.select_sex_layout_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public SexPickerDialog setListener(OnSexSelectedListener listener) {
        this.listener = listener;
        return this;
    }
}
