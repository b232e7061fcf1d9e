/*
 * Shows one patient in a group. onCreate binds views, reads the "patientId" and "id" (group)
 * extras, and requests the current group permission. Each onResume reloads the patient detail and
 * the timeline web page. PatientPermissionSubscriber and PatientDetailSubscriber receive this
 * activity with the replies. patientInfo and caseAuth are package-private fields read here for the
 * modify menu, the call button and the timeline URL. The page calls back through JsBridge to open
 * record screens and visit dialogs.
 */
package com.calnotix.ykpsychosis.ui.patient;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.HomeTagAdapter;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.Login;
import com.calnotix.ykpsychosis.model.PatientGroupInfo;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.TitleBarActivity;
import com.calnotix.ykpsychosis.util.DialogHelper;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;
import com.calnotix.ykpsychosis.view.VisitDialogUtil;

/**
 * 患者详细页面
 */
public class PatientGroupDetailsActivity extends TitleBarActivity implements View.OnClickListener {

    ImageView avatarView;
    TextView nameView;
    TextView descView;
    private RecyclerView tagList;
    private WebView webView;
    LinearLayout reserveLayout;
    View controlView;
    LinearLayout phoneLayout;
    /**
     * Sent as the caseAuth URL parameter. It stays false unless another class in this package sets
     * it before loadTimeline runs.
     */
    boolean caseAuth = false;
    /**
     * Null until it is filled from outside this class. The modify menu and the phone row do
     * nothing while it is null.
     */
    PatientGroupInfo patientInfo;
    private String patientId;
    private String groupId;
    HomeTagAdapter tagAdapter = new HomeTagAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_patient_details);
        initViews();
        loadArgs();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        tagList = (RecyclerView) findViewById(R.id.panel_tag);
        webView = (WebView) findViewById(R.id.webview);
        avatarView = (ImageView) findViewById(R.id.patient_details_image);
        nameView = (TextView) findViewById(R.id.patient_details_name);
        descView = (TextView) findViewById(R.id.txt_des);
        reserveLayout = (LinearLayout) findViewById(R.id.patient_details_reserve_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.patient_details_phone_layout);
        controlView = findViewById(R.id.ll_control);
        // JavaScript must be enabled for the timeline page to call the JsBridge methods registered
        // under the name AndroidJs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "AndroidJs");
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(tagAdapter);
    }

    private void loadArgs() {
        patientId = getIntent().getStringExtra("patientId");
        groupId = getIntent().getStringExtra("id");
        loadPatientDetail(groupId);
        ViewUtils.setOnClickListeners(this, reserveLayout, phoneLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The modify item appears only when the launching intent carries a positive "permission"
        // extra, which defaults to 0.
        int permission = getIntent().getIntExtra("permission", 0);
        if (permission > 0) {
            getMenuInflater().inflate(R.menu.modify, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads repeat on every resume, including the first, so the detail and timeline are
        // refreshed whenever the user returns to this screen.
        loadGroupDetail(patientId);
        loadTimeline();
    }

    /**
     * 根据groupId 获取病例信息
     */
    private void loadGroupDetail(String patientId) {
        // The parameter receives the patientId field, while groupId is read directly from its
        // field.
        ViewUtils.show(loadingView);
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        apiService.getGroupPatientDetail(patientId, groupId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PatientDetailSubscriber(this));
    }

    /**
     * 构造html入参，加载患者的病志网页
     */
    final void loadTimeline() {
        // Needs a stored login. Its id is sent as both doctorId and x-uid, and its cookie as
        // x-cookie.
        Login login = PreferenceStore.loadLogin(this);
        String doctorId = login.id;
        String cookie = login.cookie;

        // Each string value is percent-encoded with Uri.encode, and caseAuth prints as true or
        // false. Example: patient p1, doctor d3 and group g2 give baseH5Url +
        // "timeline?patientId=p1&doctorId=d3&groupId=g2&x-uid=d3&x-cookie=…&caseAuth=false".
        String url = String.format("%stimeline?patientId=%s&doctorId=%s&groupId=%s&x-uid=%s&x-cookie=%s&caseAuth=%s"
                , AppConfig.baseH5Url, Uri.encode(patientId), Uri.encode(doctorId), Uri.encode(groupId),
                Uri.encode(doctorId), Uri.encode(cookie), caseAuth);
        webView.loadUrl(url);
    }

    /**
     * 进入该页面的权限
     */
    private void loadPatientDetail(String groupId) {
        // Runs once from onCreate, unlike the detail and timeline loads, and shows loadingView as
        // loadGroupDetail does.
        ViewUtils.show(loadingView);
        ApiService apiService = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        apiService.getCurrentGroupPermission(groupId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PatientPermissionSubscriber(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.action_modify) {
            if (patientInfo != null) {
                // Passes the group id and the current patientInfo serialised with Gson, which is
                // the format ModifyPatientActivity's loadPatient parses.
                Navigator.openModifyPatient(this, groupId, new Gson().toJson(patientInfo));
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patient_details_reserve_layout: // 助手代为问诊
                Navigator.openAssistantVisit(this, patientId, groupId);
                break;
            case R.id.patient_details_phone_layout: // 打电话
                // The phone row needs the detail to be loaded. Without a mobile number, a toast is
                // shown instead of the call confirmation dialog.
                if (patientInfo != null) {
                    if (!TextUtils.isEmpty(patientInfo.getMobile())) {
                        DialogHelper.showCallConfirmDialog(this, patientInfo.getMobile(), "是否给患者拨打电话");
                    } else {
                        ToastUtils.showToast(this, "未添加电话");
                    }
                }
                break;
            default:
                break;
        }
    }

    // 供网页调用的 JS 接口
    public class JsBridge  {
        /**
         * Called from the page's JavaScript, off the main thread. The page passes emrId first,
         * while Navigator takes id first.
         */
        @JavascriptInterface
        public void showEmr(String emrId, String id) {
            Navigator.openBingliInfo(PatientGroupDetailsActivity.this, id, emrId);
        }

        @JavascriptInterface
        public void addEmr(String id) {
            Navigator.openBingli(PatientGroupDetailsActivity.this, id);
        }

        /**
         * The arguments are final so the anonymous Runnable can capture them, and they reach
         * VisitDialogUtil in the order received.
         */
        @JavascriptInterface
        public void showVisit(final String id, final String emrId) {
            // The page passes the visit's date and content; the dialog is built on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VisitDialogUtil.showVisitDialog(PatientGroupDetailsActivity.this, id, emrId);
                }
            });
        }
    }
}
