/*
 * Supplies RxJava map functions that check response beans before an observer sees them. A null
 * body becomes NullDataException, and an error message or a code other than 200 becomes an
 * ApiException carrying that code as a string; ErrorHandler later turns these into toasts or a
 * null result. businessCheck passes the bean through, dataCheck unwraps its data and codeCheck
 * keeps the wrapper. The remaining factories return ResponseTransformer's dataCheck.
 */
package com.yr.base.observer;

import io.reactivex.functions.Function;

import android.text.TextUtils;

import com.yr.network.exception.ApiException;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

public class RespTransformers {

    /**
     * Fails whenever the bean's error message is non-empty, whatever its error code. For example,
     * error code 0 with message "bad" throws ApiException("0", "bad"), while a blank message
     * passes the bean through unchanged.
     */
    public static <T extends BaseRespBean> Function<T, T> businessCheck() {
        return new Function<T, T>() {
            @Override
            public T apply(T baseRespBean) throws Exception {
                return checkBean(baseRespBean);
            }

            private T checkBean(T baseRespBean) throws Exception {
                if (baseRespBean == null) {
                    throw new NullDataException();
                } else if (!TextUtils.isEmpty(baseRespBean.getErrorMsg())) {
                    throw new ApiException(baseRespBean.getErrorCode() + "", baseRespBean.getErrorMsg());
                }
                return baseRespBean;
            }
        };
    }

    public static <T> Function<BaseNewRespBean<T>, T> dataCheck() {
        return new Function<BaseNewRespBean<T>, T>() {

            @Override
            public T apply(BaseNewRespBean<T> baseRespBean) throws Exception {
                return checkBean(baseRespBean);
            }

            private T checkBean(BaseNewRespBean<T> baseNewRespBean) throws Exception {
                if (baseNewRespBean == null) {
                    throw new NullDataException();
                } else if (baseNewRespBean.getCode() != 200) {
                    throw new ApiException(baseNewRespBean.getCode() + "", baseNewRespBean.getMessage());
                }
                String message = baseNewRespBean.getMessage();
                T t = baseNewRespBean.getData();
                // With no data but a non-empty message, the message string itself is returned as
                // the result. With neither, NullDataException is thrown, which ErrorHandler turns
                // into handleResult(null).
                if (!TextUtils.isEmpty(message) && t == null) {
                    return (T) message;
                }
                if (t == null) {
                    throw new NullDataException();
                }
                return baseNewRespBean.getData();
            }
        };
    }

    public static Function<BaseNewRespBean, BaseNewRespBean> codeCheck() {
        return new Function<BaseNewRespBean, BaseNewRespBean>() {
            @Override
            public BaseNewRespBean apply(BaseNewRespBean baseRespBean) throws Exception {
                return checkBean(baseRespBean);
            }

            private BaseNewRespBean checkBean(BaseNewRespBean baseNewRespBean) throws Exception {
                if (baseNewRespBean == null) {
                    throw new NullDataException();
                } else if (baseNewRespBean.getCode() != 200) {
                    throw new ApiException(baseNewRespBean.getCode() + "", baseNewRespBean.getMessage());
                }
                return baseNewRespBean;
            }
        };
    }

    /**
     * The same check as dataCheck, under the names other callers use; usable with map or compose.
     */
    public static <T> com.yr.base.net.rx.ResponseTransformer<T> applySchedulers() {
        return com.yr.base.net.rx.ResponseTransformer.dataCheck();
    }

    public static <T> com.yr.base.net.rx.ResponseTransformer<T> create() {
        return com.yr.base.net.rx.ResponseTransformer.dataCheck();
    }

    public static <T> com.yr.base.net.rx.ResponseTransformer<T> dataTransformer() {
        return com.yr.base.net.rx.ResponseTransformer.dataCheck();
    }

    public static <T> com.yr.base.net.rx.ResponseTransformer<T> responseTransformer() {
        return com.yr.base.net.rx.ResponseTransformer.dataCheck();
    }

    public static <T> com.yr.base.net.rx.ResponseTransformer<T> transform() {
        return com.yr.base.net.rx.ResponseTransformer.dataCheck();
    }

    public static <T> com.yr.base.net.rx.ResponseTransformer<T> transformer() {
        return com.yr.base.net.rx.ResponseTransformer.dataCheck();
    }
}
