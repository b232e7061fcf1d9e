package com.calnotix.ykpsychosis.model;

/**
 * One article of the learning list (StudyListResponse).
 */
public class StudyListItemResponse {
    private String id;
    private String imageUrl;
    private String newsTitle;
    private String newsContent;
    /**
     * Path relative to AppConfig.baseUrl; the id is appended as "?id=".
     */
    private String linkUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
