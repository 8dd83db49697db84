/*
 * Builds the index pages: two fixed pages, plus an optional web page when the tab info allows it.
 * It then picks the start page by matching page titles to ChannelType against the server's default
 * tab, and passes both to the view. After that it requests the floating cover image for non-VIP
 * users only, and shows it only if the cover is non-empty.
 */
package com.yr.privatemodule.index;

import android.content.Context;
import android.text.TextUtils;

import com.yr.base.WebFragment;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.privatemodule.bean.FloatingInfoRespBean;
import com.yr.privatemodule.movielist.MovieListFragment;
import com.yr.privatemodule.channel.ChannelType;
import com.yr.privatemodule.recommend.RecommendFragment;
import com.yr.usermanager.model.TopTabInfoBean;
import com.yr.user.UserSession;

import java.util.ArrayList;
import java.util.List;

public class IndexPresenterImpl extends BasePresenter<IndexView> implements IndexPresenter {

    public IndexPresenterImpl(Context mContext, IndexView mView) {
        super(mContext, mView);
    }

    @Override
    public void loadTabs(TopTabInfoBean topTabInfoBean) {
        List<BaseFragment> mFragments = new ArrayList<>();
        BaseFragment recommendFragment = new RecommendFragment();//推荐
        recommendFragment.setTitle(ChannelType.RECOMMEND.getName());
        BaseFragment movieListFragment = new MovieListFragment();//视频
        movieListFragment.setTitle(ChannelType.VIDEO.getName());
        mFragments.add(recommendFragment);
        mFragments.add(movieListFragment);
        // The extra page needs the bean to be present, its status to be 1, and the current user
        // not to be flagged isGoddess. It loads the bean's URL in a web page.
        if (topTabInfoBean != null && topTabInfoBean.getStatus() == 1 && !UserSession.getInstance(mContext).getUserInfo().isGoddess()) {
            BaseFragment liveFragment = WebFragment.newInstance(topTabInfoBean.getUrl());
            liveFragment.setTitle(ChannelType.LIVE.getName());
            mFragments.add(liveFragment);
        }
        //默认
        int startIndex = 1;
        //下发的默认值
        String default_tab = topTabInfoBean != null ? topTabInfoBean.getDefault_tab() : null;
        //fragment的加载和title是耦合性的 通过title找到Enum
        for (int i = 0; i < mFragments.size(); i++) {
            // Titles must be set before this lookup, because the enum is found by name. A title
            // with no enum match is skipped.
            ChannelType instanceByName = ChannelType.getInstanceByName(mFragments.get(i).getTitle().toString());
            // The last match wins. A null default_tab never matches, so the start stays at 1, the
            // second page. If default_tab equals the recommend type, startIndex becomes 0.
            if (instanceByName != null && instanceByName.getType().equals(default_tab)) {
                startIndex = i;
            }
        }
        mView.showTabs(mFragments, startIndex);
        // Runs after showTabs, so the cover request never delays the pages.
        loadFloatingCover();
    }

    private void loadFloatingCover() {
        // VIP users send no request, and the floating image stays as the layout set it.
        if (UserSession.getInstance(mContext).getUserInfo().checkIsVip()) {
            return;
        }
        PrivateApiClient.getFloatingWindow()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<FloatingInfoRespBean.DataBean>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(FloatingInfoRespBean.DataBean result) {
                        String cover = result.getCover();
                        // A null or empty cover means there is nothing to show, so the view is not
                        // called.
                        if (TextUtils.isEmpty(cover)) {
                            return;
                        }
                        mView.showFloatingCover(cover);
                    }

                    @Override
                    public void handleException(Throwable e, String businessMsg, String commMsg) {

                    }
                });
    }

}
