package com.yr.base.observer;

/**
 * 处理异常时不进行任何处理时抛出该异常
 */
public class SilentException extends Exception {
}
