/*
 * Shows the amount of an order passed in by intent and collects a payment password for it.
 * onCreate binds the views and then reads the "orderMoney" and "orderId" extras, showing the money
 * after a yuan sign. Entries in the password grid go to a PayPasswordListener that is given this
 * activity. requestPay sends its two strings through ApiService.notifyApp on an IO thread and
 * hands the result to an AccountPaySubscriber on the main thread.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.gridpasswordview.GridPasswordView;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;

import retrofit2.Retrofit;

/**
 * 资金，输入支付密码界面
 *
 */
public class AccountPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView closeButton;
    /**
     * Package-private, like orderId and requestPay, so other classes in this package can reach it.
     */
    GridPasswordView passwordView;

    private TextView moneyText;

    String orderId;
    private String orderMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_pay);
        // initViews must run first, because initData writes into moneyText and passwordView, which
        // stay null until they are found.
        initViews();
        initData();
    }

    private void initViews() {
        closeButton = (TextView) findViewById(R.id.account_pay_close);
        passwordView = (GridPasswordView) findViewById(R.id.gpv_normal);
        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
        moneyText = (TextView) findViewById(R.id.account_pay_money);
    }

    private void initData() {
        initTitle(titleView, "付款结果");

        orderMoney = getIntent().getStringExtra("orderMoney");
        orderId = getIntent().getStringExtra("orderId");

        // A missing "orderMoney" extra gives null, which is shown as "￥null".
        moneyText.setText("￥" + orderMoney);

        ViewUtils.setOnClickListeners(this, closeButton);
        passwordView.setOnPasswordChangedListener(new PayPasswordListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_pay_close:
                finish();
                break;
        }
    }

    void requestPay(String tag, String keyword) {
        DefaultRetrofitFactory factory = new DefaultRetrofitFactory();
        Retrofit retrofit = factory.createRetrofit();
        retrofit.create(ApiService.class)
                .notifyApp(
                        tag,
                        keyword)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AccountPaySubscriber(this));
    }

}
