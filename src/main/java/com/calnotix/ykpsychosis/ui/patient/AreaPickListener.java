/*
 * Applies a city-picker result to the patient edit screen. It updates the address text and the
 * stored codes only when both areaCode and cityId are non-null.
 */
package com.calnotix.ykpsychosis.ui.patient;

import com.calnotix.ykpsychosis.view.CityPickerDialog;

class AreaPickListener implements CityPickerDialog.OnCityPickedListener {
    final ModifyPatientActivity activity;

    AreaPickListener(ModifyPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(String areaCode, String provideName, String cityId, String cityName) {
        if (areaCode != null && cityId != null) {
            // Example: provideName 浙江 and cityName 杭州 are shown as 浙江-杭州.
            activity.addressView.setText(provideName + "-" + cityName);
            activity.areaCode = areaCode;
            activity.cityId = cityId;
        }
    }
}
