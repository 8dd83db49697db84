/*
 * Callback through which the presenter hands the loaded profile to the screen.
 */
package com.yr.userinfo.business.child.editmydata;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.EditUserData;

public interface EditMyDataView extends IView {

    void showUserData(EditUserData data);
}
