/*
 * BaseResponse envelope for study list items, holding StudyListItemResponse entries privately
 * behind getData and setData. The sample JSON shows items with a file URL and a thumbnail path,
 * and sometimes an id. toString prints only the list.
 */
package com.calnotix.ykpsychosis.model;

import com.calnotix.ykpsychosis.model.base.BaseResponse;

import java.util.List;

/**
 * {"data":[	{"totalURL":“file.pdf",”imgURL":"/exhibitor/img/gallery_thumbnail_1.png" ，id:"asdfasdfasdf"}，
 * 		 	{"totalURL":“file.pdf", "imgURL":"/exhibitor/img/gallery_thumbnail_2.png"}，
 * 		 	{"totalURL":“file.pdf",”imgURL":"/exhibitor/img/gallery_thumbnail_3.png"}],"msg":"返回成功","code":"00"}
 */
public class StudyListResponse extends BaseResponse {
    private List<StudyListItemResponse> data;

    public List<StudyListItemResponse> getData() {
        return data;
    }

    public void setData(List<StudyListItemResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StudyGalleryResponse{" +
                "data=" + data +
                '}';
    }
}
