/*
 * Handles the doctor-group response requested by ContactsFragment.loadDentistFriends. On success
 * it hands the groups to the dentist adapter, redraws it, and stores them with PreferenceStore.
 * The fragment's later dentist list updates read them back with loadGroupList. An expired login
 * logs the user out; other codes and errors change nothing.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;

class DentistFriendsSubscriber extends rx.Subscriber {
    final ContactsFragment contactsFragment;

    DentistFriendsSubscriber(ContactsFragment fragment) {
        contactsFragment = fragment;
    }

    @Override
    public void onNext(Object responseObj) {
        // The raw Subscriber receives Object, so this cast depends on the request emitting
        // BaseTArrayResponse<GroupHomeItemResponse>.
        handleDentistFriendsResponse((BaseTArrayResponse<GroupHomeItemResponse>) responseObj);
    }

    /**
     * 牙医好友群组信息
     */
    public void handleDentistFriendsResponse(BaseTArrayResponse<GroupHomeItemResponse> response) {
        // Stops once the fragment has no activity, since the adapter update and the preference
        // write both need it.
        if (contactsFragment.getActivity() == null) {
            return;
        }

        if (response != null && response.getResultCode() == 1 && response.data != null) {
            // Uses the adapter created by the fragment's latest initAdapters call.
            contactsFragment.dentistFriendAdapter.setGroups(response.data);
            contactsFragment.dentistFriendAdapter.notifyDataSetChanged();
            PreferenceStore.saveGroupList(contactsFragment.getActivity(), response.data);
        } else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode) {
            // 登陆过期处理
            UserSession.logout(contactsFragment.getActivity(), response);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
