/*
 * Payload of an introduction page: text fields plus a list of IntroductionItemResponse entries,
 * all public fields with no accessors.
 */
package com.calnotix.ykpsychosis.model;

import java.util.List;

public class IntroductionInfoResponse {
    public String  guideContent;
    public String  blankPageUrl;
    public String bookLog;
    /**
     * When this object is printed, the list's own toString is inlined, so each item's fields
     * appear; a null list prints as "null".
     */
    public List<IntroductionItemResponse> editorlist;
    public String guiIntro;
    public String guidenName;
    public String purchaseID;

    @Override
    public String toString() {
        return "IntroductionInfoResponse{" +
                "guideContent='" + guideContent + '\'' +
                ", blankPageUrl='" + blankPageUrl + '\'' +
                ", bookLog='" + bookLog + '\'' +
                ", editorlist=" + editorlist +
                ", guiIntro='" + guiIntro + '\'' +
                ", guidenName='" + guidenName + '\'' +
                ", purchaseID='" + purchaseID + '\'' +
                '}';
    }
}
