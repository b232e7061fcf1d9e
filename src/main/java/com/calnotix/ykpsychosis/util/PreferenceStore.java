/*
 * Stores app data in private SharedPreferences files, one file per kind: login profile, layer
 * flag, city list, patient list, group list and order number. Scalar fields are stored as strings,
 * and lists are serialized to JSON with Gson, then read back through the TypeToken subclasses in
 * this package. Each save finishes with commit, which writes synchronously before the method
 * returns. Each load builds new objects from the stored strings on every call, so changing a
 * returned object does not change what is stored.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calnotix.ykpsychosis.model.CityListItemResponse;
import com.calnotix.ykpsychosis.model.CityListResponse;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;
import com.calnotix.ykpsychosis.model.Login;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {

    public static void saveLogin(Activity context, Login login) {
        // Mode 0 is MODE_PRIVATE. Each field is written with putString even when null; a null
        // value removes the key, so loadLogin later sees its "" default for that field.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOGIN", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("gender", login.gender);
        editor.putString("groupId", login.groupId);
        editor.putString("cookie", login.cookie);
        editor.putString("id", login.id);
        editor.putString("mobile", login.mobile);
        editor.putString("headimgurl", login.headimgurl);
        editor.putString("username", login.username);
        editor.putString("birthday", login.birthday);
        editor.putString("province", login.province);
        editor.putString("city", login.city);
        editor.putString("cityId", login.cityId);
        editor.putString("education", login.education);
        editor.putString("graduateSchool", login.graduateSchool);
        editor.putString("hospName", login.hospName);
        editor.putString("hospId", login.hospId);
        // titleName is kept under the key "title"; loadLogin and clearLogin use the same key.
        editor.putString("title", login.titleName);
        editor.putString("titleId", login.titleId);

        Gson gson = new Gson();
        // Gson writes a null list as the text "null", which fromJson in loadLogin turns back into
        // null.
        String diseaseListJson = gson.toJson(login.diseaseList);
        editor.putString("GoodsAtDiseaseBean", diseaseListJson);
        String priceListJson=gson.toJson(login.prices);
        editor.putString("prices", priceListJson);

        editor.putString("resume", login.resume);
        editor.putString("certMore", login.certMore);
        editor.putString("imgurlPracticeQualifi", login.imgurlPracticeQualifi);
        editor.putString("imgurlQualifi", login.imgurlQualifi);
        editor.putString("qrcodeid", login.qrcodeid);
        editor.putString("qrcodeUrl", login.qrcodeUrl);
        editor.putString("acount", login.acount);
        editor.putString("shareWxUrl", login.shareWxUrl);
        editor.putString("customerMobile",login.customerMobile);
        editor.putString("consultationMoney",login.consultationMoney);
        editor.commit();
    }

    public static Login loadLogin(Context context) {
        // Never returns null. Missing string fields come back as "", and the two list fields are
        // set only when their JSON key exists; otherwise they keep whatever a new Login holds.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOGIN", 0);
        Login login = new Login();
        login.groupId=sharedPreferences.getString("groupId", "");
        login.cookie=sharedPreferences.getString("cookie", "");
        login.gender=sharedPreferences.getString("gender", "");
        login.id=sharedPreferences.getString("id", "");
        login.mobile=sharedPreferences.getString("mobile", "");
        login.headimgurl=sharedPreferences.getString("headimgurl", "");
        login.username=sharedPreferences.getString("username", "");
        login.birthday=sharedPreferences.getString("birthday", "");
        login.province=sharedPreferences.getString("province", "");
        login.city=sharedPreferences.getString("city","");
        login.cityId=sharedPreferences.getString("cityId", "");
        login.education=sharedPreferences.getString("education", "");
        login.graduateSchool=sharedPreferences.getString("graduateSchool", "");
        login.hospName=sharedPreferences.getString("hospName", "");
        login.hospId=sharedPreferences.getString("hospId", "");
        login.titleName=sharedPreferences.getString("title", "");
        login.titleId=sharedPreferences.getString("titleId", "");

         Gson gson = new Gson();
         String diseaseListJson =sharedPreferences.getString("GoodsAtDiseaseBean", null);
        if (diseaseListJson != null) {
            // DiseaseListType supplies the element type, so Gson builds GoodsAtDiseaseBean objects
            // rather than generic maps.
            login.diseaseList = gson.fromJson(diseaseListJson, new DiseaseListType().getType());
        }

        String priceListJson=sharedPreferences.getString("prices", null);
        if (priceListJson != null)
        {
            // Same pattern for prices, typed as List<GroupDocInfoPrices>.
            login.prices = gson.fromJson(priceListJson, new PricesListType().getType());
        }


        login.resume=sharedPreferences.getString("resume", "");
        login.certMore=sharedPreferences.getString("certMore", "");
        login.imgurlPracticeQualifi=sharedPreferences.getString("imgurlPracticeQualifi", "");
        login.imgurlQualifi=sharedPreferences.getString("imgurlQualifi", "");
        login.qrcodeid=sharedPreferences.getString("qrcodeid", "");
        login.qrcodeUrl=sharedPreferences.getString("qrcodeUrl", "");
        login.acount=sharedPreferences.getString("acount", "");
        login.shareWxUrl=sharedPreferences.getString("shareWxUrl", "");
        login.customerMobile=sharedPreferences.getString("customerMobile","");
        login.consultationMoney=sharedPreferences.getString("consultationMoney","");

        return login;
    }

    public static void clearLogin(Context context) {
        // Removes the login keys one at a time rather than clearing the whole LOGIN file, so any
        // key not named here survives logout.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOGIN", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove("groupId");
        editor.remove("gender");
        editor.remove("cookie");
        editor.remove("id");
        editor.remove("headimgurl");
        editor.remove("username");
        editor.remove("birthday");
        editor.remove("province");
        editor.remove("city");
        editor.remove("cityId");
        editor.remove("imgsname");
        editor.remove("education");
        editor.remove("graduateSchool");
        editor.remove("hospName");
        editor.remove("hospId");
        editor.remove("title");
        editor.remove("titleId");
        editor.remove("GoodsAtDiseaseBean");
        editor.remove("resume");
        editor.remove("certMore");
        editor.remove("imgurlPracticeQualifi");
        editor.remove("imgurlQualifi");
        editor.remove("qrcodeid");
        editor.remove("qrcodeUrl");
        editor.remove("acount");
        editor.remove("shareWxUrl");
        editor.remove("mobile");
        editor.remove("prices");
        editor.remove("customerMobile");
        editor.remove("consultationMoney");
        editor.commit();
        // The group list cached by saveGroupList is wiped too; apply writes this change in the
        // background, unlike the commit above.
        SharedPreferences groupListSp = context.getSharedPreferences("group_LIST", Context.MODE_PRIVATE);
        groupListSp.edit().clear().apply();

    }

    public static void saveLayerFlag(Activity context, String layer) {
        // A single string under "layer"; loadLayerFlag returns "" until it is first saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LAYER_FLAG", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("layer", layer);
        editor.commit();
    }

    public static String loadLayerFlag(Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LAYER_FLAG", 0);
        String layer = sharedPreferences.getString("layer", "");
        return layer;
    }

    public static void saveCityList(Context context, CityListResponse response) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CITY", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        // Only response.getData() is stored, as JSON, and loadCityList reads it back with
        // CityListType.
        String list = gson.toJson(response.getData());
        editor.putString("cityList", list);
        editor.commit();
    }

    public static List<CityListItemResponse> loadCityList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CITY", 0);
        // Returns null when no list was ever saved, so callers must handle null as well as an
        // empty list.
        String list = sharedPreferences.getString("cityList", null);

        List<CityListItemResponse> cityList = null;
        if (list != null) {
            Gson gson = new Gson();
            Type type = new CityListType().getType();
            cityList = new ArrayList<CityListItemResponse>();
            cityList = gson.fromJson(list, type);
        }
        return cityList;
    }

    public static void savePatientList(Activity context, List<ContactResponse> contactList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PATIENT_LIST", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        // Each save replaces the previous list; a null list is stored as the JSON text "null" and
        // loads back as null.
        String list = gson.toJson(contactList);
        editor.putString("patientList", list);
        editor.commit();
    }

    public static List<ContactResponse> loadPatientList(Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PATIENT_LIST", 0);
        // Returns null when nothing is stored; PatientListType gives Gson the ContactResponse
        // element type.
        String list = sharedPreferences.getString("patientList", null);

        List<ContactResponse> contactList = null;
        if (list != null) {
            Gson gson = new Gson();
            Type type = new PatientListType().getType();
            contactList = new ArrayList<ContactResponse>();
            contactList = gson.fromJson(list, type);
        }
        return contactList;
    }

    public static void saveGroupList(Activity context, List<GroupHomeItemResponse> groupHomeItemResponseList) {
        // This is the same group_LIST file that clearLogin empties, so this cache does not survive
        // logout.
        SharedPreferences sharedPreferences = context.getSharedPreferences("group_LIST", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        String list = gson.toJson(groupHomeItemResponseList);
        editor.putString("list", list);
        editor.commit();
    }

    public static List<GroupHomeItemResponse> loadGroupList(Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("group_LIST", 0);
        // Returns null when no list was saved, including after clearLogin.
        String list = sharedPreferences.getString("list", null);

        List<GroupHomeItemResponse> groupHomeItemResponseList = null;
        if (list != null) {
            Gson gson = new Gson();
            Type type = new GroupListType().getType();
            groupHomeItemResponseList = gson.fromJson(list, type);
        }
        return groupHomeItemResponseList;
    }

    public static void saveOrderNum(Activity context, String orderNum) {
        // Only the latest order number is kept; loadOrderNum returns "" when none has been saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ORDER_NUM", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("orderNum", orderNum);
        editor.commit();
    }

    public static String loadOrderNum(Activity context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ORDER_NUM", 0);
        String orderNum = sharedPreferences.getString("orderNum", "");
        return orderNum;
    }

}
