/*
 * Shows the logged-in doctor's account balance, with rows for income flow and for turning money
 * out. loadAccount sends the stored login id to getMyAccount. AccountCallback receives the reply
 * on the main thread. The click handlers pass along accountId, bankName, cardNumber and the
 * displayed balance text. A result for request code 1001 with RESULT_OK reloads the account, so
 * the figures refresh after returning from another screen.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

public class AccountActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout incomeFlowLayout;
    private RelativeLayout turnOutLayout;
    /**
     * Package-visible, so code in the same package can fill these after a load; this class never
     * assigns the three strings.
     */
    TextView moneyText;
    /**
     * Until something sets these fields they are null, and a click before that passes null to the
     * Navigator.
     */
    String accountId;
    String bankName;
    String cardNumber;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account);
        initActionBar();
        initViews();
        setupContent();
    }

    private void initViews() {
        moneyText = (TextView) findViewById(R.id.account_money);
        incomeFlowLayout = (RelativeLayout) findViewById(R.id.account_income_flow_layout);
        turnOutLayout = (RelativeLayout) findViewById(R.id.account_turn_out_layout);
        loadingView = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void setupContent() {
        setText(titleView, getString(R.string.account));
        ViewUtils.setOnClickListeners(this, incomeFlowLayout, turnOutLayout);
        loadAccount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_income_flow_layout:
                // The fixed string "my" is passed as the last argument, exactly as it stands.
                Navigator.openIncomeFlow(this, accountId, "my");
                break;
            case R.id.account_turn_out_layout:
                // The balance is passed as the trimmed text of moneyText. Whatever that view
                // currently shows is sent, not a parsed number.
                Navigator.openMineTurnOut(this, accountId, bankName, cardNumber, moneyText.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        // A cancelled result, or any request code other than 1001, leaves the shown values
        // unchanged.
        if (requestcode == 1001 && resultcode == RESULT_OK) {
            loadAccount();
        }
    }

    private void loadAccount() {
        ViewUtils.show(loadingView);
        // The doctor id comes from the login stored in PreferenceStore, not from an intent extra.
        String doctorId = PreferenceStore.loadLogin((Context) this).id;
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getMyAccount(doctorId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AccountCallback(this));
    }
}
