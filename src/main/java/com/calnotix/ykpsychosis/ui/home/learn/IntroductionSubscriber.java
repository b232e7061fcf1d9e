/*
 * Fills an IntroductionActivity from one guide introduction response received through RxJava. A
 * result code of 1 with data writes the detail path and purchase id into activity fields, loads
 * the header and floating images and passes the editor list to the adapter. The login-expired code
 * logs the user out, and any other result shows an alert and the tips view. Every onNext path ends
 * by hiding the progress layout, and onError hands that layout to
 * CommonUtils.showNetworkErrorAndClear.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.IntroductionInfoResponse;
import com.calnotix.ykpsychosis.model.IntroductionResponse;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;

import rx.Subscriber;

class IntroductionSubscriber extends Subscriber {

    final IntroductionActivity activity;

    IntroductionSubscriber(IntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        showIntroduction((IntroductionResponse) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        CommonUtils.showNetworkErrorAndClear(activity,e.toString(),activity.progressLayout);
    }

    public void showIntroduction(IntroductionResponse response){
        if (response.getResultCode() == 1 && response.data != null){
            // Other code in the activity reads detailsPath and purchaseId, so they are stored
            // before any view is filled.
            activity.detailsPath = response.data.guideContent;
            ViewUtils.hide(activity.tipsView);
            IntroductionInfoResponse introductionData = response.data;
            ImageLoader.getInstance().load2(activity, introductionData.blankPageUrl, activity.headerImageView);
            activity.headerTitleView.setText(introductionData.guidenName);
            activity.headerContentView.setText(introductionData.guiIntro);
            activity.purchaseId = introductionData.purchaseID;
            // The stored layer flag decides whether the floating layer appears. A non-empty flag
            // hides the layer. An empty flag shows it and saves this guide's bookLog as the flag,
            // so later loads take the hide branch.
            if (!PreferenceStore.loadLayerFlag(activity).equals("")){
                ViewUtils.hide(activity.floatingLayer);
            }else {
                ViewUtils.show(new View[]{activity.floatingLayer});
                PreferenceStore.saveLayerFlag(activity, introductionData.bookLog);
            }
            // The floating image loads in both branches, so it is ready whenever the layer is
            // visible.
            ImageLoader.getInstance().load2(activity, introductionData.bookLog, activity.floatingImage);
            // A null editor list leaves the adapter's current items in place and shows the tips
            // view with an alert.
            if (introductionData.editorlist != null){
                activity.adapter.setItems(introductionData.editorlist);
            }else {
                ViewUtils.show(new View[]{activity.tipsView});
                activity.showAlert("暂无数据");
            }
        }else if (response != null && response.getResultCode() == AppConfig.loginExpiredCode){
            UserSession.logout(activity,response);
        }else {
            activity.showAlert(response == null || TextUtils.isEmpty(response.getErrorMsg()) ? "暂无数据" : response.getErrorMsg());
            ViewUtils.show(new View[]{activity.tipsView});
        }
        // This runs after every branch, including logout, so the progress layout never stays
        // visible once a response arrives.
        ViewUtils.hide(activity.progressLayout);
    }
}
