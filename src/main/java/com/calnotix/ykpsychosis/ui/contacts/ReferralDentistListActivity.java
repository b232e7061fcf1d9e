/*
 * Lists the doctors a patient can be referred to and returns the chosen doctor to the calling
 * screen. Each onResume fetches the list with getReferralDoctors for the patientId extra, and
 * DentistListSubscriber handles the response. requestDentistGroups asks for the groups shared with
 * one doctor, and showGroupPicker offers those groups in a dialog. returnDentistResult packs the
 * doctor's fields and a group id into result 1000 and closes the screen. A global layout listener
 * on the pinyin bar and setPinyinMaskTouch wire up the letter index.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.ContactAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReferralDentistListActivity extends BaseActivity {

    /**
     * Read from the "patientId" intent extra and sent unchanged with every doctor-list request.
     */
    private String patientId;

    LinearLayout pinyinBarLayout;
    View pinyinMaskView;
    RelativeLayout pinyinBarRelativeLayout;
    Map<String, Integer> letterIndexMap;
    TextView noDataView;

    ContactAdapter adapter;
    ListView listView;
    /**
     * Starts as an empty list; this class itself never assigns or reads it again.
     */
    List<ContactResponse> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_dentist_list);
        initActionBar();
        initViews();
        initData();
    }

    private void initViews() {
        pinyinBarLayout = (LinearLayout) findViewById(R.id.pysLl);
        pinyinMaskView = findViewById(R.id.pinyinMaskView);
        pinyinBarRelativeLayout = (RelativeLayout) findViewById(R.id.pysRl);
        noDataView = (TextView) findViewById(R.id.no_data);
        listView = (ListView) findViewById(R.id.referral_dentist_list_listView);
        adapter = new ContactAdapter(this);
        // loadingLayout is inherited from BaseActivity and is shown by loadDentists.
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
        listView.setAdapter(adapter);
    }

    private void initData() {
        showText(titleView, "选择医生");
        patientId = getIntent().getStringExtra("patientId");
        // The listener runs on every global layout pass of the pinyin bar's container, not just
        // once.
        pinyinBarRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ReferralLayoutListener(this));
        listView.setOnItemClickListener(new DentistItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate re-requests the doctor list each time the screen
        // returns to the foreground.
        loadDentists();
    }

    /**
     * The letter-index touch listener gets the frag_contact_pys_height dimension, in pixels, as
     * its maximum visible height.
     */
    final void setPinyinMaskTouch() {
        float maxVisibleHeight = getResources().getDimension(R.dimen.frag_contact_pys_height);
        LetterIndexTouchListener pinyinTouchListener = new LetterIndexTouchListener(this, maxVisibleHeight);
        pinyinMaskView.setOnTouchListener(pinyinTouchListener);
    }

    private void loadDentists() {
        ViewUtils.show(loadingLayout);
        // Each load builds a fresh Retrofit ApiService. The request runs on the io scheduler and
        // is observed on the main thread, so the subscriber can update views.
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class);
        apiService.getReferralDoctors(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DentistListSubscriber(this));
    }

    void requestDentistGroups(DentistFriendListBean friendListBean) {
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class);
        // Groups are looked up by the tapped doctor's id. The same bean goes to
        // DentistDetailSubscriber, so the doctor is still known when the groups arrive.
        apiService.getCommonDoctorGroups(friendListBean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DentistDetailSubscriber(this, friendListBean));
    }

    void returnDentistResult(DentistFriendListBean bean, String groupid) {
        Intent intent = new Intent();
        intent.putExtra("dentistId", bean.id);
        intent.putExtra("groupid", groupid);
        intent.putExtra("dentistName", bean.username);
        intent.putExtra("dentistRelation", bean.relation);
        intent.putExtra("dentistRelationName", bean.dentistRelationName);
        // Result code 1000 is the value TurnOutActivity checks, together with request code 1001,
        // before it reads the doctor's extras.
        setResult(1000, intent);
        finish();
    }

    /**
     * 弹出医生集团选择列表
     */
    void showGroupPicker(final DentistFriendListBean bean,
                                 BaseTArrayResponse<GroupHomeItemResponse> response) {
        final ArrayAdapter<GroupHomeItemResponse> adapter
                = new ArrayAdapter<GroupHomeItemResponse>(ReferralDentistListActivity.this, R.layout.mutil_item);
        adapter.addAll(response.data);
        TextView headView = new TextView(ReferralDentistListActivity.this);
        // Fills in the doctor's username and the adapter's group count. For example, three shared
        // groups put 3 into the second placeholder.
        headView.setText(String.format("您和%s医生同属于以下%s个医生集团\n请选择本次转诊在哪个医生集团内进行", bean.username, adapter.getCount()));
        headView.setTextSize(16);
        headView.setPadding(30, 15, 30, 0);
        headView.setGravity(Gravity.CENTER);
        headView.setTextColor(Color.parseColor("#000000"));
        // Checked index 0 preselects the first group, and item clicks have no listener. The
        // confirm button gets the adapter and bean through DentistPickDialogListener, and cancel
        // just dismisses the dialog.
        new AlertDialog.Builder(ReferralDentistListActivity.this)
                .setSingleChoiceItems(adapter, 0, null)
                .setView(headView)
                .setPositiveButton("确定", new DentistPickDialogListener(this, adapter, bean))
                .setNegativeButton("取消", null)
                .show();
    }
}
