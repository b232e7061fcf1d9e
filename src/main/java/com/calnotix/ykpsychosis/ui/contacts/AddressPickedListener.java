/*
 * Receives the province and city picked in the city dialog and copies them into the new-patient
 * screen: "province-city" as display text, plus both ids.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.calnotix.ykpsychosis.view.CityPickerDialog;

class AddressPickedListener implements CityPickerDialog.OnCityPickedListener {

    final NewPatientActivity activity;

    AddressPickedListener(final NewPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(final String provinceId, final String provinceName, final String cityId, final String cityName) {
        // A pick with either id missing is ignored, so the earlier text and ids stay unchanged.
        if( provinceId == null || cityId == null ) return;
        activity.addressText.setText(provinceName + "-" + cityName);
        activity.provinceId = provinceId;
        activity.cityId     = cityId;
    }
}
