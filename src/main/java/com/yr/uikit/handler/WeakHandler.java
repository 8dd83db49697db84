/*
 * A Handler subclass that holds its target object only through a WeakReference, so pending
 * messages do not stop that object from being collected. Subclasses read mWeakReferenceObject and
 * must cope with get() returning null. The constructors mirror Handler's constructors.
 */
package com.yr.uikit.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    /**
     * Read through get() inside message handling; it is null once the referent has been collected.
     */
    protected final WeakReference<T> mWeakReferenceObject;

    public WeakHandler(T reference) {
        mWeakReferenceObject = new WeakReference<>(reference);
    }

    public WeakHandler(Callback callback, T reference) {
        super(callback);
        mWeakReferenceObject = new WeakReference<>(reference);
    }

    public WeakHandler(Looper looper, T reference) {
        super(looper);
        mWeakReferenceObject = new WeakReference<>(reference);
    }

    public WeakHandler(Looper looper, Callback callback, T reference) {
        super(looper, callback);
        mWeakReferenceObject = new WeakReference<>(reference);
    }

}
