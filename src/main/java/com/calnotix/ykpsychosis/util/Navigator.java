/*
 * Centralizes screen launches: each static method builds an explicit Intent for one target screen
 * from the given Activity, copies its arguments into string-keyed extras, and starts it either
 * plainly or for a result. The extra keys written here are the contract the target screens read,
 * so renaming a key on one side alone leaves the other side reading null. Most request codes are
 * fixed literals (100, 101, 1001, 1002, and 2 for the phone permission), and many methods share
 * 1001, so a caller's onActivityResult cannot always tell the launched screen apart by code alone.
 * The generic helpers near the end take the target class or a Bundle, so callers can launch
 * screens that have no dedicated method. The class holds no state and acts only on the Activity
 * passed in.
 */
package com.calnotix.ykpsychosis.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.calnotix.ykpsychosis.ui.LargeImageActivity;
import com.calnotix.ykpsychosis.ui.MainActivity;
import com.calnotix.ykpsychosis.ui.WebViewActivity;
import com.calnotix.ykpsychosis.ui.contacts.AccountPayActivity;
import com.calnotix.ykpsychosis.ui.contacts.AddPatientActivity;
import com.calnotix.ykpsychosis.ui.contacts.ApplyFriendsActivity;
import com.calnotix.ykpsychosis.ui.contacts.ApplyJoinActivity;
import com.calnotix.ykpsychosis.ui.contacts.BingliActivity;
import com.calnotix.ykpsychosis.ui.contacts.BingliInfoActivity;
import com.calnotix.ykpsychosis.ui.contacts.DentistApplyJoinActivity;
import com.calnotix.ykpsychosis.ui.contacts.DentistDetailsActivity;
import com.calnotix.ykpsychosis.ui.contacts.DirectoryActivity;
import com.calnotix.ykpsychosis.ui.contacts.IncomeFlowActivity;
import com.calnotix.ykpsychosis.ui.contacts.InitiateConsultationActivity;
import com.calnotix.ykpsychosis.ui.contacts.NewConsultationActivity;
import com.calnotix.ykpsychosis.ui.contacts.NewReferralActivity;
import com.calnotix.ykpsychosis.ui.contacts.PatientDetailsActivity;
import com.calnotix.ykpsychosis.ui.contacts.PatientReserveListActivity;
import com.calnotix.ykpsychosis.ui.contacts.PayResultActivity;
import com.calnotix.ykpsychosis.ui.contacts.ReferralDentistListActivity;
import com.calnotix.ykpsychosis.ui.contacts.ReferralListActivity;
import com.calnotix.ykpsychosis.ui.contacts.TurnOutActivity;
import com.calnotix.ykpsychosis.ui.doc.DoctorInfoActivity;
import com.calnotix.ykpsychosis.ui.doc.SendMsgActivity;
import com.calnotix.ykpsychosis.ui.group.GroupAccountActivity;
import com.calnotix.ykpsychosis.ui.group.GroupCreateActivity;
import com.calnotix.ykpsychosis.ui.group.GroupNewHomeActivity;
import com.calnotix.ykpsychosis.ui.group.PermissionActivity;
import com.calnotix.ykpsychosis.ui.home.learn.ExamActivity;
import com.calnotix.ykpsychosis.ui.home.learn.GroupActivity;
import com.calnotix.ykpsychosis.ui.home.learn.IntroductionActivity;
import com.calnotix.ykpsychosis.ui.home.learn.MessageActivity;
import com.calnotix.ykpsychosis.ui.home.learn.MessageListActivity;
import com.calnotix.ykpsychosis.ui.home.learn.ShoppingActivity;
import com.calnotix.ykpsychosis.ui.home.learn.TestActivity;
import com.calnotix.ykpsychosis.ui.huizhen.GroupConsultationMoreActivity;
import com.calnotix.ykpsychosis.ui.mine.ClipPhotoActivity;
import com.calnotix.ykpsychosis.ui.mine.CompleteInfoActivity;
import com.calnotix.ykpsychosis.ui.mine.EditBackAccountActivity;
import com.calnotix.ykpsychosis.ui.mine.GoodsAtDiseaseActivity;
import com.calnotix.ykpsychosis.ui.mine.LoginActivity;
import com.calnotix.ykpsychosis.ui.mine.MineTurnOutActivity;
import com.calnotix.ykpsychosis.ui.mine.ModifyInfoActivity;
import com.calnotix.ykpsychosis.ui.mine.SelectCertificationPicActivity;
import com.calnotix.ykpsychosis.ui.mine.SelectPicActivity;
import com.calnotix.ykpsychosis.ui.mine.SelectTypeActivity;
import com.calnotix.ykpsychosis.ui.patient.AssistantVisitActivity;
import com.calnotix.ykpsychosis.ui.patient.ModifyPatientActivity;
import com.calnotix.ykpsychosis.ui.patient.PatientGroupDetailsActivity;
import com.calnotix.ykpsychosis.ui.schedule.ChargeDetailsActivity;
import com.calnotix.ykpsychosis.ui.schedule.ChargeListActivity;
import com.calnotix.ykpsychosis.ui.schedule.NewReserveActivity;
import com.calnotix.ykpsychosis.ui.schedule.ReserveAddressActivity;

