/*
 * Lists the doctors available for an existing transfer, with no group row, so the user can
 * reassign that transfer to another doctor. onCreate wires the list and the submit button and
 * reads the "id" and "transferId" extras. onResume loads the doctors through ApiRequests with both
 * values, and onSuccess fills the list or shows an error text. GroupTransferOnlyDocListener
 * records the selection and GroupTransferOnlyDocClickListener calls transferDoctor.
 * ModifyTransferSubscriber finishes with RESULT_OK on success, which makes TransferActivity
 * reload.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PatientIndexAdapter2;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiRequests.DentistFriendListCallback;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.index.NamedImageItem;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.view.IndexSearchBar;

import java.util.List;

import me.yokeyword.indexablerv.IndexSearchLayout;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 修改转诊医生，只列出医生
 */
public class GroupTransferOnlyDocActivity extends TitleBarActivity implements DentistFriendListCallback {

    private PatientIndexAdapter2 adapter = new PatientIndexAdapter2();

    private IndexableLayout recycleLayout;

    private TextView errorText;


    private String patientId, transferId;
    /**
     * Written by GroupTransferOnlyDocListener. transferDoctor casts element 0 to
     * DentistFriendListBean, which matches the rows onSuccess puts in the adapter.
     */
    List<NamedImageItem> selectedItems = null;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_huanzhe);

        adapter.setListener(new GroupTransferOnlyDocListener(this));
        recycleLayout = (IndexableLayout) findViewById(R.id.recycle);
        recycleLayout.setLayoutManager(new LinearLayoutManager(this));
        recycleLayout.setAdapter(adapter);
        IndexSearchBar indexBar = (IndexSearchBar) findViewById(R.id.index_bar);
        indexBar.setLayout((IndexSearchLayout) recycleLayout);

        errorText = (TextView) findViewById(R.id.txt_error);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setText("提交");
        nextButton.setOnClickListener(new GroupTransferOnlyDocClickListener(this));

        patientId = getIntent().getStringExtra("id");
        transferId = getIntent().getStringExtra("transferId");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while the adapter is empty, so resuming keeps a list already shown and a
        // failed load is retried.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            ApiRequests.fetchDentistFriendList(this, this, loadingView, patientId, transferId);
        }
    }

    /**
     * Code 1 with data shows the list and the submit button, and the login-expired code logs out.
     * Otherwise the server message is shown, or "暂无数据" (no data) when that message is empty or the
     * reply is null.
     */
    @Override
    public void onSuccess(BaseTArrayResponse<DentistFriendListBean> baseBean) {
        if (baseBean != null && baseBean.getResultCode() == 1 && baseBean.data != null) {
            adapter.setItems(baseBean.data);
            adapter.refresh();
            nextButton.setVisibility(View.VISIBLE);
        } else if (baseBean != null && baseBean.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(this, baseBean);
        } else if (baseBean != null) {
            errorText.setText(TextUtils.isEmpty(baseBean.getErrorMsg()) ? "暂无数据" : baseBean.getErrorMsg());
        } else {
            errorText.setText("暂无数据");
        }

    }

    /**
     * Sends the reassignment using the "transferId" extra and the id of the first selected doctor.
     */
    final void transferDoctor() {
        DentistFriendListBean bean = (DentistFriendListBean) selectedItems.get(0);
        String doctorId = bean.id;
        // A visible loading view marks a request in flight, so extra taps are ignored.
        if (loadingView.getVisibility() == View.VISIBLE)
            return;
        ViewUtils.show(loadingView);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // Runs on the io scheduler and delivers to the main thread, where ModifyTransferSubscriber
        // shows a toast and closes the screen.
        api.transferTreatmentToDoctor(getIntent().getStringExtra("transferId"), doctorId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModifyTransferSubscriber(this));
    }

}
