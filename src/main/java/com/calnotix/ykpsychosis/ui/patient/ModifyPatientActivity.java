/*
 * Edits an existing patient using the new-patient layout. onCreate binds the views, then
 * loadPatient fills the form from a PatientGroupInfo parsed from the "patient" JSON extra. The sex
 * and region rows open picker dialogs whose listeners get this activity; tags are added from
 * tagEdit and removed by tapping through TagRemoveListener. The save menu item runs submit, which
 * validates the fields, and saveRequest then posts them with the patient's id, cityId and
 * areaCode, leaving the reply to ModifyPatientSubscriber.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvenex.developtools.utils.ValidateUtils;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.TagAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.model.PatientGroupInfo;
import com.calnotix.ykpsychosis.model.PatientGroupInfoPatientTag;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.view.CityPickerDialog;
import com.calnotix.ykpsychosis.view.SexPickerDialog;

/**
 * 编辑患者信息页面
 */
public class ModifyPatientActivity extends TitleBarActivity implements View.OnClickListener {

    private EditText nameEdit;
    /**
     * These fields are package-private, unlike the edit fields, so other classes in this package
     * that hold the activity can read or set them. submit reads sexView's text and cityId when
     * saving.
     */
    TextView sexView;
    TextView addressView;
    String areaCode;
    String cityId;
    private EditText phoneEdit;

