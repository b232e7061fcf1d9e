/*
 * One collected case, holding its name, id, status, label and URL as public strings.
 */
package com.calnotix.ykpsychosis.model;

public class CaseCollectionItemResponse {

    /**
     * 案例名字
     */
    public String caseName;
    /**
     * 案例ID
     */
    public String caseID;
    /**
     * 案例状态
     */
    public String caseStatus;
    /**
     * 案例标签
     */
    public String caseLabel;
    /**
     * 案例地址
     */
    public String caseUrl;

    /**
     * Builds a one-line dump of all five fields for logging.
     */
    @Override
    public String toString() {
        return "ExamItemResponse{" +
                "caseLabel='" + caseLabel + '\'' +
                ", caseUrl='" + caseUrl + '\'' +
                ", caseID='" + caseID + '\'' +
                ", caseName='" + caseName + '\'' +
                ", caseStatus='" + caseStatus + '\'' +
                '}';
    }
}
