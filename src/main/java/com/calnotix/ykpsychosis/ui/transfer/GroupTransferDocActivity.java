/*
 * Lists the doctors of one group so the user can pick either the group itself, shown as a header
 * row, or a single doctor, and then submit a new transfer. onCreate wires the indexed list, the
 * header section and the submit button. onResume loads the doctors through ApiRequests and adds
 * the group row once, and onSuccess fills the adapter. GroupTransferDocListener keeps the
 * selection in selectedItems and toggles the button, GroupTransferDocClickListener calls
 * submitTransfer, and CreateTransferSubscriber handles the reply. The "id" extra, stored in
 * patientId, becomes the header item's id and is sent with both requests.
 */
package com.calnotix.ykpsychosis.ui.transfer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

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
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.view.IndexSearchBar;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexSearchLayout;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

/**
 * 选择医生集团或其中的医生，提交转诊
 */
public class GroupTransferDocActivity extends TitleBarActivity implements DentistFriendListCallback {

    private PatientIndexAdapter2 adapter = new PatientIndexAdapter2();

    private IndexableLayout recycleLayout;

    /**
     * Header section under index "#", titled "医生集团" (doctor group). It starts with an empty list
     * and gets its one GroupHomeItemResponse in refreshHeader.
     */
    private SimpleHeaderAdapter sectionHeader = new SimpleHeaderAdapter(adapter, "#", "医生集团", new ArrayList<>());
    private String patientId;
    /**
     * Guards refreshHeader so the group row is added only once, even when onResume runs it again
     * while the list is still empty.
     */
    private boolean headerAdded;
    /**
     * Written by GroupTransferDocListener from the adapter and null until its first callback.
     * submitTransfer reads element 0.
     */
    List<NamedImageItem> selectedItems = null;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_huanzhe);

        adapter.setListener(new GroupTransferDocListener(this));
        recycleLayout = (IndexableLayout) findViewById(R.id.recycle);
        recycleLayout.setLayoutManager(new LinearLayoutManager(this));
        recycleLayout.setAdapter(adapter);
        recycleLayout.addHeaderAdapter(sectionHeader);
        IndexSearchBar indexBar = (IndexSearchBar) findViewById(R.id.index_bar);
        indexBar.setLayout((IndexSearchLayout) recycleLayout);

        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setText("提交");
        nextButton.setOnClickListener(new GroupTransferDocClickListener(this));
        patientId = getIntent().getStringExtra("id");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while the adapter is empty, so coming back from another screen keeps a
        // loaded list. A failed or empty load is retried on the next resume.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            ApiRequests.fetchDentistFriendList(this, this, loadingView, patientId, null);
            refreshHeader();
        }
    }

    /**
     * Builds the group row from the "id", "title" and "logo" extras, then refreshes the header so
     * it is drawn.
     */
    private void refreshHeader() {
        if (headerAdded)
            return;
        headerAdded = true;
        GroupHomeItemResponse groupHomeItemResponse = new GroupHomeItemResponse();
        groupHomeItemResponse.id = patientId;
        groupHomeItemResponse.name = getIntent().getStringExtra("title");
        groupHomeItemResponse.logo = getIntent().getStringExtra("logo");
        sectionHeader.addData(groupHomeItemResponse);
        sectionHeader.notifyDataSetChanged();
    }

    /**
     * Code 1 with data fills the list and reveals the submit button. The login-expired code logs
     * the user out, and any other reply leaves the screen as it is.
     */
    @Override
    public void onSuccess(BaseTArrayResponse<DentistFriendListBean> baseBean) {
        if (baseBean != null && baseBean.getResultCode() == 1 && baseBean.data != null) {
            adapter.setItems(baseBean.data);
            adapter.refresh();
            nextButton.setVisibility(View.VISIBLE);
        } else if (baseBean != null && baseBean.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(this, baseBean);
        }
    }

    /**
     * Builds the request from the first selected item. A GroupHomeItemResponse sends school "2"
     * with no doctor id, and a DentistFriendListBean sends school "1" with its own id. Any other
     * type sends null for both.
     */
    final void submitTransfer() {
        // A visible loading view marks a request in flight, so repeated taps send no duplicate
        // request.
        if (loadingView.getVisibility() == View.VISIBLE)
            return;
        String school;
        NamedImageItem namedImageItem = selectedItems.get(0);
        String doctorId;
        if (namedImageItem instanceof GroupHomeItemResponse) {
            doctorId = null;
            school = "2";
        } else if (namedImageItem instanceof DentistFriendListBean) {
            school = "1";
            doctorId = ((DentistFriendListBean) namedImageItem).id;
        } else {
            school = null;
            doctorId = null;
        }
        // uid comes from the stored login. pid and the remark are extras that
        // PatientSelectClickListener and PatientDesActivity added earlier in the chain.
        String uid = PreferenceStore.loadLogin((Context) this).id;
        String pid = getIntent().getStringExtra("pid");
        final String remark = getIntent().getStringExtra("des");
        ViewUtils.show(loadingView);
        final ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // The call runs on the io scheduler and its reply is observed on the main thread, where
        // CreateTransferSubscriber updates views.
        api.submitTransfer(uid, doctorId, pid, remark, patientId, "2", school).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CreateTransferSubscriber(this));
    }
}
