package com.yr.userinfo.business.personal.commit;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.GetCommentTagListRespBean;

import java.util.List;

/**
 * Display states the comment-tag presenter switches between: loading, empty, tag list, failure
 * with message, and loading hidden.
 */
public interface CommitListView extends IView {

    void showInitLoadingView();

    void showDataEmpty();

    void showCommitTags(List<GetCommentTagListRespBean.TagBean> list);

    void showInitFailedView(String message);

    void hideInitLoadingView();
}
