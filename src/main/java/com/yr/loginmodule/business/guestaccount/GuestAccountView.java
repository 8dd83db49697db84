/*
 * View contract with no members beyond IView.
 */
package com.yr.loginmodule.business.guestaccount;

import com.yr.base.mvp.IView;

public interface GuestAccountView extends IView {
}
