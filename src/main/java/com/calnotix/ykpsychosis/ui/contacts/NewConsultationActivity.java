/*
 * Builds a consultation order for one dentist, lets the user choose account balance or WeChat
 * payment, and submits it. Order amount, dentist name and id, and balance come from intent extras
 * and are shown on screen. The pay button calls createOrder, whose response goes to
 * NewConsultationSubscriber together with the price. requestWechatPay, reached through the static
 * startWechatPay, signs the stored order number and payment type and sends them to
 * notifyWechatPayment.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.Md5Utils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;

/*创建新订单*/
public class NewConsultationActivity extends BaseActivity implements View.OnClickListener {
    private TextView dentistNameText, orderMoneyText;
    private EditText remarkEdit;
    private RelativeLayout accountPayLayout, wechatPayLayout;
    private TextView accountBalanceText;
    private ImageView accountPayButton, wechatPayButton;
    private TextView moneyText, payText;
    private String orderMoney, dentistName, dentistId, balance;
    /**
     * "1" means account balance and "2" means WeChat; "2" is the default, so an untouched choice
     * pays by WeChat.
     */
    String payType = "2";

    // Lets the pay result handler request the WeChat payment notification
    static void startWechatPay(NewConsultationActivity activity, int payType) {
        activity.requestWechatPay(payType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_consultation);
        initTitleBar();
        initViews();
        setupViews();
    }

    private void initViews() {
        dentistNameText = (TextView) findViewById(R.id.activity_new_consultation_dentist_name);
        orderMoneyText = (TextView) findViewById(R.id.activity_new_consultation_order_money);
        remarkEdit = (EditText) findViewById(R.id.activity_new_consultation_order_remark);
        accountPayLayout = (RelativeLayout) findViewById(R.id.activity_new_consultation_pay_account_layout);
        accountBalanceText = (TextView) findViewById(R.id.activity_new_consultation_pay_account);
        accountPayButton = (ImageView) findViewById(R.id.activity_new_consultation_pay_account_button);
        wechatPayLayout = (RelativeLayout) findViewById(R.id.activity_new_consultation_pay_wechat_layout);
        wechatPayButton = (ImageView) findViewById(R.id.activity_new_consultation_pay_wechat_button);
        moneyText = (TextView) findViewById(R.id.activity_new_consultation_money);
        payText = (TextView) findViewById(R.id.activity_new_consultation_money_button);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void setupViews() {
        showText(titleView, "会诊服务订单");
        orderMoney = getIntent().getStringExtra("orderMoney");
        dentistName = getIntent().getStringExtra("dentistName");
        dentistId = getIntent().getStringExtra("dentistId");
        balance = getIntent().getStringExtra("balance");
        ViewUtils.setOnClickListeners(this, accountPayLayout, wechatPayLayout, payText);

        dentistNameText.setText(dentistName);
        orderMoneyText.setText("￥" + orderMoney);
        accountBalanceText.setText("账户余额￥" + balance);
        moneyText.setText("￥" + orderMoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_new_consultation_pay_account_layout:
                // Each choice sets payType and swaps the two radio images so that exactly one
                // looks checked.
                payType = "1";
                accountPayButton.setBackgroundResource(R.mipmap.radio_btn_checked);
                wechatPayButton.setBackgroundResource(R.mipmap.radio_btn_unchecked);
                break;
            case R.id.activity_new_consultation_pay_wechat_layout:
                payType = "2";
                accountPayButton.setBackgroundResource(R.mipmap.radio_btn_unchecked);
                wechatPayButton.setBackgroundResource(R.mipmap.radio_btn_checked);
                break;
            case R.id.activity_new_consultation_money_button:
                // The user id comes from UserSession here; the remark is trimmed, so a remark of
                // only spaces becomes "".
                String userId = UserSession.getLogin(this).id;
                String orderDesc = remarkEdit.getText().toString().trim();
                createOrder(userId, dentistId, orderMoney, payType, orderDesc);
                break;
        }
    }

    /**
     * The request uses the fields this.dentistId and payType rather than the dentistId and checked
     * parameters; onClick passes those same fields, so the values match. price goes through
     * CommonUtils.toCents before it is sent, and "会诊服务" is sent as fixed text.
     */
    private void createOrder(String userId, String dentistId, String price, String checked, String desc) {
        ViewUtils.show(loadingLayout);
        CommonUtils.logError(this,"请求数据: " + userId + "==" + dentistId + "---" + CommonUtils.toCents(price) + "====" + checked + "----" + desc);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).applyConsultation(userId, this.dentistId, "会诊服务", CommonUtils.toCents(price), payType, desc)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NewConsultationSubscriber(this, price));
    }

    /**
     * Holds a PayResultHandler bound to this activity.
     */
    Handler handler = new PayResultHandler(this);

    /**
     * The int argument, not the String field payType, is the type sent, e.g. 2 becomes "2".
     */
    void requestWechatPay(int payType) {
        // The order number is read from PreferenceStore, so it must have been saved there before
        // this runs.
        String orderNum = PreferenceStore.loadOrderNum(this);
        String type = payType + "";
        // key is the MD5 of a fixed string, and the signature is the MD5 of orderNum, type and key
        // joined by "&", e.g. "A1&2&" plus key for order A1 and type 2. Changing the order or the
        // separators changes the signature that is sent.
        String key = Md5Utils.md5("YOUR_WXPAY_SIGN_KEY");
        String sign = Md5Utils.md5(orderNum + "&" + type + "&" + key);
        // Sends the order number, type and signature; the result goes to
        // ConsultationResponseSubscriber on the main thread.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).notifyWechatPayment(orderNum, type, sign)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ConsultationResponseSubscriber(this));
    }

}
