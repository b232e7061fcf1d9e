/*
 * Adds more doctors to an existing group consultation, using the same flow as the new-consultation
 * picker. onResume loads candidates for the "id" and "consultationId" extras through
 * MoreDoctorListSubscriber. Selections arrive through MoreDoctorSelectionCallback, and
 * refreshSelectionSummary shows the names and the fee total. Submit sends the comma-joined ids
 * with the consultation id to the save endpoint, and SaveGroupConsultationSubscriber handles the
 * reply. A visible loading view blocks resubmission.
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
 * 续诉多学科会诊【过程】-选择医生
 */
public class GroupConsultationMoreActivity extends TitleBarActivity {
    DentistFriendIndexAdapter adapter = new DentistFriendIndexAdapter();//多学科会诊可选择的医生
    private TextView errorText;
    /**
     * A plain View; MoreDoctorListSubscriber shows it after a successful load, and
     * MoreDoctorSelectionCallback enables it only for a non-empty selection.
     */
    View nextView;
    private IndexableLayout indexableLayout;
    private TextView infoText;
    /**
     * Null until the adapter reports a selection. submitDoctors loops over it without a null
     * check.
     */
    List<NamedImageItem> selectedDoctors = null;
    /**
     * The "id" extra, used only for the candidate request.
     */
    private String sourceId;
    /**
     * Sent with both the candidate request and the save request.
     */
    private String consultationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_consultation);
        //设置选择医生回调
        adapter.setCallback(new MoreDoctorSelectionCallback(this));
        //设置标题信息和其他参数等
        infoText = (TextView) findViewById(R.id.txt_info);
        indexableLayout = (IndexableLayout) findViewById(R.id.recycle);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        indexableLayout.setAdapter(adapter);
        IndexSearchBar indexSearchBar = (IndexSearchBar) findViewById(R.id.index_bar);
        indexSearchBar.setLayout((IndexSearchLayout) indexableLayout);
        errorText = (TextView) findViewById(R.id.txt_error);
        nextView = findViewById(R.id.btn_next);
        nextView.setOnClickListener(new MoreSubmitClickListener(this));
        sourceId = getIntent().getStringExtra("id");
        //已存咨询id
        consultationId = getIntent().getStringExtra("consultationId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests only while the adapter is empty, so resuming does not append the list again. A
        // failed load is retried on the next resume.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            //加载朋友医生列表
            loadDoctors();
        }
    }

    /**
     * Same format and fee arithmetic as the new-consultation picker. For example, one doctor with
     * "30000" shows "已选择：" plus the name, and ￥300.00 on the second line.
     */
    final void refreshSelectionSummary() {
        //未选择医生，则显示（请选择医生）
        if (selectedDoctors == null || selectedDoctors.size() == 0) {
            infoText.setText("请选择医生");
            return;
        }
        //显示标题上的提示信息，包括选择的医生和会诊费
        //选择了医生
        BigDecimal decimal = new BigDecimal("0");
        SpannableStringBuilder builder = new SpannableStringBuilder("已选择：");
        for (NamedImageItem selectedDoctor : selectedDoctors) {
            DentistFriendListBean doctor = (DentistFriendListBean) selectedDoctor;
            builder.append(doctor.getName()).append("、");
            // Null or empty fees add nothing; a non-numeric string throws NumberFormatException in
            // the BigDecimal constructor.
            if (!TextUtils.isEmpty(doctor.consultationMoney)) {
                BigDecimal moneyDec = new BigDecimal(doctor.consultationMoney);
                decimal = decimal.add(moneyDec);
            }
        }

        //去掉最后一个逗号
        builder.delete(builder.length() - 1, builder.length());
        //显示多学科会诊总费用
        builder.append("\n会诊费总额：");
        // Start of the coloured "￥…" part; the label before it keeps the default colour.
        int start = builder.length();
        builder.append("￥").append(decimal.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString());
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#d7b24d")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoText.setText(builder);
    }

    /**
     * 加载医生列表
     */
    private void loadDoctors() {
        //显示加载中
        ViewUtils.show(loadingView);
        //创建请求
        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        // The result is observed on the main thread because MoreDoctorListSubscriber touches views
        // and the adapter.
        ApiService service = retrofit.create(ApiService.class);
        service.getContinueConsultationDoctors(sourceId, consultationId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MoreDoctorListSubscriber(this));
    }

    /**
     * 提交选择的医生
     */
    final void submitDoctors() {
        //正在显示进度条，则取消提交
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        //生成doctorIds
        StringBuilder idBuilder = new StringBuilder();
        // Precondition: selectedDoctors is non-null, otherwise this loop throws. The ids are
        // joined with commas, e.g. "3,8".
        for (NamedImageItem selectedDoctor : selectedDoctors) {
            if (idBuilder.length() != 0) {
                idBuilder.append(",");
            }
            DentistFriendListBean doctor = (DentistFriendListBean) selectedDoctor;
            idBuilder.append(doctor.id);
        }

        //先保存额外的医生
        ViewUtils.show(loadingView);
        // The loading view shown above stays visible until SaveGroupConsultationSubscriber or the
        // error helper hides it, so repeated taps return early.
        Retrofit retrofit = new DefaultRetrofitFactory().createRetrofit();
        ApiService service = retrofit.create(ApiService.class);
        service.saveContinueDoctors(consultationId, idBuilder.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SaveGroupConsultationSubscriber(this));
    }
}
