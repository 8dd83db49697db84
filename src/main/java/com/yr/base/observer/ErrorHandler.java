/*
 * Maps an RxJava error onto a ResultCallback. NullDataException becomes a null result, and
 * SilentException is dropped. An ApiException with code 401 logs the user out. Every other error
 * may be toasted on the callback's view and is then passed to handleException.
 */
package com.yr.base.observer;

import android.text.TextUtils;

import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.ActivityStack;
import com.yr.network.NetworkManager;
import com.yr.network.exception.ApiException;
import com.yr.router.Router;
import com.yr.user.UserSession;
import com.yr.user.event.LoginExpiredEvent;

import org.greenrobot.eventbus.EventBus;

class ErrorHandler {

    static void handleError(ResultCallback resultCallback, Throwable e) {
        if (resultCallback == null) {
            return;
        }
        if (e instanceof NullDataException) {
            resultCallback.handleResult(null);
            return;
        }
        if (e instanceof SilentException) {
            return;
        }
        String errorCode = null;
        String errorMsg;
        if (e instanceof ApiException) {
            errorCode = ((ApiException) e).getCode();
            // Code 401 clears the session, blanks the network sign, key and token, closes all
            // activities and opens the login route. It returns before any toast or handleException
            // call.
            if ("401".equals(errorCode)) {
                EventBus.getDefault().post(new LoginExpiredEvent()); //登录信息过期
                UserSession.getInstance(BaseBizAppLike.getInstance().getAppContext()).clearUserInfo();
                NetworkManager.getInstance().setSign("");
                NetworkManager.getInstance().setAccessKey("");
                NetworkManager.getInstance().setAccessToken("");
                ActivityStack.finishAll();
                Router.getInstance().createRequest("sampleapp://app.example/login_module/select_login_type").go();
                return;
            }
            errorMsg = e.getMessage();
        } else {
            errorMsg = "出现异常，请稍后重试";
        }
        // An empty code (any non-API error, or an ApiException without a code) uses the
        // common-error switch. For example, an ApiException with code "500" uses the business
        // switch and then reaches handleException with "500" and its message.
        if (TextUtils.isEmpty(errorCode)) {
            if (resultCallback.isToastCommError() && resultCallback.getView() != null) {
                resultCallback.getView().toastMessage(errorMsg);
            }
        } else if (resultCallback.isToastBusinessError() && resultCallback.getView() != null) {
            resultCallback.getView().toastMessage(errorMsg);
        }
        resultCallback.handleException(e, errorCode, errorMsg);
    }

}
