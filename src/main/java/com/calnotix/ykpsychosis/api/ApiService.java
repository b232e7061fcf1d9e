/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so calling code gets each server call
 * as an RxJava Observable instead of building requests by hand. Each path is relative, with no
 * leading slash, so it resolves against the base URL of whatever Retrofit instance creates the
 * implementation. @Query values go into the URL; @Field values go into a form-encoded body, which
 * needs @FormUrlEncoded; @Part sends one multipart file. Several POST methods send only @Query
 * values, so their body is empty. Every parameter is a String, so callers must format numbers, ids
 * and JSON arrays themselves.
 */
package com.calnotix.ykpsychosis.api;

import com.calnotix.ykpsychosis.model.ApplyFriendsResponse;
import com.calnotix.ykpsychosis.model.Appoint;
import com.calnotix.ykpsychosis.model.AppointInfo;
import com.calnotix.ykpsychosis.model.BankInfoResponse;
import com.calnotix.ykpsychosis.model.BankListResponse;
import com.calnotix.ykpsychosis.model.CalendarResponse;
import com.calnotix.ykpsychosis.model.CaseCollectionResponse;
import com.calnotix.ykpsychosis.model.ChargeDetailsResponse;
import com.calnotix.ykpsychosis.model.ChargeListResponse;
import com.calnotix.ykpsychosis.model.CityListResponse;
import com.calnotix.ykpsychosis.model.ConsultationListResponse;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.DentistResponse;
import com.calnotix.ykpsychosis.model.DirectoryResponse;
import com.calnotix.ykpsychosis.model.DiseaseListResponse;
import com.calnotix.ykpsychosis.model.DocPermission;
import com.calnotix.ykpsychosis.model.EmrInfo;
import com.calnotix.ykpsychosis.model.ExamResponse;
import com.calnotix.ykpsychosis.model.GetConsultationMoneyResponse;
import com.calnotix.ykpsychosis.model.GroupDetailsResponse;
import com.calnotix.ykpsychosis.model.GroupDocInfo;
import com.calnotix.ykpsychosis.model.GroupHome;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.GroupIncomeResponse;
import com.calnotix.ykpsychosis.model.GroupMenus;
import com.calnotix.ykpsychosis.model.GroupResponse;
import com.calnotix.ykpsychosis.model.GroupSetting;
import com.calnotix.ykpsychosis.model.Huizhen;
import com.calnotix.ykpsychosis.model.IntroductionResponse;
import com.calnotix.ykpsychosis.model.JobListResponse;
import com.calnotix.ykpsychosis.model.LoginResponse;
import com.calnotix.ykpsychosis.model.ModifyImageResponse;
import com.calnotix.ykpsychosis.model.MsgClassesListResponse;
import com.calnotix.ykpsychosis.model.MsgSubClassesListResponse;
import com.calnotix.ykpsychosis.model.MsgUnreadNumResponse;
import com.calnotix.ykpsychosis.model.MyAccountResponse;
import com.calnotix.ykpsychosis.model.NewConsultationResponse;
import com.calnotix.ykpsychosis.model.PatientGroupInfo;
import com.calnotix.ykpsychosis.model.PatientList;
import com.calnotix.ykpsychosis.model.PatientResponse;
import com.calnotix.ykpsychosis.model.PatientScanResponse;
import com.calnotix.ykpsychosis.model.Permission;
import com.calnotix.ykpsychosis.model.ReferralDentistResponse;
import com.calnotix.ykpsychosis.model.ReferralListResponse;
import com.calnotix.ykpsychosis.model.ReserveAddressResponse;
import com.calnotix.ykpsychosis.model.ReserveResponse;
import com.calnotix.ykpsychosis.model.SplitRatioResponse;
import com.calnotix.ykpsychosis.model.StudyGalleryResponse;
import com.calnotix.ykpsychosis.model.StudyListResponse;
import com.calnotix.ykpsychosis.model.SubmitChargeResponse;
import com.calnotix.ykpsychosis.model.TestResponse;
import com.calnotix.ykpsychosis.model.Transfer;
import com.calnotix.ykpsychosis.model.TreeModel;
import com.calnotix.ykpsychosis.model.VersionUpgradeResponse;
import com.calnotix.ykpsychosis.model.WaitConfirmNumResponse;
import com.calnotix.ykpsychosis.model.ZhenSuo;
import com.calnotix.ykpsychosis.model.Zhuli;
import com.calnotix.ykpsychosis.model.base.BaseResponse;
import com.calnotix.ykpsychosis.model.base.BaseTArrayResponse;
import com.calnotix.ykpsychosis.model.base.BaseTResponse;

