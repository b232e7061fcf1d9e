package com.calnotix.ykpsychosis.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.GroupDetailsResponse;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * Home page of one group (extra "id", opened from the directory): hosts GroupInfoFragment and,
 * for a doctor who is not a member, offers "申请加入".
 */
public class GroupNewHomeActivity extends BaseActivity implements ApiRequests.GroupDetailsCallback, View.OnClickListener {

    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_new_home);
        groupId = getIntent().getStringExtra("id");
        // Through setTitle, so the title survives onPostCreate re-applying the activity title.
        setTitle("医生集团");
        rightButton.setOnClickListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.group_container, GroupInfoFragment.newInstance(null, groupId)).commit();
        }
        ApiRequests.fetchGroupDetails(this, this, loadingView, groupId);
    }

    /**
     * GroupInfoFragment sets the group name as the activity title; show it in the title bar.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        showText(titleView, title == null ? null : title.toString());
    }

    @Override
    public void onSuccess(GroupDetailsResponse response) {
        // ifExist "1": already a member, so no join request.
        if (!"1".equals(response.data.ifExist)) {
            ViewUtils.show(rightButton);
        }
    }

    @Override
    public void onClick(View v) {
        Navigator.openApplyJoin(this, groupId, "groupDetails");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ApplyJoinActivity returns 1000 once the request is sent.
        if (requestCode == 1001 && resultCode == 1000) {
            ViewUtils.hide(rightButton);
        }
    }
}
