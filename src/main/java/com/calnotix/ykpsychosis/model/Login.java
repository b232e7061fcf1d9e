/*
 * Doctor profile returned after login: a BaseResponse subclass with public String fields for
 * identity, location, hospital, title, qualifications and QR code, plus lists of diseases and
 * prices. Every field starts null except acount, which starts at "0", so an unset balance still
 * reads as zero. toString joins the scalar fields and the disease list but leaves out prices,
 * consultationMoney and friendStatus.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

/**
 * {"city":"","cityId":"","qrcodeUrl":"","qrcodeid":"","id":"","docGroup":[],"province":"","disease":[],"certInfo":{"imgurlQualifi":"","imgurlPracticeQualifi":""},"doctor":{"doctorResume":"","userId":""},"cookie":"","resume":"","certMore":""}
 */
public class Login extends BaseResponse {
    public String gender; // 用戶性別   男女
    /**
     * Held as a String, so the value that marks an ordinary doctor is the text "0"; any other
     * value marks a group.
     */
    public String groupId; // 如果是0 是普通医生，如果是非0是集团
    public String cookie; // 用戶cookie
    public String id; // 用戶編號
    public String mobile; // 用戶手機號碼
    public String headimgurl; // 用戶頭像地址
    public String username; // 用戶注冊姓名
    public String birthday; // 生日
    public String province; // 所在省份
    public String city; //  所在城市
    public String cityId; //  城市Id
    public String education;// 学位
    public String graduateSchool; // 毕业学校
    public String hospName; // 医院名称
    public String hospId; // 医院ID
    public String titleName; // 岗位名称
    public String titleId; // 岗位ID
    /**
     * The list stays null until assigned, and toString then prints "null" for it.
     */
    public List<GoodsAtDiseaseBean> diseaseList; // 擅长情况
    public String resume; // 个人简介
    public String certMore; // 执业执照
    public String imgurlPracticeQualifi; // 个人执照URL
    public String imgurlQualifi;  // 证明材料URL
    public String qrcodeid; // 医生的二维码id
    public String qrcodeUrl; // 二维码的请求地址
    /**
     * Because this starts at "0", code that reads the balance before any assignment gets a
     * numeric-looking string instead of null.
     */
    public String acount = "0";// 用户红包余额
    public String customerMobile;//客服电话
    public String shareWxUrl;//分享链接

    /**
     * Not included in toString.
     */
    public List<GroupDocInfoPrices> prices;//诊费buf
    /**
     * Consultation fee kept as text, separate from the prices list, and also left out of toString.
     */
    public String consultationMoney;//会诊费
    /**
     * Relation of the viewed doctor to the current one: "1" friend, "0" not asked yet (read by DentistDetailsActivity).
     */
    public String friendStatus;

    @Override
    public String toString() {
        return "Login{" +
                "gender='" + gender + '\'' +
                "groupId='" + groupId + '\'' +
                ", cookie='" + cookie + '\'' +
                ", id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", username='" + username + '\'' +
                ", birthday='" + birthday + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", cityId='" + cityId + '\'' +
                ", education='" + education + '\'' +
                ", graduateSchool='" + graduateSchool + '\'' +
                ", hospName='" + hospName + '\'' +
                ", hospId='" + hospId + '\'' +
                ", titleName='" + titleName + '\'' +
                ", titleId='" + titleId + '\'' +
                ", diseaseList=" + diseaseList +
                ", resume='" + resume + '\'' +
                ", certMore='" + certMore + '\'' +
                ", imgurlPracticeQualifi='" + imgurlPracticeQualifi + '\'' +
                ", imgurlQualifi='" + imgurlQualifi + '\'' +
                ", qrcodeid='" + qrcodeid + '\'' +
                ", qrcodeUrl='" + qrcodeUrl + '\'' +
                ", acount='" + acount + '\'' +
                ", customerMobile='" + customerMobile + '\'' +
                ", shareWxUrl='" + shareWxUrl + '\'' +
                '}';
    }
}
