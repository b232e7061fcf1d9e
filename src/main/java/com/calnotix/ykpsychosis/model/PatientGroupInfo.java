package com.calnotix.ykpsychosis.model;

/**
 * A patient as shown in the patient details and edit screens (api/patient/get_patient_by_id).
 */
public class PatientGroupInfo {
    private String id;
    private String username;
    private String mobile;
    /**
     * 0 when unknown.
     */
    private int age;
    /**
     * Shown as text after the name.
     */
    private String gender;
    /**
     * "男", "女" or "未知".
     */
    private String genderDesc;
    private String cityId;
    private String provinceId;
    /**
     * "省-市", or empty.
     */
    private String area;
    private String patientDescription;
    private String headimgurl;
    private PatientGroupInfoPatientTag[] patientTag;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderDesc() {
        return genderDesc;
    }

    public String getCityId() {
        return cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getArea() {
        return area;
    }

    public String getPatientDescription() {
        return patientDescription;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public PatientGroupInfoPatientTag[] getPatientTag() {
        return patientTag;
    }
}
