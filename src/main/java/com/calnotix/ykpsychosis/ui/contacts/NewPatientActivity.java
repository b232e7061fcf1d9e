package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvenex.developtools.utils.ValidateUtils;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.TagAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.view.CityPickerDialog;
import com.calnotix.ykpsychosis.view.SexPickerDialog;

/**
 * 新建患者: the doctor enters a patient by hand (form shared with ModifyPatientActivity).
 */
public class NewPatientActivity extends TitleBarActivity implements View.OnClickListener {

    private EditText nameEdit, ageEdit, phoneEdit, remarkEdit, tagEdit;
    TextView genderText;
    TextView addressText;
    String provinceId;
    String cityId;
    /** The overlay of TitleBarActivity, under the name PatientCreateSubscriber uses. */
    View loadingViews;
    /** Tags of the new patient; a tap on a tag removes it (PatientSwipeListener). */
    PatientTagAdapter patientAdapter = new PatientTagAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_patient);
        setTitle("新建患者");
        loadingViews = loadingView;
        nameEdit = (EditText) findViewById(R.id.activity_new_patient_name);
        ageEdit = (EditText) findViewById(R.id.edt_age);
        genderText = (TextView) findViewById(R.id.activity_new_patient_sex);
        addressText = (TextView) findViewById(R.id.txt_address);
        phoneEdit = (EditText) findViewById(R.id.activity_new_patient_phone);
        remarkEdit = (EditText) findViewById(R.id.activity_new_patient_remark);
        tagEdit = (EditText) findViewById(R.id.edt_tag);
        RecyclerView tagRecycler = (RecyclerView) findViewById(R.id.panel_tag);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        tagRecycler.setLayoutManager(flowLayoutManager);
        tagRecycler.setAdapter(patientAdapter);
        tagRecycler.addOnChildAttachStateChangeListener(new PatientSwipeListener(this));
        ViewUtils.setOnClickListeners(this, genderText, addressText, findViewById(R.id.btn_add_tag));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_new_patient_sex:
                CommonUtils.hideKeyboard(this, nameEdit);
                new SexPickerDialog().setListener(new GenderSelectListener(this))
                        .show(getSupportFragmentManager(), "sex");
                break;
            case R.id.txt_address:
                CommonUtils.hideKeyboard(this, nameEdit);
                new CityPickerDialog().setListener(new AddressPickedListener(this))
                        .show(getSupportFragmentManager(), "city");
                break;
            case R.id.btn_add_tag:
                if (!TextUtils.isEmpty(tagEdit.getText())) {
                    patientAdapter.addTag(tagEdit.getText().toString());
                    patientAdapter.refresh();
                    tagEdit.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same checks, in the same order, as ModifyPatientActivity; then savePatient with no patient
     * id (a new patient). PatientCreateSubscriber closes the screen on success; the contacts list
     * reloads when it is shown again.
     */
    private void submit() {
        if (loadingViews.getVisibility() == View.VISIBLE) return;
        String name = nameEdit.getText().toString().trim();
        String tel = phoneEdit.getText().toString().trim();
        String age = ageEdit.getText().toString().trim();
        String sexText = genderText.getText().toString().trim();
        String sex = "男".equals(sexText) ? "1" : "女".equals(sexText) ? "2" : "0";
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "请输入患者姓名");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtils.showToast(this, "请输入患者电话");
        } else if (TextUtils.isEmpty(age)) {
            ToastUtils.showToast(this, "请输入患者年龄");
        } else if (!ValidateUtils.isPhoneNumber(tel)) {
            ToastUtils.showToast(this, "请输入正确的电话");
        } else if (TextUtils.isEmpty(cityId)) {
            ToastUtils.showToast(this, "请选择所在地区");
        } else {
            ViewUtils.show(loadingViews);
            new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                    .savePatient(null, name, tel, age, sex, cityId, provinceId,
                            remarkEdit.getText().toString().trim(),
                            TextUtils.join("::", patientAdapter.getTags()))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PatientCreateSubscriber(this));
        }
    }

    /** TagAdapter under the names PatientSwipeListener calls: selecting a tag removes it. */
    static class PatientTagAdapter extends TagAdapter {
        void selectItem(int position) {
            removeTag(position);
        }

        void refresh() {
            notifyDataSetChanged();
        }
    }
}
