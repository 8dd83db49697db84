/*
 * Holds, for each constant, an int resource id and a function name, both fixed when the constant
 * is built and returned unchanged by the two getters.
 */
package com.netease.nim.uikit.dict;

/**
 * A button of the chat's bottom button row (ChatButtonAdapter): its icon and its function name.
 * The row's buttons are given by the screen that fills the adapter.
 */
public enum ChatButtonTypeEnum {
    ;

    private final int resId;
    private final String functionName;

    ChatButtonTypeEnum(int resId, String functionName) {
        this.resId = resId;
        this.functionName = functionName;
    }

    public int getResId() {
        return resId;
    }

    public String getFunctionName() {
        return functionName;
    }
}
