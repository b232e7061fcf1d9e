/*
 * One specialist entry with name, introduction, nickname, hospital and an image URL, all strings
 * in public fields.
 */
package com.calnotix.ykpsychosis.model;

public class GroupItemResponse {
    public String pecialistName;
    public String pecialistIntro;
    public String editorInChiefImgUrl;
    public String pecialistNickname;
    public String pecialistHospital;

    /**
     * Prints the image URL first and the other fields in an order that differs from their
     * declaration, with each value quoted.
     */
    @Override
    public String toString() {
        return "GroupItemResponse{" +
                "editorInChiefImgUrl='" + editorInChiefImgUrl + '\'' +
                ",pecialistHospital='" + pecialistHospital + '\'' +
                ", pecialistIntro='" + pecialistIntro + '\'' +
                ", pecialistName='" + pecialistName + '\'' +
                ", pecialistNickname='" + pecialistNickname + '\'' +
                '}';
    }
}
