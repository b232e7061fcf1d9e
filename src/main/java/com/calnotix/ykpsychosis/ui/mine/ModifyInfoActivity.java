/*
 * Loads the signed-in doctor's stored profile (PreferenceStore.loadLogin) into editable fields and
 * lets the user change it, then sends every field in one ApiService.saveDoctorFullProfile request.
 * Sex uses an in-page overlay, birth date a popup with three wheels, and city a CityWheelPicker.
 * Avatar, education, title and diseases are chosen on other screens whose results return to
 * onActivityResult. That method relies on pendingEditType, set in onClick just before a screen
 * opens, to decide which field a result fills. Money is stored and sent in hundredths but shown as
 * the plain amount, converted by fromHundredths and toHundredths.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.CityListItemResponse;
import com.calnotix.ykpsychosis.model.CityListResponse;
import com.calnotix.ykpsychosis.model.GroupDocInfoPrices;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.network.ImageUploader;
import com.calnotix.ykpsychosis.ui.schedule.CalendarUtils;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.view.CustomPopupWindow;
import com.calnotix.ykpsychosis.view.wheel.CityWheelPicker;
import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改资料界面
 * 
 */
public class ModifyInfoActivity extends BaseActivity implements OnClickListener, ApiRequests.CityListCallback {

	/**
	 * Price N and time N form one consultation plan; submitProfile accepts a plan only when both
	 * are filled or both are empty or zero.
	 */
	private EditText nameEdit, schoolEdit, hospitalEdit, introEdit,feeEdit,price1Edit,price2Edit,price3Edit,
	time1Edit,time2Edit,time3Edit;

	private TextView rightTitle, cityText, sexText, educationText, jobText, advantageText;

	TextView birthdayText;

	private RelativeLayout cityPickerLayout;

	private com.calnotix.ykpsychosis.view.wheel.CityWheelPicker cityPicker;

	/** 修改的类型：1:学历 2:职称 3:优势疾病 */
	private String pendingEditType;

	private RelativeLayout sexSelectLayout;

	/**
	 * Set only when a title is picked in this session, then sent as titleId; it stays null
	 * otherwise.
	 */
	private String jobTypeId;

	/**
	 * Filled in submitProfile by matching the chosen city name against the cached city list; if no
	 * name matches, it keeps its earlier value, which starts as null.
	 */
	private String cityId;

	private com.calnotix.ykpsychosis.network.ImageUploader uploader;

	private View dateWheelView;

	/**
	 * Both are assigned only in submitProfile when the city text is non-empty; otherwise they go
	 * to the request as null.
	 */
	private String provinceName;
	private String cityName;
	private int educationIndex;
	private int jobIndex;
	/**
	 * Held without zero padding; initWheels pads each to two digits before comparing, so "3" is
	 * compared as "03".
	 */
	private String[] monthNames = {"1","2","3","4","5","6","7","8","9","10","11","12"};
	private void setFocusListeners(OnFocusChangeListener listener, View... views) {
		for (int i = 0; i < views.length; i++) {
			views[i].setOnFocusChangeListener(listener);
		}
	}

