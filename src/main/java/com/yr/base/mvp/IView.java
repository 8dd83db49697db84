/*
 * Page actions a presenter may call: show or hide a loading indicator, show a toast, or close the
 * page.
 */
package com.yr.base.mvp;

/**
 * 约定IView这个界面所有的实现子类要实现的接口方法
 */

public interface IView {

    void showLoadingView();

    void hideLoadingView();

    void toastMessage(CharSequence msg);

    void closeCurrPage();
}
