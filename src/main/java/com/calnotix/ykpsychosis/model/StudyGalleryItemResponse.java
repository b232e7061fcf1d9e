package com.calnotix.ykpsychosis.model;

/**
 * One banner of the learning home page (StudyGalleryResponse).
 */
public class StudyGalleryItemResponse {
    private String imgUrl;
    /**
     * Absolute URL opened in the web view.
     */
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
