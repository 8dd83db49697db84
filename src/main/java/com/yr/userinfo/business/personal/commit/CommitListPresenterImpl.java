/*
 * Loads a user's comment tags through UserApi and reports the outcome to a CommitListView. The
 * loading state is shown first; the response is checked by RespTransformers.dataCheck, then a
 * failure goes to the failed view with its message. A result clears the loading state and shows
 * either the empty state or the tags.
 */
package com.yr.userinfo.business.personal.commit;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetCommentTagListRespBean;

import java.util.List;

public class CommitListPresenterImpl extends BasePresenter<CommitListView> implements CommitListPresenter {

    public CommitListPresenterImpl(final Context context, final CommitListView iView) {
        super(context, iView);
    }

    @Override
    public void loadCommitList(final String uid) {
        // Shown before the request starts, so any later callback replaces this state.
        mView.showInitLoadingView();
        UserApi.getCommentTags(uid)
                .map(RespTransformers.<List<GetCommentTagListRespBean.TagBean>>dataCheck())
                .subscribeWith(new ResultObserver<List<GetCommentTagListRespBean.TagBean>>(mView) {
                    @Override
                    public void handleException(final Throwable e, final String code, final String msg) {
                        // The failure view reuses the same LoadingView, so loading is not hidden
                        // separately here.
                        mView.showInitFailedView(msg);
                    }

                    @Override
                    public void handleResult(final List<GetCommentTagListRespBean.TagBean> result) {
                        // Loading is hidden first; a null or empty list then shows the empty
                        // state, and anything else fills the grid.
                        mView.hideInitLoadingView();
                        if( result==null) {
                            mView.showDataEmpty();
                            return;
                        }
                        if (result == null || result.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showCommitTags(result);
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }
}
