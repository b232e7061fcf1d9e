/*
 * Fills the referral dentist list from the server reply. On success it converts the dentists to
 * contacts, builds the letter-to-position index used by the side letter bar, attaches the adapter
 * and toggles the empty view by row count. An expired login logs out, and other failures show the
 * empty view with the server's message or a fallback. The contacts and letterIndexMap fields are
 * shared with LetterIndexTouchListener, so they are replaced together here.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.ReferralDentistResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.ContactHelper;
import com.calnotix.ykpsychosis.util.UserSession;

import java.util.List;

class DentistListSubscriber extends rx.Subscriber {

    final ReferralDentistListActivity activity;

    DentistListSubscriber(final ReferralDentistListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final Object t) {
        handleDentistList((ReferralDentistResponse) t);
    }

    @Override
    public void onError(final Throwable e) {
        // On a network error the adapter is refilled with the contacts and index the activity
        // already holds, so a previously loaded list stays on screen.
        activity.adapter.setContacts(activity.contacts, activity.letterIndexMap);
        CommonUtils.showNetworkErrorAndClear(activity, e.toString(), activity.loadingViews);
    }

    @Override
    public void onCompleted() {}

    public void handleDentistList(final ReferralDentistResponse referralDentistResponse) {
        if( referralDentistResponse != null && referralDentistResponse.getResultCode() == 1 && referralDentistResponse.getData() != null ) {
            List<DentistFriendListBean> dentists = referralDentistResponse.getData();
            activity.contacts = ContactHelper.convertDentists(dentists);
            // The index is built from the freshly converted contacts, so it must follow that
            // assignment; built earlier, it would map letters to old positions.
            activity.letterIndexMap = ContactHelper.buildSectionIndex(activity.contacts);
            activity.listView.setAdapter(activity.adapter);
            activity.adapter.setContacts(activity.contacts, activity.letterIndexMap);

            // The count is read after setContacts, so it reflects the new data.
            if (activity.adapter.getCount() > 0) {
                ViewUtils.hide(activity.noDataView);
            } else {
                ViewUtils.show(activity.noDataView);
            }
        } else if( referralDentistResponse != null && referralDentistResponse.getResultCode() == AppConfig.loginExpiredCode) {
            //登录过期
            UserSession.logout(activity, referralDentistResponse);
        } else {
            ViewUtils.show(activity.noDataView);
            if( referralDentistResponse != null ) {
                activity.showMessage(TextUtils.isEmpty(referralDentistResponse.getErrorMsg()) ? "暂无数据" : referralDentistResponse.getErrorMsg());
            } else {
                activity.showMessage("暂无数据");
            }
        }
        // Runs after all three branches, including logout.
        ViewUtils.hide(activity.loadingViews);
    }
}
