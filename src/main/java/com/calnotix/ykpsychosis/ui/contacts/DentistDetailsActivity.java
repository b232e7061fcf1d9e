/*
 * Shows a doctor's profile for the dentistId passed in the intent. requestLogin fetches the
 * profile, and onSuccess fills the text fields. It converts the consultation and service prices
 * from hundredths into two-decimal amounts with coloured spans and binds the disease tags to a
 * flow-layout RecyclerView. The visible action buttons depend on whether the doctor is the current
 * user and on friendStatus. Clicks open the apply, remove-friend, consultation or message screens.
 * Returning from profile completion with the expected codes fetches the profile again.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.GoodsAtDiseaseBean;
import com.calnotix.ykpsychosis.model.GroupDocInfoPrices;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.util.UserSession;
import com.calnotix.ykpsychosis.view.CustomDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * 医生资料界面
 */
public class DentistDetailsActivity extends TitleBarActivity implements View.OnClickListener,ApiRequests.LoginCallback {

    //添加好友布局
    private View friendView;
    //解除好友布局
    private View unfriendView;
    //咨询布局
    private View consultationView;
    // 消息 布局
    private View sendView;
    //控制布局 如果自己绑定自己 控制布局不显示
    private View controlLayout;
    // 头像
    private ImageView avatarIv;
    // 姓名
    private TextView nameTv;
    // 地区
    private TextView addressTv;
    // 职称
    private TextView titleTv;
    // 费用
    private TextView feeTv;
    //问诊费用
    private TextView consultFeeTv;
    // 医院科室
    private TextView hospitalTv;
    //简介
    private TextView historyTv;
    //医生id
    String dentistId;

