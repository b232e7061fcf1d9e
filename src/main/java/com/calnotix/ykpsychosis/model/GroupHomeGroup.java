/*
 * Full record of a group for its home view: identity and creator, location by name and id,
 * descriptive texts and images, a level and a status, four fixed expert slots, and arrays of
 * doctors, diseases and specialists. Every field is private and exposed through a plain getter and
 * setter pair that stores and returns the value unchanged, with no checks, copies or derived
 * values. Nothing links fields to one another, so keeping pairs such as city and cityId, or level
 * and levelName, consistent is up to whoever fills the object.
 */
package com.calnotix.ykpsychosis.model;

public class GroupHomeGroup {

    /**
     * creatorId, creator and creatorMobile are three separate strings, and setting one never
     * updates the others.
     */
    private String creatorId;

    /**
     * cityId and city are stored independently, as are provinceId and province, so a change of
     * location must set both fields of each pair.
     */
    private String cityId;

    private String id;

    private String provinceId;

    private String account;

    private String city;

    /**
     * doctorList, diseaseList and specialistList are arrays passed by reference through their
     * accessors: the getter hands out the live array, so edits to its elements show here, and an
     * unset array is null, not empty.
     */
    private GroupHomeGroupDoctorList[] doctorList;

    /**
     * editTime and creatTime are raw strings with no parsing, so their format is whatever the
     * source supplied.
     */
    private String editTime;

    private GroupHomeGroupDiseaseList[] diseaseList;

    private String welfare;

    private String coreImg;

    private String specializes;

    /**
     * The accessors keep the underscore, as getQrcode_url and setQrcode_url, so JavaBeans
     * introspection reports the property as qrcode_url.
     */
    private String qrcode_url;

    private String creatTime;

    private String province;

    private String logo;

    private String creatorMobile;

    /**
     * introduction and groupintroduction are two distinct fields with no link between them.
     */
    private String introduction;

    private String creator;

    /**
     * level and status are ints and read 0 when never set; every other scalar field is a String
     * and reads null.
     */
    private int level;

    private String levelName;

    /**
     * Expert data lives in four numbered slots of title, image and name rather than an array, so a
     * fifth expert needs three new fields and six new accessors, and callers read slot n through
     * the matching numbered getter.
     */
    private String experttitle2;

    private String experttitle3;

    private String experttitle4;

    /**
     * Declaration order here is 2, 3, 4, 1, but order has no effect, because each slot is
     * addressed only by its number.
     */
    private String experttitle1;

    private String expertimg4;

    private String name;

    private String expertimg3;

    private String expertimg2;

    private String expertimg1;

    private String expertname4;

    private String expertname3;

    private String groupintroduction;

    private String expertname2;

    private String expertname1;

    private int status;

    /**
     * Specialist is a separate element type from GroupHomeGroupDoctorList, so the two lists hold
     * different record types.
     */
    private Specialist[] specialistList;

    /**
     * adminId is held apart from creatorId, and nothing here requires them to match or to differ.
     */
    private String adminId;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public GroupHomeGroupDoctorList[] getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(GroupHomeGroupDoctorList[] doctorList) {
        this.doctorList = doctorList;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public GroupHomeGroupDiseaseList[] getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(GroupHomeGroupDiseaseList[] diseaseList) {
        this.diseaseList = diseaseList;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getCoreImg() {
        return coreImg;
    }

    public void setCoreImg(String coreImg) {
        this.coreImg = coreImg;
    }

    public String getSpecializes() {
        return specializes;
    }

    public void setSpecializes(String specializes) {
        this.specializes = specializes;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreatorMobile() {
        return creatorMobile;
    }

    public void setCreatorMobile(String creatorMobile) {
        this.creatorMobile = creatorMobile;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getExperttitle2() {
        return experttitle2;
    }

    public void setExperttitle2(String experttitle2) {
        this.experttitle2 = experttitle2;
    }

    public String getExperttitle3() {
        return experttitle3;
    }

    public void setExperttitle3(String experttitle3) {
        this.experttitle3 = experttitle3;
    }

    public String getExperttitle4() {
        return experttitle4;
    }

    public void setExperttitle4(String experttitle4) {
        this.experttitle4 = experttitle4;
    }

    public String getExperttitle1() {
        return experttitle1;
    }

    public void setExperttitle1(String experttitle1) {
        this.experttitle1 = experttitle1;
    }

    public String getExpertimg4() {
        return expertimg4;
    }

    public void setExpertimg4(String expertimg4) {
        this.expertimg4 = expertimg4;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpertimg3() {
        return expertimg3;
    }

    public void setExpertimg3(String expertimg3) {
        this.expertimg3 = expertimg3;
    }

    public String getExpertimg2() {
        return expertimg2;
    }

    public void setExpertimg2(String expertimg2) {
        this.expertimg2 = expertimg2;
    }

    public String getExpertimg1() {
        return expertimg1;
    }

    public void setExpertimg1(String expertimg1) {
        this.expertimg1 = expertimg1;
    }

    public String getExpertname4() {
        return expertname4;
    }

    public void setExpertname4(String expertname4) {
        this.expertname4 = expertname4;
    }

    public String getExpertname3() {
        return expertname3;
    }

    public void setExpertname3(String expertname3) {
        this.expertname3 = expertname3;
    }

    public String getGroupintroduction() {
        return groupintroduction;
    }

    public void setGroupintroduction(String groupintroduction) {
        this.groupintroduction = groupintroduction;
    }

    public String getExpertname2() {
        return expertname2;
    }

    public void setExpertname2(String expertname2) {
        this.expertname2 = expertname2;
    }

    public String getExpertname1() {
        return expertname1;
    }

    public void setExpertname1(String expertname1) {
        this.expertname1 = expertname1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Specialist[] getSpecialistList() {
        return specialistList;
    }

    public void setSpecialistList(Specialist[] specialistList) {
        this.specialistList = specialistList;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }
}
