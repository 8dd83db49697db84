/*
 * Callbacks the presenter uses on the report screen: the initial loading, empty and failed states,
 * the supplementary hint, and the reason list.
 */
package com.yr.userinfo.business.personal.complaint;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.GetReportInfoRespBean;

import java.util.List;

public interface ReportView extends IView {

    void showSupplementaryHint(String replenishInfo);

    void hideInitLoadingView();

    void showDataEmpty();

    /**
     * Shows the failure message with a retry action.
     */
    void showInitFailedView(String message);

    void showInitLoadingView();

    void showReasons(List<GetReportInfoRespBean.ReasonBean> systemReasonLists);

}
