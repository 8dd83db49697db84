/*
 * Runs the report screen's network work through UserApi. Each call is wrapped in a ResultObserver
 * bound to the view, which hides the loading state and routes the outcome. loadReportInfo turns
 * the response into a hint plus a reason list, or into the empty or failed state. uploadPhoto
 * stores the URLs the server returns in imageUrls, which submitReport then sends along with the
 * uid, the reason ids and the text. imageUrls is the only state shared between calls, so a report
 * sent before an upload finishes carries whatever the last completed upload stored.
 */
package com.yr.userinfo.business.personal.complaint;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.text.TextUtils;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetReportInfoRespBean;
import com.yr.userinfo.bean.UploadReportPhotoResBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.ArrayList;

public class ReportPresenterImpl extends BasePresenter<ReportView> implements ReportPresenter {

    public ReportPresenterImpl(Context context, ReportView bindView) {
        super(context, bindView);
    }

    /**
     * Overwritten by each successful upload; a failed upload or a null response leaves the
     * previous value in place.
     */
    private String imageUrls = "";

    @Override
    public void uploadPhoto(String photoPath) {
        mView.showLoadingView();
        Observable call = UserApi.uploadReportPhoto(photoPath)
                .map(RespTransformers.dataCheck());
        ResultObserver<UploadReportPhotoResBean> observer = new ResultObserver<UploadReportPhotoResBean>(mView) {
                    @Override
                    public void handleResult(final UploadReportPhotoResBean bean) {
                        mView.hideLoadingView();
                        // A null response keeps the earlier imageUrls.
                        if (bean == null)
                            return;
                        imageUrls = bean.getImages();
                    }

                    @Override
                    public void handleException(final Throwable e, final String errCode, final String msg) {
                        mView.hideLoadingView();
                    }
                };
        call.subscribeWith(observer);
        Disposable disposable = (Disposable) observer;
    }

    @Override
    public void loadReportInfo() {
        // The initial loading state is shown before the request, and the first step of
        // handleResult hides it again.
        mView.showInitLoadingView();
        Observable call = UserApi.getReportInfo()
                .map(RespTransformers.dataCheck());
        ResultObserver<GetReportInfoRespBean> observer = new ResultObserver<GetReportInfoRespBean>(mView) {
                    @Override
                    public void handleResult(final GetReportInfoRespBean bean) {
                        mView.hideInitLoadingView();
                        if (bean == null) {
                            mView.showDataEmpty();
                            return;
                        }
                        // The hint is applied before the reasons are checked, so it still shows
                        // when the list comes back empty.
                        String replenishInfo = bean.getReplenish_info();
                        if (!TextUtils.isEmpty(replenishInfo)) {
                            mView.showSupplementaryHint(replenishInfo);
                        }
                        ArrayList<GetReportInfoRespBean.ReasonBean> systemReason = bean.getSystem_reason_lists();
                        // Both a null response and a missing or empty reason list end in the same
                        // empty state.
                        if (systemReason == null || systemReason.isEmpty()) {
                            mView.showDataEmpty();
                            return;
                        }
                        mView.showReasons(systemReason);
                    }

                    @Override
                    public void handleException(final Throwable e, final String errCode, final String msg) {
                        // The message goes to the failure view, whose retry calls loadReportInfo
                        // again.
                        mView.showInitFailedView(msg);
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                };
        call.subscribeWith(observer);
        Disposable disposable = (Disposable) observer;
    }

    @Override
    public void submitReport(String uid, String system_reason_ids, String detail_reason) {
        mView.showLoadingView();
        // The report goes out through this call, with imageUrls taken from the last completed
        // upload.
        UserApi.verifyRealName(uid, system_reason_ids, detail_reason, imageUrls)
                .map(RespTransformers.businessCheck())
                .subscribeWith(new ResultObserver<BaseRespBean>(mView) {
                    @Override
                    public void handleResult(final BaseRespBean bean) {
                        mView.hideLoadingView();
                        // A null response asks the user to try again and keeps the page open.
                        if (bean == null) {
                            mView.toastMessage("提交失败，请重新尝试");
                            return;
                        }
                        String msg = bean.getMessage();
                        // The page closes only when the server returns a non-empty message; an
                        // empty one leaves the user on the screen.
                        if (!TextUtils.isEmpty(msg)) {
                            mView.toastMessage(msg);
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public void handleException(final Throwable e, final String errCode, final String msg) {
                        // Errors only hide the loading state here; unlike loadReportInfo, the
                        // toast flags are not overridden.
                        mView.hideLoadingView();
                    }
                });
    }

}
