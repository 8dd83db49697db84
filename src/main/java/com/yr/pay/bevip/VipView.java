/*
 * Empty marker interface that lets VipPresenter be typed as an IPresenter.
 */
package com.yr.pay.bevip;

import com.yr.base.mvp.IPresenter;

public interface VipView extends IPresenter {
}
