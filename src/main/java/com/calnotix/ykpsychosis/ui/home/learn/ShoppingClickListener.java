/*
 * Validates the shopping form and submits a guide purchase. The checks run in a fixed order, and
 * the first one that fails shows its alert and stops. Only when all pass is the progress layout
 * shown and the purchaseGuide request sent. PurchaseSubscriber later hides that progress layout.
 */
package com.calnotix.ykpsychosis.ui.home.learn;

import android.text.TextUtils;
import android.view.View;

import com.torvenex.developtools.utils.ValidateUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

class ShoppingClickListener implements View.OnClickListener{

    final ShoppingActivity activity;

    ShoppingClickListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameInput.getText().toString().trim();
        String phone = activity.phoneInput.getText().toString().trim();
        String address = activity.addressInput.getText().toString().trim();
        // An empty goodsId is reported as a network error rather than a form problem, because it
        // comes from the activity and not from the user.
        if (TextUtils.isEmpty(activity.goodsId)){
            activity.showAlert("网络错误，请稍后重试");
        }else if (TextUtils.isEmpty(name)){
            activity.showAlert("请输入姓名");
        }else if (TextUtils.isEmpty(phone)){
            activity.showAlert("请输入联系方式");
        }else if (!ValidateUtils.isPhoneNumber(phone)){
            activity.showAlert("请输入正确的联系方式");
        }else if (TextUtils.isEmpty(address)){
            activity.showAlert("请输入地址");
        }else {
            ViewUtils.show(new View[]{activity.progressLayout});
            DefaultRetrofitFactory retrofitFactory = new DefaultRetrofitFactory();
            // The request runs on the io scheduler, and its result is delivered on the Android
            // main thread, so PurchaseSubscriber can touch views.
            retrofitFactory.createRetrofit().create(ApiService.class)
                    .purchaseGuide(name, phone, activity.goodsId, address)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PurchaseSubscriber(this));
        }
    }
}
