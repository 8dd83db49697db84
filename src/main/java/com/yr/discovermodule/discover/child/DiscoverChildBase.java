/*
 * Abstract fragment base, typed by presenter, that makes every subclass implement getTitle itself.
 */
package com.yr.discovermodule.discover.child;

import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;

public abstract class DiscoverChildBase<T extends IPresenter> extends BaseFragment<T> {
    @Override
    public abstract String getTitle();
}
