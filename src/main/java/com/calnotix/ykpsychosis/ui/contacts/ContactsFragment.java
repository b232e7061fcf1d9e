/*
 * Contacts screen with a patient tab and a dentist tab, shown only while a login id is stored;
 * without one it falls back to the login form inherited from LoginCodeView. onResume checks the
 * stored id, then either resets the login form or loads the appointment notice, builds new
 * adapters and refreshes the current tab. currentTab ("1" patients, "2" dentists) decides what
 * refreshTabs requests. The subscribers and callbacks fill patientList or dentistList, recompute
 * pinyinIndexMap and set their adapter on searchListView. The contact list and search results
 * share that one ListView, and the helper listener classes in this package read and write these
 * package-private fields directly.
 */
package com.calnotix.ykpsychosis.ui.contacts;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.MyApplication;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.adapter.patient.DentistContactAdapter;
import com.calnotix.ykpsychosis.adapter.patient.DoctorSearchAdapter;
import com.calnotix.ykpsychosis.adapter.patient.PatientContactAdapter;
import com.calnotix.ykpsychosis.adapter.patient.PatientSearchAdapter;
import com.calnotix.ykpsychosis.api.ApiRequests;
import com.calnotix.ykpsychosis.api.ApiService;
import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.index.ItemClickCallback;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.DentistResponse;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.model.PatientItemResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.ui.LoginCodeView;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.group.GroupCreateActivity;
import com.calnotix.ykpsychosis.util.CommonUtils;
import com.calnotix.ykpsychosis.util.ContactHelper;
import com.calnotix.ykpsychosis.util.Navigator;
import com.calnotix.ykpsychosis.util.PreferenceStore;

import java.util.List;
import java.util.Map;

/**
 * 联系人页面
 */
