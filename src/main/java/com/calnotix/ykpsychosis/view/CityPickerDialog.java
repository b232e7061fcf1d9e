/*
 * Shows a bottom sheet where the user picks a province and a city from a wheel, then reports the
 * ids and names to a listener. onCreateDialog inflates the layout, builds the wheel inside its
 * container and wires the cancel and submit buttons. If the city list stored in preferences is
 * non-empty, it fills the wheel at once. show() reads the same stored list and, only when it is
 * null or empty, requests it from the network; onSuccess then loads the response into the wheel if
 * the fragment is still added.
 */
package com.calnotix.ykpsychosis.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.model.CityListItemResponse;
import com.calnotix.ykpsychosis.model.CityListResponse;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.view.wheel.CityWheelView;

import java.util.List;

public class CityPickerDialog extends BottomSheetDialogFragment implements View.OnClickListener, ApiRequests.CityListCallback {

    /**
     * Called on submit with the values the wheel shows at that moment.
     */
    public interface OnCityPickedListener {
        void onCityPicked(String provinceId, String province, String cityId, String city);
    }
    /**
     * Null until onCreateDialog runs, which is why onSuccess checks it.
     */
    private CityWheelView cityWheel;
    private OnCityPickedListener listener;

    private List<CityListItemResponse> cityList;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.dialog_city);

        // Must run before the stored list is applied below, since setData needs the wheel object.
        initWheel((ViewGroup) dialog.findViewById(R.id.locWheelViewRl));
        dialog.findViewById(R.id.cancelBt).setOnClickListener(this);
        dialog.findViewById(R.id.submitBt).setOnClickListener(this);

        // show() repeats this check with the opposite condition, so exactly one of the two paths
        // supplies the data: the stored list here, or the network request there.
        List<CityListItemResponse> localCity = PreferenceStore.loadCityList(MyApplication.getInstance());
        if (localCity != null && !localCity.isEmpty()) {
            cityList = localCity;
            cityWheel.setData(localCity);
        }

        return dialog;
    }

    private void initWheel(ViewGroup container) {
        cityWheel = new CityWheelView(container);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Attaches the dialog now, so getActivity() below is not null.
        manager.executePendingTransactions();

        // A non-empty stored list means onCreateDialog already filled the wheel, so no request is
        // made.
        List<CityListItemResponse> localCity = PreferenceStore.loadCityList(MyApplication.getInstance());
        if (localCity == null || localCity.isEmpty()) {
            //加载市列表数据
            ApiRequests.loadCityList(getActivity(), this);
        }
    }

    public CityPickerDialog setListener(OnCityPickedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBt:
                // 取消
                this.dismiss();
                break;
            case R.id.submitBt:
                // 完成
                if (listener != null) {
                    // The ids and names are read from the wheel at click time, not cached when the
                    // data arrived.
                    listener.onCityPicked(cityWheel.getProvinceId(), cityWheel.getProvince(), cityWheel.getCityId(), cityWheel.getCity());
                }
                this.dismiss();
                break;
        }
    }

    @Override
    public void onSuccess(CityListResponse response) {
        // The network reply can arrive after the dialog was dismissed; isAdded() skips the update
        // for a detached fragment.
        if (isAdded() && cityWheel != null) {
            cityList = response.getData();
            cityWheel.setData(response.getData());
        }
    }

}
