/*
 * Lists the group's doctors and sets one of them as the group's director. onCreate fetches the
 * doctors through ApiRequests with this activity as the callback. onSuccess pre-marks the doctor
 * whose id matches the "master" extra, then fills the indexed list. The OK button sends
 * setGroupAdministrator for groupId and the first entry of masterList, and SetMasterSubscriber
 * handles the reply. The loading view's visibility also serves as the busy flag between
 * selectMaster and that reply.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.PatientIndexAdapter2;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Picks the group's director (administrator) from its doctors (extras "id" = group, "master" =
 * current director id); returns RESULT_OK with "id" and "name" (SetMasterSubscriber).
 */
public class GroupMasterActivity extends BaseActivity implements ApiRequests.DentistFriendCallback {

    /**
     * Group id from the "id" extra. It scopes both the doctor-list fetch and the administrator
     * update, so it is read before either request is made.
     */
    private String groupId;
    /**
     * Created at field initialisation, so the row listener and the selection can be set on it
     * before the list layout receives it.
     */
    private PatientIndexAdapter2 adapter = new PatientIndexAdapter2();
    /**
     * The chosen doctor (0 or 1 entries), written by MasterListListener.
     */
    List masterList;
    View okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_master);
        showText(titleView, "集团主任");
        groupId = getIntent().getStringExtra("id");

        adapter.setListener(new MasterListListener(this));
        IndexableLayout listLayout = (IndexableLayout) findViewById(R.id.recycle);
        listLayout.setLayoutManager(new LinearLayoutManager(this));
        listLayout.setAdapter(adapter);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new GroupMasterClickListener(this));

        // The error TextView goes to the request helper along with the loading view, and this
        // activity is the callback, so a successful reply arrives in onSuccess.
        ApiRequests.fetchDentistFriends(this, this, loadingView, (TextView) findViewById(R.id.txt_error), groupId);
    }

    @Override
    public void onSuccess(BaseTArrayResponse<DentistFriendListBean> response) {
        // The current director is shown checked.
        String masterId = getIntent().getStringExtra("master");
        // Marking happens before setItems and refresh, so the director is already checked when the
        // list is drawn. If several ids matched, the last setSelectedItem call would win.
        for (DentistFriendListBean bean : response.data) {
            // Without a "master" extra, masterId is null and nothing is pre-checked. Calling
            // equals on masterId also tolerates a null bean.id.
            if (masterId != null && masterId.equals(bean.id)) {
                adapter.setSelectedItem(bean);
            }
        }
        adapter.setItems(response.data);
        adapter.refresh();
        // An empty reply still reaches setItems and refresh, so the list is cleared before the
        // placeholder text is shown.
        if (response.data.isEmpty()) {
            showText((TextView) findViewById(R.id.txt_error), "暂无数据");
        }
    }

    void selectMaster() {
        // Nothing chosen, or a request already in flight.
        if (CollectionUtils.size(masterList) == 0 || loadingView.getVisibility() == View.VISIBLE)
            return;
        // Only the first entry is used, and it is cast from the raw List.
        DentistFriendListBean bean = (DentistFriendListBean) masterList.get(0);
        // Showing the loading view here arms the guard above, so further taps return early until
        // the loading view is hidden again.
        ViewUtils.show(loadingView);
        // The request runs on the io scheduler, and the reply is observed on the main thread
        // because SetMasterSubscriber works with the activity.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .setGroupAdministrator(groupId, bean.id)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SetMasterSubscriber(this, bean));
    }
}
