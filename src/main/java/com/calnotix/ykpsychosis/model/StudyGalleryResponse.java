/*
 * BaseResponse envelope for gallery items, holding StudyGalleryItemResponse entries in a private
 * list behind getData and setData. In the sample JSON each item pairs a file URL with a thumbnail
 * image path. toString prints only the list.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

/**
 * {"data":[	{"totalURL":“file.pdf",”imgURL":"/exhibitor/img/gallery_thumbnail_1.png"}，
 * 		 	{"totalURL":“file.pdf", "imgURL":"/exhibitor/img/gallery_thumbnail_2.png"}，
 * 		 	{"totalURL":“file.pdf",”imgURL":"/exhibitor/img/gallery_thumbnail_3.png"}],"msg":"返回成功","code":"00"}
 */
public class StudyGalleryResponse extends BaseResponse {
    private List<StudyGalleryItemResponse> data;

    public List<StudyGalleryItemResponse> getData() {
        return data;
    }

    public void setData(List<StudyGalleryItemResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StudyGalleryResponse{" +
                "data=" + data +
                '}';
    }
}
