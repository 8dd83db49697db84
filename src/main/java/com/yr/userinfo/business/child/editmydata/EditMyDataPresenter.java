/*
 * Declares what the profile edit screen asks of its presenter: loading the profile and sending
 * each edited field, mostly as plain strings.
 */
package com.yr.userinfo.business.child.editmydata;

import com.yr.base.mvp.IPresenter;

public interface EditMyDataPresenter extends IPresenter {

    /**
     * 上传头像
     *
     * @param filePath
     */
    void uploadAvatar(String filePath);

    /**
     * 修改出生日期
     *
     * @param birthDate
     */
    void updateBirthDate(String birthDate);

    /**
     * 修改个性签名
     *
     * @param signature
     */
    void updateSignature(String signature);

    /**
     * 修改昵称
     *
     * @param nickName
     */
    void updateNickname(String nickName);

    /**
     * 初始化
     */
    void init();

    /**
     * Receives the number as typed, without the cm suffix.
     */
    void updateHeight(String h);

    void updateWeight(String w);

    void updateWechat(String wechat);

    void updateQq(String qq);
}
