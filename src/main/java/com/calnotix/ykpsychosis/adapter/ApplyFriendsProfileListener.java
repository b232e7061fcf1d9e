package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.model.ApplyFriendsItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * 跳转到申请者的资料页
 */

class ApplyFriendsProfileListener implements View.OnClickListener {

    final ApplyFriendsAdapter2 adapter;
    final ApplyFriendsItemResponse response;

    ApplyFriendsProfileListener(ApplyFriendsAdapter2 adapter, ApplyFriendsItemResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // Opens the applicant's dentist details using fromDid, whatever the application status.
        Navigator.openDentistDetails(adapter.activity, response.fromDid);
    }

}
