/*
 * Marker view contract for the launch page, adding nothing to IView.
 */
package com.yr.loginmodule.business.launch;

import com.yr.base.mvp.IView;

public interface LaunchView extends IView{
}
