/*
 * Display callbacks for the recommend feed: loading, empty and error states, the media and focus
 * lists, ending a refresh, and the three load-more outcomes.
 */
package com.yr.privatemodule.index.recommend;

import com.yr.base.mvp.IView;
import com.yr.privatemodule.bean.RecommendInfoResp;

import java.util.List;

public interface RecommendView extends IView {

    void showMediaList(List<RecommendInfoResp.ResourceInfo> focusInfo);

    void showError(String msg);

    void appendMediaList(List<RecommendInfoResp.ResourceInfo> mFocusList);

    void showFocusList(List<RecommendInfoResp.FocusInfo> mBannerList);

    void finishRefresh();

    void hideInitLoadingView();

    void showDataEmpty();

    void showInitLoadingView();

    /**
     * Called on every successful load-more response, before the list is appended or the end is
     * shown.
     */
    void showLoadMoreComplete();

    void showLoadMoreEnd();

    /**
     * After this, the presenter has already rolled back its page index, so a retry asks for the
     * same page again.
     */
    void showLoadMoreFailed();
}
