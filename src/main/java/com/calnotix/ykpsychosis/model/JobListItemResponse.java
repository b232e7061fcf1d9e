/*
 * Serializable entry of a job-title list, pairing an id with its display name; JobListResponse
 * holds these.
 */
package com.calnotix.ykpsychosis.model;

import java.io.Serializable;

/**
 * 执业身份
 */
public class JobListItemResponse implements Serializable{
    public String id;
    public String titlesName;

    @Override
    public String toString() {
        return "JobListItemResponse{" +
                "id='" + id + '\'' +
                ", titlesName='" + titlesName + '\'' +
                '}';
    }
}
