/*
 * Presenter callbacks: render the self entry and ranked list, and end pull-to-refresh.
 */
package com.yr.agora.guard.fans.rank;

import com.yr.agora.bean.FansRankInfoBean;
import com.yr.base.mvp.IView;

import java.util.List;

public interface FansRankView extends IView {

    void showRankList(FansRankInfoBean self, List<FansRankInfoBean> lists);

    void finishRefresh();
}
