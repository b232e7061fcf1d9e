/*
 * One entry of IntroductionInfoResponse.editorlist: five public String fields that toString prints
 * in declaration order, each in single quotes.
 */
package com.calnotix.ykpsychosis.model;

public class IntroductionItemResponse {
    public  String ed_name;
    public String ed_intro;
    public String ed_nick;
    public String ed_img;
    public String ed_remarks;

    @Override
    public String toString() {
        return "IntroductionItemResponse{" +
                "ed_name='" + ed_name + '\'' +
                ", ed_intro='" + ed_intro + '\'' +
                ", ed_nick='" + ed_nick + '\'' +
                ", ed_img='" + ed_img + '\'' +
                ", ed_remarks='" + ed_remarks + '\'' +
                '}';
    }
}
