/*
 * Edits a group's name, specialities and introduction. onCreate fills the name from the title
 * extra and asks fetchGroupHome for the group; its reply overwrites all three fields and keeps
 * logo and coreImg. The save button checks the name, refuses a second submit while the overlay is
 * showing, and sends saveGroup, and GroupInfoSaveSubscriber returns the trimmed name that was
 * sent.
 */
package com.calnotix.ykpsychosis.ui.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.GroupHome;
import com.calnotix.ykpsychosis.model.GroupHomeGroup;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

/**
 * "集团信息" of group settings (extras "id", "title"): edits the group's name, specialities and
 * introduction; returns RESULT_OK with the saved name as "title".
 */
public class GroupInfoActivity extends BaseActivity implements ApiRequests.GroupHomeCallback, View.OnClickListener {

    private String groupId;
    private EditText nameEdit;
    private EditText specializesEdit;
    private EditText introductionEdit;
    /**
     * Fields not edited here are sent back as loaded.
     */
    private String logo;
    private String coreImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        showText(titleView, "集团信息");
        groupId = getIntent().getStringExtra("id");
        nameEdit = (EditText) findViewById(R.id.edt_name);
        specializesEdit = (EditText) findViewById(R.id.edt_specializes);
        introductionEdit = (EditText) findViewById(R.id.edt_introduction);
        // Shows the known name at once; onSuccess replaces it, along with anything typed before
        // the reply arrives.
        nameEdit.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.btn_ok).setOnClickListener(this);
        ApiRequests.fetchGroupHome(this, this, groupId);
    }

    @Override
    public void onSuccess(BaseTResponse<GroupHome> response) {
        GroupHomeGroup group = response.data.getGroup();
        // A reply without a group leaves the fields as they are and logo and coreImg null.
        if (group == null) return;
        nameEdit.setText(group.getName());
        specializesEdit.setText(group.getSpecializes());
        introductionEdit.setText(group.getGroupintroduction());
        // Both stay null until the reply arrives, so a save made before then sends them as null.
        logo = group.getLogo();
        coreImg = group.getCoreImg();
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        // Only the name is required; it is trimmed first, so a name of spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入集团名称");
            return;
        }
        // Checked after validation, so an empty name still gets its toast while a save is running.
        if (loadingView.getVisibility() == View.VISIBLE)
            return;
        ViewUtils.show(loadingView);
        // specialists is not edited here; a null field is left out of the form.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .saveGroup(groupId, name, null, logo, coreImg,
                        specializesEdit.getText().toString().trim(), introductionEdit.getText().toString().trim())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GroupInfoSaveSubscriber(this, name));
    }
}
