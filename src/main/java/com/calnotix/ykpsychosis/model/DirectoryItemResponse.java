/*
 * One directory entry: location, title, type, status, name, info, doctor and group ids, an avatar
 * URL and a disease list, all in public fields.
 */
package com.calnotix.ykpsychosis.model;

import java.util.List;

public class DirectoryItemResponse {
    public String area;
    public String title;
    public String typeName;
    public String status;
    public String name;
    public String info;
    public String doctorId;
    public String groupId;
    public String headimgurl;
    /**
     * Uses DiseaseListItemResponse, the same element type that DiseaseListResponse returns.
     */
    public List<DiseaseListItemResponse> diseaseList;

    /**
     * Prints every field except headimgurl, so the avatar URL never shows in log output.
     */
    @Override
    public String toString() {
        return "DirectoryItemResponse{" +
                "area='" + area + '\'' +
                ", title='" + title + '\'' +
                ", typeName='" + typeName + '\'' +
                ", status='" + status + '\'' +
                ", name='" + name + '\'' +
                ", info='" + info + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", diseaseList=" + diseaseList +
                '}';
    }
}
