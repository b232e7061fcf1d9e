/*
 * Starts each network call the screens need and routes its result to a screen callback. Every
 * method builds a fresh Retrofit instance through DefaultRetrofitFactory and creates ApiService.
 * It runs the call on the RxJava io scheduler and delivers it on the Android main thread to a
 * dedicated Subscriber. Each subscriber examines the response and calls the matching callback
 * interface declared here; the ones shown also hide the loading view. Input checks, where present,
 * run first and end the call with a toast.
 */
package com.calnotix.ykpsychosis.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.torvenex.developtools.utils.AppInfoUtils;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.utils.ValidateUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.model.CityListResponse;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.DentistResponse;
import com.calnotix.ykpsychosis.model.DiseaseListResponse;
import com.calnotix.ykpsychosis.model.GroupDetailsResponse;
import com.calnotix.ykpsychosis.model.GroupHome;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.model.PatientGroupInfo;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;
import com.calnotix.ykpsychosis.network.DefaultRetrofitFactory;
import com.calnotix.ykpsychosis.util.CommonUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stateless: only static request methods and nested callback interfaces.
 */
public class ApiRequests {
    /**
     * 获取群组详情
     */
    public static void fetchGroupDetails(final Activity activity, final GroupDetailsCallback callback, final View loadingView, String groupId) {
        // Shown before the request; GroupDetailsSubscriber hides it after handling a response and
        // hands it to the network error helper on failure.
        ViewUtils.show(loadingView);
        // A new Retrofit and service proxy are built for each call; nothing is reused between
        // requests.
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // subscribeOn(io) keeps the request off the UI thread, and observeOn(mainThread) lets the
        // subscriber touch views and show toasts.
        api.getGroupDetails(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupDetailsSubscriber(activity, loadingView, callback));
    }

    /**
     * 获取群组详情回调
     */
    public interface GroupDetailsCallback {
        /**
         * 获取详情成功
         */
        public void onSuccess(GroupDetailsResponse response);
    }


    /**
     * 用户登录
     */
    public static void login(Activity activity, LoginResponseCallback callback, RelativeLayout loadingLayout, String phone, String checkCode, boolean isRead) {
        // Checks run in this order and stop at the first failure with a toast: agreement accepted,
        // phone present, phone format valid, code present. No loading layout is shown and no
        // request is sent until all of them pass.
        if (!isRead) {
            ToastUtils.showToast(activity, "请同意用户协议");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, "请填写手机号");
            return;
        }
        if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(activity, "请填写正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtils.showToast(activity, "请填写验证码");
            return;
        }

