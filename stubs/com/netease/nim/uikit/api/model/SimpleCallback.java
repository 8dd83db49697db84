/*
 * Stand-in for the NIM UIKit (its source module is not in the tree): the callback of the UIKit's
 * asynchronous queries.
 */
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {

    void onResult(boolean success, T result, int code);
}
