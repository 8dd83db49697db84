/*
 * Contract for loading the comment tags of the user with the given uid.
 */
package com.yr.userinfo.business.personal.commit;

import com.yr.base.mvp.IPresenter;

public interface CommitListPresenter extends IPresenter {
    void loadCommitList(final String uid);
}
