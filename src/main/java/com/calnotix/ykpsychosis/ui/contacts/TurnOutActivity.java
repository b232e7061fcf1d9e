/*
 * Lets a doctor move money from a group account to another doctor. The group's balance and id come
 * from intent extras. Tapping the receipt row opens the referral doctor list, and onActivityResult
 * stores the chosen doctor's id and shows the name. Confirming checks the amount with
 * CommonUtils.toCents and against the balance, then sends the group id, doctor id and cents string
 * to withdrawGroupFunds. TurnOutSubscriber handles the reply.
 */
package com.calnotix.ykpsychosis.ui.contacts;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 医生对集团转出界面
 */
public class TurnOutActivity extends BaseActivity implements View.OnClickListener {

    private TextView balanceView;
    private TextView receiptView;
    private RelativeLayout receiptLayout;
    private TextView dentistNameView;
    private EditText moneyInput;
    private TextView sureView;
    /**
     * Displayed balance text from the "groupAccount" extra; it may carry a "￥" sign, which is
     * stripped before comparing amounts.
     */
    private String groupAccount;
    private String groupId;
    /**
     * Stays null until a doctor is picked in onActivityResult.
     */
    private String dentistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.turn_out);
        initActionBar();
        initViews();
        initData();
    }

    private void initViews() {
        balanceView = (TextView) findViewById(R.id.turn_out_balance);
        receiptView = (TextView) findViewById(R.id.turn_out_receipt);
        receiptLayout = (RelativeLayout) findViewById(R.id.turn_out_receipt_layout);
        // Looks up the same view id as receiptView, so both fields refer to one TextView.
        dentistNameView = (TextView) findViewById(R.id.turn_out_receipt);
        moneyInput = (EditText) findViewById(R.id.turn_out_money);
        sureView = (TextView) findViewById(R.id.turn_out_sure);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        showText(titleView, "转出");
        groupAccount = getIntent().getStringExtra("groupAccount");
        groupId = getIntent().getStringExtra("groupId");
        // The balance is shown exactly as received, with "元" appended.
        balanceView.setText(groupAccount + "元");
        ViewUtils.setOnClickListeners(this, receiptLayout, sureView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.turn_out_receipt_layout:
                // The receiving doctor is picked in ReferralDentistListActivity (result 1000 for 1001).
                Navigator.openReferralDentistList(this, "");
                break;
            case R.id.turn_out_sure:
                String moneyStr = moneyInput.getText().toString().trim();
                // An amount toCents rejects, such as "12.345" or ".", is asked for again.
                if (TextUtils.isEmpty(CommonUtils.toCents(moneyStr))) {
                    showAlert("请输入转出金额");
                    return;
                }
                // Removes the currency sign so the text parses as a number. For example, "￥120.50"
                // becomes "120.50".
                String balance = groupAccount.replace("￥", "");
                String cents = CommonUtils.toCents(moneyStr);
                CommonUtils.logDebug(this, cents + "金额对比: " + CommonUtils.toCents(balance));
                // The comparison is strict, so moving out exactly the whole balance is allowed.
                if (Double.parseDouble(moneyStr) > Double.parseDouble(balance)) {
                    showAlert("您转出的金额不能大于账户余额");
                    return;
                }
                submitTurnOut(cents);
                break;
        }
    }

    /**
     * The dollar parameter receives the string produced by toCents, and that string goes straight
     * to the request.
     */
    private void submitTurnOut(String dollar) {
        CommonUtils.logError(this, "医生ID：" + dentistId);
        ViewUtils.show(loadingLayout);
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class);
        apiService.withdrawGroupFunds(groupId, dentistId, dollar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TurnOutSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000 &&
                requestCode == 1001) {
            // The doctor's extras are read only when the result is 1000 for request 1001, the pair
            // ReferralDentistListActivity produces.
            String dentistName = data.getStringExtra("dentistName");
            dentistId = data.getStringExtra("dentistId");
            showText(dentistNameView,dentistName);
        }
    }
}
