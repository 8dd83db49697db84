/*
 * Drives the recommend feed. init loads page 1 with a loading view, refreshData reloads page 1 for
 * pull-to-refresh, and getMoreData fetches and appends the next page. pageIndex is shared by all
 * three: init and a successful refresh reset it to 1, while getMoreData advances it before the
 * request and rolls it back on failure. First-page results can gain an inserted goddess entry in
 * the media list. openAnchorRoom checks an anchor's status, then opens the live room or falls back
 * to the user's profile.
 */
package com.yr.privatemodule.index.recommend;

import android.content.Context;
import android.content.Intent;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.List;

public class RecommendPresenterImpl extends BasePresenter<RecommendView> implements RecommendPresenter {

    /**
     * The last page asked for by paging. After init it is 1, so the next load-more asks for page
     * 2.
     */
    private int pageIndex;

    public RecommendPresenterImpl(Context mContext, RecommendView mView) {
        super(mContext, mView);
    }

    @Override
    public void getMoreData() {
        // Incremented before the request, so the call asks for the next page.
        pageIndex++;
        PrivateApiClient.getPrivateMedia(pageIndex)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<RecommendInfoResp>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(RecommendInfoResp result) {
                        // Load-more is ended on every success, before choosing between appending
                        // and marking the end.
                        mView.showLoadMoreComplete();
                        if (result != null && result.media_lists != null && !result.media_lists.isEmpty()) {
                            mView.appendMediaList(result.media_lists);
                        } else {
                            // A null or empty page is treated as the end of the feed.
                            mView.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String businessMsg, String commMsg) {
                        mView.showLoadMoreFailed();
                        // Rolls back so the next attempt asks for the same page. For example, if
                        // page 3 fails, pageIndex returns to 2 and the retry asks for 3 again.
                        pageIndex--;
                    }
                });
    }

    @Override
    public void init() {
        mView.showInitLoadingView();
        // Resets paging, so a later getMoreData starts at page 2.
        pageIndex = 1;
        PrivateApiClient.getPrivateMedia(pageIndex)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<RecommendInfoResp>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(RecommendInfoResp recommendInfoResp) {
                        mView.hideInitLoadingView();
                        // The empty check looks at the list as received, before any goddess entry
                        // is added.
                        if (recommendInfoResp == null || recommendInfoResp.media_lists == null || recommendInfoResp.media_lists.isEmpty()) {
                            mView.showDataEmpty();
                        }
                        if (null == recommendInfoResp) {
                            return;
                        }
                        // The entry is added only when goddess_status is 1, the goddess list has
                        // items, and a media list exists to insert into.
                        if (recommendInfoResp.goddess_status == 1 && recommendInfoResp.goddess_lists != null && recommendInfoResp.goddess_lists.size() > 0
                                && recommendInfoResp.media_lists != null) {
                            int goddess_position = recommendInfoResp.goddess_position;
                            // The server position counts from 1: position 3 becomes index 2, and 0
                            // or a negative value becomes index 0.
                            if (goddess_position > 0) {
                                goddess_position--;
                            } else {
                                goddess_position = 0;
                            }
                            RecommendInfoResp.ResourceInfo info = new RecommendInfoResp.ResourceInfo();
                            info.goddess_name = recommendInfoResp.goddess_name;
                            info.goddess_lists = recommendInfoResp.goddess_lists;
                            // detail_type 3 sets this synthetic entry apart from the media items
                            // around it.
                            info.detail_type = 3;
                            // Math.min keeps the index in range. Position 10 with 4 media items
                            // gives index min(9, 4) = 4, so the entry is appended at the end.
                            recommendInfoResp.media_lists.add(Math.min(goddess_position, recommendInfoResp.media_lists.size()), info);
                        }
                        List<RecommendInfoResp.ResourceInfo> media_lists = recommendInfoResp.media_lists;
                        if (null != media_lists && !media_lists.isEmpty()) {
                            mView.showMediaList(recommendInfoResp.media_lists);
                        }
                        // The focus list is shown on its own, whether or not the media list was
                        // shown.
                        List<RecommendInfoResp.FocusInfo> mFocusList = recommendInfoResp.focus_lists;
                        if (null != mFocusList && !mFocusList.isEmpty()) {
                            mView.showFocusList(recommendInfoResp.focus_lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String businessMsg, String commMsg) {
                        // The common error message is shown in the view instead of a toast, which
                        // the two overrides below turn off.
                        mView.showError(commMsg);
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

    @Override
    public void refreshData() {
        // Always asks for page 1, but pageIndex changes only on success, so a failed refresh
        // leaves paging where it was.
        PrivateApiClient.getPrivateMedia(1)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<RecommendInfoResp>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(RecommendInfoResp result) {
                        // A successful refresh restarts paging, so the next load-more asks for
                        // page 2.
                        pageIndex = 1;
                        mView.finishRefresh();
                        if (result == null || result.media_lists == null || result.media_lists.isEmpty()) {
                            mView.showDataEmpty();
                        }
                        if (null == result) {
                          return;
                        }
                        // Uses the same goddess insertion as init, with the same position rules.
                        if (result.goddess_status == 1 && result.goddess_lists != null && result.goddess_lists.size() > 0
                                && result.media_lists != null) {
                            int goddess_position = result.goddess_position;
                            if (goddess_position > 0) {
                                goddess_position--;
                            } else {
                                goddess_position = 0;
                            }
                            RecommendInfoResp.ResourceInfo info = new RecommendInfoResp.ResourceInfo();
                            info.goddess_name = result.goddess_name;
                            info.goddess_lists = result.goddess_lists;
                            info.detail_type = 3;
                            result.media_lists.add(Math.min(goddess_position, result.media_lists.size()), info);
                        }
                        List<RecommendInfoResp.ResourceInfo> media_lists = result.media_lists;
                        if (null != media_lists && !media_lists.isEmpty()) {
                            mView.showMediaList(result.media_lists);
                        }
                        List<RecommendInfoResp.FocusInfo> mFocusList = result.focus_lists;
                        if (null != mFocusList && !mFocusList.isEmpty()) {
                            mView.showFocusList(result.focus_lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String businessMsg, String commMsg) {
                        // Only stops the refresh indicator; the list already shown stays as it is.
                        mView.finishRefresh();
                    }
                });
    }

    @Override
    public void openAnchorRoom(final String uid) {
        PrivateApiClient.getAnchorStatus(uid)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetAnchorStatusRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetAnchorStatusRespBean result) {
                        // Success opens the live room for the returned record id.
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that screen and
                        // clears the screens above it.
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                        request.putString("record_id", String.valueOf(result.getRecord_id()));
                        request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        request.go(mContext);
                    }

                    @Override
                    public void handleException(Throwable throwable, String businessMsg, String commMsg) {
                        // Any failure, business or network, falls back to the anchor's profile
                        // page for the same uid.
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
                        request.putString("uid", uid);
                        request.go(mContext);
                    }

                    // Toasts are turned off because the failure is handled by navigating instead.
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
