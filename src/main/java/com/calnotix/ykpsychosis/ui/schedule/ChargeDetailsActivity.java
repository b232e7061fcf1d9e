/*
 * Shows one appointment's charge record and lets the doctor start or cancel a charge. onResume
 * calls loadDetails, whose ChargeDetailsSubscriber receives the record, and updateStatus redraws
 * the four-step progress bar, the field editability and the submit button for the step string it
 * is given. The submit button's label decides what a tap does: 发起收费 validates the amount, converts
 * it to cents, maps the pay method to a code and calls submitCharge, while any other label calls
 * cancelCharge. The launch extras are appointId and from, and a from value of lookDetails makes
 * the page read-only.
 */
package com.calnotix.ykpsychosis.ui.schedule;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.view.CustomPopupWindow;
import com.calnotix.ykpsychosis.view.wheel.TimeWheelView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChargeDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the labels offered on the pay-method wheel. onClick maps the chosen label back to
     * a numeric code, so these strings must match those comparisons exactly.
     */
    private String[] payMethods = {"微信支付", "POS支付", "现金支付"};

    // 支付方式选择器
    CustomPopupWindow payMethodPopup;

    /**
     * Both wheel fields are replaced on every showPayMethodWheel call. wheelView is
     * package-visible, so the picker listeners built with this activity can reach it.
     */
    private View wheelContainer;
    TimeWheelView wheelView;

    /**
     * These are the four numbered circles of the progress bar and their captions. updateStatus
     * colours them per step through the three setters at the end of the class.
     */
    private TextView point1Text;
    private TextView point2Text;
    private TextView point3Text;
    private TextView point4Text;
    private TextView pointTip1Text;
    private TextView pointTip2Text;
    private TextView pointTip3Text;
    private TextView pointTip4Text;

    TextView patientText;
    EditText moneyEdit;
    // 支付方式布局
    private RelativeLayout payMethodLayout;
    // 支付方式箭头
    private ImageView payMethodArrow;
    // 支付方式展示
    TextView methodText;
    // 备注输入
    EditText remarkEdit;
    // 支付完成区域
    private LinearLayout finishLayout;
    TextView payOutText;
    TextView serviceText;
    TextView groupText;
    TextView incomeText;

    // 底部步骤提示
    private TextView tipsText;

    // 底部提交
    private TextView submitText;

    /**
     * The payment overlay: the close button hides payBaseLayout and then reloads the details.
     */
    RelativeLayout payBaseLayout;
    ImageView payBaseImage;
    private TextView payCloseText;

    /**
     * 0 页面恢复时加载 1 关闭支付完成提示后加载
     */
    int loadMode = 0;

    // 跳转进来的预约Id
    private String appointId;

    /**
     * Read from the launch extra. The value lookDetails switches updateStatus to read-only mode,
     * and any other value, including null, allows charging.
     */
    private String from;

    /**
     * No data is loaded here; onResume, which follows onCreate, calls loadDetails, so initData
     * must have read appointId before then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_details);
        initBaseViews();
        bindViews();
        initData();
    }

    private void bindViews() {
        point1Text = (TextView) findViewById(R.id.point1);
        pointTip1Text = (TextView) findViewById(R.id.point_tip1);

        point2Text = (TextView) findViewById(R.id.point2);
        pointTip2Text = (TextView) findViewById(R.id.point_tip2);

        point3Text = (TextView) findViewById(R.id.point3);
        pointTip3Text = (TextView) findViewById(R.id.point_tip3);

        point4Text = (TextView) findViewById(R.id.point4);
        pointTip4Text = (TextView) findViewById(R.id.point_tip4);

        patientText = (TextView) findViewById(R.id.charge_details_patient);
        moneyEdit = (EditText) findViewById(R.id.charge_details_money);
        payMethodLayout = (RelativeLayout) findViewById(R.id.charge_details_pay_method_layout);
        methodText = (TextView) findViewById(R.id.charge_details_method);
        remarkEdit = (EditText) findViewById(R.id.charge_details_remark);
        finishLayout = (LinearLayout) findViewById(R.id.pay_finish_layout);
        payOutText = (TextView) findViewById(R.id.charge_details_pay_out);
        serviceText = (TextView) findViewById(R.id.charge_details_service);
        groupText = (TextView) findViewById(R.id.charge_details_group);
        incomeText = (TextView) findViewById(R.id.charge_details_income);
        submitText = (TextView) findViewById(R.id.charge_details_submit);
        tipsText = (TextView) findViewById(R.id.pay_tips);
        payBaseLayout = (RelativeLayout) findViewById(R.id.pay_base_layout);
        payBaseImage = (ImageView) findViewById(R.id.pay_base_image);
        payCloseText = (TextView) findViewById(R.id.charge_details_close);
        payMethodArrow = (ImageView) findViewById(R.id.pay_method_arrow);

        // loadingLayout is inherited from BaseActivity and is shown at the start of each request
        // made by this class.
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_bg);
    }

    private void initData() {
        setTitleText(titleView, "收费详情");
        // appointId keys every request sent from this screen (details, submit and cancel), and a
        // missing extra is passed on as null.
        appointId = getIntent().getStringExtra("appointId");
        from = getIntent().getStringExtra("from");
    }

    /**
     * 根据步骤显示UI
     */
    final void updateStatus(String step) {
        // In read-only mode no click listeners are attached here; the step-based visuals below are
        // applied and the submit button is hidden again at the end.
        if ("lookDetails".equals(from)){
            // 查看详情时不可编辑，隐藏提交按钮
            remarkEdit.setFocusable(false);
            moneyEdit.setFocusable(false);
            ViewUtils.hide(submitText);
        }else{
            // 正常的收费步骤
            if ("3".equals(step)) {
                // 等待诊所核对，可取消收费
                ViewUtils.show(submitText);
            } else if ("4".equals(step)) {
                // 平台结算中
                ViewUtils.hide(submitText);
            } else if ("5".equals(step)) {
                // 收益已入账
                ViewUtils.hide(submitText);
            } else {
                // 发起收费
                ViewUtils.show(submitText);
            }
            moneyEdit.setFocusable(true);
            remarkEdit.setFocusable(true);
            // In editable mode the listeners are attached again on every call, which replaces the
            // earlier ones. backLayout is included so its taps also run onClick.
            ViewUtils.setOnClickListeners(this, payMethodLayout, submitText, payCloseText, backLayout);
        }
        int blueColor = getResources().getColor(R.color.blue_09DBCD);
        int whiteColor = getResources().getColor(R.color.white);
        int grayColor = getResources().getColor(R.color.gray_a3);
        CommonUtils.logError(this, "当前收费步骤: " + step);
        // This second chain sets the step visuals in both modes, read-only and editable.
        if ("3".equals(step)) {
            // Steps 3 to 5 lock the record: the pay-method row stops responding, its arrow is
            // hidden, and the amount and remark fields are disabled.
            payMethodLayout.setClickable(false);
            ViewUtils.hide(payMethodArrow);

            moneyEdit.setEnabled(false);
            remarkEdit.setEnabled(false);

            tipsText.setText("等待诊所核对患者付款");
            // This label also makes the next submit tap cancel the charge, because onClick starts
            // a charge only for the exact text 发起收费.
            submitText.setText("取消收费");

            ViewUtils.hide(finishLayout);
            ViewUtils.show(tipsText, submitText);

            setTipTextColors(blueColor, blueColor, grayColor, grayColor);
            setTextColors(whiteColor, whiteColor, blueColor, blueColor);
            setBackgroundResources(R.drawable.round_entity_bg, R.drawable.round_entity_bg
                    , R.drawable.round_line_bg, R.drawable.round_line_bg);
        } else if ("4".equals(step)) {
            payMethodLayout.setClickable(false);
            ViewUtils.hide(payMethodArrow);

            moneyEdit.setEnabled(false);
            remarkEdit.setEnabled(false);

            tipsText.setText("平台正在进行多点执业结算");

            ViewUtils.hide(finishLayout, submitText);
            ViewUtils.show(tipsText);

            // Example for step 4: circles 1 to 3 get round_entity_bg with white text and blue
            // captions, while circle 4 keeps round_line_bg with blue text and a gray caption.
            setTipTextColors(blueColor, blueColor, blueColor, grayColor);
            setTextColors(whiteColor, whiteColor, whiteColor, blueColor);
            setBackgroundResources(R.drawable.round_entity_bg, R.drawable.round_entity_bg
                    , R.drawable.round_entity_bg, R.drawable.round_line_bg);
        } else if ("5".equals(step)) {
            payMethodLayout.setClickable(false);
            ViewUtils.hide(payMethodArrow);

            moneyEdit.setEnabled(false);
            remarkEdit.setEnabled(false);

            tipsText.setText("医生收益已经存入您的个人账户");

            // Only step 5 shows the completion area, and no action button remains at this step.
            ViewUtils.show(finishLayout, tipsText);
            ViewUtils.hide(submitText);

            setTipTextColors(blueColor, blueColor, blueColor, blueColor);
            setTextColors(whiteColor, whiteColor, whiteColor, whiteColor);
            setBackgroundResources(R.drawable.round_entity_bg, R.drawable.round_entity_bg
                    , R.drawable.round_entity_bg, R.drawable.round_entity_bg);
        } else {
            // Any step other than 3, 4 or 5, including null, gets the editable starting state.
            payMethodLayout.setClickable(true);
            ViewUtils.show(payMethodArrow);

            moneyEdit.setEnabled(true);
            remarkEdit.setEnabled(true);

            // onClick compares against this label to decide whether a tap starts a new charge.
            submitText.setText("发起收费");

            ViewUtils.hide(finishLayout, tipsText);
            ViewUtils.show(submitText);

            // Only the first circle is filled in this state.
            setTipTextColors(blueColor, grayColor, grayColor, grayColor);
            setTextColors(whiteColor, blueColor, blueColor, blueColor);
            setBackgroundResources(R.drawable.round_entity_bg, R.drawable.round_line_bg
                    , R.drawable.round_line_bg, R.drawable.round_line_bg);
        }
        // The hide is repeated because the step-3 branch and the default branch both call show on
        // submitText, which would undo the read-only hide done at the top.
        if ("lookDetails".equals(from)) {
            ViewUtils.hide(submitText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the shown step in line with the server whenever the user
        // returns to this page.
        loadMode = 0;
        loadDetails();
    }

    /**
     * 加载收费详情
     */
    final void loadDetails() {
        // The overlay is shown before the request. The call runs on the io scheduler and delivers
        // to ChargeDetailsSubscriber on the main thread, where views may be touched.
        ViewUtils.show(loadingLayout);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).
                getChargeDetails(appointId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChargeDetailsSubscriber(this));
    }

    /**
     * 支付方式选择
     */
    private void showPayMethodWheel() {
        // A new view and wheel are inflated on each call, so the wheel always reopens centred on
        // 微信支付, whatever was chosen before.
        wheelContainer = LayoutInflater.from(this).inflate(R.layout.view_one_wheel, null);
        wheelView = (TimeWheelView) wheelContainer.findViewById(R.id.wheel_left);
        for (int i = 0; i < payMethods.length; i++) {
            wheelView.addItem(payMethods[i]);
        }
        wheelView.setCenterItem(0);
        // The right control confirms and the left cancels. Both listeners receive this activity,
        // not the wheel.
        wheelContainer.findViewById(R.id.right).setOnClickListener(new ChargeDetailsPickerConfirmListener(this));
        wheelContainer.findViewById(R.id.left).setOnClickListener(new ChargeDetailsPickerCancelListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.charge_details_pay_method_layout:
                // 支付方式
                CommonUtils.hideKeyboard(this, remarkEdit);
                showPayMethodWheel();
                // Each tap builds a new popup around the freshly inflated wheel and overwrites
                // payMethodPopup with it.
                payMethodPopup = new CustomPopupWindow(wheelContainer);
                payMethodPopup.setBackgroundDrawable(new ColorDrawable());
                payMethodPopup.showAtLocation((View) findViewById(R.id.bank_base_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.charge_details_submit:
                // The action follows the button label, not the step. Label 发起收费 submits, and any
                // other label, such as 取消收费 from step 3, cancels.
                if ("发起收费".equals(submitText.getText().toString().trim())) {
                    // 提交收费
                    String money = moneyEdit.getText().toString().trim();
                    // Only emptiness is checked here; an empty amount stops with a toast and sends
                    // no request.
                    if (TextUtils.isEmpty(money)) {
                        showToast("请输入诊疗费");
                        return;
                    }
                    // 【元】转【分】
                    money = CommonUtils.toCents(money);
                    // Example: label POS支付 becomes code "2". An unchosen or unmatched label falls
                    // into the else branch and is sent as "1".
                    String payType = methodText.getText().toString().trim();
                    if ("微信支付".equals(payType)) {
                        payType = "3";
                    } else if ("POS支付".equals(payType)) {
                        payType = "2";
                    } else {
                        // 默认现金
                        payType = "1";
                    }
                    String remark = remarkEdit.getText().toString().trim();
                    // 关闭键盘
                    CommonUtils.hideKeyboard(this, remarkEdit);
                    // 提交收费数据
                    submitCharge(money, payType, remark);
                } else {
                    // 取消支付
                    cancelCharge();
                }
                break;
            case R.id.charge_details_close:
                // Hides the payment overlay, then reloads with loadMode 1 instead of the resume
                // value 0.
                ViewUtils.hide(payBaseLayout);
                loadMode = 1;
                loadDetails();
                break;
            case R.id.backLl:
                // Result code 1000 is set both for the title-bar back control and for the hardware
                // back key in onKeyDown, so the caller sees the same code either way.
                setResult(1000);
                finish();
                break;
        }
    }

    /**
     * 提交收费
     */
    private void submitCharge(String money, String payType, String remark) {
        // payType, already mapped to its code, is also handed to SubmitChargeSubscriber along with
        // the activity.
        ViewUtils.show(loadingLayout);
        CommonUtils.logError(this, "发起收费: " + appointId + "==" + money + "---" + payType + "=====" + remark);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).
                initiateCharge(appointId, money, payType, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitChargeSubscriber(this, payType));
    }

    /**
     * 取消支付
     */
    private void cancelCharge() {
        // A cancel request carries only appointId.
        ViewUtils.show(loadingLayout);
        CommonUtils.logError(this, "取消收费: " + appointId);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class).
                cancelCharge(appointId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelChargeSubscriber(this));
    }

    /**
     * Each setter takes one value per circle, in order from 1 to 4, as updateStatus passes them.
     */
    private void setBackgroundResources(int res1, int res2, int res3, int res4) {
        point1Text.setBackgroundResource(res1);
        point2Text.setBackgroundResource(res2);
        point3Text.setBackgroundResource(res3);
        point4Text.setBackgroundResource(res4);
    }

    private void setTextColors(int color1, int color2, int color3, int color4) {
        point1Text.setTextColor(color1);
        point2Text.setTextColor(color2);
        point3Text.setTextColor(color3);
        point4Text.setTextColor(color4);
    }

    private void setTipTextColors(int color1, int color2, int color3, int color4) {
        pointTip1Text.setTextColor(color1);
        pointTip2Text.setTextColor(color2);
        pointTip3Text.setTextColor(color3);
        pointTip4Text.setTextColor(color4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key sets the result here. super.onKeyDown still runs, so the default key
        // handling is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按返回按钮时
            setResult(1000);
        }
        return super
                .onKeyDown(keyCode, event);
    }
}
