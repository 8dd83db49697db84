/*
 * Contract for loading an anchor's guard-team members into a MemberView.
 */
package com.yr.agora.guard.team.member;

import com.yr.base.mvp.IPresenter;

public interface MemberPresenter extends IPresenter {
    void loadMembers(String anchorId);
}