	/**
	 * Always 31 days, whatever month is picked.
	 */
	private String[] dayNames = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17",
			"18","19","20","21","22","23","24","25","26","27","28","29","30","31"};

	TimeWheelView yearWheel, monthWheel, dayWheel;

	CustomPopupWindow datePopup;

	ImageView avatarImage;
	/**
	 * Comma-separated disease ids with no leading comma. Seeded in initData, replaced by the
	 * disease screen's result, and passed to that screen when it opens.
	 */
	private String diseaseIds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_info);
		initBaseViews();
		initViews();
		initData();
		// The city picker needs the city list. A cached list builds it now; otherwise it is built
		// in onSuccess after loading, and until then cityPicker is null and the city row does
		// nothing.
		if (PreferenceStore.loadCityList(this) != null && PreferenceStore.loadCityList(this).size() > 0) {
			initCityPicker();
		} else {
			ApiRequests.loadCityList(this, this);
		}
	}

	private void initViews() {
		setViewText(titleBar, "修改资料");
		rightTitle = (TextView) findViewById(R.id.titleRightTv);
		setViewText(rightTitle, "保存");
		loadingBg = (RelativeLayout) findViewById(R.id.loading_bg);

		nameEdit = (EditText) findViewById(R.id.modify_info_name);

		birthdayText = (TextView) findViewById(com.calnotix.ykpsychosis.R.id.modify_info_date);
		cityText = (TextView) findViewById(com.calnotix.ykpsychosis.R.id.modify_info_city);
		schoolEdit = (EditText) findViewById(R.id.modify_info_school);
		introEdit = (EditText) findViewById(R.id.modify_info_intro);
		price1Edit = (EditText) findViewById(R.id.edt_price1);
		price2Edit = (EditText) findViewById(R.id.edt_price2);
		price3Edit = (EditText) findViewById(R.id.edt_price3);
		time1Edit = (EditText) findViewById(R.id.edt_time1);
		time2Edit = (EditText) findViewById(R.id.edt_time2);
		time3Edit = (EditText) findViewById(R.id.edt_time3);

		feeEdit = (EditText) findViewById(R.id.modify_info_fee);

		educationText = (TextView) findViewById(com.calnotix.ykpsychosis.R.id.modify_info_education);
		jobText = (TextView) findViewById(com.calnotix.ykpsychosis.R.id.modify_info_job);
		advantageText = (TextView) findViewById(com.calnotix.ykpsychosis.R.id.modify_info_advantage);
		avatarImage = (ImageView) findViewById(com.calnotix.ykpsychosis.R.id.modify_info_image);
		this.sexSelectLayout = (RelativeLayout) findViewById(R.id.select_sex_base_layout);
		this.sexText = (TextView) findViewById(R.id.modify_info_sex);

		hospitalEdit = (EditText) findViewById(R.id.modify_info_hospotal);

		cityPickerLayout = (RelativeLayout) findViewById(R.id.locWheelViewRl);

		this.setFocusListeners(new ZeroFillFocusListener(this), feeEdit,price1Edit,price2Edit,price3Edit,
				time1Edit,time2Edit,time3Edit);

		ViewUtils.setOnClickListeners(this, rightTitle,
				findViewById(R.id.modify_info_image_layout),
				findViewById(com.calnotix.ykpsychosis.R.id.modify_info_date_layout),
				findViewById(com.calnotix.ykpsychosis.R.id.modify_info_city_layout),
				findViewById(com.calnotix.ykpsychosis.R.id.modify_info_education_layout),
				findViewById(com.calnotix.ykpsychosis.R.id.modify_info_job_layout),
				findViewById(com.calnotix.ykpsychosis.R.id.modify_info_advantage_layout),
				findViewById(R.id.modify_info_sex_layout), findViewById(R.id.select_sex_layout_cancel),
				findViewById(R.id.select_sex_layout_man), findViewById(R.id.select_sex_layout_women), sexSelectLayout);
	}

	private void initData() {
		uploader = new ImageUploader(this);
		Login login = PreferenceStore.loadLogin(this);
		// Avatar drawn with corner radius 100, falling back to the default avatar image.
		com.torvenex.developtools.image.ImageLoader.getInstance().loadRoundedCornersWithRadius(this,
				login.headimgurl, avatarImage, 100, R.mipmap.default_avatar);
		setViewText(nameEdit, login.username);
		setViewText(birthdayText, login.birthday);
		setViewText(cityText, login.city);
		setViewText(schoolEdit, login.graduateSchool);
		setViewText(educationText, login.education);
		setViewText(hospitalEdit, login.hospName);

		setViewText(jobText, login.titleName);
		// Uses the "province-city" form that submitProfile later splits at the first "-"; this
		// replaces the plain city set a few lines above.
		if (TextUtils.isEmpty(login.province) == false && TextUtils.isEmpty(login.city) == false) {
			setViewText(cityText, login.province + "-" + login.city);
		} else if (TextUtils.isEmpty(login.province) == false && TextUtils.isEmpty(login.city)) {
			setViewText(cityText, login.province);
		} else if (TextUtils.isEmpty(login.province) == true && TextUtils.isEmpty(login.city) == false) {
			setViewText(cityText, login.city);
		} else {
			setViewText(cityText, "");
		}

		// Gender codes: "1" shows 男, "2" shows 女, any other value 未知, which submitProfile sends
		// back as "0".
		if ("1".equals(login.gender)) {
			setViewText(sexText, "男");
		} else if ("2".equals(login.gender)) {
			setViewText(sexText, "女");
		} else {
			setViewText(sexText, "未知");
		}
		// Names and ids are built in parallel with a leading comma that is then removed, e.g.
		// names A and B give ",A,B" and then "A,B".
		StringBuilder diseaseIdBuilder = new StringBuilder();
		if (login.diseaseList != null && login.diseaseList.size() > 0) {
			String disease = "";
			for (int i = 0; i < login.diseaseList.size(); i++) {
				disease += "," + login.diseaseList.get(i).diseaseName;
				diseaseIdBuilder.append(",").append(login.diseaseList.get(i).id);
			}
			if (disease.substring(0, 1).equals(",")) {
				disease = disease.substring(1, disease.length());
			}
			if (diseaseIdBuilder.length() != 0) {
				diseaseIds = diseaseIdBuilder.deleteCharAt(0).toString();
			}
			setViewText(advantageText, disease);
		}

		setViewText(introEdit, login.resume);
		// The stored fee is in hundredths and is shown as the amount itself, e.g. "7550" shows "75.5".
		if(login.consultationMoney.length()>0){
			setViewText(feeEdit,fromHundredths(login.consultationMoney));
		}else{
			setViewText(feeEdit,login.consultationMoney);
		}
		// Only three plan slots exist: entries 0 and 1 fill the first two, and every later entry
		// writes the third pair, so the last entry wins there.
		for (int i = 0; i < login.prices.size(); i++) {
			GroupDocInfoPrices groupDocInfoPrices = login.prices.get(i);
			if(i==0){
				// Amounts are stored in hundredths and shown as the amount itself.
				price1Edit.setText(fromHundredths(groupDocInfoPrices.getAmount() + ""));
				time1Edit.setText(groupDocInfoPrices.getMinute()+"");
			}else if(i==1){
				price2Edit.setText(fromHundredths(groupDocInfoPrices.getAmount()+""));
				time2Edit.setText(groupDocInfoPrices.getMinute()+"");
			}else {
				price3Edit.setText(fromHundredths(groupDocInfoPrices.getAmount()+""));
				time3Edit.setText(groupDocInfoPrices.getMinute()+"");
			}
		}
		// Runs last, after the stored values have been shown.
		initWheels();
	}

	/** An amount stored in hundredths as the amount itself: "7550" gives "75.5", "5000" gives "50". */
	private static String fromHundredths(String hundredths) {
		return new BigDecimal(hundredths).movePointLeft(2).stripTrailingZeros().toPlainString();
	}

	/** An entered amount in hundredths; digits past the hundredths are dropped. */
	private static String toHundredths(String amount) {
		// For example, "12.345" becomes 1234.5, and intValue keeps "1234".
		return String.valueOf(new BigDecimal(amount).movePointRight(2).intValue());
	}

	private void initWheels() {
		String currentYear = CalendarUtils.getCurrentYear();
		// Array holds the current year down to the current year minus 39; it is added in reverse,
		// so wheel index 0 is the oldest year and the last index is the current year.
		String[] years = new String[40];
		for (int i = 0; i < years.length; i++) {
			years[i] = "" + (Integer.parseInt(currentYear) - i);
		}
		// Inflated once here; each date-row tap wraps this same view in a new popup.
		dateWheelView = LayoutInflater.from(this).inflate(R.layout.view_four_wheel,
				null);
		yearWheel = (TimeWheelView) dateWheelView.findViewById(R.id.wheel_year);
		monthWheel = (TimeWheelView) dateWheelView.findViewById(R.id.wheel_month);
		dayWheel = (TimeWheelView) dateWheelView.findViewById(R.id.wheel_day);
		// The layout has four wheels, but a birthday uses only year, month and day, so the week
		// wheel is hidden.
		TimeWheelView weekWheel = (TimeWheelView) dateWheelView.findViewById(R.id.wheel_week);
		ViewUtils.hide(weekWheel);
		for (int i = years.length - 1; i >= 0; i--) {
			yearWheel.addItem(years[i] + "年");
		}
		int currentIndex = 0;
		for (int i = 0; i < monthNames.length; i++) {
			monthWheel.addItem(monthNames[i] + "月");
			String monthValue = monthNames[i].length()==1?("0"+monthNames[i]):monthNames[i];
			if(monthValue.equals(CalendarUtils.getCurrentMonth())){
				currentIndex = i;
			}
		}
		int currentDayIndex = 0;
		for (int i = 0; i < dayNames.length; i++) {
			String dayValue = dayNames[i].length()==1?("0"+dayNames[i]):dayNames[i];
			if(dayValue.equals(CalendarUtils.getCurrentDay())){
				currentDayIndex = i;
			}
			dayWheel.addItem(dayNames[i] + "日");
		}
		// Year starts on index 0, the oldest year, while month and day start at today's values (or
		// the first item if none matched).
		yearWheel.setCenterItem(0);
		monthWheel.setCenterItem(currentIndex);
		dayWheel.setCenterItem(currentDayIndex);

		// Confirm and cancel are handled by listener classes that are given this activity.
		dateWheelView.findViewById(R.id.right).setOnClickListener(new DatePickerConfirmListener(this));
		dateWheelView.findViewById(R.id.left).setOnClickListener(new DatePickerCancelListener(this));
	}

	private void initCityPicker() {
		cityPicker = new CityWheelPicker(cityPickerLayout, new ResetClickListener(this), true);
		cityPicker.setCityList(PreferenceStore.loadCityList(this));
		cityPicker.setOnLocConfirmListener(new com.calnotix.ykpsychosis.view.wheel.CityWheelPicker.OnLocConfirmListener() {

			@Override
			public void onConfirm() {
				onCityConfirm();
			}
		});
	}

	/**
	 * Cancel of the city picker (ResetClickListener): like the other pickers' cancel, it clears the
	 * pending edit type and closes the picker, leaving the shown city as it was.
	 */
	final void reset() {
		pendingEditType = "";
		cityPicker.dismiss();
	}

	/**
	 * The text updates and the picker closes only when both province and city are non-empty;
	 * otherwise the picker stays open.
	 */
	final void onCityConfirm() {
		String province = cityPicker.getProvince();
		String city = cityPicker.getCity();
		if (TextUtils.isEmpty(province) == false && TextUtils.isEmpty(city) == false) {
			setViewText(cityText, province + "-" + city);
			cityPicker.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Hides the soft keyboard before any overlay, popup or screen opens.
		CommonUtils.hideKeyboard(this, getCurrentFocus());
		switch (v.getId()) {
			case R.id.modify_info_image_layout:
				Navigator.openSelectAvatarPic(this);
				break;
			case R.id.modify_info_sex_layout:
				ViewUtils.show(sexSelectLayout);
				break;
			case R.id.modify_info_date_layout:
				datePopup = new CustomPopupWindow(dateWheelView);
				datePopup.setBackgroundDrawable(new ColorDrawable());
				// Shown at the bottom of the page's root layout; the empty ColorDrawable
				// background is set before showing.
				datePopup.showAtLocation((View) findViewById(R.id.modify_info_layout), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.modify_info_city_layout:
				if (cityPicker != null) {
					cityPicker.show();
				}
				break;
			case R.id.modify_info_education_layout:
				// These codes must match the branches in onActivityResult that route the returned
				// value.
				pendingEditType = "1";
				Navigator.openSelectType(this, "学历");
				break;
			case R.id.modify_info_job_layout:
				pendingEditType = "2";
				Navigator.openSelectType(this, "职称");
				break;
			case R.id.modify_info_advantage_layout:
				pendingEditType = "3";
				Navigator.openGoodsAtDisease(this,diseaseIds);
				break;
			// Tapping the dimmed background closes the sex overlay, as cancel does.
			case R.id.select_sex_base_layout:
				ViewUtils.hide(sexSelectLayout);
				break;
			case R.id.select_sex_layout_cancel:
				ViewUtils.hide(sexSelectLayout);
				break;
			case R.id.select_sex_layout_man:
				setViewText(sexText, "男");
				ViewUtils.hide(sexSelectLayout);
				break;
			case R.id.select_sex_layout_women:
				setViewText(sexText, "女");
				ViewUtils.hide(sexSelectLayout);
				break;
			case R.id.titleRightTv:
				submitProfile();
				break;
		}

	}

	private void submitProfile() {
		// User id and mobile come from the stored login, not from any field on this page.
		Login login = PreferenceStore.loadLogin(this);
		String userId = login.id;
		String mobile = login.mobile;
		String userName = nameEdit.getText().toString().trim();
		// Gender is read back from the shown text, so the codes follow the labels set in initData
		// and onClick.
		String gender = sexText.getText().toString().trim();
		if ("男".equals(gender)) {
			gender = "1";
		} else if ("女".equals(gender)) {
			gender = "2";
		} else {
			gender = "0";
		}
		String birthday = birthdayText.getText().toString().trim();
		String city = cityText.getText().toString().trim();
		if (TextUtils.isEmpty(city) == false) {
			// Splits at the first "-": "A-B" gives province "A" and city "B". Without a "-", the
			// stored province and city are used.
			int index = city.indexOf("-");
			provinceName = index >= 0 ? city.substring(0, index) : login.province;
			cityName = index >= 0 ? city.substring(index + 1, city.length()) : login.city;
			// A match in any province sets cityId, so the last matching name wins; a null cached
			// list skips the search.
			List<CityListItemResponse> cityList = PreferenceStore.loadCityList(this);
			for (int i = 0; cityList != null && i < cityList.size(); i++) {
				for (int j = 0; j < cityList.get(i).child.size(); j++) {
					if(cityList.get(i).child.get(j).name.equals(cityName)){
						cityId = cityList.get(i).child.get(j).id;
					}
				}
			}
		}
		String graduateSchool = schoolEdit.getText().toString().trim();
		String education = educationText.getText().toString().trim();
		String hospName = hospitalEdit.getText().toString().trim();
		// If no ids are held, they are rebuilt from the stored list with a trailing comma after
		// each, e.g. "4,7,", which the next step trims to "4,7".
		String diseaseIdBuilder = diseaseIds;
		if(TextUtils.isEmpty(diseaseIdBuilder) && login.diseaseList != null){
			for(int i=0;i<login.diseaseList.size();i++){
				diseaseIdBuilder += login.diseaseList.get(i).id + ",";
			}
		}
		if(diseaseIdBuilder.endsWith(",")){
			diseaseIdBuilder = diseaseIdBuilder.substring(0,diseaseIdBuilder.length()-1);
		}
		String diseaseIds = diseaseIdBuilder;
		String resume = introEdit.getText().toString().trim();
		String titleId = jobTypeId;
		// While headimgurl is empty, the stored avatar URL is sent.
		if(TextUtils.isEmpty(this.headimgurl)){
			this.headimgurl = login.headimgurl;
		}
		// An empty or zero fee becomes "0", skips conversion, and is sent as "0" rather than null.
		String consultationMoney = feeEdit.getText().toString().trim();
		if(ToastUtils.isEmptyOrZero(consultationMoney)){
			consultationMoney = "0";
		}

		// Each of the three plans is checked in turn; the first half-filled plan shows a message
		// and returns before the loading view appears or anything is sent.
		String mPrice0 = price1Edit.getText().toString().trim();
		String mTime0 = time1Edit.getText().toString().trim();
		if(!ToastUtils.isEmptyOrZero(mPrice0) && ToastUtils.isEmptyOrZero(mTime0)){
			showMessage("请填写单次诊疗时间");
			return;
		}
		if(ToastUtils.isEmptyOrZero(mPrice0) && !ToastUtils.isEmptyOrZero(mTime0)){
			showMessage("请填写单次诊疗费用");
			return;
		}
		String mPrice1 = price2Edit.getText().toString().trim();
		String mTime1 = time2Edit.getText().toString().trim();
		if(!ToastUtils.isEmptyOrZero(mPrice1) && ToastUtils.isEmptyOrZero(mTime1)){
			showMessage("请填写单次诊疗时间");
			return;
		}
		if(ToastUtils.isEmptyOrZero(mPrice1) && !ToastUtils.isEmptyOrZero(mTime1)){
			showMessage("请填写单次诊疗费用");
			return;
		}
		String mPrice2 = price3Edit.getText().toString().trim();
		String mTime2 = time3Edit.getText().toString().trim();
		if(!ToastUtils.isEmptyOrZero(mPrice2) && ToastUtils.isEmptyOrZero(mTime2)){
			showMessage("请填写单次诊疗时间");
			return;
		}
		if(ToastUtils.isEmptyOrZero(mPrice2) && !ToastUtils.isEmptyOrZero(mTime2)){
			showMessage("请填写单次诊疗费用");
			return;
		}
		// amounts are sent in hundredths of the entered value
		if(!ToastUtils.isEmptyOrZero(consultationMoney)){
			// Digits past the hundredths are dropped, e.g. "12.5" becomes "1250".
			consultationMoney = toHundredths(consultationMoney);
		}
		if(!ToastUtils.isEmptyOrZero(mPrice0)){
			mPrice0 = toHundredths(mPrice0);
		}
		if(!ToastUtils.isEmptyOrZero(mPrice1)){
			mPrice1 = toHundredths(mPrice1);
		}
		if(!ToastUtils.isEmptyOrZero(mPrice2)){
			mPrice2 = toHundredths(mPrice2);
		}
		// Only the exact string "0" becomes null, e.g. a price "0.001" converts to "0" and is
		// dropped; an empty field stays "" and is sent as is.
		if("0".equals(mPrice1)){
			mPrice1 = null;
		}
		if("0".equals(mPrice0)){
			mPrice0 = null;
		}
		if("0".equals(mPrice2)){
			mPrice2 = null;
		}
		if("0".equals(mTime2)){
			mTime2 = null;
		}
		if("0".equals(mTime1)){
			mTime1 = null;
		}
		if("0".equals(mTime0)){
			mTime0 = null;
		}
		// The loading overlay stays up while the request runs.
		ViewUtils.show(loadingBg);

		// The request runs on the io scheduler, and its result is delivered on the main thread to
		// ModifyInfoCallback.
		new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).saveDoctorFullProfile(userId, mobile, headimgurl,
				userName, gender, birthday, provinceName, cityName, cityId, graduateSchool, education, hospName,
				titleId, diseaseIds, resume, mPrice0, mTime0, mPrice1, mTime1, mPrice2, mTime2, consultationMoney).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ModifyInfoCallback(this));
	}

	/**
	 * Filled from outside this file; submitProfile falls back to the stored URL while it is empty.
	 */
	String headimgurl="";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Code 100 returns a local image path under "avatarUrl"; that file is uploaded, and
			// the loading view is shown first.
			if (requestCode == 100) {
				ViewUtils.show(loadingBg);
				String avatarUrl = data.getStringExtra("avatarUrl");
				uploader.setCallback(new AvatarUploadListener(this, avatarUrl));
				uploader.uploadImage(new File(avatarUrl));
			} else if (requestCode == 101 && data != null) {
				String type = data.getStringExtra("type");
				int index = data.getIntExtra("index", 0);
				// pendingEditType, set in onClick, tells which field this result belongs to: "1"
				// education, "2" title with its id, "3" diseases.
				if (pendingEditType.equals("0")) {
					setViewText(cityText, type);
				} else if (pendingEditType.equals("1")) {
					setViewText(educationText, type);
					educationIndex = index;
				} else if (pendingEditType.equals("2")) {
					jobTypeId = data.getStringExtra("typeId");
					setViewText(jobText, type);
					jobIndex = index;
				} else if (pendingEditType.equals("3")) {
					// The disease screen returns its ids under "typeId"; they replace the ids sent
					// with the next save.
					diseaseIds = data.getStringExtra("typeId");
					setViewText(advantageText, type);
				}
			}
		}
	}

	@Override
	public void onSuccess(CityListResponse response) {
		initCityPicker();
	}
}