import rx.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    //安卓检查更新
    @GET("api/admin/get_upgrade_info.json")
    Observable<VersionUpgradeResponse> getUpgradeInfo();

    //个人资料-职称列表
    @POST("api/titles/select_list.json")
    Observable<JobListResponse> getTitleList();

    //完善个人资料
    @FormUrlEncoded
    @POST("api/doctor/save.json")
    Observable<LoginResponse> saveDoctorFullProfile(
            @Field("id") String id,
            @Field("mobile") String mobile,
            @Field("headimgurl") String headimgurl,
            @Field("username") String username,
            @Field("gender") String gender,
            @Field("birthdayStr") String birthdayStr,
            @Field("province") String id_province,
            @Field("city") String id_city,
            @Field("cityId") String id_county,
            @Field("graduateSchool") String graduateSchool,
            @Field("education") String education,
            @Field("hospName") String hospName,
            @Field("titleId") String title,
            @Field("skills") String skills,
            @Field("resume") String resume,
            @Field("doctorPrice1") String doctorPrice1,
            @Field("doctorMinute1") String doctorMinute1,
            @Field("doctorPrice2") String doctorPrice2,
            @Field("doctorMinute2") String doctorMinute2,
            @Field("doctorPrice3") String doctorPrice3,
            @Field("doctorMinute3") String doctorMinute3,
            @Field("consultationMoney") String consultationMoney);

    //保存个人资料
    @FormUrlEncoded
    @POST("api/doctor/save.json")
    Observable<LoginResponse> saveDoctorProfile(@Field("headimgurl") String headimgurl,
                                         @Field("username") String username,
                                         @Field("hospName") String hospName,
                                         @Field("titleId") String title,
                                         @Field("skills") String skills,
                                         @Field("mobile") String mobile,
                                         @Field("id") String id);

    //验证码登录
    @POST("api/admin/checkcode_reslongin.json")
    Observable<LoginResponse> loginWithCheckCode(@Query("mobile") String mobile, @Query("checkcode") String verifyCode, @Query("push_token") String pushToken, @Query("device_tokens") String userIdForPush);

    //获取验证码
    @GET("api/admin/get_checkcode.json")
    Observable<BaseResponse> getCheckCode(@Query("mobile") String mobile);

    //提交意见反馈
    @FormUrlEncoded
    @POST("api/doctor/submit_opinion.json")
    Observable<BaseResponse> submitOpinion(@Field("contact") String contact,
                                    @Field("content") String content);

    //上传头像
    @Multipart
    @POST("api/doctor/update_head_img.json")
    Observable<ModifyImageResponse> uploadHeadImage(@Part MultipartBody.Part file);

    //上传崩溃信息
    @Multipart
    @POST("api/admin/collect_crash.json")
    Observable<BaseResponse> uploadCrashReport(@Part MultipartBody.Part file);

    //保存病人信息
    @FormUrlEncoded
    @POST("api/patient/save.json")
    Observable<BaseResponse> savePatient(@Field("patientid") String id,
                                  @Field("username") String username,
                                  @Field("mobile") String phoneNum,
                                  @Field("age") String age,
                                  @Field("genderType") String gender,
                                  @Field("cityId") String id_city,
                                  @Field("proviceId") String id_province,
                                  @Field("patientDescription") String patientDescription,
                                  @Field("tags") String labels);

    //获取申请加入集团的新医生列表
    @GET("api/group/getNewDoctor.json")
    Observable<ApplyFriendsResponse> getNewDoctors(@Query("groupId") String groupId,
                                            @Query("pageNum") String pageNum,
                                            @Query("pageSize") String pageSize);

    //获取指定id的医生
    @GET("api/doctor/get_doctor_by_id.json")
    Observable<LoginResponse> getDoctorById(@Query("doctorId") String doctorId);

    //获取全部病人
    @GET("api/patient/get_list_by_did.json")
    Observable<PatientResponse> getAllPatients();

    //获取指定id的病人
    @GET("api/patient/get_patient_by_id.json")
    Observable<BaseTResponse<PatientGroupInfo>> getPatientById(@Query("id") String id);

    //获取群组内可转诊的医生列表
    @GET("api/transferTreatment/getDoctorListByGroupId.json")
    Observable<BaseTArrayResponse<DentistFriendListBean>> getTransferDoctorsByGroup(@Query("groupId") String groupId,
                                                                             @Query("transferTreatmentId") String transferTreatmentId);

    //获取病人列表
    @GET("api/patient/list.json")
    Observable<PatientResponse> getPatientList();

    //获取集团情况
    @GET("api/group/get_info_by_id.json")
    Observable<GroupDetailsResponse> getGroupDetails(@Query("groupId") String groupId);

    //获取当前集团的权限信息
    @GET("api/group/current.json")
    Observable<BaseTResponse<DocPermission>> getCurrentGroupPermission(@Query("groupId") String groupId);

    //获取诊所中心所有列表
    @GET("api/clinic/get_all_clinic_list.json")
    Observable<ReserveAddressResponse> getAllClinics();

    //好友申请
    @FormUrlEncoded
    @POST("api/doctor/apply_friend.json")
    Observable<BaseResponse> applyDoctorFriend(@Field("fromDid") String fromDid,
                                        @Field("toDid") String toDid,
                                        @Field("remark") String toSelfRemark,
                                        @Field("applyStatus") String applyStatus);

    //处理好友申请
    @GET("api/doctor/apply_doctor_friend.json")
    Observable<BaseResponse> handleDoctorFriendApply(@Query("applyId") String id,
                                              @Query("applyStatus") String applyStatus);

    //获取好友列表
    @GET("api/doctor/select_doctor_friend_list.json")
    Observable<DentistResponse> getDoctorFriendList();

    //给医生发送消息
    @FormUrlEncoded
    @POST("api/doctor/sendMessage.json")
    Observable<BaseResponse> sendMessage(@Field("docId") String docId,
                                  @Field("content") String content);

    //查询集团医生列表
    @GET("api/group/getDoctorList.json")
    Observable<BaseTArrayResponse<DentistFriendListBean>> getGroupDoctors(@Query("groupId") String groupId);

    //保存转诊记录
    @FormUrlEncoded
    @POST("api/transferTreatment/save.json")
    Observable<BaseResponse> saveTransfer(@Field("fromDid") String fromDid,
                                   @Field("toDid") String toDid,
                                   @Field("patientId") String patientId,
                                   @Field("remark") String remark,
                                   @Field("groupId") String groupId,
                                   @Field("transferType") String transferType,
                                   @Field("transferTo") String transferTo);

    //获取转诊或转治疗列表
    @POST("api/transfer/get_transfer_list.json")
    Observable<ReferralListResponse> getTransferPage(@Query("pageNum") String pageNum,
                                              @Query("pageSize") String pageSize);

    //获取转诊记录列表
    @POST("api/transfer/get_transfer_list.json")
    Observable<ReferralListResponse> getTransferList(@Query("patientId") String patientId,
                                              @Query("pageNum") String pageNum,
                                              @Query("pageSize") String pageSize);

    //搜索医生名录
    @FormUrlEncoded
    @POST("api/doctor/doctor_directory.json")
    Observable<DirectoryResponse> searchDoctorDirectory(@Field("skills") String searchKey,
                                                 @Field("title") String title,
                                                 @Field("type") String searchType,
                                                 @Field("area") String city,
                                                 @Field("pageNum") String pageNum);

    //按名称搜索群组、医院和医生
    @FormUrlEncoded
    @POST("api/searchGrouHospDoc/search_grou_hosp_doc.json")
    Observable<DirectoryResponse> searchGroupHospDoc(@Field("searchName") String searchName);

    //保存预约信息
    @FormUrlEncoded
    @POST("api/appoint/save_appoint.json")
    Observable<BaseResponse> saveAppointment(@Field("id") String id,
                                      @Field("patientId") String patientId,
                                      @Field("appointTime") String appointTimeStr,
                                      @Field("appoLen") String reserveTime,
                                      @Field("appoLenStr") String appoLenStr,
                                      @Field("hospId") String clinicId,
                                      @Field("remark") String remark);

    //获取病人的预约列表
    @GET("api/appoint/select_appoint_list.json")
    Observable<ReserveResponse> getPatientAppointList(@Query("patientId") String patientId,
                                               @Query("pageNum") String pageNum);

    //申请新诊所
    @FormUrlEncoded
    @POST("api/clinic/applyNewClinic.json")
    Observable<BaseResponse> applyNewClinic(@Field("groupId") String groupId,
                                     @Field("doctorId") String doctorId,
                                     @Field("content") String content);

    //群组诊所到诊
    @FormUrlEncoded
    @POST("api/patient/visit.json")
    Observable<BaseResponse> recordPatientVisit(@Field("groupid") String groupid,
                                         @Field("patientid") String patientid,
                                         @Field("content") String content);

    //获取待填写病历的预约
    @GET("api/appoint/pendingEmr.json")
    Observable<BaseTResponse<Appoint>> getPendingEmrAppoint();

    //保存病历内容
    @FormUrlEncoded
    @POST("api/patient/emr.json")
    Observable<BaseResponse> saveEmr(@Field("appointId") String appointId,
                              @Field("selfReport") String selfReport,
                              @Field("illnessState") String illnessState,
                              @Field("diagnose") String diagnose,
                              @Field("doctorAdvice") String doctorAdvice,
                              @Field("images") String jsonArray);

    //获取预约详情
    @GET("api/appoint/select_appoint_by_id.json")
    Observable<BaseTResponse<AppointInfo>> getAppointById(@Query("id") String appointId);

    //获取病历详情
    @GET("api/patient/emr.json")
    Observable<BaseTResponse<EmrInfo>> getEmr(@Query("emrId") String appointId);

    //发起会诊订单
    @FormUrlEncoded
    @POST("api/consultation/saveConsultation.json")
    Observable<NewConsultationResponse> applyConsultation(@Field("fromDid") String fromDedntistId,
                                                   @Field("toDid") String toDentistId,
                                                   @Field("orderName") String patientName,
                                                   @Field("orderMoney") String money,
                                                   @Field("payType") String payType,
                                                   @Field("remark") String remark);

    //我的收益-申请提现
    @POST("api/personal/installCash.json")
    Observable<BaseResponse> withdrawCash(@Query("accountId") String accountId,
                                   @Query("amount") String amount);

    //集团申请提现
    @POST("api/group/withdrawals.json")
    Observable<BaseResponse> withdrawGroupFunds(@Query("groupId") String groupId,
                                         @Query("docId") String doctorId,
                                         @Query("amount") String amount);

    //个体申请加入集团
    @FormUrlEncoded
    @POST("api/doctor/apply_join_group.json")
    Observable<BaseResponse> applyJoinGroup(@Field("groupId") String groupId,
                                     @Field("docId") String toDoctorId,
                                     @Field("docName") String doctorName,
                                     @Field("remark") String remark);

    //创建群组
    @GET("api/group/createGroup.json")
    Observable<BaseResponse> createGroup();

    //保存集团常规信息
    @FormUrlEncoded
    @POST("api/group/saveGroup.json")
    Observable<BaseResponse> saveGroup(@Field("groupId") String id,
                                @Field("name") String name,
                                @Field("specialists") String specialists,
                                @Field("logo") String logo,
                                @Field("coreImg") String coreImg,
                                @Field("specializes") String specializes,
                                @Field("groupintroduction") String introduction);

    //提交医生资格认证
    @POST("api/personal/doctorAuthentication.json")
    Observable<BaseResponse> submitDoctorAuthentication(@Query("imgurlQualifi") String doctorCertUrl,
                                                 @Query("imgurlPracticeQualifi") String docPracticeUrl,
                                                 @Query("docId") String docId);

    //获取银行列表
    @POST("api/personal/getBankList.json")
    Observable<BankListResponse> getBankList();

    //保存银行账户信息
    @FormUrlEncoded
    @POST("api/personal/saveBank.json")
    Observable<BaseResponse> saveBankAccount(@Field("accountId") String accountId,
                                      @Field("name") String bankName,
                                      @Field("nameNum") String bankType,
                                      @Field("accountOpening") String accountOwner,
                                      @Field("bankAccount") String accountNum,
                                      @Field("branchAccount") String subBankId);

    //微信支付结果通知
    @POST("api/wxpay/wxnotify4App.json")
    Observable<BaseResponse> notifyWechatPayment(@Query("out_trade_no") String orderNo,
                                          @Query("pay_state") String payState,
                                          @Query("sign") String sign);

    //获取新医生申请数量
    @GET("api/group/getNewDoctorNum.json")
    Observable<BaseTResponse<Integer>> getNewDoctorCount(@Query("groupId") String groupId);

    //同意医生加入集团并指定梯队
    @POST("api/group/allowDoctor.json")
    Observable<BaseResponse> allowDoctorJoin(@Query("id") String doctorId,
                                      @Query("echelonId") String echelonId);

    //处理医生加入集团申请
    @POST("api/group/apply_doctor_join.json")
    Observable<BaseResponse> handleGroupJoin(@Query("id") String doctorId,
                                      @Query("status") String status);

    //转诊治疗页
    @FormUrlEncoded
    @POST("api/transferTreatment/save.json")
    Observable<BaseResponse> submitTransfer(@Field("fromDid") String fromDid,
                                     @Field("toDid") String toDid,
                                     @Field("patientId") String patientId,
                                     @Field("remark") String remark,
                                     @Field("groupId") String groupId,
                                     @Field("transferType") String transferType,
                                     @Field("transferTo") String transferTo);

    //获取个人病人
    @GET("api/doctor/getPersonalPatients.json")
    Observable<PatientResponse> getPersonalPatients();

    //获取病人二维码
    @GET("api/patient/getPatientQrcode.json")
    Observable<PatientScanResponse> getPatientQrCode(@Query("patientId") String patientId);

    //获取群组转诊列表
    @FormUrlEncoded
    @POST("api/transferTreatment/getGroupTransferList.json")
    Observable<BaseTArrayResponse<Transfer>> getGroupTransfers(@Field("groupId") String groupId);

    //获取群组病人列表
    @GET("api/patient/getGroupPatientList.json")
    Observable<BaseTResponse<PatientList>> getGroupPatients(@Query("groupid") String groupId);

    //获取群组指定病人的信息详情
    @GET("api/patient/getGroupPatientDetail.json")
    Observable<BaseTResponse<PatientGroupInfo>> getGroupPatientDetail(@Query("patientid") String patientId,
                                                               @Query("groupid") String groupId);

    //保存群组病人信息
    @FormUrlEncoded
    @POST("api/patient/saveGroupPatient.json")
    Observable<BaseResponse> saveGroupPatient(@Field("groupid") String id,
                                       @Field("patientid") String patientId,
                                       @Field("username") String fullName,
                                       @Field("mobile") String mobile,
                                       @Field("age") String age,
                                       @Field("genderType") String gender,
                                       @Field("cityId") String city,
                                       @Field("proviceId") String province,
                                       @Field("patientDescription") String description,
                                       @Field("tags") String tags);

    //批量录入病人
    @FormUrlEncoded
    @POST("api/patient/batch_add_patients.json")
    Observable<BaseResponse> batchAddPatients(@Field("patientArray") String patientArray);

    //处理转诊申请
    @GET("api/transferTreatment/operation.json")
    Observable<BaseResponse> operateTransfer(@Query("id") String transferId,
                                      @Query("status") String status);

    //更换转诊接诊医生
    @FormUrlEncoded
    @POST("api/transferTreatment/updateGroupToDid.json")
    Observable<BaseResponse> transferTreatmentToDoctor(@Field("transferId") String transferId,
                                                @Field("toDid") String toDoctorId);

    //获取分成比例
    @GET("api/transferTreatment/getSplitRatio.json")
    Observable<SplitRatioResponse> getSplitRatio();

    //获取转诊医生列表
    @GET("api/transferTreatment/doctorList.json")
    Observable<ReferralDentistResponse> getReferralDoctors(@Query("patientId") String patientId);

    //群组会诊
    @FormUrlEncoded
    @POST("api/consultation/createGroupConsultation.json")
    Observable<BaseResponse> createGroupConsultation(@Field("doctorIds") String doctorIdsJsonStr,
                                              @Field("patientId") String patientId,//群组病人id
                                              @Field("remark") String description,
                                              @Field("groupId") String groupId,//该群组id
                                              @Field("appointTime") String appointTime,
                                              @Field("appoLenStr") String appoLenStr,
                                              @Field("hospId") String hospId,
                                              @Field("appoLen") String appoLen);

    //获取群组会诊列表
    @GET("api/consultation/getGroupConsultationList.json")
    Observable<BaseTArrayResponse<Huizhen>> getGroupConsultations(@Query("groupId") String groupId);

    //获取群组主页内容
    @GET("api/group/getXyGroup.json")
    Observable<BaseTResponse<GroupHome>> getGroupHome(@Query("groupId") String groupId);

    //获取附近诊所
    @GET("api/clinic/get_all_clinic_list.json")
    Observable<BaseTArrayResponse<ZhenSuo>> getNearbyClinics(@Query("longitude") String lonStr,
                                                      @Query("latitude") String latStr);

    //分页获取会诊列表
    @GET("api/consultation/get_consult_list.json")
    Observable<ConsultationListResponse> getConsultationList(@Query("pageNum") String pageNo, @Query("pageSize") String pageSize);

    //获取医生所在的群组列表
    @GET("api/doctor/getDoctorGroupList.json")
    Observable<BaseTArrayResponse<GroupHomeItemResponse>> getDoctorGroups();

    //获取当前用户与跨集团医生的共同群组
    @FormUrlEncoded
    @POST("api/doctor/getCommonDoctorGroupList.json")
    Observable<BaseTArrayResponse<GroupHomeItemResponse>> getCommonDoctorGroups(@Field("toDid") String otherDoctorId);

    //获取群组菜单
    @GET("api/doctor/getGroupMenus.json")
    Observable<BaseTResponse<GroupMenus>> getGroupMenus(@Query("groupId") String groupId);

    //获取集团助理
    @GET("api/group/getGroupAssistant.json")
    Observable<BaseTResponse<Zhuli>> getGroupAssistant(@Query("groupId") String groupId);

    //获取医生在集团中的信息
    @GET("api/group/doctor.json")
    Observable<BaseTResponse<GroupDocInfo>> getGroupDoctorInfo(@Query("groupId") String groupId,
                                                        @Query("docId") String docId);

    //获取集团管理设置
    @GET("api/group/getGroupManage.json")
    Observable<BaseTResponse<GroupSetting>> getGroupSettings(@Query("groupId") String groupId);

    //请求获取梯队树
    @GET("api/groupEchelon/getList.json")
    Observable<BaseTArrayResponse<TreeModel>> getEchelonTree(@Query("groupId") String groupId);

    //新增梯队
    @GET("api/groupEchelon/saveEchelon.json")
    Observable<BaseTResponse<TreeModel>> createEchelon(@Query("groupId") String groupId);

    //保存梯队信息
    @FormUrlEncoded
    @POST("api/groupEchelon/setting.json")
    Observable<BaseResponse> saveGroupEchelonSettings(@Field("groupId") String groupId,
                                               @Field("echelonDatas") String echelonDatas,
                                               @Field("deleteEchelonIds") String deleteIds);

    //设置集团管理员
    @FormUrlEncoded
    @POST("api/group/setAdministrator.json")
    Observable<BaseResponse> setGroupAdministrator(@Field("groupId") String groupId,
                                            @Field("administratorId") String docId);

    //设置接收通知
    @FormUrlEncoded
    @POST("api/group/setReceiveInform.json")
    Observable<BaseResponse> setReceiveInform(@Field("groupId") String groupId,
                                       @Field("doctorStatus") String doctorStatus,
                                       @Field("receiveInform") String receiveInform);

    //设置集团资金比例
    @FormUrlEncoded
    @POST("api/group/setFundProportion.json")
    Observable<BaseResponse> setFundProportion(@Field("groupId") String groupId, @Field("fundProportion") String ratio);

    //获取梯队权限列表
    @GET("api/groupEchelon/getPermissionList.json")
    Observable<BaseTArrayResponse<Permission>> getEchelonPermissions(@Query("echelonId") String echelonId);

    //指定权限或取消权限
    @FormUrlEncoded
    @POST("api/groupEchelon/setEchelonPermission.json")
    Observable<BaseResponse> setEchelonPermission(@Field("echelonId") String echelonId,
                                           @Field("permissionIds") String permissionIds);

    //删除指定梯队
    @GET("api/groupEchelon/deleteEchelon.json")
    Observable<BaseResponse> deleteEchelon(@Query("id") String echelonId);

    //群组会诊再次邀请继续会诊医生页面
    @GET("api/consultation/continueSelectDoctors.json")
    Observable<BaseTArrayResponse<DentistFriendListBean>> getContinueConsultationDoctors(
            @Query("groupId") String groupId,
            @Query("consultationId") String consultationId);

    //保存继续会诊医生
    @FormUrlEncoded
    @POST("api/consultation/saveContinueDoctors.json")
    Observable<BaseResponse> saveContinueDoctors(@Field("consultationId") String consultationId,
                                          @Field("doctorIds") String doctorIds);

    //完成会诊
    @GET("api/consultation/completeConsultation.json")
    Observable<BaseResponse> completeConsultation(@Query("consultationId") String consultationId);

    //修改会诊状态
    @GET("api/consultation/editConsultation.json")
    Observable<BaseResponse> editConsultation(@Query("consultationId") String consultationId,
                                       @Query("status") String status,
                                       @Query("docId") String docId);

    //获取群组会诊中参会的医生列表
    @GET("api/consultation/groupConsultationDoctorList.json")
    Observable<BaseTArrayResponse<DentistFriendListBean>> getGroupConsultationDoctors(@Query("groupId") String groupId);

    //接受或拒绝接受会诊邀请
    @GET("api/consultation/applyGroupConsultation.json")
    Observable<BaseResponse> applyGroupConsultation(@Query("consultationId") String consultationId,
                                             @Query("groupConsultationStatus") String groupConsultationStatus);

    //会诊通知
    @POST("api/consultation/notifyApp.json")
    Observable<BaseResponse> notifyApp(@Query("id") String id,
                                @Query("checkcode") String checkcode);

    //获取对账单（集团收入/提现）
    @POST("api/group/getAppointFlow.json")
    Observable<GroupIncomeResponse> getGroupIncomeFlow(@Query("groupId") String groupId, @Query("pageNum") String pageNum);

    //获取我的账户
    @POST("api/personal/getAccount.json")
    Observable<MyAccountResponse> getMyAccount(@Query("docId") String docId);

    //获取对账单(账户资料中的)
    @POST("api/personal/getAccountFlow.json")
    Observable<GroupIncomeResponse> getAccountFlow(@Query("accountId") String accountId,
                                            @Query("pageNum") String pageNum);

    //我的收入-账户资料
    @POST("api/personal/getBank.json")
    Observable<BankInfoResponse> getBankInfo(@Query("accountId") String accountId);

    //设置-退出登录
    @GET("api/admin/exit_account.json")
    Observable<BaseResponse> logout();

    //我的收藏
    @POST("api/personal/getCollection.json")
    Observable<CaseCollectionResponse> getCollectedCases(@Query("docId") String docId,
                                                  @Query("pageNum") String pageNum);

    //获取城市列表
    @GET("api/area/get_city_list.json")
    Observable<CityListResponse> getCityList();

    //消息中心
    @GET("api/message/get_message_center.json")
    Observable<MsgClassesListResponse> getMessageCenter();

    //获取二级消息列表
    @GET("api/message/get_message_list.json")
    Observable<MsgSubClassesListResponse> getMessageList(@Query("type") String msgType);

    //更新指定类型的消息状态
    @POST("api/message/update_message.json")
    Observable<BaseResponse> updateMessage(@Query("type") String msgType);

    //我的收益-收取预约费列表
    @POST("api/charge/getAppointList.json")
    Observable<ChargeListResponse> getChargeAppointList(@Query("docId") String docId,
                                                 @Query("patId") String patId,
                                                 @Query("pageNum") String pageNum);

    //获取收预约费详情
    @POST("api/charge/getDetailed.json")
    Observable<ChargeDetailsResponse> getChargeDetails(@Query("appointId") String appointId);

    //我的收益-收取预约费撤消
    @POST("api/charge/getCancellation.json")
    Observable<BaseResponse> cancelCharge(@Query("appointId") String appointId);

    //我的收益-收取预约费发起
    @FormUrlEncoded
    @POST("api/charge/getInitiation.json")
    Observable<SubmitChargeResponse> initiateCharge(@Field("appointId") String id,
                                             @Field("amount") String amount,
                                             @Field("amountType") String amountType,
                                             @Field("remark") String remark);

    //获取全部疾病列表
    @POST("learningGrowth/getAllDisease.json")
    Observable<DiseaseListResponse> getAllDiseases();

    //获取疾病列表
    @POST("learningGrowth/getDisease.json")
    Observable<DiseaseListResponse> getDiseases();

    //学习页面-顶部banner数据
    @POST("learningGrowth/getBannar.json")
    Observable<StudyGalleryResponse> getBanners(@Query("diseaseId") String diseaseId);

    //学习页面-Step1疾病自测
    @POST("learningGrowth/selftest/getList.json")
    Observable<TestResponse> getSelfTestList(@Query("diseaseId") String diseaseId,
                                      @Query("docId") String docId);

    //学习页面-Step2临床病例
    @POST("learningGrowth/case/getList.json")
    Observable<ExamResponse> getCaseList(@Query("diseaseId") String diseaseId,
                                  @Query("doc_id") String docId,
                                  @Query("pageNum") String pageNum,
                                  @Query("pageSize") String pageSize);

    //学习页面-Step2临床病例-收藏
    @POST("learningGrowth/case/collection.json")
    Observable<BaseResponse> collectCase(@Query("caseId") String id,
                                  @Query("docId") String docId,
                                  @Query("status") String isCollecting);

    //学习页面-Step3救治指南-指南介绍
    @POST("learningGrowth/guide/getGuide.json")
    Observable<IntroductionResponse> getGuideIntroduction(@Query("diseaseId") String diseaseId);

    //学习页面-Step3救治指南-指南购买
    @FormUrlEncoded
    @POST("learningGrowth/guide/purchaseGuide.json")
    Observable<BaseResponse> purchaseGuide(@Field("name") String docName,
                                    @Field("mobile") String mobile,
                                    @Field("bookId") String bookId,
                                    @Field("addr") String receiverAddress);

    //学习页面-Step4交流论坛
    @POST("learningGrowth/expertGroup/getList.json")
    Observable<GroupResponse> getExpertGroups(@Query("diseaseId") String diseaseId);

    //学习页面-Step5业务学习
    @POST("learningGrowth/getInformation.json")
    Observable<StudyListResponse> getStudyList(@Query("diseaseId") String diseaseId,
                                        @Query("pageSize") String pageSize,
                                        @Query("pageNum") String pageNum);

    //获取待确认预约数量
    @GET("api/appoint/get_wait_appoint_count.json")
    Observable<WaitConfirmNumResponse> getWaitConfirmCount();

    //获取未读消息数量
    @GET("api/message/get_new_count.json")
    Observable<MsgUnreadNumResponse> getUnreadMessageCount();

    //获取当前用户的指定月份的预约情况列表
    @GET("api/appoint/get_appoint_count_everyday.json")
    Observable<CalendarResponse> getDailyAppointCounts(@Query("bdate") String beginDate,
                                                @Query("edate") String endDate);

    //获取医生------预约列表
    @GET("api/appoint/select_appoint_list.json")
    Observable<ReserveResponse> getAppointList(@Query("doctorId") String doctorId,
                                        @Query("pageNum") String pageNum);

    //获取医生------以预约日期进行筛选查询
    @GET("api/appoint/select_appoint_list.json")
    Observable<ReserveResponse> getAppointListByDate(@Query("doctorId") String doctorId,
                                              @Query("appoDate") String toDate,
                                              @Query("pageNum") String pageNum);

    //获取状态值获取对应预约列表
    @GET("api/appoint/select_appoint_list.json")
    Observable<ReserveResponse> getAppointListByStatus(@Query("doctorId") String doctorId,
                                                @Query("appoStatus") String appoStatus,
                                                @Query("pageNum") String pageNum);

    //获取好友申请列表
    @GET("api/doctor/apply_friend_list.json")
    Observable<ApplyFriendsResponse> getApplyFriendList(@Query("doctorId") String doctorId,
                                                 @Query("pageNum") String pageNum,
                                                 @Query("pageSize") String pageSize);

    //修改预约状态
    @FormUrlEncoded
    @POST("api/appoint/save_appoint.json")
    Observable<BaseResponse> updateAppointStatus(@Field("id") String appoId,
                                          @Field("status") String status);

    //开始会诊
    @POST("api/consultation/startConsultation.json")
    Observable<GetConsultationMoneyResponse> startConsultation(@Query("docId") String docId,
                                                        @Query("fromId") String fromId);
}
