/*
 * Callback type for changed IM profiles; IMMessageHelper registers one that reloads the
 * conversation list.
 */
package com.yr.messagecenter.msgreceive.interfaces;

import com.yr.messagecenter.bean.IMUserInfoBean;

import java.util.List;

/**
 * Told by IMUserInfoUpdateObserver of IM profiles that changed.
 */
public interface OnIMUserInfoChangeListener {
    void onDataChange(List<IMUserInfoBean> userInfoBeans);
}
