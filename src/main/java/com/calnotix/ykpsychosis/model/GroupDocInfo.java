/*
 * Profile of one doctor in a group: identity, contact, hospital and city, title, consultation
 * settings, a free-text resume, and two arrays for prices and diseases. Every field is private
 * behind a plain getter and setter with no validation, conversion or derived value, so what a
 * setter receives is exactly what the getter returns.
 */
package com.calnotix.ykpsychosis.model;

public class GroupDocInfo {
    private String id;
    private String hospName;
    private String headimgurl;
    private String city;
    private String username;
    private String createAt;
    /**
     * Array accessors store and return the same reference, so a caller editing the returned array
     * alters this object, and an unset array is null rather than empty.
     */
    private GroupDocInfoPrices[] prices;
    private String echelonLevel;
    private String docName;
    private String titleName;
    /**
     * gender and ifConsultation are ints and read 0 when never set; every other scalar field is a
     * String and reads null.
     */
    private int gender;
    private String mobile;
    private int ifConsultation;
    /**
     * color is a free string, and no format is checked.
     */
    private String color;
    /**
     * titleId is stored apart from titleName, and setting one does not update the other.
     */
    private String titleId;
    /**
     * The price is kept as text, and nothing here parses it or ties it to ifConsultation.
     */
    private String consultationMoney;
    private String certMore;
    private String resume;
    /**
     * Uses the same GroupHomeGroupDiseaseList element type as GroupHomeGroup, so disease entries
     * have the same shape in both.
     */
    private GroupHomeGroupDiseaseList[] diseaseList;

    public String getCertMore() {
        return certMore;
    }

    public void setCertMore(String certMore) {
        this.certMore = certMore;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIfConsultation() {
        return ifConsultation;
    }

    public void setIfConsultation(int ifConsultation) {
        this.ifConsultation = ifConsultation;
    }

    public String getConsultationMoney() {
        return consultationMoney;
    }

    public void setConsultationMoney(String consultationMoney) {
        this.consultationMoney = consultationMoney;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getEchelonLevel() {
        return echelonLevel;
    }

    public void setEchelonLevel(String echelonLevel) {
        this.echelonLevel = echelonLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GroupDocInfoPrices[] getPrices() {
        return prices;
    }

    public void setPrices(GroupDocInfoPrices[] prices) {
        this.prices = prices;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public GroupHomeGroupDiseaseList[] getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(GroupHomeGroupDiseaseList[] diseaseList) {
        this.diseaseList = diseaseList;
    }
}
