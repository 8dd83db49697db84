/*
 * Abstract fragment base joining BaseFragment with ChatCallListener, adding no members of its own.
 */
package com.yr.makefriend.home.item;

import com.yr.base.callback.ChatCallListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;

public abstract class ItemPresenter<T extends IPresenter> extends BaseFragment<T> implements ChatCallListener {
}
