package com.calnotix.ykpsychosis.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.Navigator;

/**
 * The group's account (extras "groupAccount" = balance text as shown in settings, "groupId"):
 * balance, the group's income flow and turning money out.
 */
public class GroupAccountActivity extends BaseActivity implements View.OnClickListener {

    private String groupId;
    /**
     * The balance without the "￥" prefix; GroupAccountCallback replaces it with the loaded one.
     */
    String accountAmount;
    TextView amountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_account);
        showText(titleView, "集团账户");
        groupId = getIntent().getStringExtra("groupId");
        String groupAccount = getIntent().getStringExtra("groupAccount");
        accountAmount = groupAccount == null ? "" : groupAccount.replace("￥", "").trim();
        amountText = (TextView) findViewById(R.id.txt_amount);
        amountText.setText(groupAccount);
        findViewById(R.id.rl_flow).setOnClickListener(this);
        findViewById(R.id.rl_turn_out).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the balance is current after a turn-out.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getGroupSettings(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new GroupAccountCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_flow:
                // Any "from" other than "my" lists the group's flow.
                Navigator.openIncomeFlow(this, groupId, "group");
                break;
            case R.id.rl_turn_out:
                Navigator.openTurnOut(this, accountAmount, groupId);
                break;
        }
    }
}
