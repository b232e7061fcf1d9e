/*
 * Withdrawal screen. It shows the balance and the bank account passed in by the intent, lets the
 * user open the account editor, and validates and submits a withdrawal amount. The account name,
 * card number, balance and account id are read once in initData, and onActivityResult updates the
 * name and a masked card number when the editor returns. The confirm path checks the balance, the
 * account and the amount in that order before sending the request through Retrofit with RxJava to
 * a subscriber that receives this activity.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * 提现界面
 */
public class MineTurnOutActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout editAccountLayout;
    private TextView balanceView;
    private TextView accountView;
    private EditText moneyInput;
    private TextView sureButton;
    /**
     * Bank name and card number; both must be non-empty before a withdrawal can be submitted.
     */
    private String backName;
    private String backNum;
    /**
     * The balance string from the intent. It is shown as given and converted only when the user
     * confirms.
     */
    private String money;
    /**
     * Passed both to the account editor and to the withdrawal request, so both refer to the same
     * account.
     */
    private String accountId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mime_turn_out);
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        editAccountLayout = (RelativeLayout) findViewById(R.id.mine_turn_out_edit_account_layout);
        balanceView = (TextView) findViewById(R.id.mine_turn_out_balance);
        accountView = (TextView) findViewById(R.id.mine_edit_account);
        moneyInput = (EditText) findViewById(R.id.mine_turn_out_money);
        sureButton = (TextView) findViewById(R.id.mine_turn_out_sure);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        setText(titleView, "\u63d0\u73b0");
        backName = getIntent().getStringExtra("backName");
        backNum = getIntent().getStringExtra("backNum");
        money = getIntent().getStringExtra("money");
        accountId = getIntent().getStringExtra("accountId");

        // setText with a null balance leaves the view empty. The confirm check treats that empty
        // balance as a zero balance.
        balanceView.setText(money);
        // The account line is filled only when both the bank name and the number are present, on
        // separate lines.
        if (!TextUtils.isEmpty(backName) && !TextUtils.isEmpty(backNum)) {
            accountView.setText(backName + "\n" + backNum);
        }
        ViewUtils.setOnClickListeners(this, editAccountLayout, sureButton);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_turn_out_edit_account_layout: {
                Navigator.openEditBackAccount(this, accountId);
            }
            break;
            case R.id.mine_turn_out_sure: {
                if (TextUtils.isEmpty(money)) {
                    showMessage("\u8d26\u6237\u4f59\u989d\u4e3a0\uff0c\u65e0\u6cd5\u63d0\u73b0");
                    return;
                }
                // The balance and the entered amount both go through toCents, so the comparison
                // below uses values of the same form.
                String totalMoney = CommonUtils.toCents(money);
                if (TextUtils.isEmpty(backName) || TextUtils.isEmpty(backNum)) {
                    showMessage("\u8bf7\u7f16\u8f91\u60a8\u7684\u8d26\u6237");
                    return;
                }
                String moneyStr = moneyInput.getText().toString().trim();
                // An amount toCents rejects, such as "12.345" or ".", converts to "" and is asked for again.
                moneyStr = CommonUtils.toCents(moneyStr);
                if (TextUtils.isEmpty(moneyStr)) {
                    showMessage("\u8bf7\u8f93\u5165\u63d0\u73b0\u91d1\u989d");
                    return;
                }
                // Withdrawing an amount equal to the balance is allowed; only a larger amount is
                // refused.
                if (Double.parseDouble(moneyStr) > Double.parseDouble(totalMoney)) {
                    showMessage("\u63d0\u73b0\u91d1\u989d\u4e0d\u80fd\u5927\u4e8e\u8d26\u6237\u4f59\u989d");
                    return;
                }

                // 提交申请提现请求
                submitWithdraw(accountId, moneyStr);
            }
            break;
        }
    }

    /**
     * 申请提现
     */
    private void submitWithdraw(String accountId, String money) {
        ViewUtils.show(loadingLayout);
        new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class)
                .withdrawCash(accountId, money)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WithdrawSubscriber(this));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with request code 1001 and result code 1000 changes the account.
        if (resultCode == 1000 && requestCode == 1001) {
            backName = data.getStringExtra("bankName");
            backNum = data.getStringExtra("bankNum");
            // Keeps the first and last four characters around "***", so "6222021234567890" is
            // shown as "6222***7890". A number shorter than 4 characters is shown unchanged.
            if (backNum.length() >= 4) {
                backNum = backNum.substring(0, 4) + "***" + backNum.substring(backNum.length() - 4, backNum.length());
            }
            accountView.setText(backName + "\n" + backNum);
        }
    }
}
