/*
 * Lifecycle callbacks a presenter receives from the base pages that own it.
 */
package com.yr.base.mvp;

public interface IPresenter {
    void onViewCreated();

    void onDestroy();

    void onDestroyView();
}
