/*
 * Screen for picking the doctors of a new group consultation. onResume loads the candidate list,
 * and DoctorListSubscriber fills the adapter. The adapter reports selections through
 * DoctorSelectionCallback into selectedDoctors, and refreshSelectionSummary shows the names and
 * the fee total. Submit sends the selected ids, together with patient, time and description extras
 * from the launching intent, to the create endpoint; CreateGroupConsultationSubscriber handles the
 * reply. The visible loading view also marks a request in flight, so submitConsultation refuses
 * while it shows.
 */
package com.calnotix.ykpsychosis.ui.huizhen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.DentistFriendIndexAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.index.NamedImageItem;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.view.IndexSearchBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import me.yokeyword.indexablerv.IndexSearchLayout;
import me.yokeyword.indexablerv.IndexableLayout;
import retrofit2.Retrofit;

/**
 * 多学科会诊选择会诊医生
 *
 */
public class GroupConsultationDocActivity extends TitleBarActivity {
    /**
     * Package-visible so DoctorListSubscriber can fill it and the callback can receive its
     * selection events.
     */
    DentistFriendIndexAdapter adapter = new DentistFriendIndexAdapter();
    /**
     * Shown by DoctorListSubscriber after a successful load; DoctorSelectionCallback enables it
     * only for a non-empty selection.
     */
    Button nextButton;
    private TextView infoText;
    private IndexableLayout indexableLayout;
    /**
     * Null until the adapter first reports a selection. submitConsultation loops over it without a
     * null check, so it relies on the button being enabled only for a non-empty list.
     */
    List<NamedImageItem> selectedDoctors = null;
    /**
     * The "id" extra, sent with both the candidate list request and the create request.
     */
    private String sourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_consultation);
        adapter.setCallback(new DoctorSelectionCallback(this));
        indexableLayout = (IndexableLayout) findViewById(R.id.recycle);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setAdapter(adapter);
        IndexSearchBar indexSearchBar = (IndexSearchBar) findViewById(R.id.index_bar);
        indexSearchBar.setLayout((IndexSearchLayout) indexableLayout);
        infoText = (TextView) findViewById(R.id.txt_info);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setText("提交");
        nextButton.setOnClickListener(new SubmitDoctorsClickListener(this));
        sourceId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while the adapter is empty, so coming back to the page does not add the list
        // a second time. A failed load is tried again on the next resume.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            loadDoctors();
        }
    }

    /**
     * Builds "已选择：" followed by the names, each followed by "、", then a second line with the fee
     * total. Non-empty consultationMoney strings are summed as BigDecimal, divided by 100 and
     * rounded HALF_UP to two decimals. For example, fees "15000" and "4999" sum to 19999 and show
     * ￥199.99. A non-numeric fee throws NumberFormatException.
     */
    final void refreshSelectionSummary() {
        if (selectedDoctors != null && selectedDoctors.size() != 0) {
            BigDecimal decimal = new BigDecimal(0);
            SpannableStringBuilder builder = new SpannableStringBuilder("已选择：");

            for (NamedImageItem selectedDoctor : selectedDoctors) {
                DentistFriendListBean doctor = (DentistFriendListBean) selectedDoctor;
                builder.append(doctor.getName()).append("、");
                if (!TextUtils.isEmpty(doctor.consultationMoney)) {
                    BigDecimal moneyDec = new BigDecimal(doctor.consultationMoney);
                    decimal = decimal.add(moneyDec);
                }
            }
            //去掉最后一个逗号
            builder.delete(builder.length() - 1, builder.length());
            //显示多学科会诊总费用
            builder.append("\n会诊费总额：");
            // Marks where the amount starts, so only "￥…" gets the colour and the label does not.
            int start = builder.length();
            builder.append("￥").append(decimal.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString());
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the amount uncoloured.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#d7b24d")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoText.setText(builder);
        } else {
            infoText.setText("请选择医生");
        }
    }

    /**
     * Shows the loading view, which DoctorListSubscriber or the error helper later hides. The
     * request runs on the io scheduler, and results are observed on the main thread because the
     * subscriber updates views.
     */
    private void loadDoctors() {
        ViewUtils.show(loadingView);
        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        service.getGroupConsultationDoctors(sourceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DoctorListSubscriber(GroupConsultationDocActivity.this));
    }

    /**
     * Joins the selected doctor ids with commas and no trailing comma: ids 7, 9 and 12 give
     * "7,9,12".
     */
    final void submitConsultation() {
        //正在显示进度条，则取消提交
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        //生成doctorIds
        StringBuilder idBuilder = new StringBuilder();
        for (NamedImageItem selectedDoctor : selectedDoctors) {
            if (idBuilder.length() != 0) {
                idBuilder.append(",");
            }
            DentistFriendListBean doctor = (DentistFriendListBean) selectedDoctor;
            idBuilder.append(doctor.id);
        }

        //组装参数
        String pid = getIntent().getStringExtra("pid");
        String des = getIntent().getStringExtra("des");
        String appointTime = getIntent().getStringExtra("appointTime");
        String appoLen = getIntent().getStringExtra("appoLen");
        String appoLenStr = getIntent().getStringExtra("appoLenStr");
        String hospId = getIntent().getStringExtra("hospId");
        String sourceId = this.sourceId;

        //显示进度条
        ViewUtils.show(loadingView);

        // The loading view shown just above blocks a second submit until
        // CreateGroupConsultationSubscriber or the error path hides it.
        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        // The arguments must follow the ApiService parameter order: appoLenStr comes before
        // hospId, and appoLen is last. Reordering them would swap fields with no compile error,
        // since all are Strings.
        service.createGroupConsultation(idBuilder.toString(), pid, des, sourceId, appointTime, appoLenStr, hospId, appoLen)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CreateGroupConsultationSubscriber(this));
    }
}
