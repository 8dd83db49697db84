/*
 * Presenter contract for the avatar upload and profile submission.
 */
package com.yr.loginmodule.business.sexchoose;

import com.yr.base.mvp.IPresenter;

import java.io.File;

public interface SexChoosePresenter extends IPresenter {
    void uploadAvatar(File file);

    void submitInfo(String sex, String nickname);
}