        // Both ids are read only after validation passes, and they go to loginWithCheckCode
        // together with the phone and code.
        String registrationID = JPushInterface.getRegistrationID(activity);
        String deviceUniqueId = AppInfoUtils.getMachineId(activity);
        // Hides the soft keyboard of whatever view currently has focus before the loading layout
        // is shown.
        CommonUtils.hideKeyboard(activity, activity.getCurrentFocus());
        ViewUtils.show(loadingLayout);

        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.loginWithCheckCode(phone, checkCode, registrationID, deviceUniqueId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginResponseSubscriber(activity, loadingLayout, callback));
    }

    /**
     * 登录回调
     */
    public interface LoginResponseCallback {
        public void onSuccess(LoginResponse login);
    }

    /**
     * 获取验证码
     */
    public static void sendVerifyCode(Activity activity, final BaseCallback callback, String accountId, RelativeLayout loadingLayout) {
        // These are the same phone checks as login, without the agreement or code checks; on
        // failure no request is made and the loading layout is not shown.
        if (TextUtils.isEmpty(accountId)) {
            ToastUtils.showToast(activity, "请填写手机号");
            return;
        }
        if (!ValidateUtils.isPhoneNumber(accountId)) {
            ToastUtils.showToast(activity, "请填写正确的手机号");
            return;
        }
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getCheckCode(accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VerifyCodeSubscriber(activity, loadingLayout, callback));
    }

    /**
     * 发送验证码回调
     */
    public interface BaseCallback {
        public void onResult(BaseResponse response);
    }

    /**
     * 加载城市列表
     */
    public static void loadCityList(Activity activity, final CityListCallback callback) {
        // There is no loading view and no input check; CityListSubscriber stores a successful list
        // in preferences before calling back.
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getCityList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CityListSubscriber(activity, callback));
    }

    public interface CityListCallback {
        public void onSuccess(CityListResponse cityList);
    }


    /**
     * 用户登陆验证
     */
    public static void requestLogin(final Activity activity, final LoginCallback callback, String userId) {
        // LoginSubscriber receives only the callback. It passes every parsed response to onSuccess
        // and network errors to onFailure.
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getDoctorById(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber(callback));
    }

    /**
     * 登录回调
     */
    public interface LoginCallback {
        /**
         * 请求成功返回的回调用法
         */
        void onSuccess(LoginResponse login);

        /**
         * 请求失败返回的回调用法
         */
        void onFailure();
    }

    /**
     * 获取牙医好友
     */
    public static void fetchDentists(Activity activity, final DentistCallback callback, View loadingLayout) {
        // DentistSubscriber hides this view after a handled response, but it skips everything,
        // hiding included, once the activity is finishing.
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getDoctorFriendList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DentistSubscriber(activity, callback, loadingLayout));
    }

    /**
     * 获取牙医好友回调
     */
    public interface DentistCallback {
        public void onSuccess(DentistResponse dentistResponse);

        /**
         * Called from DentistSubscriber.onError, and only while the activity is neither null nor
         * finishing.
         */
        public void onFailure();
    }


    /**
     * 获取树形数据
     */
    public static void fetchTree(Activity activity, final TreeCallback callback, String groupId) {
        // No loading view is involved; the typed array response goes straight to TreeSubscriber.
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getEchelonTree(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TreeSubscriber(activity, callback));


    }


    /**
     * 获取树形数据回调
     */
    public interface TreeCallback {
        public void onSuccess(BaseTArrayResponse<TreeModel> dentistResponse);
    }

    /**
     * 获取群组home
     */
    public static void fetchGroupHome(Activity activity, final GroupHomeCallback callback, String groupId) {
        // As with fetchTree, no loading view is shown, and GroupHomeSubscriber receives the typed
        // BaseTResponse.
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getGroupHome(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupHomeSubscriber(activity, callback));
    }

    /**
     * 获取群组HOME回调
     */
    public interface GroupHomeCallback {
        public void onSuccess(BaseTResponse<GroupHome> dentistResponse);
    }

    /**
     * 获取所有疾病
     */
    public static void fetchDiseases(Activity activity, final DiseaseListCallback callback, View loadingLayout) {
        // loadingLayout is not shown here; DiseaseListSubscriber only hides it, or hands it to the
        // error helper.
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getAllDiseases().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DiseaseListSubscriber(activity, loadingLayout, callback));
    }

    /**
     * 获取所有疾病回调
     */
    public interface DiseaseListCallback {
        /**
         * DiseaseListSubscriber forwards the response without checking its result code, so
         * implementations can receive a failed or null response.
         */
        public void onSuccess(DiseaseListResponse diseaseListResponse);
    }

    /**
     * 获取患者群组
     */
    public static void fetchPatientGroup(Activity activity, final PatientGroupCallback callback, View loadingvView, String patientId) {
        // PatientGroupSubscriber hides this view after any parsed response, whether or not the
        // callback ran.
        ViewUtils.show(loadingvView);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // The patient id selects the record, and the result is typed as BaseTResponse of
        // PatientGroupInfo.
        api.getPatientById(patientId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PatientGroupSubscriber(activity, loadingvView, callback));
    }

    /**
     * 获取患者群组回调
     */
    public interface PatientGroupCallback {
        /**
         * 请求成功返回回调
         */
        public void onSuccess(BaseTResponse<PatientGroupInfo> patientResponse);
    }

    /**
     * 获取牙医团队
     */
    public static void fetchDentistFriends(Activity activity, final DentistFriendCallback callback, View loadingLayout, TextView emptyTextiew, String patientId) {
        // The empty text view goes to FriendListEmptyTextSubscriber along with the loading view.
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        // The patient id passed in is what getGroupDoctors receives.
        api.getGroupDoctors(patientId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendListEmptyTextSubscriber(activity, loadingLayout, callback, emptyTextiew));
    }


    /**
     * 获取牙医团队回调
     */
    public interface DentistFriendCallback {
        public void onSuccess(BaseTArrayResponse<DentistFriendListBean> f);
    }


    /**
     * 获取患者列表
     */
    public static void fetchPatients(Activity activity, final PatientCallback callback, View loadingLayout, View emptyLayout) {
        // Both the loading and empty layouts are handed to PatientEmptyViewSubscriber.
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getAllPatients().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PatientEmptyViewSubscriber(activity, loadingLayout, emptyLayout, callback));
    }


    /**
     * 获取患者 回调
     */
    public interface PatientCallback {
        public void onSuccess(PatientResponse patientResponse);
    }


    /**
     * 获取牙医好友
     */
    public static void fetchDentistFriendList(Activity activity, final DentistFriendListCallback callback, View loadingLayout, String groupId, String type) {
        // groupId and type are sent together to getTransferDoctorsByGroup, and neither is checked
        // for empty before the call.
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getTransferDoctorsByGroup(groupId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DentistFriendListSubscriber(activity, loadingLayout, callback));
    }

    /**
     * 获取牙医好友回调
     */
    public interface DentistFriendListCallback {
        public void onSuccess(BaseTArrayResponse<DentistFriendListBean> f);
    }


    /**
     * 获取患者信息
     */
    public static void fetchPatientInfo(Activity activity, final PatientCallback callback, View loadingLayout, TextView emptyShowTextView) {
        // This reuses PatientCallback with a different endpoint and subscriber, so one
        // implementation may receive results from both fetchPatients and this method.
        ViewUtils.show(loadingLayout);
        ApiService api = new DefaultRetrofitFactory().createRetrofit().create(ApiService.class);
        api.getPersonalPatients().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PatientListSubscriber(activity, loadingLayout, callback, emptyShowTextView));
    }


}