public class ContactsFragment extends LoginCodeView implements View.OnClickListener,
        ApiRequests.DentistCallback, ApiRequests.LoginResponseCallback, ItemClickCallback {

    private TextView patientTab;
    private TextView dentistTab;
    /**
     * Spinner for the contact requests: shown by loadPatients and loadAppointNotice and hidden by
     * their subscribers; the inherited loadingLayout is the one used by the login calls.
     */
    RelativeLayout loadingLayout2;
    private TextView directoryText;

    LinearLayout pinyinLayout;
    /**
     * Overlay that PysLayoutListener sizes to pinyinRelativeLayout; FragmentPinyinTouchListener is
     * attached to it.
     */
    View pinyinMaskView;
    RelativeLayout pinyinRelativeLayout;

    private TextView cancelText;
    private EditText searchEditText;
    private SearchTextWatcher searchTextWatcher;
    private LinearLayout searchLayout;
    /**
     * Shows whichever adapter is current: the patient or dentist contact adapter, or one of the
     * two search adapters.
     */
    ListView searchListView;
    /**
     * Tagged by AppointNoticeSubscriber with the value that onClick passes to
     * Navigator.openBingli.
     */
    TextView noticeText;

    /**
     * The tab listeners change this only when it differs and then call refreshTabs; the
     * subscribers compare it to drop answers meant for the other tab.
     */
    String currentTab = "1";

    /**
     * 患者之友
     */
    List<ContactResponse> patientList;
    /**
     * Shared by both tabs: the shown tab's list response sets it, and the pinyin touch listener
     * jumps using whatever it holds.
     */
    Map<String, Integer> pinyinIndexMap;
    /**
     * Recreated by each initAdapters call, which happens on every resume with a stored login.
     */
    PatientContactAdapter groupAdapter;

    /**
     * 牙医好友
     */
    List<ContactResponse> dentistList;
    DentistContactAdapter dentistFriendAdapter;

    /**
     * 牙医好友搜索
     */
    DoctorSearchAdapter patientSearchAdapter;

    /**
     * 患者之友搜索
     */
    PatientSearchAdapter patientItemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void onContentReady(View contentView) {
        super.onContentReady(contentView);
        bindViews2(contentView);
        bindViews(contentView);
    }

    private void bindViews2(View contentView) {
        directoryText = (TextView) contentView.findViewById(R.id.contacts_directory);
        cancelText = (TextView) contentView.findViewById(R.id.cancelTv);
        noticeText = (TextView) contentView.findViewById(R.id.txt_notice);
        searchListView = (ListView) contentView.findViewById(R.id.searchLv);
        searchEditText = (EditText) contentView.findViewById(R.id.searchEt);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.searchLl);
        patientTab = (TextView) contentView.findViewById(R.id.contacts_patient);
        dentistTab = (TextView) contentView.findViewById(R.id.contacts_dentist);
        pinyinLayout = (LinearLayout) contentView.findViewById(R.id.pysLl);
        pinyinMaskView = contentView.findViewById(R.id.pinyinMaskView);
        pinyinRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.pysRl);
        loadingLayout2 = (RelativeLayout) contentView.findViewById(R.id.fragment_loading);
        // Only these three views get this fragment as click listener here; the login controls are
        // wired in updateLoginState.
        ViewUtils.setOnClickListeners(this, cancelText, directoryText, noticeText);
    }

    private void updateLoginState() {
        ViewUtils.hide(this.backLayout);
        // An empty stored id means no session, so the login form is shown with both inputs
        // cleared.
        if (TextUtils.isEmpty(PreferenceStore.loadLogin(getActivity()).id)) {
            ViewUtils.show(scrollView, titleText);
            phoneInput.setText("");
            codeInput.setText("");
            titleText.setText("登录");
            ViewUtils.setOnClickListeners(this, selectImage, tipsText, protocolText, getCodeButton, loginButton, getCodeLayout);
        } else {
            ViewUtils.hide(scrollView);
            // Runs on every resume with a session, so the notice, the adapters and the current
            // tab's data are all fetched or rebuilt again each time.
            loadAppointNotice();
            initAdapters();
            refreshTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.blue_09DBCD));
        updateLoginState();
    }

    @Override
    public void onClick(View view) {
        String phone, code;
        switch (view.getId()) {
            case R.id.cancelTv:
                exitSearchMode();
                refreshTabs();
                break;
            case R.id.login_get_code_layout:
            case R.id.login_get_code:
                phone = phoneInput.getText().toString().trim();
                // While the inherited countdown runs, taps do not request another code.
                if (!counting) {
                    ApiRequests.sendVerifyCode(getActivity(), this, phone, loadingLayout);
                }
                break;
            case R.id.activity_login_btn:
                phone = phoneInput.getText().toString().trim();
                code = codeInput.getText().toString().trim();
                // enabled carries the agreement checkbox state toggled in the select_image and
                // select_tips branch below.
                ApiRequests.login(getActivity(), this, loadingLayout, phone, code, enabled);
                break;
            case R.id.select_image:
            case R.id.select_tips:
                // The image is switched to match the new state before enabled flips; e.g. when
                // enabled is false, the icon_check image is set and enabled becomes true.
                if (enabled) {
                    selectImage.setBackgroundResource(R.mipmap.icon_check_no);
                } else {
                    selectImage.setBackgroundResource(R.mipmap.icon_check);
                }
                enabled = !enabled;
                break;
            case R.id.select_protocol:
                Navigator.openWebView(getActivity(), AppConfig.agreementUrl);
                break;
            case R.id.contacts_directory:
                Navigator.openDirectory(getActivity());
                break;
            case R.id.txt_notice:
                //打开病历初始化界面
                Navigator.openBingli(getActivity(), (String) view.getTag());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            // The adapters pass their search row and item rows through this ItemClickCallback.
            case R.id.searchView:
                enterSearchMode();
                break;
            case R.id.itemLl:
                handleItemTag(view);
                break;
        }
    }

    @Override
    public void onItemLongClick(View view) {

    }

    private void enterSearchMode() {
        // Search always opens with the empty DoctorSearchAdapter, whatever the tab;
        // SearchTextWatcher picks the tab's result adapter once text is typed.
        searchListView.setAdapter(patientSearchAdapter);
        patientSearchAdapter.setDoctors(null);
        ViewUtils.show(searchLayout);
        ViewUtils.hide(pinyinRelativeLayout);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        CommonUtils.showKeyboard(getActivity(), searchEditText);
        // The tab's view is rebuilt on each return, so the watcher is moved onto the current field.
        searchEditText.removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = new SearchTextWatcher(this);
        searchEditText.addTextChangedListener(searchTextWatcher);
    }

    private void handleItemTag(View view) {
        // Adapters store an int type code as the plain tag and the row's model under
        // R.id.tag_patient. E.g. a row tagged 6 with a DentistFriendListBean opens that dentist's
        // details. Codes with no case, such as 8, do nothing.
        int type = (int) view.getTag();
        switch (type) {
            case 1:
                //主页面消息
                MyApplication.initMessage = ((GroupHomeItemResponse) view.getTag(R.id.tag_patient)).id;
                Navigator.openMainHome(getActivity());
                break;
            case 2:
                //申请好友页面
                Navigator.openApplyFriends(getActivity(), "contactsFragment", "dentistId");
                break;
            case 3:
                //牙医之友
                DentistFriendListBean friends = (DentistFriendListBean) view.getTag(R.id.tag_patient);
                Navigator.openDentistDetails(getActivity(), friends.id);
                break;
            case 4:
                //添加患者
                Navigator.openAddPatient(getActivity());
                break;
            case 5:
                //患者之友
                PatientItemResponse patient = (PatientItemResponse) view.getTag(R.id.tag_patient);
                Navigator.openPatientDetails(getActivity(), patient.id);
                break;
            case 6:
                DentistFriendListBean friend = (DentistFriendListBean) view.getTag(R.id.tag_patient);
                Navigator.openDentistDetails(getActivity(), friend.id);
                break;
            case 7:
                PatientItemResponse patientDetail = (PatientItemResponse) view.getTag(R.id.tag_patient);
                Navigator.openPatientDetails(getActivity(), patientDetail.id);
                break;
            case 9:
                //创建群组
                Navigator.openActivityWithBundle(getActivity(), GroupCreateActivity.class, null);
                break;
        }
    }

    public void exitSearchMode() {
        // Only clears the query and shows the pinyin strip again; refreshTabs is the one that
        // hides searchLayout and the keyboard.
        showText(searchEditText, "");
        ViewUtils.show(pinyinRelativeLayout);
    }

    @Override
    public void onSuccess(LoginResponse loginResponse) {
        phoneInput.setText("");
        codeInput.setText("");
        // A null data block and a profile with no username both go to the complete-info screen;
        // either way the appointment notice is loaded afterwards.
        if (loginResponse.data != null) {
            PreferenceStore.saveLogin(getActivity(), loginResponse.data);
            if (TextUtils.isEmpty(loginResponse.data.username)) {
                //跳转到完善信息界面
                Navigator.openCompleteInfo(getActivity());
            } else {
                //登录成功
                ViewUtils.hide(scrollView);
                // Builds adapters and loads the tab here because onResume ran before login and
                // took the login-form branch.
                initAdapters();
                refreshTabs();
            }
        } else {
            Navigator.openCompleteInfo(getActivity());
        }
        loadAppointNotice();
    }

    @Override
    public void onSuccess(DentistResponse dentistResponse) {
        // An answer that comes after a switch to the patient tab leaves that tab's list alone.
        if (!"2".equals(currentTab)) return;
        // The converted list and its index replace the shared pinyinIndexMap, which the pinyin
        // touch listener reads.
        dentistList = ContactHelper.convertDentists(dentistResponse.getData().doctorFriendList);

        pinyinIndexMap = ContactHelper.buildSectionIndex(dentistList);
        searchListView.setAdapter(dentistFriendAdapter);
        // The group list is read from preferences, where DentistFriendsSubscriber stores it, so it
        // may come from an earlier load if the groups request has not yet answered.
        dentistFriendAdapter.setData(dentistList, pinyinIndexMap, PreferenceStore.loadGroupList(getActivity()), dentistResponse.getData().friendsCount);
    }

    @Override
    public void onFailure() {
        // Redraws with dentistList and pinyinIndexMap as the last response left them (null before
        // any) and an empty count string.
        dentistFriendAdapter.setData(dentistList, pinyinIndexMap, PreferenceStore.loadGroupList(getActivity()), "");
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        // This fragment is passed as the ItemClickCallback of all four adapters, so their taps
        // arrive in onItemClick.
        groupAdapter = new PatientContactAdapter(getActivity(), this);
        dentistFriendAdapter = new DentistContactAdapter(getActivity(), this);
        patientSearchAdapter = new DoctorSearchAdapter(getActivity(), this);
        patientItemAdapter = new PatientSearchAdapter(getActivity(), this);

        patientTab.setOnClickListener(new PatientTabListener(this));
        dentistTab.setOnClickListener(new DentistTabListener(this));

        // Sizing has to wait for layout, so PysLayoutListener sizes the mask and installs the
        // touch listener once the strip has its size.
        pinyinRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PysLayoutListener(this));
    }

    /**
     * 刷新Tab
     */
    void refreshTabs() {
        // Leaves search mode first, then recolors the tabs and starts the selected tab's loads.
        ViewUtils.hide(searchLayout);
        CommonUtils.hideKeyboard(getActivity(), searchEditText);
        exitSearchMode();
        int blue = getActivity().getResources().getColor(R.color.blue_09DBCD);
        int white = getActivity().getResources().getColor(R.color.white);
        if (currentTab.equals("1")) {
            patientTab.setBackgroundResource(R.drawable.contacts_patient_selected);
            dentistTab.setBackgroundResource(R.drawable.contacts_dentist_normal);
            patientTab.setTextColor(blue);
            dentistTab.setTextColor(white);
            loadPatients();
        } else if (currentTab.equals("2")) {
            patientTab.setBackgroundResource(R.drawable.contacts_patient_normal);
            dentistTab.setBackgroundResource(R.drawable.contacts_dentist_selected);
            patientTab.setTextColor(white);
            dentistTab.setTextColor(blue);
            // The dentist tab starts two requests: fetchDentists answers through
            // onSuccess(DentistResponse) with the friend list, and loadDentistFriends answers
            // through DentistFriendsSubscriber with the groups. The two answers can arrive in
            // either order.
            ApiRequests.fetchDentists(getActivity(), this, loadingLayout2);
            loadDentistFriends();
        }
    }

    /**
     * 加载患者接口
     */
    private void loadPatients() {
        // Hidden again by PatientListSubscriber on its response path, or cleared through
        // showNetworkErrorAndClear on error.
        ViewUtils.show(loadingLayout2);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getPatientList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PatientListSubscriber(this));
    }

    /**
     * 加载预约提示
     */
    private void loadAppointNotice() {
        ViewUtils.show(loadingLayout2);
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getPendingEmrAppoint()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AppointNoticeSubscriber(this));
    }

    /**
     * 加载牙医接口
     */
    private void loadDentistFriends() {
        // No spinner is shown here; DentistFriendsSubscriber only updates the adapter and the
        // stored group list.
        new DefaultRetrofitFactory().createRetrofit().create(ApiService.class)
                .getDoctorGroups()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DentistFriendsSubscriber(this));
    }

    /**
     * 设置拼音触摸监听
     */
    void setupPinyinTouch() {
        // getDimension returns the resource in pixels, the same unit as MotionEvent.getY, so the
        // two can be divided directly.
        final float itemHeight = getResources().getDimension(R.dimen.frag_contact_pys_height);
        pinyinMaskView.setOnTouchListener(new FragmentPinyinTouchListener(this, itemHeight));
    }
}
