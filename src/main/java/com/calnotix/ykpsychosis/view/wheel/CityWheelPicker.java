package com.calnotix.ykpsychosis.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnotix.ykpsychosis.model.CityListItemResponse;

import java.util.List;

/**
 * Province → city picker shown at the bottom of a screen inside the given container, with a
 * cancel / confirm bar above the two wheels; hidden until show().
 */
public class CityWheelPicker {

    /**
     * Called when the confirm button is pressed.
     */
    public interface OnLocConfirmListener {
        void onConfirm();
    }

    private final RelativeLayout container;
    private final CityWheelView wheels;
    private View.OnClickListener selectListener;
    private OnLocConfirmListener locConfirmListener;

    /**
     * @param cancelListener called after the cancel button hides the picker; may be null
     * @param withButtons    true puts the cancel / confirm bar above the wheels
     */
    public CityWheelPicker(RelativeLayout container, final View.OnClickListener cancelListener, boolean withButtons) {
        this.container = container;
        LinearLayout panel = new LinearLayout(container.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        if (withButtons) {
            float density = container.getResources().getDisplayMetrics().density;
            LinearLayout bar = new LinearLayout(container.getContext());
            bar.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancel = buttonText(container.getContext(), "取消", Gravity.LEFT | Gravity.CENTER_VERTICAL, density);
            TextView confirm = buttonText(container.getContext(), "确定", Gravity.RIGHT | Gravity.CENTER_VERTICAL, density);
            bar.addView(cancel, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
            bar.addView(confirm, new LinearLayout.LayoutParams(0, (int) (44 * density), 1));
            panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onClick(v);
                    }
                    if (locConfirmListener != null) {
                        locConfirmListener.onConfirm();
                    }
                }
            });
        }
        wheels = new CityWheelView(panel);
        container.addView(panel, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.GONE);
    }

    private static TextView buttonText(Context context, String text, int gravity, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xFF09DBCD);
        view.setGravity(gravity);
        int padding = (int) (16 * density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    public void setData(List<CityListItemResponse> cityList) {
        wheels.setData(cityList);
    }

    public void setCityList(List<CityListItemResponse> cityList) {
        setData(cityList);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        container.setVisibility(View.GONE);
    }

    /**
     * Name of the centred province, or null.
     */
    public String getProvince() {
        return wheels.getProvince();
    }

    /**
     * Name of the centred city, or null.
     */
    public String getCity() {
        return wheels.getCity();
    }

    /**
     * Listener of the confirm button (it hides the picker itself when it wants to).
     */
    public void setOnSelectListener(View.OnClickListener listener) {
        selectListener = listener;
    }

    public void setOnLocConfirmListener(OnLocConfirmListener listener) {
        locConfirmListener = listener;
    }
}
