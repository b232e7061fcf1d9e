/*
 * Offers only independent wheels through setNPicker; Android-PickerView also has linked wheels
 * through setPicker, where the later lists depend on the first.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: up to three independent wheels of options
 * (setNPicker); submit reports the three positions (0 for an unused wheel).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final WheelView[] wheels = new WheelView[3];

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        initViews(R.layout.pickerview_options);
        wheels[0] = (WheelView) findViewById(R.id.options1);
        wheels[1] = (WheelView) findViewById(R.id.options2);
        wheels[2] = (WheelView) findViewById(R.id.options3);
        for (int i = 0; i < 3; i++) {
            wheels[i].setLabel(builder.labels[i]);
            wheels[i].setVisibility(View.GONE);
        }
    }

    /** Three independent wheels; a null list leaves its wheel hidden. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        List[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            if (lists[i] != null) wheels[i].setAdapter(new ArrayWheelAdapter<>((List<T>) lists[i]));
        }
    }

    @Override
    protected void returnData() {
        if (listener == null) return;
        int[] p = new int[3];
        for (int i = 0; i < 3; i++) p[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getCurrentItem() : 0;
        // The view passed on is null, whereas Android-PickerView passes the view given to
        // show(View).
        listener.onOptionsSelect(p[0], p[1], p[2], null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String[] labels = new String[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Units drawn after each wheel's current item (null for none). */
        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
