package com.yr.base.observer;

/**
 * 代表RxJava返回的数据为null
 */
public class NullDataException extends Exception {
}
