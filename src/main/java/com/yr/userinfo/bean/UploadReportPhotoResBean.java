/*
 * Carries the images string of an uploaded report photo, the same shape as GetUpdateImageRespBean.
 */
package com.yr.userinfo.bean;

/**
 * Reply of POST /v1/upload/report: an uploaded report photo. Its fields are added with the screens that read them.
 */
public class UploadReportPhotoResBean {
    private String images;

    public String getImages() {
        return images;
    }
}
