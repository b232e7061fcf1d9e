/*
 * Lets the user pick four directory filters (classes, disease, city, level) and returns them to
 * the caller as intent extras under result code 1000. On start it requests the disease list, which
 * is answered through onSuccess(DiseaseListResponse), and the title list, which goes to
 * JobListSubscriber. It builds the city wheel either at once from the stored city list or after
 * loadCityList calls onSuccess(CityListResponse). Tapping a filter row fills a one-column wheel,
 * wraps it in a CustomPopupWindow at the bottom of the screen and records the row in selectedType.
 * The submit button resets every filter to "", and the title-bar button sends the current ids back
 * and finishes.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiRequests.CityListCallback;
import com.calnotix.ykpsychosis.api.ApiRequests.DiseaseListCallback;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.CityListResponse;
import com.calnotix.ykpsychosis.model.DiseaseListItemResponse;
import com.calnotix.ykpsychosis.model.DiseaseListResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.view.CustomPopupWindow;
import com.calnotix.ykpsychosis.view.wheel.CityWheelPicker;
import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

import java.util.List;

public class DirectorySelectActivity extends BaseActivity implements View.OnClickListener, CityListCallback,DiseaseListCallback {

    private TextView confirmText;
    TextView classesText,diseaseText;
    private TextView cityText;
    TextView levelText;
    private Button submitButton;
    private View classesWheelView,diseaseWheelView,levelWheelView;
    CustomPopupWindow popupWindow;
    /**
     * Display names in the same order as diseases; filled by onSuccess(DiseaseListResponse).
     */
    private String[] diseaseNames;
    /**
     * Level options added after the three fixed ones; while this is null, the level row opens
     * nothing.
     */
    String[] levelNames;
    List<DiseaseListItemResponse> diseases;
    CityWheelPicker cityWheel;
    private RelativeLayout cityWheelLayout;
    /**
     * Set by onClick to "classes", "disease", "city" or "level" for the row last tapped.
     */
    String selectedType = "";
    /**
     * Entries of the classes wheel; index 0, "全部" (all), is the entry the wheel starts on.
     */
    private String[] classOptions = {"全部", "仅看医生集团", "仅看医生"};
    /**
     * Filter values start as "" and are sent back as "" while unset.
     */
    String classesId = "";
    String diseaseId = "";
    private String cityId = "";
    String levelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_select);
        initTitleBar();
        initViews();
        setupViews();
    }

    private void initViews() {
        confirmText = (TextView) findViewById(R.id.titleRightTv);
        classesText = (TextView) findViewById(R.id.directory_select_classes);
        diseaseText = (TextView) findViewById(R.id.directory_select_disease);
        cityText = (TextView) findViewById(R.id.directory_select_city);
        levelText = (TextView) findViewById(R.id.directory_select_level);
        submitButton = (Button) findViewById(R.id.directory_select_submit);
        cityWheelLayout = (RelativeLayout) findViewById(R.id.locWheelViewRl);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void setupViews() {
        showText(titleView, "筛选");
        ViewUtils.show(confirmText);
        showText(confirmText,"确定");
        // The loading overlay shown here is passed to fetchDiseases along with this activity as
        // both context and callback.
        ViewUtils.show(loadingLayout);
        ApiRequests.fetchDiseases(this,this,this.loadingLayout);
        loadCities();
        // A non-empty cached city list builds the wheel right away; otherwise loadCityList is
        // called and onSuccess(CityListResponse) builds the wheel later.
        if(PreferenceStore.loadCityList(this) != null && PreferenceStore.loadCityList(this).size()>0){
            showCityWheel();
        }else{
            ApiRequests.loadCityList(this,this);
        }
        ViewUtils.setOnClickListeners(this, confirmText, submitButton, classesText, diseaseText, cityText, levelText);
    }

    private void showCityWheel() {
        // The wheel is built inside cityWheelLayout and takes its data from PreferenceStore, not
        // from any response argument.
        cityWheel = new CityWheelPicker(cityWheelLayout,null,true);
        cityWheel.setData(PreferenceStore.loadCityList(this));
        cityWheel.setOnSelectListener(new DirectorySelectResetListener(this));
    }

    /**
     * Stores the picked city name itself as cityId and shows it, but only when both province and
     * city are non-empty; otherwise cityId keeps its previous value.
     */
    final void confirmCity() {
        String province = cityWheel.getProvince();
        String city = cityWheel.getCity();
        CommonUtils.logDebug(this, "城市：" + province + "----" + city);
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            cityId = city;
            showText(cityText, city);
        }
    }

    /**
     * Requests the title list, not cities, and passes the response to JobListSubscriber with this
     * activity.
     */
    private void loadCities() {
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).getTitleList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new JobListSubscriber(this));
    }

    /**
     * Inflates a fresh wheel view on each call, so the popup always starts at the first entry.
     * onClick must call this before it creates the popup, because the popup takes
     * classesWheelView.
     */
    private void showClassesWheel(String[] datas) {
        classesWheelView = LayoutInflater.from(this).inflate(R.layout.view_one_wheel, null);
        TimeWheelView wheelView = (TimeWheelView) classesWheelView.findViewById(R.id.wheel_left);
        wheelView.clearItems();
        for (int i=0; i<datas.length; i++) {
            wheelView.addItem(datas[i]);
        }
        wheelView.setCenterItem(0);
        classesWheelView.findViewById(R.id.right).setOnClickListener(new ConsultationModeWheelListener(this,wheelView));
        classesWheelView.findViewById(R.id.left).setOnClickListener(new DirectorySelectDismissListener(this));
    }

    /**
     * Same pattern as showClassesWheel, with DiseaseWheelListener on the right button and
     * DirectorySelectCancelListener on the left.
     */
    private void showDiseaseWheel(String[] datas) {
        diseaseWheelView = LayoutInflater.from(this).inflate(R.layout.view_one_wheel, null);
        TimeWheelView wheelView = (TimeWheelView) diseaseWheelView.findViewById(R.id.wheel_left);
        wheelView.clearItems();
        for (int i=0; i<datas.length; i++) {
            wheelView.addItem(datas[i]);
        }
        wheelView.setCenterItem(0);
        diseaseWheelView.findViewById(R.id.right).setOnClickListener(new DiseaseWheelListener(this,wheelView));
        diseaseWheelView.findViewById(R.id.left).setOnClickListener(new DirectorySelectCancelListener(this));
    }

    /**
     * Same pattern again for levels, with WheelSelectListener on the right button and
     * DirectorySelectClearListener on the left.
     */
    private void showLevelWheel(String[] datas) {
        levelWheelView = LayoutInflater.from(this).inflate(R.layout.view_one_wheel, null);
        TimeWheelView wheelView = (TimeWheelView) levelWheelView.findViewById(R.id.wheel_left);
        wheelView.clearItems();
        for (int i=0; i<datas.length; i++) {
            wheelView.addItem(datas[i]);
        }
        wheelView.setCenterItem(0);
        levelWheelView.findViewById(R.id.right).setOnClickListener(new WheelSelectListener(this,wheelView));
        levelWheelView.findViewById(R.id.left).setOnClickListener(new DirectorySelectClearListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.directory_select_classes:
                selectedType = "classes";
                showClassesWheel(classOptions);
                popupWindow = new CustomPopupWindow(classesWheelView);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                // Each tap creates a new popup, anchored at the bottom of the root layout, and it
                // replaces the one held in the field.
                popupWindow.showAtLocation((View) findViewById(R.id.directory_select_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.directory_select_disease:
                selectedType = "disease";
                showDiseaseWheel(diseaseNames);
                popupWindow = new CustomPopupWindow(diseaseWheelView);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAtLocation((View) findViewById(R.id.directory_select_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.directory_select_city:
                selectedType = "city";
                // The city wheel exists only after the city list is available; until then, tapping
                // this row only sets selectedType.
                if (cityWheel != null) {
                    cityWheel.show();
                }
                break;
            case R.id.directory_select_level:
                selectedType = "level";
                if (levelNames == null) {
                    break;
                }
                // Three fixed entries come first, then levelNames shifted by 3; e.g. two level
                // names give an array of 5, with the names at indices 3 and 4.
                String[] data = new String[levelNames.length+3];
                data[0] = "全部";
                data[1] = "国级";
                data[2] = "省级";
                for(int i = 0 ; i< levelNames.length ;i++){
                    data[i+3] = levelNames[i];
                }
                showLevelWheel(data);
                popupWindow = new CustomPopupWindow(levelWheelView);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAtLocation((View) findViewById(R.id.directory_select_layout), Gravity.BOTTOM, 0, 0);
                break;
            // This button clears all four filters and labels instead of sending them; values are
            // only returned through the title-bar button.
            case R.id.directory_select_submit:
                classesId = "";
                diseaseId = "";
                cityId = "";
                levelId = "";
                classesText.setText("全部");
                diseaseText.setText("全部");
                cityText.setText("全部");
                levelText.setText("全部");
                break;
            // All four ids go back as strings, "" for unset ones; 1000 is the result code that
            // DirectoryActivity checks.
            case R.id.titleRightTv:
                Intent intent = new Intent();
                intent.putExtra("classesId",classesId);
                intent.putExtra("diseaseId",diseaseId);
                intent.putExtra("cityId",cityId);
                intent.putExtra("levelId",levelId);
                setResult(1000,intent);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(CityListResponse data) {
        // Builds the wheel from the stored list; the response argument is not read.
        showCityWheel();
    }

    @Override
    public void onSuccess(DiseaseListResponse data) {
        // diseases is assigned before the result code is checked, so it can hold a list even when
        // diseaseNames is not rebuilt.
        diseases = data != null ? data.getData() : null;
        // Result code 1 with a list counts as success, and names are copied in order, so
        // diseaseNames[i] belongs to diseases.get(i).
        if (data != null && data.getResultCode() == 1 && diseases != null) {
            diseaseNames = new String[diseases.size()];
            for (int i=0; i<diseases.size(); i++) {
                diseaseNames[i] = diseases.get(i).getDisName();
            }
        } else if (data != null && data.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(this, data);
        } else {
            // Any other outcome leaves an empty name array and shows the response's error message,
            // or "暂无数据" (no data) when there is none.
            diseaseNames = new String[0];
            if (data != null) {
                showToast(TextUtils.isEmpty(data.getErrorMsg())?"暂无数据":data.getErrorMsg());
            } else {
                showToast("暂无数据");
            }
        }
    }
}
