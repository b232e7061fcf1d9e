/*
 * One exam case entry with label, URL, id, name and status, all held as strings in public fields;
 * toString quotes each one for logging.
 */
package com.calnotix.ykpsychosis.model;

public class ExamItemResponse{
    public String caseLabel;
    public String caseUrl;
    public String caseID;
    public String caseName;
    public String caseStatus;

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
