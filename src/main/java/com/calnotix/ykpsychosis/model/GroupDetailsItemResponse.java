/*
 * Group detail payload: logo, name, status, level name, introduction, creator data and two more
 * values kept as strings, plus the group's diseases and doctors.
 */
package com.calnotix.ykpsychosis.model;

import java.util.List;

public class GroupDetailsItemResponse {
    public String logo;
    public String name;
    public String status;
    public String levelName;
    /**
     * ifExist and isCreator are strings, not booleans, so a caller must compare their text.
     */
    public String ifExist;
    public String introduction;
    public String isCreator;
    public String creatorMobile;

    /**
     * Same element type that DirectoryItemResponse and DiseaseListResponse use for diseases.
     */
    public List<DiseaseListItemResponse> diseaseList;
    public List<GroupDetailsFamousResponse> doctorList;

    @Override
    public String toString() {
        return "GroupDetailsItemResponse{" +
                "logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", levelName='" + levelName + '\'' +
                ", ifExist='" + ifExist + '\'' +
                ", diseaseList=" + diseaseList +
                ", doctorList=" + doctorList +
                ", introduction='" + introduction + '\'' +
                ", isCreator='" + isCreator + '\'' +
                ", creatorMobile='" + creatorMobile + '\'' +
                '}';
    }
}
