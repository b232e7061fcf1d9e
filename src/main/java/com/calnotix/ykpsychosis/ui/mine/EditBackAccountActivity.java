/*
 * Lets the user view and edit the bank account used for withdrawals, then submit it to the server.
 * On creation it reads the account id from the launching intent and starts two requests: one for
 * the account's current details and one for the list of banks. The bank field opens a bottom popup
 * wheel filled from that list. The submit view checks the five fields in a fixed order and stops
 * at the first failure before sending the save request. All three requests use Retrofit with
 * RxJava, running on the io scheduler and delivering results on the main thread to callback
 * objects that receive this activity.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.model.BankListItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.view.CustomPopupWindow;
import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

import java.util.ArrayList;
import java.util.List;

public class EditBackAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Input fields are package-visible, so helper classes in this package that are handed this
     * activity can read and fill them.
     */
    EditText accountNameInput;
    EditText idNumberInput;
    EditText cardNumberInput;
    /**
     * A TextView rather than an EditText: the bank name is not typed, and a click on it opens the
     * bank picker.
     */
    TextView bankNameView;
    EditText subBankNameInput;
    private TextView addCardsView;
    private View wheelView;
    /**
     * Rebuilt each time the picker opens; it holds one entry per bank in bankList, in list order.
     */
    TimeWheelView bankWheelView;
    CustomPopupWindow bankPopup;
    private String accountId;
    /**
     * Starts empty and is never null, so the picker can be built before the bank list request
     * returns; it then simply has no rows.
     */
    List<BankListItemResponse> bankList = new ArrayList<>();


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_back_account);
        // initViews must run before initData, because initData sets text on these views and
        // attaches click listeners to them.
        initTitleBar();
        initViews();
        initData();
    }

    private void initViews() {
        accountNameInput = (EditText) findViewById(R.id.edit_back_account_name);
        idNumberInput = (EditText) findViewById(R.id.edit_back_account_ID);
        cardNumberInput = (EditText) findViewById(R.id.edit_back_account_card);
        bankNameView = (TextView) findViewById(R.id.edit_back_account_backname);
        subBankNameInput = (EditText) findViewById(R.id.edit_back_account_backname_child);
        addCardsView = (TextView) findViewById(R.id.edit_back_account_add_cards);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        setText(titleView, getString(R.string.bank_account));
        // getStringExtra returns null when the extra is absent, and that null is then passed on to
        // both the detail request and the save request.
        accountId = getIntent().getStringExtra("accountId");
        // Both loads show the same loading layout and run at the same time; which reply arrives
        // first is not fixed.
        loadAccountDetail();
        loadBankList();
        ViewUtils.setOnClickListeners(this, bankNameView, addCardsView);
    }

    private void showBankPopup() {
        // Inflated with no parent, so every opening gets a new view and a new wheel, and no rows
        // from an earlier opening carry over.
        wheelView = LayoutInflater.from(this).inflate(R.layout.view_one_wheel, null);
        bankWheelView = (TimeWheelView) wheelView.findViewById(R.id.wheel_left);
        for (int i = 0; i < bankList.size(); i++) {
            bankWheelView.addItem(bankList.get(i).name);
        }
        // Centers the wheel on the first bank when the popup opens, whatever the field currently
        // shows.
        bankWheelView.setCenterItem(0);
        // The confirm and cancel listeners are given the activity rather than the popup, so they
        // reach the wheel and popup through its fields.
        wheelView.findViewById(R.id.right).setOnClickListener(new BankAccountConfirmClickListener(this));
        wheelView.findViewById(R.id.left).setOnClickListener(new BankAccountCancelClickListener(this));
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back_account_backname: {
                CommonUtils.hideKeyboard(this, accountNameInput);
                showBankPopup();
                // The popup can only be built after showBankPopup, because it wraps the wheelView
                // that showBankPopup has just inflated.
                bankPopup = new CustomPopupWindow(wheelView);
                // A ColorDrawable built with no color is transparent, so the popup adds no
                // background of its own.
                bankPopup.setBackgroundDrawable(new ColorDrawable());
                bankPopup.showAtLocation((View) findViewById(R.id.bank_base_layout), Gravity.BOTTOM, 0, 0);
            }
            break;
            case R.id.edit_back_account_add_cards: {
                    // check params
                    String accountName = accountNameInput.getText().toString().trim();
                    String idNumber = idNumberInput.getText().toString().trim();
                    String cardNumber = cardNumberInput.getText().toString().trim();
                    String bankName = bankNameView.getText().toString().trim();
                    String subBankName = subBankNameInput.getText().toString().trim();
                    // The checks run top to bottom and each failure returns at once, so only the
                    // first missing or invalid field is reported.
                    if (TextUtils.isEmpty(accountName)) {
                        showMessage(getString(R.string.bank_username_name_null));
                        return;
                    }
                    if (TextUtils.isEmpty(idNumber)) {
                        showMessage(getString(R.string.bank_ID_null));
                        return;
                    }
                    if (TextUtils.isEmpty(cardNumber)) {
                        showMessage(getString(R.string.bank_number_null));
                        return;
                    }
                    // The length counts every character after trimming, not only digits. A
                    // 15-character number is rejected and a 16-character one passes.
                    if (cardNumber.length() < 16) {
                        showMessage(getString(R.string.bank_number_error));
                        return;
                    }
                    if (TextUtils.isEmpty(bankName)) {
                        showMessage(getString(R.string.bank_name_null));
                        return;
                    }
                    if (TextUtils.isEmpty(subBankName)) {
                        showMessage(getString(R.string.bank_sub_name_null));
                        return;
                    }
                    // The keyboard is hidden only after every check passes, so it stays open while
                    // the user corrects a field.
                    CommonUtils.hideKeyboard(this, accountNameInput);
                    submitBankAccount(accountName, idNumber, cardNumber, bankName, subBankName);
                }
                break;
                default:
                break;
        }



    }

    private void loadBankList() {
        ViewUtils.show(loadingLayout);
        // RxJava 1 schedulers run the network call on the io pool and deliver the reply on the
        // main thread, where the callback can update views.
        new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class)
                .getBankList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BankListCallback(this));
    }

    /**
     * 加载账户信息
     */
    private void loadAccountDetail() {
        ViewUtils.show(loadingLayout);
        new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class)
                .getBankInfo(accountId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BankInfoCallback(this));
    }


    /**
     * 提交银行账户信息
     */
    private void submitBankAccount(String accountName, String idNumber, String cardNumber, String bankName, String subBankName) {
        // The id is logged before submitting because the same id, possibly null, decides which
        // account the server updates.
        CommonUtils.logDebug(this, "\u8d26\u6237id: " + accountId);
        ViewUtils.show(loadingLayout);
        new DefaultRetrofitFactory().createRetrofit()
                .create(ApiService.class)
                .saveBankAccount(accountId, accountName, idNumber, cardNumber, bankName, subBankName)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AddBankCallback(this));
    }
}
