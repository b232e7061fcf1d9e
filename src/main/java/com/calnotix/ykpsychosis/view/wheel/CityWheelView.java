/*
 * Builds a horizontal row with a province wheel and a city wheel inside the given container. The
 * provinces list is the shared state: setData replaces it, the province wheel's selection listener
 * rebuilds the city wheel from it, and the getters read it at the wheels' current indices.
 * Out-of-range indices and missing child lists produce empty wheels or null results rather than
 * exceptions.
 */
package com.calnotix.ykpsychosis.view.wheel;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.calnotix.ykpsychosis.model.CityChildResponse;
import com.calnotix.ykpsychosis.model.CityListItemResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Two side-by-side wheels, province and city, put into a container; turning the province wheel
 * fills the city wheel with that province's cities.
 */
public class CityWheelView {

    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    /**
     * Starts empty, and setData never leaves it null, so the getters return null instead of
     * throwing before any data arrives.
     */
    private List<CityListItemResponse> provinces = new ArrayList<CityListItemResponse>();

    public CityWheelView(ViewGroup container) {
        LinearLayout row = new LinearLayout(container.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(container.getContext());
        cityWheel = new WheelView(container.getContext());
        row.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Turning the province wheel always resets the city wheel to its first entry.
        provinceWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                showCities(index, 0);
            }
        });
    }

    /**
     * Fills the wheels (a null list empties them) and shows the first province.
     */
    public void setData(List<CityListItemResponse> data) {
        // A non-null list is stored as the same reference, not copied, so later changes the caller
        // makes to it show up in the getters.
        provinces = data == null ? new ArrayList<CityListItemResponse>() : data;
        List<String> names = new ArrayList<String>();
        for (CityListItemResponse province : provinces) {
            names.add(province.name);
        }
        provinceWheel.setAdapter(new ArrayWheelAdapter<String>(names));
        provinceWheel.setCurrentItem(0);
        // For example, with provinces [A with cities a1, a2; B], the wheels show A and then a1, a2
        // with a1 centred. With an empty list, both wheels end up empty.
        showCities(0, 0);
    }

    private void showCities(int provinceIndex, int cityIndex) {
        // The size check covers an empty province list, where index 0 is out of range.
        CityListItemResponse province = provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
        // A province with a null child list is shown with an empty city wheel.
        List<CityChildResponse> cities = province == null || province.child == null ? new ArrayList<CityChildResponse>() : province.child;
        List<String> names = new ArrayList<String>();
        for (CityChildResponse city : cities) {
            names.add(city.name);
        }
        cityWheel.setAdapter(new ArrayWheelAdapter<String>(names));
        // Every caller in this class passes 0.
        cityWheel.setCurrentItem(cityIndex);
    }

    private CityListItemResponse currentProvince() {
        int index = provinceWheel.getCurrentItem();
        // Returns null when the province wheel's index is at or past the end of provinces.
        return index < provinces.size() ? provinces.get(index) : null;
    }

    private CityChildResponse currentCity() {
        CityListItemResponse province = currentProvince();
        int index = cityWheel.getCurrentItem();
        // Null when there is no province, the province has no child list, or the city index is
        // past the end of its cities.
        return province == null || province.child == null || index >= province.child.size() ? null : province.child.get(index);
    }

    /**
     * Name of the centred province, or null when there is none.
     */
    public String getProvince() {
        CityListItemResponse province = currentProvince();
        return province == null ? null : province.name;
    }

    public String getProvinceId() {
        CityListItemResponse province = currentProvince();
        // Reads the id of the same province whose name getProvince returns.
        return province == null ? null : province.id;
    }

    /**
     * Name of the centred city, or null when there is none.
     */
    public String getCity() {
        CityChildResponse city = currentCity();
        return city == null ? null : city.name;
    }

    public String getCityId() {
        CityChildResponse city = currentCity();
        // Reads the id of the same city whose name getCity returns.
        return city == null ? null : city.id;
    }
}
