package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/home-page/report-info: the report reasons. Its fields are added with the screens that read them.
 */
public class GetReportInfoRespBean {
}