    // 擅长疾病
    private RecyclerView diseaseList;
    /**
     * Created with the activity, so initViews can attach it before any data arrives; it shows no
     * items until setDiseases is called.
     */
    private DiseaseAdapter diseaseAdapter = new DiseaseAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_friend_info);

        initViews();
        initData();
    }

    /**
     * 初始化views
     */
    private void initViews() {
        avatarIv = (ImageView) findViewById(R.id.img);
        nameTv = (TextView)findViewById(R.id.txt_name);
        addressTv = (TextView)findViewById(R.id.txt_address);
        hospitalTv = (TextView)findViewById(R.id.txt_hospital);
        titleTv = (TextView)findViewById(R.id.txt_zhicheng);
        feeTv = (TextView)findViewById(R.id.txt_fee);
        consultFeeTv = (TextView)findViewById(R.id.txt_huizhen);
        historyTv = (TextView)findViewById(R.id.txt_history);

        diseaseList = (RecyclerView)findViewById(R.id.recycle_good);
        controlLayout=findViewById(R.id.ll_controll);

        // Lays the disease tags out in wrapping rows. Auto-measure lets the RecyclerView take the
        // height of its content.
        FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
        mFlowLayoutManager.setAutoMeasureEnabled(true);
        diseaseList.setLayoutManager(mFlowLayoutManager);

        friendView = findViewById(R.id.ll_friend);
        unfriendView = findViewById(R.id.ll_unfriend);
        consultationView = findViewById(R.id.ll_consultation);
        sendView = findViewById(R.id.ll_send);

        diseaseList.setAdapter(diseaseAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        dentistId = getIntent().getStringExtra("dentistId");

        // 设置监听
        ViewUtils.setOnClickListeners(this,friendView, consultationView, unfriendView, sendView);

        // The result arrives in onSuccess or onFailure, because this activity is the
        // LoginCallback.
        ApiRequests.requestLogin(this, this, dentistId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_friend: //添加好友 到申请好友界面
                Login login= PreferenceStore.loadLogin(this);
                // Users whose own username is empty must complete their profile before they can
                // apply; otherwise the apply screen opens with this doctor's id.
                if (TextUtils.isEmpty(login.username)){
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("请先完善个人资料");

                    builder.setPositiveButton("去完善资料",new DentistDetailsConfirmListener(this));
                    builder.setNegativeButton("取消",new DentistDetailsCancelListener(this));
                    builder.create().show();
                }else {
                    Navigator.openApplyJoin(this, dentistId, "dentistDetails");
                }
                break;
            case R.id.ll_unfriend: // 解除好友关系
                DialogHelper.showRemoveFriendDialog(this);
                break;
            case R.id.ll_consultation: // 发起会诊
                // Passes the name as currently displayed, so it is empty until the profile has
                // loaded.
                Navigator.openInitiateConsultation(this, dentistId,nameTv.getText().toString().trim());
                break;
            case R.id.ll_send: // 发消息
                Navigator.openSendMsg(this, dentistId);
                break;
        }
    }

    /**
     * Sends the current user's id as aid and this doctor's id as bid, with an empty third argument
     * and "0", and hands the result to DentistDetailsSubscriber.
     */
    public void loadDentistInfo() {
        String aid = PreferenceStore.loadLogin(this).id;
        String bid = dentistId;


        ViewUtils.show(loadingView);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.applyDoctorFriend(aid, bid, "", "0")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DentistDetailsSubscriber(this));
    }

    /**
     * 登录完善信息成功回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1000 for request 1001 reloads the profile; other results leave the page as
        // it is.
        if (resultCode == 1000 && requestCode == 1001) {
            ApiRequests.requestLogin(this, this, dentistId);
        }
    }

    @Override
    public void onSuccess(LoginResponse data) {
        // Fields are filled only when resultCode is 1 and data is present. An expired-login code
        // logs out, and anything else shows a toast.
        if (data != null && data.getResultCode() == 1 && data.data != null) {
            Login login = data.data;

            nameTv.setText(login.username);
            hospitalTv.setText(login.hospName);
            titleTv.setText(login.titleName);
            addressTv.setText(login.city);

            historyTv.setText(login.resume);
            // Amounts arrive in hundredths and are rounded half-up to two decimals: 2550 becomes
            // "￥25.50/次". The span stops two characters from the end so "/次" keeps the default
            // colour.
            SpannableStringBuilder consultMoney = new SpannableStringBuilder("￥").append(new BigDecimal(login.consultationMoney)
                    .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString()).append("/次");
            consultMoney.setSpan(new ForegroundColorSpan(Color.parseColor("#d7b24d")), 0, consultMoney.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            consultFeeTv.setText(consultMoney);

            diseaseAdapter.setDiseases(login.diseaseList);

            SpannableStringBuilder fees = new SpannableStringBuilder();
            List<GroupDocInfoPrices> sublist = login.prices;
            if (sublist != null && sublist.size() > 0) {
                for (GroupDocInfoPrices item : sublist) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#d7b24d"));

                    // A newline separates entries, and none goes before the first.
                    if (fees.length() > 0) {
                        fees.append("\n");
                    }

                    // startIndex marks where this entry begins, so only its "￥amount" part is
                    // coloured. An amount of 3000 with minute 15 gives "￥30.00/次，15分钟".
                    int startIndex = fees.length();
                    SpannableStringBuilder itemFees = fees.append("￥").append(new BigDecimal(item.getAmount())
                            .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    itemFees.setSpan(colorSpan, startIndex, fees.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fees.append("/次，").append(String.valueOf(item.getMinute())).append("分钟");
                }
            } else {
                // "-" is shown when the price list is null or empty.
                fees.append("-");
            }
            feeTv.setText(fees);

            ImageLoader.getInstance().loadWithPlaceholder(this, login.headimgurl, avatarIv, R.mipmap.default_avatar);

            //如果是自己 隐藏控制布局
            if (dentistId.equals(UserSession.getLogin(this).id)) {
                ViewUtils.hide(controlLayout);
            } else {
                ViewUtils.show(consultationView, controlLayout);
            }
            // These branches run after the self check: statuses 1 and 0 show controlLayout again,
            // while "2" and any other value hide it.
            if ("1".equals(login.friendStatus)) {//好友
                //不展示添加好友
                //展示 解除好友 消息按钮
                ViewUtils.show(unfriendView,sendView,consultationView,controlLayout);
                ViewUtils.hide(friendView);
            } else if ("0".equals(login.friendStatus)) {// 未申请好友
                ViewUtils.show(friendView);
                ViewUtils.show(controlLayout);
                ViewUtils.hide(unfriendView,sendView,consultationView);
            } else if ("2".equals(login.friendStatus)) {
                ViewUtils.hide(controlLayout);
            }else {
                ViewUtils.hide(controlLayout);
            }
        } else if (data != null && data.getResultCode() == AppConfig.loginExpiredCode) {
            UserSession.logout(this, data);
        } else {
            if (data != null) {
                ToastUtils.showToast(this, TextUtils.isEmpty(data.getErrorMsg()) ? "暂无数据" : data.getErrorMsg());
            } else {
                ToastUtils.showToast(this, "暂无数据");
            }
        }

        // Reached on every branch, so the loading view is hidden whatever the response.
        ViewUtils.hide(loadingView);
    }

    @Override
    public void onFailure() {
        CommonUtils.showNetworkErrorAndClear(this, "接口请求错误", loadingView);
    }


    /**
     * 擅长疾病
     */
    public class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Null until setDiseases is called; getItemCount reports 0 while it is null.
         */
        private List<GoodsAtDiseaseBean> diseases = null;

        public void setDiseases(List<GoodsAtDiseaseBean> diseases) {
            this.diseases = diseases;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DentistViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_disease, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = holder.itemView.findViewById(R.id.txt_name);

            textView.setText(diseases.get(position).diseaseName);
            GradientDrawable mGroupDrawable = new GradientDrawable();
            // The radius is in pixels.
            mGroupDrawable.setCornerRadius(10);
            // getColor must return a string that Color.parseColor accepts, such as "#RRGGBB";
            // otherwise parseColor throws IllegalArgumentException.
            mGroupDrawable.setColor(Color.parseColor(diseases.get(position).getColor()));
            textView.setBackground(mGroupDrawable);
        }

        @Override
        public int getItemCount() {
            return diseases == null ? 0 : diseases.size();
        }
    }
}
