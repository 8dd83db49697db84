package com.yr.base.observer;

import O00000o.O000000o.O0000ooO.O00000oo_2;

import android.text.TextUtils;

import com.yr.network.exception.ApiException;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

public class RespTransformers {

    /**
     * A bean fails when getErrorMsg is non-empty, whatever its error code.
     */
    public static <T extends BaseRespBean> O00000oo_2<T, T> businessCheck() {
        return new O00000oo_2<T, T>() {
            @Override
            public T apply(T baseRespBean) throws Exception {
                return checkBean(baseRespBean);
            }

            private T checkBean(T baseRespBean) throws Exception {
                if (baseRespBean == null) {
                    throw new NullDataException();
                } else if (!TextUtils.isEmpty(baseRespBean.getErrorMsg())) {
                    // The code is turned into a string, for example 401 becomes "401". That exact
                    // value triggers ErrorHandler's logout branch.
                    throw new ApiException(baseRespBean.getErrorCode() + "", baseRespBean.getErrorMsg());
                }
                return baseRespBean;
            }
        };
    }

    public static <T> O00000oo_2<BaseNewRespBean<T>, T> dataCheck() {
        return new O00000oo_2<BaseNewRespBean<T>, T>() {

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
                // A message with null data is returned in place of the data.
                if (!TextUtils.isEmpty(message) && t == null) {
                    return (T) message;
                }
                // Null data with no message counts as empty, and handleResult later gets null.
                if (t == null) {
                    throw new NullDataException();
                }
                return baseNewRespBean.getData();
            }
        };
    }

    /**
     * Checks only the code and passes the whole bean through, so a null data field is allowed
     * here.
     */
    public static O00000oo_2<BaseNewRespBean, BaseNewRespBean> codeCheck() {
        return new O00000oo_2<BaseNewRespBean, BaseNewRespBean>() {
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
}
