/*
 * Actions the report screen asks for: load the reasons, upload one photo, and submit the report.
 */
package com.yr.userinfo.business.personal.complaint;

import com.yr.base.mvp.IPresenter;

public interface ReportPresenter extends IPresenter {

    void submitReport(String uid, String system_reason_ids, String detail_reason);

    void loadReportInfo();

    void uploadPhoto(String photoPath);

}
