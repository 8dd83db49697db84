/*
 * Contract for the task screen's presenter; adds nothing to IPresenter.
 */
package com.yr.pay.welfare.task;

import com.yr.base.mvp.IPresenter;

public interface TaskInfoPresenter extends IPresenter {
}
