/*
 * Holds app-wide settings: server base URLs that system properties can override, endpoint paths,
 * the WeChat app id and the result code that means a login has expired.
 */
package com.calnotix.ykpsychosis.config;

/**
 * 基础配置信息
 */
public class AppConfig {

    public static String baseUrl = System.getProperty("app.baseUrl", "http://api.service.example/app/");
    public static String baseH5Url = System.getProperty("app.baseH5Url", "http://api.service.example/appH5_wx/");


    public static String agreementPath = "api/admin/getAgreement.htm";//用户协议url
    public static String clinicDetailPath = "api/clinic/get_detail_clinic_by_id.htm";//诊所详细信息

    /**
     * Built once when the class loads, so later changes to baseUrl or agreementPath don't update
     * it.
     */
    public static final String agreementUrl = baseUrl + agreementPath;
    public static String wxAppId = "YOUR_WX_APP_ID";//微信
    public static int loginExpiredCode = -101;//登录过期
}
