/*
 * Declares no fields of its own; callers use the nested DataBean, whose cover getter returns null
 * if the answer had none.
 */
package com.yr.privatemodule.bean;

/**
 * Home floating window answer; the API hands back only its DataBean.
 */
public class FloatingInfoRespBean {

    public static class DataBean {
        private String cover;

        public String getCover() {
            return cover;
        }
    }
}