    private EditText tagEdit;
    private EditText ageEdit;
    private RecyclerView tagRecycler;
    /**
     * Holds the tag strings shown as chips. TagRemoveListener removes from it, and submit joins
     * its contents.
     */
    TagAdapter tagAdapter = new TagAdapter();
    private EditText remarkEdit;
    /**
     * Parsed once in loadPatient; its id is sent with every save.
     */
    private PatientGroupInfo patientInfo;
    /**
     * Read from the "id" extra in loadPatient and may be null.
     */
    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_patient);
        // initViews must run first, because loadPatient writes into the views it binds.
        initViews();
        loadPatient();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.activity_new_patient_name);
        ageEdit = (EditText) findViewById(R.id.edt_age);
        sexView = (TextView) findViewById(R.id.activity_new_patient_sex);
        addressView = (TextView) findViewById(R.id.txt_address);
        phoneEdit = (EditText) findViewById(R.id.activity_new_patient_phone);
        remarkEdit = (EditText) findViewById(R.id.activity_new_patient_remark);
        tagEdit = (EditText) findViewById(R.id.edt_tag);
        tagRecycler = (RecyclerView) findViewById(R.id.panel_tag);
        findViewById(R.id.btn_add_tag).setOnClickListener(this);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // The flow layout wraps tag chips onto new lines, and auto-measure lets the RecyclerView
        // size itself to its content inside the form.
        flowLayoutManager.setAutoMeasureEnabled(true);
        tagRecycler.setLayoutManager(flowLayoutManager);
        tagRecycler.setAdapter(tagAdapter);
        tagRecycler.addOnChildAttachStateChangeListener(new TagRemoveListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Save is handled here and consumed by returning true; every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_save) {
            submit();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * 加载患者信息
     */
    private void loadPatient() {
        ViewUtils.setOnClickListeners(this, sexView, addressView);
        setTitle("编辑患者");
        String json = getIntent().getStringExtra("patient");
        // The "patient" extra must hold PatientGroupInfo JSON, since every line below reads from
        // the parsed object.
        patientInfo = new Gson().fromJson(json, PatientGroupInfo.class);
        patientId = getIntent().getStringExtra("id");
        nameEdit.setText(patientInfo.getUsername());
        phoneEdit.setText(patientInfo.getMobile());
        // cityId starts as the stored city id in string form and areaCode as the stored province
        // id, so an unchanged region is sent back as it was.
        cityId = String.valueOf(patientInfo.getCityId());
        areaCode = patientInfo.getProvinceId();
        // An age of 0 is treated as unknown and leaves the field empty, and submit then rejects
        // the form until an age is typed.
        if (patientInfo.getAge() != 0) {
            ageEdit.setText(patientInfo.getAge() + "");
        }
        remarkEdit.setText(patientInfo.getPatientDescription());
        sexView.setText(patientInfo.getGenderDesc());
        // With no stored area, cityId is cleared and the address shows a placeholder, so submit
        // asks for a region to be picked before saving.
        if (TextUtils.isEmpty(patientInfo.getArea())) {
            cityId = null;
        }
        addressView.setText(TextUtils.isEmpty(patientInfo.getArea()) ? "未知" : patientInfo.getArea());
        // The tag list may be null; each tag's content becomes one chip.
        if (patientInfo.getPatientTag() != null) {
            for (PatientGroupInfoPatientTag tag : patientInfo.getPatientTag()) {
                tagAdapter.addTag(tag.getContent());
            }
        }
    }

    /**
     * 提交表单
     */
    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String tel = phoneEdit.getText().toString().trim();

        String remark = remarkEdit.getText().toString().trim();
        String sexText = sexView.getText().toString().trim();
        String ageText = ageEdit.getText().toString().trim();
        // Maps the shown gender text to the code sent to the server: 男 gives "1", 女 gives "2", and
        // anything else, including an unset label, gives "0".
        String sex;
        if ("男".equals(sexText)) {
            sex = "1";
        } else if ("女".equals(sexText)) {
            sex = "2";
        } else {
            sex = "0";
        }
        // Checks run in this order and only the first failure is shown. The format check on the
        // phone comes after the age check, so an empty age is reported before a malformed number.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入患者姓名");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(this, "请输入患者电话");
        } else if (TextUtils.isEmpty(ageText)) {
            ToastUtils.showToast(this, "请输入患者年龄");
        } else if (!ValidateUtils.isPhoneNumber(tel)) {
            ToastUtils.showToast(this, "请输入正确的电话");
        } else if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showToast(this, "请选择所在地区");
        } else { // 校验通过，保存患者
            // Tags are joined with "::", so ["a", "b"] is sent as "a::b", and no tags give an
            // empty string.
            saveRequest(name, tel, ageText, remark, sex, TextUtils.join("::", tagAdapter.getTags()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_new_patient_sex: //选择性别
                // Hides the soft keyboard, through nameEdit's window, before the picker opens.
                CommonUtils.hideKeyboard(this, nameEdit);
                SexPickerDialog sexPickerDialog = new SexPickerDialog();
                sexPickerDialog.setListener(new GenderPickListener(this))
                        .show(getSupportFragmentManager(), "sex");
                break;
            case R.id.txt_address:// 选择地区
                CommonUtils.hideKeyboard(this, nameEdit);
                CityPickerDialog pickerDialog = new CityPickerDialog();
                pickerDialog.setListener(new AreaPickListener(this))
                        .show(getSupportFragmentManager(), "sex");
                break;
            case R.id.btn_add_tag:
                // Blank input is ignored. Otherwise the text is added as typed and untrimmed, the
                // whole list is redrawn, and the field is cleared.
                if(!TextUtils.isEmpty(tagEdit.getText())){
                    tagAdapter.addTag(tagEdit.getText().toString());
                    tagAdapter.notifyDataSetChanged();
                    tagEdit.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存请求
     */
    private void saveRequest(String name, String tel, String age, String remark, String sex, String tag) {

        // A non-empty "id" extra selects saveGroupPatient with that id; otherwise savePatient is
        // called with the same fields. areaCode is the stored province unless a region is picked.
        ViewUtils.show(loadingView);
        // The call runs on the io scheduler, and its reply is delivered to ModifyPatientSubscriber
        // on the main thread.
        ModifyPatientSubscriber callback = new ModifyPatientSubscriber(this);
        (!TextUtils.isEmpty(patientId)
                ? new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                        .saveGroupPatient(patientId, patientInfo.getId(), name, tel, age,
                                sex, cityId, areaCode, remark, tag)
                : new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                        .savePatient(patientInfo.getId(), name, tel, age,
                                sex, cityId, areaCode, remark, tag))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