/**
 * 统一界面跳转工具类
 */
public class Navigator {

    /**
     * Goes through openActivityClass, so this screen also receives from="version", the same marker
     * openLogin sends.
     */
    public  static void openMessages(Activity activity){

        openActivityClass(activity, MessageActivity.class);
    }

    /**
     * Only the url extra is set, so the from, caseId and collectionStatus extras that
     * openWebViewWithCase adds read back as null in the web screen when it is opened this way.
     */
    public static void openWebView(Activity activity,String url){
        Intent intent=new Intent(activity,WebViewActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }
    /**
     * Same target as openWebView, but it also passes the case context with the url. Every argument
     * is stored as a String extra, collectionStatus included, so the receiver must read it with
     * getStringExtra, not as a number.
     */
    public static void openWebViewWithCase(Activity activity,String url,String from,String caseId,String collectionStatus){
        Intent intent=new Intent(activity,WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("from",from);
        intent.putExtra("caseId",caseId);
        intent.putExtra("collectionStatus",collectionStatus);
        activity.startActivity(intent);
    }

    /**
     * The four disease screens below (introduction, group, test, exam) all key on diseaseId. Only
     * openGroup also passes the display name.
     */
    public static void openIntroduction(Activity activity, String diseaseId) {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        intent.putExtra("diseaseId", diseaseId);
        activity.startActivity(intent);
    }
    public static void openGroup(Activity activity, String diseaseId, String diseaseName) {
        Intent intent = new Intent(activity, GroupActivity.class);
        intent.putExtra("diseaseId", diseaseId);
        intent.putExtra("diseaseName", diseaseName);
        activity.startActivity(intent);
    }
    public static void openTest(Activity activity, String diseaseId) {
        Intent intent = new Intent(activity, TestActivity.class);
        intent.putExtra("diseaseId", diseaseId);
        activity.startActivity(intent);
    }
    public static void openExam(Activity activity, String diseaseId) {
        Intent intent = new Intent(activity, ExamActivity.class);
        intent.putExtra("diseaseId", diseaseId);
        activity.startActivity(intent);
    }
    /**
     * Sets from to the literal "version", the same marker openActivityClass adds, next to the id.
     */
    public static void openShopping(Activity activity, String id) {
        Intent intent = new Intent(activity, ShoppingActivity.class);
        intent.putExtra("from", "version");
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void openLogin(Activity activity) {
        openActivityClass(activity, LoginActivity.class);
    }


    /**
     * The from="modify" marker is added only when the caller itself is a ModifyInfoActivity. From
     * any other screen that extra is absent. The result comes back under request code 101, which
     * openGoodsAtDisease also uses, so a caller that launches both must tell the results apart by
     * something other than the code.
     */
    public static void openSelectType(Activity activity, String type) {
        Intent intent = new Intent(activity, SelectTypeActivity.class);
        intent.putExtra("type", type);
        if (activity instanceof ModifyInfoActivity) {
            intent.putExtra("from", "modify");
        }
        activity.startActivityForResult(intent, 101);

    }
    public static void openGoodsAtDisease(Activity activity, String index) {
        Intent intent = new Intent(activity, GoodsAtDiseaseActivity.class);
        intent.putExtra("index",index);
        activity.startActivityForResult(intent, 101);

    }

    /**
     * requestCode is chosen by the caller and echoed back in its onActivityResult, and clip
     * travels as a boolean extra. For example, openSelectAvatarPic sends 100 and true.
     */
    public static void openSelectPic(Activity activity, int requestCode, boolean clip) {
        Intent intent = new Intent(activity, SelectPicActivity.class);
        intent.putExtra("clip",clip);
        activity.startActivityForResult(intent, requestCode);

    }
    public static void openLargeImage(Activity activity,String url) {
        Intent intent = new Intent(activity, LargeImageActivity.class);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }


    /**
     * Avatar selection always asks for cropping and uses request code 100, the same code
     * openSelectCertificationPic returns under.
     */
    public static void openSelectAvatarPic(Activity activity) {
        openSelectPic(activity, 100,true);
    }

    /**
     * Unlike openSelectAvatarPic, this opens a separate picker screen with no extras, yet it still
     * returns under request code 100.
     */
    public static void openSelectCertificationPic(Activity activity) {

        Intent intent=new Intent(activity, SelectCertificationPicActivity.class);
        activity.startActivityForResult(intent,100);
    }

    /**
     * The only launch here whose request code comes from RequestCodes rather than a literal.
     */
    public static void openClipPhoto(Activity activity, String avatarUrl) {
        Intent intent = new Intent(activity, ClipPhotoActivity.class);
        intent.putExtra("avatarUrl", avatarUrl);
        activity.startActivityForResult(intent, RequestCodes.REQUEST_CLIP_PHOTO);
    }

    public static void openCompleteInfo(Activity activity) {
        activity.startActivity(new Intent(activity, CompleteInfoActivity.class));
    }


    public static void openMessageList(Activity activity, String title, String titleId) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("titleId", titleId);
        activity.startActivity(intent);
    }

    /**
     * The fully prefilled entry point into NewReserveActivity, and the only one of its three that
     * sets from, reserveId, date, duration, hosName, hosId and remark. All values, date and
     * duration included, arrive as text, not parsed values. The result returns under 1001.
     */
    public static void openNewReserve(Activity activity, String from, String reserveId, String patientId, String patientName, String date, String duration, String hosName, String hosId, String remark) {
        Intent intent = new Intent(activity, NewReserveActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("reserveId", reserveId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        intent.putExtra("date", date);
        intent.putExtra("duration", duration);
        intent.putExtra("hosName", hosName);
        intent.putExtra("hosId", hosId);
        intent.putExtra("remark", remark);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Returns under 1002, the only use of that code here, so an address pick is distinguishable
     * from the many 1001 results.
     */
    public static void openReserveAddress(Activity activity, String addressId) {
        Intent intent = new Intent(activity, ReserveAddressActivity.class);
        intent.putExtra("addressId", addressId);
        activity.startActivityForResult(intent, 1002);
    }

    public static void openAddPatient(Activity activity) {
        activity.startActivity(new Intent(activity, AddPatientActivity.class));
    }

    /**
     * The patient is passed as a single String next to its id, and the result comes back under
     * 1001.
     */
    public static void openModifyPatient(Activity activity, String id, String patient) {
        Intent intent = new Intent(activity, ModifyPatientActivity.class);
        intent.putExtra("patient", patient);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openPatientDetails(Activity activity, String patientId) {
        Intent intent = new Intent(activity, PatientDetailsActivity.class);
        intent.putExtra("patientId", patientId);
        activity.startActivity(intent);
    }

    /**
     * permission is stored as an int extra, so the receiver has to read it with getIntExtra;
     * reading the same key as a string yields null.
     */
    public static void openPatientGroupDetails(
            Activity activity,
            String patientId,
            String id,
            int permission
    ) {
        Intent intent = new Intent(activity, PatientGroupDetailsActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("permission", permission);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void openAssistantVisit(Activity activity, String patientId, String id) {
        Intent intent = new Intent(activity, AssistantVisitActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void openDirectory(Activity activity) {
        activity.startActivity(new Intent(activity, DirectoryActivity.class));
    }

    /**
     * The record identifier is stored under the key bid, which openBingliInfo also uses.
     */
    public static void openBingli(Activity activity, String bid) {
        Intent intent = new Intent(activity, BingliActivity.class);
        intent.putExtra("bid", bid);
        activity.startActivity(intent);
    }

    public static void openGroupHome(Activity activity, String id) {
        Intent intent = new Intent(activity, GroupNewHomeActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void openDentistDetails(Activity activity, String dentistId) {
        Intent intent = new Intent(activity, DentistDetailsActivity.class);
        intent.putExtra("dentistId", dentistId);
        activity.startActivity(intent);
    }

    /**
     * The docId argument is stored under the lowercase key docid, as in openSendMsg, so both
     * targets must read docid, not docId.
     */
    public static void openDoctorInfo(Activity activity, String id, String docId) {
        Intent intent = new Intent(activity, DoctorInfoActivity.class);
        intent.putExtra("docid", docId);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * from is forwarded unchanged next to dentistId, and the outcome returns under 1001.
     */
    public static void openApplyJoin(Activity activity, String dentistId, String from) {
        Intent intent = new Intent(activity, ApplyJoinActivity.class);
        intent.putExtra("dentistId", dentistId);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openApplyFriends(Activity activity,String from,String groupId){
        Intent intent = new Intent(activity, ApplyFriendsActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("groupId",groupId);
        activity.startActivity(intent);

    }

    /**
     * Starts with no extras and returns under 1001.
     */
    public static void openGroupCreate(Activity activity){
        Intent intent=new Intent(activity, GroupCreateActivity.class);
        activity.startActivityForResult(intent, 1001);
    }
    public static void openGroupConsultationMore(Activity activity,String id,String consultationId){
        Intent intent=new Intent(activity,GroupConsultationMoreActivity.class);
        intent.putExtra("consultationId",consultationId);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }
    /**
     * The same two keys, groupAccount and groupId, are sent by openTurnOut, so both screens read
     * identical extras.
     */
    public static void openGroupAccount(Activity activity, String groupAccount, String groupId) {
        Intent intent = new Intent(activity, GroupAccountActivity.class);
        intent.putExtra("groupAccount", groupAccount);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    public static void openIncomeFlow(Activity activity, String groupId, String from) {
        Intent intent = new Intent(activity, IncomeFlowActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void openTurnOut(Activity activity, String groupAccount, String groupId) {
        Intent intent = new Intent(activity, TurnOutActivity.class);
        intent.putExtra("groupAccount", groupAccount);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    public static void openChargeList(Activity activity, String patientId) {
        Intent intent = new Intent(activity, ChargeListActivity.class);
        intent.putExtra("patientId", patientId);
        activity.startActivity(intent);
    }

    /**
     * The result comes back under 1001, the code shared with most other for-result launches here.
     */
    public static void openEditBackAccount(Activity activity, String accountId) {
        Intent intent = new Intent(activity, EditBackAccountActivity.class);
        intent.putExtra("accountId", accountId);
        activity.startActivityForResult(intent, 1001);
    }


    /**
     * All four values, including money, travel as Strings. For example, "100.00" stays text until
     * the receiver parses it.
     */
    public static void openMineTurnOut(
            Activity activity,
            String accountId,
            String backName,
            String backNum,
            String money
    ) {
        Intent intent = new Intent(activity, MineTurnOutActivity.class);
        intent.putExtra("accountId", accountId);
        intent.putExtra("backName", backName);
        intent.putExtra("backNum", backNum);
        intent.putExtra("money", money);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Delegates with an empty from, so the target always finds a non-null from extra even when no
     * source context is given.
     */
    public static void openChargeDetails(Activity activity, String appointId) {
        openChargeDetailsFrom(activity, appointId, "");
    }

    public static void openChargeDetailsFrom(Activity activity, String appointId, String from) {
        Intent intent = new Intent(activity, ChargeDetailsActivity.class);
        intent.putExtra("appointId", appointId);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openPatientReserveList(
            Activity activity,
            String patientId,
            String patientName
    ) {
        Intent intent = new Intent(activity, PatientReserveListActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        activity.startActivity(intent);
    }

    /**
     * The second of three entry points into NewReserveActivity. It sets only currentShowDate, so
     * every key written by openNewReserve reads as null in the receiver.
     */
    public static void openNewReserveForDate(Activity activity, String currentShowDate) {
        Intent intent = new Intent(activity, NewReserveActivity.class);
        intent.putExtra("currentShowDate", currentShowDate);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * The third entry point. It sets only patientId and patientName, again under 1001.
     */
    public static void openNewReserveForPatient(
            Activity activity,
            String patientId,
            String patientName
    ) {
        Intent intent = new Intent(activity, NewReserveActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        activity.startActivityForResult(intent, 1001);
    }
    public static void openSendMsg(Activity activity,String docId){
        Intent intent=new Intent(activity, SendMsgActivity.class);
        intent.putExtra("docid",docId);
        activity.startActivityForResult(intent,1001);
    }

    /**
     * Finishes the calling Activity right after starting the new one, so back navigation from the
     * new screen skips the caller. The launch itself is still made for result under 1001.
     */
    public static void openNewConsultation(Activity activity, String orderMoney, String dentistName, String dentistId, String balance) {
        Intent intent = new Intent(activity, NewConsultationActivity.class);
        intent.putExtra("orderMoney", orderMoney);
        intent.putExtra("dentistName", dentistName);
        intent.putExtra("dentistId", dentistId);
        intent.putExtra("balance", balance);
        activity.startActivityForResult(intent,1001);
        activity.finish();
    }
    public static void openInitiateConsultation(Activity activity, String dentistId, String dentistName) {
        Intent intent = new Intent(activity, InitiateConsultationActivity.class);
        intent.putExtra("dentistId", dentistId);
        intent.putExtra("dentistName", dentistName);
        activity.startActivityForResult(intent,1001);
    }
    /**
     * The amount and order id are passed as Strings, and the outcome returns under 1001.
     */
    public static void openAccountPay(Activity activity, String orderMoney, String orderId) {
        Intent intent = new Intent(activity, AccountPayActivity.class);
        intent.putExtra("orderMoney", orderMoney);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent,1001);
    }
    /**
     * As in openNewConsultation, the caller is finished at once, so the result screen takes its
     * place in the back stack. failOrSuccess is a free String whose values come from the callers.
     */
    public static void openPayResult(Activity activity, String failOrSuccess) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("failOrSuccess", failOrSuccess);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A referral is started from a patient id alone, and the result comes back under 1001.
     */
    public static void openNewReferral(Activity activity,String patientId){
        Intent intent = new Intent(activity, NewReferralActivity.class);
        intent.putExtra("patientId",patientId);
        activity.startActivityForResult(intent,1001);
    }
    /**
     * Unlike openNewReferral, this is a plain launch with no result expected. from is forwarded as
     * given.
     */
    public static void openReferralList(Activity activity, String patientId,String from) {
        Intent intent = new Intent(activity, ReferralListActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }
    public static void openReferralDentistList(Activity activity, String patientId) {
        Intent intent = new Intent(activity, ReferralDentistListActivity.class);
        intent.putExtra("patientId",patientId);
        activity.startActivityForResult(intent,1001);
    }

    public static void openDentistApplyJoin(Activity activity, String from, String groupId) {
        Intent intent = new Intent(activity, DentistApplyJoinActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    //直接拨打电话
    public static void callPhone(Activity activity, String phone) {
        // The tel: URI is built before the permission check but is used only when CALL_PHONE is
        // already granted. Otherwise the method requests the permission with request code 2 and
        // returns without dialing, so the call happens only if this method is invoked again after
        // the grant. ACTION_CALL dials directly, unlike ACTION_DIAL, which only opens the dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat
                    .requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 2);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes every Activity stacked above an existing MainActivity in
     * the task, so the user lands back on home without those screens left in the back stack.
     */
    public static void openMainHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Every screen opened through this helper receives from="version", including openMessages and
     * openLogin, so the target cannot tell those callers apart by that extra.
     */
    public static void openActivityClass(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("from", "version");
        activity.startActivity(intent);
    }

    /**
     * logo is routed by the target's simple class name. For a class named TransferActivity it is
     * stored under logo, for GroupSettingActivity under master, and for any other class it is
     * dropped. For example, passing GroupSettingActivity.class with logo "abc" yields master="abc"
     * plus id, title and the int permission. A class renamed away from those two names falls into
     * the drop case.
     */
    public static void openActivityWithExtras(Activity activity, Class<?> activityClass,
                                              String id, String title, int permission, String logo) {
        Intent intent = new Intent(activity, activityClass);
        if ("TransferActivity".equals(activityClass.getSimpleName()))
            intent.putExtra("logo", logo);
        else if ("GroupSettingActivity".equals(activityClass.getSimpleName()))
            intent.putExtra("master", logo);

        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("permission", permission);
        activity.startActivity(intent);
    }

    /**
     * A null Bundle just launches with no extras. Otherwise all of its entries are copied into the
     * intent before starting for the given request code.
     */
    public static void openActivityWithBundleForResult(Activity activity, Class<?> activityClass,
                                                       Bundle data, int requestCode) {
        Intent intent = new Intent(activity, activityClass);
        if (data != null)
            intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 不带参数跳转到另一个Activity
     */
    public static void openActivityNoExtras(Activity activity, Class<?> activityClass) {
        // Passes null, so openActivityWithBundle skips the putExtras step and starts a bare
        // intent.
        openActivityWithBundle(activity, activityClass, null);
    }

    public static void openActivityWithBundle(Activity activity, Class<?> activityClass,
                                              Bundle data) {
        Intent intent = new Intent(activity, activityClass);
        if (data != null)
            intent.putExtras(data);
        activity.startActivity(intent);
    }

    /**
     * Sends only id and title. When the permission int must reach a target as well,
     * openActivityWithExtras is the route that carries it.
     */
    public static void openPermission(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * The emrId argument is stored under the lowercase key emrid, next to bid as in openBingli.
     */
    public static void openBingliInfo(Activity activity, String bid, String emrId) {
        Intent intent = new Intent(activity, BingliInfoActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("emrid", emrId);
        activity.startActivity(intent);
    }

}
