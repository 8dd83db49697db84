package com.yr.base;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface SurfCallback {
}
